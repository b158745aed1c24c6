/*
 * Holds one author parsed from a JSON object, with an id, a name and an optional media object, and
 * can be passed through an Android Parcel. The JSON constructor copies the fields once at
 * construction. The Parcel constructor rebuilds only the id, name and media, in the same order
 * writeToParcel writes them.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDCamusAuthor implements Parcelable {

    public static final Creator<MDCamusAuthor> CREATOR = new Creator<MDCamusAuthor>() {
        @Override
        public MDCamusAuthor createFromParcel(Parcel in) {
            return new MDCamusAuthor(in);
        }

        @Override
        public MDCamusAuthor[] newArray(int size) {
            return new MDCamusAuthor[size];
        }
    };

    private String mName;
    private int mIdentifier;
    private MDCamusMedia mMedia;
    private JSONObject mJsonRaw;

    public MDCamusAuthor(JSONObject nJson){
        mJsonRaw = nJson;
        setPropertiesWithJSONRaw();
    }

    /**
     * Must read id, name, then media, matching writeToParcel; the raw JSON is not restored, so
     * mJsonRaw stays null here.
     */
    protected MDCamusAuthor(Parcel in) {
        mIdentifier = in.readInt();
        mName = in.readString();
        mMedia = in.readParcelable(MDCamusMedia.class.getClassLoader());
    }

    private void setPropertiesWithJSONRaw(){
        if (mJsonRaw != null){
            // A missing or non-numeric id becomes -1 and a missing name becomes an empty string;
            // media stays null when "media" holds no object.
            mIdentifier = mJsonRaw.optInt("id", -1);
            mName = mJsonRaw.optString("name", "");
            mMedia = mJsonRaw.optJSONObject("media") != null ? new MDCamusMedia( mJsonRaw.optJSONObject("media") ) : null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIdentifier);
        dest.writeString(mName);
        dest.writeParcelable(mMedia, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getmIdentifier() {
        return mIdentifier;
    }

    public MDCamusMedia getmMedia() {
        return mMedia;
    }

    public String getmName() {
        return mName;
    }
}
