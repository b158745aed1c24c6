/*
 * Holds one sponsor entry: an id, a media string and a link URL, read from the JSON keys "id",
 * "media" and "url". It is passed between components as a Parcel. Only those three strings are
 * parceled, in the same order on write and read. The raw JSON is not parceled, so it is null in a
 * copy rebuilt from a Parcel.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDCamusSponsor  implements Parcelable {
    private String mIdentifier;
    public String mMedia;
    private String mUrlSponsor;
    private JSONObject mJsonRaw;

    /**
     * A null JSON object leaves all three fields null. A missing key gives "" rather than null.
     */
    public MDCamusSponsor(JSONObject nJson) {
        mJsonRaw = nJson;
        setPropertiesWithJSONRaw();
    }

    protected MDCamusSponsor(Parcel in) {
        mIdentifier = in.readString();
        mMedia = in.readString();
        mUrlSponsor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdentifier);
        dest.writeString(mMedia);
        dest.writeString(mUrlSponsor);
    }

    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mIdentifier = mJsonRaw.optString("id", "");
            mMedia = mJsonRaw.optString("media", "");
            mUrlSponsor = mJsonRaw.optString("url", "");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MDCamusSponsor> CREATOR = new Creator<MDCamusSponsor>() {
        @Override
        public MDCamusSponsor createFromParcel(Parcel in) {
            return new MDCamusSponsor(in);
        }

        @Override
        public MDCamusSponsor[] newArray(int size) {
            return new MDCamusSponsor[size];
        }
    };

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmMedia() {
        return mMedia;
    }

    public String getmUrlSponsor() {
        return mUrlSponsor;
    }
}
