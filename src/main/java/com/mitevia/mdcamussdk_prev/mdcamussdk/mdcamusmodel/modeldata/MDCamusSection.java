/*
 * Holds one section's text fields, filled from a JSON object or restored from a Parcel. The JSON
 * constructor keeps the object and copies five string keys into fields. writeToParcel and the
 * Parcel constructor then carry those five fields between components. The raw JSON itself is not
 * written, so a copy rebuilt from a Parcel has a null mJsonRaw.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDCamusSection implements Parcelable {
    //JSON INFO
    private JSONObject mJsonRaw;
    //MODEL INFO
    private String mIdentifier;
    private String mName;
    private String mTitle;
    private String mDescription;
    public String mContent;

    /**
     * With a null argument no field is assigned, so every getter returns null. Otherwise a key
     * missing from the JSON gives "" instead of null.
     */
    public MDCamusSection(JSONObject jsonObject) {
        mJsonRaw = jsonObject;
        setPropertiesWithJSONRaw();
    }

    /**
     * Fields are read in the order writeToParcel writes them: identifier, name, title,
     * description, content. Changing one order without the other shifts every value into the wrong field.
     */
    protected MDCamusSection(Parcel in) {
        mIdentifier = in.readString();
        mName = in.readString();
        mTitle = in.readString();
        mDescription = in.readString();
        mContent = in.readString();
    }

    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mIdentifier = mJsonRaw.optString("id", "");
            mTitle = mJsonRaw.optString("title", "");
            mName = mJsonRaw.optString("name", "");
            mContent = mJsonRaw.optString("content", "");
            mDescription = mJsonRaw.optString("description", "");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdentifier);
        dest.writeString(mName);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. createFromParcel hands the
     * Parcel to the protected constructor, and newArray sizes the array used for parceled lists.
     */
    public static final Creator<MDCamusSection> CREATOR = new Creator<MDCamusSection>() {
        @Override
        public MDCamusSection createFromParcel(Parcel in) {
            return new MDCamusSection(in);
        }

        @Override
        public MDCamusSection[] newArray(int size) {
            return new MDCamusSection[size];
        }
    };

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmName() {
        return mName;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmContent() {
        return mContent;
    }
}
