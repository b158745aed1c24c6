/*
 * Holds extra details of an item parsed from JSON: a media object, section and title strings, a
 * competition id and two lists of penalty results. The JSON constructor copies them through
 * setPropertiesWithJSONRaw, which turns the home and away penalty values into lists with
 * getPenalties. Only the media title, heading title and media object are written to a Parcel.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusExtra implements  Parcelable{
    private String mSection;
    private String mNameMedia;
    public String mHeadingTitle;
    private MDCamusMedia mMedia;
    private ArrayList<String> mPenaltiesPointsHome = new ArrayList<>();
    private ArrayList<String> mPenaltiesPointsAway = new ArrayList<>();
    private String mTournamentId;
    private JSONObject mJsonRaw;

    /**
     * Restores only the three parceled fields, in write order; section and tournament id stay null
     * and both penalty lists stay empty.
     */
    protected MDCamusExtra(Parcel in){
        mNameMedia = in.readString();
        mHeadingTitle = in.readString();
        mMedia = in.readParcelable(MDCamusMedia.class.getClassLoader());
    }

    /**
     * Throws JSONException when penaltiesPoints is present but its home or away value is missing
     * or not JSON array text, because optString then gives text that getPenalties cannot parse,
     * such as an empty string.
     */
    public MDCamusExtra(JSONObject jsonRaw) throws JSONException {
        mJsonRaw = jsonRaw;
        setPropertiesWithJSONRaw();
    }

    private void setPropertiesWithJSONRaw() throws JSONException {

        if (mJsonRaw != null){

            this.mMedia = new MDCamusMedia(mJsonRaw.optJSONObject("media"));
            this.mSection = mJsonRaw.optString("section","");
            this.mNameMedia = mJsonRaw.optString("mediaTitle","");
            this.mHeadingTitle = mJsonRaw.optString("headingTitle","");
            // tournamentId, else leagueId, else clubId
            this.mTournamentId = mJsonRaw.optString("tournamentId","").equals("") ? mJsonRaw.optString("leagueId","").equals("") ? mJsonRaw.optString("clubId","") : mJsonRaw.optString("leagueId","") : mJsonRaw.optString("tournamentId","");
            // Without a penaltiesPoints object both lists become null, replacing the empty lists
            // set at declaration. optString turns an array value back into its JSON text, which
            // getPenalties parses again.
            this.mPenaltiesPointsHome = mJsonRaw.optJSONObject("penaltiesPoints") != null ? getPenalties(mJsonRaw.optJSONObject("penaltiesPoints").optString("home","")) : null;
            this.mPenaltiesPointsAway = mJsonRaw.optJSONObject("penaltiesPoints") != null ? getPenalties(mJsonRaw.optJSONObject("penaltiesPoints").optString("away","")) : null;
        }
    }

    public static final Creator<MDCamusExtra> CREATOR = new Creator<MDCamusExtra>() {
        @Override
        public MDCamusExtra createFromParcel(Parcel in) {
            return new MDCamusExtra(in);
        }

        @Override
        public MDCamusExtra[] newArray(int size) {
            return new MDCamusExtra[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNameMedia);
        dest.writeString(mHeadingTitle);
        dest.writeParcelable(mMedia,flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getmHeadingTitle() {
        return mHeadingTitle;
    }

    public MDCamusMedia getmMedia() {
        return mMedia;
    }

    public String getmNameMedia() {
        return mNameMedia;
    }

    public ArrayList<String> getmPenaltiesPointsAway() {
        return mPenaltiesPointsAway;
    }

    public ArrayList<String> getmPenaltiesPointsHome() {
        return mPenaltiesPointsHome;
    }

    public String getmSection() {
        return mSection;
    }

    public String getmTournamentId() {
        return mTournamentId;
    }

    /**
     * Parses Team as JSON array text and returns its elements as strings in order, so
     * "[\"1\",\"0\"]" gives "1" then "0"; text that is not an array throws JSONException.
     */
    public ArrayList<String> getPenalties(String Team) throws JSONException {
        JSONArray penalties = new JSONArray(Team);
        ArrayList<String> penaltiesServer = new ArrayList<String>();
        for(int a = 0; a < penalties.length(); a++){
            penaltiesServer.add(penalties.getString(a));
        }
        return penaltiesServer;
    }
}
