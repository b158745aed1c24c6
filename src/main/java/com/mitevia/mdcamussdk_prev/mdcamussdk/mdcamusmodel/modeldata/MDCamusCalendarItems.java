/*
 * Models one match calendar entry built from JSON: match info, a list of contestants, a status and
 * home and away scores. The JSON constructor fills everything through setPropertiesWithJSONRaw,
 * which hands nested objects to MDCamusMatchInfo and MDCamusContestants. Only the status and the
 * two score strings go through a Parcel, so an instance rebuilt from a Parcel has null match info
 * and an empty contestant list.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDCamusCalendarItems implements Parcelable {
    private MDCamusMatchInfo mdCamusMatchInfo;
    /**
     * Initialised here so the getter returns an empty list rather than null when there is no
     * "contestant" array, the JSON is null, or the instance came from a Parcel.
     */
    private ArrayList<MDCamusContestants> mdCamusContestants =new ArrayList<>();
    private String mMatchStatus;
    private String mHomeScore;
    private String mAwayScore;
    private JSONObject mJsonRaw;

    /**
     * Reads status, home score and away score in the order writeToParcel writes them.
     */
    protected MDCamusCalendarItems(Parcel in) {
        mMatchStatus = in.readString();
        mHomeScore = in.readString();
        mAwayScore = in.readString();
    }

    public MDCamusCalendarItems(JSONObject nJsonRaw){
        mJsonRaw = nJsonRaw;

        setPropertiesWithJSONRaw();
    }


    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null){
            // MDCamusMatchInfo is built even when "matchInfo" is absent, and then receives null.
            mdCamusMatchInfo = new MDCamusMatchInfo(mJsonRaw.optJSONObject("matchInfo"));
            // Both scores come from the nested "final" object; if it is missing each score becomes
            // an empty string rather than null.
            mHomeScore = mJsonRaw.optJSONObject("final") != null ? mJsonRaw.optJSONObject("final").optString("home", "") : "";
            mAwayScore = mJsonRaw.optJSONObject("final") != null ? mJsonRaw.optJSONObject("final").optString("away", "") : "";
            mMatchStatus = mJsonRaw.optString("matchStatus", "");
            setArrayContestants(mJsonRaw.optJSONArray("contestant"));
        }
    }

    private void setArrayContestants(JSONArray nJsonArray){
        if (nJsonArray != null){
            for(int i = 0; i < nJsonArray.length(); i++){
                // Each array index yields one contestant; an element that is not a JSON object is
                // passed on as null.
                mdCamusContestants.add(new MDCamusContestants(nJsonArray.optJSONObject(i)));
            }
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mMatchStatus);
        parcel.writeString(mHomeScore);
        parcel.writeString(mAwayScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MDCamusCalendarItems> CREATOR = new Creator<MDCamusCalendarItems>() {
        @Override
        public MDCamusCalendarItems createFromParcel(Parcel in) {
            return new MDCamusCalendarItems(in);
        }

        @Override
        public MDCamusCalendarItems[] newArray(int size) {
            return new MDCamusCalendarItems[size];
        }
    };

    public ArrayList<MDCamusContestants> getMdCamusContestants() {
        return mdCamusContestants;
    }

    public MDCamusMatchInfo getMdCamusMatchInfo() {
        return mdCamusMatchInfo;
    }

    public String getmAwayScore() {
        return mAwayScore;
    }

    public String getmHomeScore() {
        return mHomeScore;
    }

    public String getmMatchStatus() {
        return mMatchStatus;
    }
}
