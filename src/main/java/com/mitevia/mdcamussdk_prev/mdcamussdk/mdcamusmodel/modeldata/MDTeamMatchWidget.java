/*
 * Builds one team's side of a match from a JSON object: its reference, side and score, a player
 * line-up, and lists of stats, goals, bookings and substitutions, each element wrapped in its own
 * widget type. The JSON constructor calls setPropertiesWithJsonRaw, which fills the scalar fields
 * and line-up and then hands off to setEventsWithJsonRaw for the four other lists. For parceling,
 * the scalar fields and line-up are written directly while the stats and event lists are not; the
 * receiving side re-parses the raw JSON string and rebuilds them with setEventsWithJsonRaw.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDTeamMatchWidget implements Parcelable {
    //info general
    private String mTeamId, mTeamSide;
    private int mTeamScore;

    //json
    private JSONObject mJsonRaw;

    //lineUp
    private ArrayList<MDPlayerLineUpTeamMatchWidget> mPlayerLineUp;

    //Arr Stats
    private ArrayList<MDStatMatchWidget> mTeamStats;

    //Arr Goals
    private ArrayList<MDTeamEventMatchDataWidget> mTeamGoals;

    //Arr Cards
    private ArrayList<MDTeamEventMatchDataWidget> mTeamCards;

    //Arr Substitutions
    private ArrayList<MDTeamEventMatchDataWidget> mTeamSubstitutions;


    /**
     * A null argument leaves every field unset, including all five lists, so their getters return
     * null.
     */
    public MDTeamMatchWidget(JSONObject jsonRaw) {
        this.mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    private void setPropertiesWithJsonRaw(){
        if(this.mJsonRaw != null){
            this.mTeamId = this.mJsonRaw.optString("TeamRef", "");
            this.mTeamSide = this.mJsonRaw.optString("Side","");
            this.mTeamScore = this.mJsonRaw.optInt("Score", 0);
            setmPlayerLineUp((this.mJsonRaw.optJSONArray("PlayerLineUp") != null ) ? this.mJsonRaw.optJSONArray("PlayerLineUp") : null);
            setEventsWithJsonRaw();
        }
    }

    private void setEventsWithJsonRaw(){
        // Each key may hold one object or an array of them, so both shapes are tried; Goal checks
        // for an object first and the others for an array first, with the same outcome. A key
        // holding neither passes null and leaves an empty list.
        setmTeamGoals( (this.mJsonRaw.optJSONObject("Goal") != null ) ? this.mJsonRaw.optJSONObject("Goal") : this.mJsonRaw.optJSONArray("Goal"));
        setmTeamStats(( this.mJsonRaw.optJSONArray("Stat") != null ) ? this.mJsonRaw.optJSONArray("Stat") : this.mJsonRaw.optJSONObject("Stat"));
        setmTeamCards( (this.mJsonRaw.optJSONArray("Booking") != null ) ? this.mJsonRaw.optJSONArray("Booking") : this.mJsonRaw.optJSONObject("Booking"));
        setmTeamSubstitutions( (this.mJsonRaw.optJSONArray("Substitution") != null ) ? this.mJsonRaw.optJSONArray("Substitution") : this.mJsonRaw.optJSONObject("Substitution"));
    }

    /**
     * Reads in writeToParcel's order. The line-up comes back from its own parcel form, but stats,
     * goals, cards and substitutions are rebuilt from the raw JSON; if that string is null or
     * fails to parse, those four lists stay null.
     */
    protected MDTeamMatchWidget(Parcel in) {
        mTeamId = in.readString();
        mTeamSide = in.readString();
        mTeamScore = in.readInt();
        mPlayerLineUp = in.createTypedArrayList(MDPlayerLineUpTeamMatchWidget.CREATOR);
        String jsonRaw = in.readString();
        if (jsonRaw != null) {
            try {
                mJsonRaw = new JSONObject(jsonRaw);
                setEventsWithJsonRaw();
            } catch (JSONException e) {
                mJsonRaw = null;
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTeamId);
        dest.writeString(mTeamSide);
        dest.writeInt(mTeamScore);
        dest.writeTypedList(mPlayerLineUp);
        // The raw object travels as its string form so the receiving constructor can rebuild the
        // lists not written here.
        dest.writeString(mJsonRaw != null ? mJsonRaw.toString() : null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MDTeamMatchWidget> CREATOR = new Creator<MDTeamMatchWidget>() {
        @Override
        public MDTeamMatchWidget createFromParcel(Parcel in) {
            return new MDTeamMatchWidget(in);
        }

        @Override
        public MDTeamMatchWidget[] newArray(int size) {
            return new MDTeamMatchWidget[size];
        }
    };

    /**
     * Appends to the existing list rather than replacing it; array entries that are not objects
     * reach the line-up constructor as null.
     */
    private void setmPlayerLineUp(JSONArray jsonArray){
        if(this.mPlayerLineUp == null){
            this.mPlayerLineUp = new ArrayList<>();
        }

        if(jsonArray != null){
            for(int i = 0; i < jsonArray.length();i++){
                mPlayerLineUp.add(new MDPlayerLineUpTeamMatchWidget(jsonArray.optJSONObject(i)));
            }
        }
    }

    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    public ArrayList<MDPlayerLineUpTeamMatchWidget> getmPlayerLineUp() {
        return mPlayerLineUp;
    }

    /**
     * Like the other list setters, this appends: calling it again with the same JSON adds
     * duplicates, and passing null only ensures the list exists. Example: an array of three
     * objects adds three stats, a lone object adds one.
     */
    public void setmTeamStats(Object oTeamStats){
        if(this.mTeamStats == null){
            this.mTeamStats = new ArrayList<>();
        }

        if(oTeamStats != null){
            if(oTeamStats instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) oTeamStats;
                for(int i = 0; i < jsonArray.length();i++){
                    mTeamStats.add(new MDStatMatchWidget(jsonArray.optJSONObject(i)));
                }
            }else if(oTeamStats instanceof  JSONObject){
                mTeamStats.add( new MDStatMatchWidget((JSONObject) oTeamStats));
            }
        }
    }

    /**
     * Same shape handling as setmTeamStats; array elements that are not objects become event
     * widgets with default fields, since the event constructor skips a null object.
     */
    public void setmTeamGoals(Object oTeamGoals){
        if(this.mTeamGoals == null){
            this.mTeamGoals = new ArrayList<>();
        }

        if(oTeamGoals != null){
            if(oTeamGoals instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) oTeamGoals;
                for(int i = 0; i < jsonArray.length();i++){
                    mTeamGoals.add(new MDTeamEventMatchDataWidget(jsonArray.optJSONObject(i)));
                }
            }else if(oTeamGoals instanceof  JSONObject){
                mTeamGoals.add( new MDTeamEventMatchDataWidget((JSONObject) oTeamGoals));
            }
        }
    }

    /**
     * The widgets added here keep their home-team flag false, as nothing in this class sets it.
     */
    public void setmTeamSubstitutions(Object oTeamSubstitutions){
        if(this.mTeamSubstitutions == null){
            this.mTeamSubstitutions = new ArrayList<>();
        }

        if(oTeamSubstitutions != null){
            if(oTeamSubstitutions instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) oTeamSubstitutions;
                for(int i = 0; i < jsonArray.length();i++){
                    mTeamSubstitutions.add(new MDTeamEventMatchDataWidget(jsonArray.optJSONObject(i)));
                }
            }else if(oTeamSubstitutions instanceof  JSONObject){
                mTeamSubstitutions.add( new MDTeamEventMatchDataWidget((JSONObject) oTeamSubstitutions));
            }
        }
    }

    /**
     * Fed from the Booking key; appends one event widget per booking object.
     */
    public void setmTeamCards(Object oTeamCards){
        if(this.mTeamCards == null){
            this.mTeamCards = new ArrayList<>();
        }

        if(oTeamCards != null){
            if(oTeamCards instanceof JSONArray){
                JSONArray jsonArray = (JSONArray) oTeamCards;
                for(int i = 0; i < jsonArray.length();i++){
                    mTeamCards.add(new MDTeamEventMatchDataWidget(jsonArray.optJSONObject(i)));
                }
            }else if(oTeamCards instanceof  JSONObject){
                mTeamCards.add( new MDTeamEventMatchDataWidget((JSONObject) oTeamCards));
            }
        }
    }

    /**
     * Returns the live list, so a caller's changes are seen by this object but are not reflected
     * in the raw JSON that parceling sends.
     */
    public ArrayList<MDTeamEventMatchDataWidget> getmTeamGoals() {
        return mTeamGoals;
    }

    public ArrayList<MDStatMatchWidget> getmTeamStats() {
        return mTeamStats;
    }

    public ArrayList<MDTeamEventMatchDataWidget> getmTeamCards() {
        return mTeamCards;
    }

    public ArrayList<MDTeamEventMatchDataWidget> getmTeamSubstitutions() {
        return mTeamSubstitutions;
    }

    public String getmTeamId() {
        return mTeamId;
    }

    public int getmTeamScore() {
        return mTeamScore;
    }

    public String getmTeamSide() {
        return mTeamSide;
    }
}
