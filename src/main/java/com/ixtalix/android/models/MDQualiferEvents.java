/*
 * Holds the id, qualifier id, value and text of one JSON qualifier entry and can travel through a
 * Parcel. The JSON constructor fills absent keys with 0 or an empty string, and the Parcel
 * constructor rebuilds the same four fields.
 */
package com.ixtalix.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

class MDQualiferEvents implements Parcelable {

    private JSONObject mJsonRaw;
    private int mQId;
    private int mQualiferId;
    private String mValue;
    private String mText;

    /**
     * jsonObject must not be null, because setPropertiesWithJsonRaw dereferences it without a
     * check.
     */
    public MDQualiferEvents(JSONObject jsonObject) {
        mJsonRaw = jsonObject;
        setPropertiesWithJsonRaw();

    }

    /**
     * Reads in the exact order writeToParcel writes (two ints, then two strings); reordering
     * either side shifts every value. The raw JSON is not parcelled, so a rebuilt object keeps
     * mJsonRaw null.
     */
    protected MDQualiferEvents(Parcel in) {
        mQId = in.readInt();
        mQualiferId = in.readInt();
        mValue = in.readString();
        mText = in.readString();
    }

    public static final Creator<MDQualiferEvents> CREATOR = new Creator<MDQualiferEvents>() {
        @Override
        public MDQualiferEvents createFromParcel(Parcel in) {
            return new MDQualiferEvents(in);
        }

        @Override
        public MDQualiferEvents[] newArray(int size) {
            return new MDQualiferEvents[size];
        }
    };

    private void setPropertiesWithJsonRaw() {
        mQId = mJsonRaw.optInt("id", 0 );
        mQualiferId = mJsonRaw.optInt("qualifier_id", 0 );
        mValue = mJsonRaw.optString("value", "");
        mText = mJsonRaw.optString("text", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getmQId() {
        return mQId;
    }

    public String getmValue() {
        return mValue;
    }

    public String getmText() {
        return mText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mQId);
        dest.writeInt(mQualiferId);
        dest.writeString(mValue);
        dest.writeString(mText);
    }

    public int getmQualiferId() {
        return mQualiferId;
    }
}
