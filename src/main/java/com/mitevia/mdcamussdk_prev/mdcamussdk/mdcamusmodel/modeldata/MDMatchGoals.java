/*
 * Reads one goal event from a JSON object into strings for match, team, player, minute and event
 * type, filling mJsonRaw and mUrl, which are declared in MDCamusContent. setMdMatchGoals builds a
 * display list from an array of such objects: one MDMatchGoals per element, headed by the String
 * "Goles". Code reading that list must check each element's type. Parcel support carries twelve
 * strings in a fixed order shared by the Parcel constructor and writeToParcel.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMatchGoals extends MDCamusContent {

    //ID del Partido
    private String mMatchId;
    //Logo del equipo
    private String mLogo;
    //Tipo de Gol
    private String mTypeGoal;
    //Id del jugador
    private String mPlayerId;
    //Minuto del Gol
    private String mMinute;
    //Nombre del equipo
    private String mName;
    //Nombre del jugador
    private String mPlayerName;
    //Imagen del Jugador
    private String mPlayerImage;
    //Marcador local y visitante
    private int mGoalHome;
    private int mGoalAway;
    //Tipo de Evento
    private String mEventType;
    //Optas
    private String mMatchOptaId;
    private String mCompetitionOptaId;
    private String mSeasonOptaId;
    //Lista de Goles
    private ArrayList<Object> mdMatchGoals = new ArrayList<Object>();

    public MDMatchGoals(JSONObject jsonObjectMDMatchGoals) {
        mJsonRaw = jsonObjectMDMatchGoals;
        setPropertiesWithJsonRaw();
    }

    /**
     * A null array leaves the current list untouched, while any other array replaces it. For
     * example, two goal objects give ["Goles", goal0, goal1] of size 3, and an empty array gives
     * just ["Goles"].
     */
    public void setMdMatchGoals(JSONArray jsonArray) {
        if(jsonArray != null) {
            mdMatchGoals = new ArrayList<Object>();
            Object currentTeam;
            for (int i = 0;i<jsonArray.length();i++) {
                currentTeam = new MDMatchGoals(jsonArray.optJSONObject(i));
                mdMatchGoals.add(currentTeam);
            }
            mdMatchGoals.add(0,"Goles");
        }
    }

    private void setPropertiesWithJsonRaw() {
        if(mJsonRaw!=null) {
            mMatchId = mJsonRaw.optString("match_id","");
            mLogo = mJsonRaw.optString("team_logo","");
            // The "homeaway" value is kept as the goal type. Its "" default lets the equals checks
            // below run without a null check.
            mTypeGoal = mJsonRaw.optString("homeaway","");
            mPlayerName = mJsonRaw.optString("player_name","");
            mPlayerImage = mJsonRaw.optString("player_image","");
            // An apostrophe is appended as a minute mark. "23" becomes "23'", and a missing key
            // becomes "'" alone.
            mMinute = mJsonRaw.optString("minute","")+"'";
            mName = mJsonRaw.optString("team_name","");
            mEventType = mJsonRaw.optString("event_type","");
            mUrl = mJsonRaw.optString("url","");
            if(mTypeGoal.equals("home")) {
                mGoalHome = mGoalHome;
            } else if(mTypeGoal.equals("away")) {
                mGoalAway = mGoalAway;
            }
        }
    }
    /**
     * mUrl, mJsonRaw, mGoalHome, mGoalAway and mdMatchGoals are not in the parcel. After
     * unparceling, the goal counts are 0 and the goal list is the empty list from its initialiser.
     */
    protected MDMatchGoals(Parcel in) {
        mMatchId = in.readString();
        mLogo = in.readString();
        mTypeGoal = in.readString();
        mPlayerId = in.readString();
        mMinute = in.readString();
        mName = in.readString();
        mPlayerName = in.readString();
        mPlayerImage = in.readString();
        mEventType = in.readString();
        mMatchOptaId = in.readString();
        mCompetitionOptaId = in.readString();
        mSeasonOptaId = in.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field. Any
        // string added to one side must be added at the same position on the other.
        dest.writeString(mMatchId);
        dest.writeString(mLogo);
        dest.writeString(mTypeGoal);
        dest.writeString(mPlayerId);
        dest.writeString(mMinute);
        dest.writeString(mName);
        dest.writeString(mPlayerName);
        dest.writeString(mPlayerImage);
        dest.writeString(mEventType);
        dest.writeString(mMatchOptaId);
        dest.writeString(mCompetitionOptaId);
        dest.writeString(mSeasonOptaId);
    }
    public static final Parcelable.Creator<MDMatchGoals> CREATOR = new Parcelable.Creator<MDMatchGoals>() {
        @Override
        public MDMatchGoals createFromParcel(Parcel in) {
            return new MDMatchGoals(in);
        }
        @Override
        public MDMatchGoals[] newArray(int size) {
            return new MDMatchGoals[size];
        }
    };

    //Getters
    public String getmMatchId() {
        return mMatchId;
    }

    public String getmLogo() {
        return mLogo;
    }

    public String getmTypemGoal() {
        return mTypeGoal;
    }

    public String getmPlayerId() {
        return mPlayerId;
    }

    public String getmMinute() {
        return mMinute;
    }

    @Override
    public String getmName() {
        return mName;
    }

    public String getmPlayerName() {
        return mPlayerName;
    }

    public String getmPlayerImage() {
        return mPlayerImage;
    }

    public int getmGoalHome() {
        return mGoalHome;
    }

    public int getmGoalAway() {
        return mGoalAway;
    }

    public String getmEventType() {
        return mEventType;
    }

    public String getmMatchOptaId() {
        return mMatchOptaId;
    }

    public String getmCompetitionOptaId() {
        return mCompetitionOptaId;
    }

    public String getmSeasonOptaId() {
        return mSeasonOptaId;
    }

    public ArrayList<Object> getMdMatchGoals() {
        return mdMatchGoals;
    }
}
