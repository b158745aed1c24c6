/*
 * Holds a live or score block read from one JSON object. The constructor keeps the object and
 * copies each key into a String field, defaulting to "" when the key is absent. Fourteen string
 * fields go through the parcel in a fixed order shared by writeToParcel and the Parcel
 * constructor. mMedia and mJsonRaw are not written, so they are null on the rebuilt copy.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDCamusContentLive implements Parcelable {

    /**
     * The source object, exposed through getmJsonRaw and not parcelled.
     */
    private JSONObject mJsonRaw;

    public String mTitle;
    private String mType;
    private String mTemplate;
    public String mTeamHome;
    public String mTeamHomeMedia;
    public String mScoreHome;
    public String mTeamAway;
    public String mTeamAwayMedia;
    public String mScoreAway;
    public String mPeriodMatch;
    public String mShortTitle;
    public String mSummary;
    private String mBody;
    private String mAuthorLive;
    public String mMedia;


    /**
     * A null object leaves every field null instead of "".
     */
    public MDCamusContentLive(JSONObject jsonRaw) {
        this.mJsonRaw = jsonRaw;
        setPropertiesWithJSONRaw();
    }



    /**
     * Reads the fields in writeToParcel's order; a mismatch would shift every later value into the
     * wrong field.
     */
    protected MDCamusContentLive(Parcel in) {
        mTitle = in.readString();
        mType = in.readString();
        mTemplate = in.readString();
        mTeamHome = in.readString();
        mTeamHomeMedia = in.readString();
        mScoreHome = in.readString();
        mTeamAway = in.readString();
        mTeamAwayMedia = in.readString();
        mScoreAway = in.readString();
        mPeriodMatch = in.readString();
        mShortTitle = in.readString();
        mSummary = in.readString();
        mBody = in.readString();
        mAuthorLive = in.readString();
    }


    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mType = mJsonRaw.optString("type", "");
            mTemplate = mJsonRaw.optString("template", "");
            mTitle = mJsonRaw.optString("title", "");
            mShortTitle = mJsonRaw.optString("shortTitle", "");
            mSummary = mJsonRaw.optString("summary", "");
            // A JSON null teamHome arrives here as the text "null", which MDCamusContentHead
            // checks before choosing a score block.
            mTeamHome = mJsonRaw.optString("teamHome", "");
            mTeamHomeMedia = mJsonRaw.optString("teamHomeMedia", "");
            mScoreHome = mJsonRaw.optString("scoreHome", "");
            mTeamAway = mJsonRaw.optString("teamAway", "");
            mTeamAwayMedia = mJsonRaw.optString("teamAwayMedia", "");
            mScoreAway = mJsonRaw.optString("scoreAway", "");
            mPeriodMatch = mJsonRaw.optString("periodMatch", "");

            // The author name is nested, so a missing author object, or one without "name", gives
            // "".
            mAuthorLive = mJsonRaw.optJSONObject("author") != null ? mJsonRaw.optJSONObject("author").optString("name", "") : "";

            // Only the media "src" is kept, as a plain string.
            mMedia = mJsonRaw.optJSONObject("media") != null ? mJsonRaw.optJSONObject("media").optString("src", "") : "";

            mBody = mJsonRaw.optString("body", "");
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor one for one.
        parcel.writeString(mTitle);
        parcel.writeString(mType);
        parcel.writeString(mTemplate);
        parcel.writeString(mTeamHome);
        parcel.writeString(mTeamHomeMedia);
        parcel.writeString(mScoreHome);
        parcel.writeString(mTeamAway);
        parcel.writeString(mTeamAwayMedia);
        parcel.writeString(mScoreAway);
        parcel.writeString(mPeriodMatch);
        parcel.writeString(mShortTitle);
        parcel.writeString(mSummary);
        parcel.writeString(mBody);
        parcel.writeString(mAuthorLive);
    }

    /**
     * Parcelable needs this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<MDCamusContentLive> CREATOR = new Creator<MDCamusContentLive>() {
        @Override
        public MDCamusContentLive createFromParcel(Parcel in) {
            return new MDCamusContentLive(in);
        }

        @Override
        public MDCamusContentLive[] newArray(int size) {
            return new MDCamusContentLive[size];
        }
    };

    /**
     * Null on an instance rebuilt from a parcel.
     */
    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmType() {
        return mType;
    }

    public String getmTeamHome() {
        return mTeamHome;
    }

    public String getmTeamHomeMedia() {
        return mTeamHomeMedia;
    }

    public String getmScoreHome() {
        return mScoreHome;
    }

    public String getmTeamAway() {
        return mTeamAway;
    }

    public String getmTeamAwayMedia() {
        return mTeamAwayMedia;
    }

    public String getmScoreAway() {
        return mScoreAway;
    }

    public String getmPeriodMatch() {
        return mPeriodMatch;
    }

    public String getmShortTitle() {
        return mShortTitle;
    }

    public String getmSummary() {
        return mSummary;
    }

    public String getmBody() {
        return mBody;
    }

    public String getmAuthorLive() {
        return mAuthorLive;
    }

    public String getmTemplate() {
        return mTemplate;
    }

    /**
     * Null on an instance rebuilt from a parcel, since mMedia is not written.
     */
    public String getmMedia() {
        return mMedia;
    }
}
