/*
 * One minute-by-minute match action read from JSON. The super constructor stores the raw object
 * under type 1 with no context. setPropertiesWithJsonRaw then reads id, text, minute and type, and
 * wraps the same raw object in a game widget. Subclasses override that method to read a different
 * set of keys.
 */
package com.ixtalix.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDGameMatchWidget;

import org.json.JSONObject;

public class MDMTMatchMinuteToMinuteAction extends MDMTNews implements Parcelable {
    protected String mIdAction;
    protected String mMinute;
    protected String mText;
    protected String mType;
    protected MDGameMatchWidget mdGameMatchWidget;

    public MDMTMatchMinuteToMinuteAction(JSONObject jsonObject) {
        // The super constructor swaps a null object for an empty one, so mJsonRaw is non-null
        // here. Because setPropertiesWithJsonRaw is overridable, a subclass's version is the one
        // that runs.
        super(1, jsonObject, null);
        setPropertiesWithJsonRaw();
    }

    public void setPropertiesWithJsonRaw() {
        mIdAction = mJsonRaw.optString("id");
        mText = mJsonRaw.optString("value");
        // optString without a default already returns "" for a missing key, so all four fields are
        // non-null.
        mMinute = mJsonRaw.optString("minuto", "");
        mType = mJsonRaw.optString("tipo");

        // The widget is built from the same raw JSON with null for its other two arguments.
        mdGameMatchWidget = new MDGameMatchWidget(mJsonRaw, null, null);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's data goes first, then four strings in order. The widget is not written to
        // the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(mIdAction);
        dest.writeString(mMinute);
        dest.writeString(mText);
        dest.writeString(mType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MDGameMatchWidget getMdGameMatchWidget() {
        return mdGameMatchWidget;
    }

    public String getmIdAction() {
        return mIdAction;
    }

    public String getmMinute() {
        return mMinute;
    }

    public String getmText() {
        return mText;
    }
}
