/*
 * Holds one match event read from a JSON object, with its qualifiers, and lets it pass between
 * Android components as a Parcelable. The JSON constructor stores the raw object, the home and
 * away team ids and the team list, then setPropertiesWithJsonRaw copies each key into a field;
 * missing numeric keys become 0 and missing string keys become empty. The team list is used only
 * by getmEventPlayerShirt, which searches the lineups for a shirt number. getmEventSideTeam
 * derives home or away from the stored team id. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDEventMatchWidget  implements Parcelable {

    /**
     * Source object for the JSON constructor; it is not written to the parcel, so it stays null on
     * an unparcelled instance.
     */
    private JSONObject mJsonRaw;
    private int mEventPlayerShirt;
    private String mEventSideTeam;
    private int mIdEvent;
    private int mEventId;
    private int mEventTypeId;
    private int mEventPeriodId;
    private int mEventMin;
    private int mEventSec;
    private int mEventPlayerId;
    private int mEventTeamId;
    private int mEventOutcome;
    private double mEventX;
    private double mEventY;
    private int mEventAssist;
    private int mEventKeypass;
    /**
     * Filled from the key "Q"; after JSON parsing it is non-null even when "Q" is absent, because
     * both setter overloads create it first.
     */
    private ArrayList<MDQualiferEvents> mEventQualifications;
    private String mEventTimestamp;
    private String mEventLastModified;
    private String mEventVersion;
    /**
     * Raw list whose elements getmEventPlayerShirt casts to MDTeamMatchWidget; it is not
     * parcelled.
     */
    private ArrayList mArrayTeams;
    /**
     * Android uses this to rebuild single instances and arrays; createFromParcel goes through the
     * protected Parcel constructor below.
     */
    public static final Parcelable.Creator<MDEventMatchWidget> CREATOR = new Parcelable.Creator<MDEventMatchWidget>() {
        @Override
        public MDEventMatchWidget createFromParcel(Parcel source) {
            return new MDEventMatchWidget(source);
        }

        @Override
        public MDEventMatchWidget[] newArray(int size) {
            return new MDEventMatchWidget[size];
        }
    };

    /**
     * Home and away ids come from the constructor, not from the event JSON; getmEventSideTeam
     * compares only against mHomeId.
     */
    private int mHomeId;
    private int mAwayId;

    //constructor parcel

    protected MDEventMatchWidget(Parcel in) {
        // Teams are not parcelled, so an unparcelled event starts with an empty team list and
        // getmEventPlayerShirt returns 0 for it.
        mArrayTeams = new ArrayList();
        mEventPlayerShirt = in.readInt();
        mEventSideTeam = in.readString();
        mIdEvent = in.readInt();
        mEventId = in.readInt();
        mEventTypeId = in.readInt();
        mEventPeriodId = in.readInt();
        mEventMin = in.readInt();
        mEventSec = in.readInt();
        mEventPlayerId = in.readInt();
        mEventTeamId = in.readInt();
        mEventOutcome = in.readInt();
        mEventX = in.readDouble();
        // mHomeId and mAwayId sit between X and Y here exactly as in writeToParcel; moving them on
        // one side only would shift every later read.
        mHomeId = in.readInt();
        mAwayId = in.readInt();
        mEventY = in.readDouble();
        mEventAssist = in.readInt();
        mEventKeypass = in.readInt();
        mEventTimestamp = in.readString();
        mEventLastModified = in.readString();
        mEventVersion = in.readString();
        mEventQualifications = in.createTypedArrayList( MDQualiferEvents.CREATOR );
    }

    public MDEventMatchWidget(JSONObject pJsonObject, int pHomeId,int pAwayId, ArrayList pArrayTeams) {

        mJsonRaw = pJsonObject;
        mHomeId = pHomeId;
        mAwayId = pAwayId;
        mArrayTeams = pArrayTeams;

        // Runs last so that the home id and the team list are already set. If pJsonObject is null
        // it does nothing, leaving numbers at 0 and strings and the qualifier list null.
        setPropertiesWithJsonRaw();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( mEventPlayerShirt );
        dest.writeString( mEventSideTeam );
        dest.writeInt( mIdEvent );
        dest.writeInt( mEventId );
        dest.writeInt( mEventTypeId );
        dest.writeInt( mEventPeriodId );
        dest.writeInt( mEventMin );
        dest.writeInt( mEventSec );
        dest.writeInt( mEventPlayerId );
        dest.writeInt( mEventTeamId );
        dest.writeInt( mEventOutcome );
        dest.writeDouble( mEventX );
        dest.writeInt( mHomeId );
        dest.writeInt( mAwayId );
        dest.writeDouble( mEventY );
        dest.writeInt( mEventAssist );
        dest.writeInt( mEventKeypass );
        dest.writeString( mEventTimestamp );
        dest.writeString( mEventLastModified );
        dest.writeString( mEventVersion );
        dest.writeTypedList( mEventQualifications );
    }

    private void setPropertiesWithJsonRaw() {
        if (null != mJsonRaw) {
            mEventPlayerShirt = mJsonRaw.optInt("id");
            mEventSideTeam = mJsonRaw.optString("timestamp", "");
            mIdEvent = mJsonRaw.optInt("id");
            mEventId = mJsonRaw.optInt("event_id");
            mEventTypeId = mJsonRaw.optInt("type_id");
            mEventPeriodId = mJsonRaw.optInt("period_id");
            mEventMin = mJsonRaw.optInt("min");
            mEventSec = mJsonRaw.optInt("sec");
            mEventPlayerId = mJsonRaw.optInt("player_id");
            mEventTeamId = mJsonRaw.optInt("team_id");
            mEventOutcome = mJsonRaw.optInt("outcome");
            mEventX = mJsonRaw.optDouble("x", 0.0);
            mEventY = mJsonRaw.optDouble("y", 0.0);
            mEventAssist = mJsonRaw.optInt("assist");
            mEventKeypass = mJsonRaw.optInt("keypass");
            // An array under "Q" adds one qualifier per element. Otherwise the object overload
            // adds the single object, or adds nothing when "Q" is missing or of another type,
            // which still leaves an empty list.
            if (mJsonRaw.optJSONArray("Q") != null) {
                setmEventQualifications(mJsonRaw.optJSONArray("Q"));
            } else {
                setmEventQualifications(mJsonRaw.optJSONObject("Q"));
            }
            mEventTimestamp = mJsonRaw.optString("timestamp", "");
            mEventLastModified = mJsonRaw.optString("last_modified", "");
            mEventVersion = mJsonRaw.optString("version", "");

        }
    }

    /**
     * Looks up the shirt for pEventPlayerId, not for this event's own player id. Each lineup
     * entry's id has every "p" removed, so "p4021" becomes 4021. On a match the entry's shirt
     * string is parsed, so "9" gives 9. Ids without a "p" are skipped, and 0 is returned when no
     * team or entry matches. A remainder or shirt that is not an integer makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getmEventPlayerShirt(int pEventPlayerId) {
        if (mArrayTeams != null) {
            for (int i = 0; i < mArrayTeams.size(); i++) {
                if ( ((MDTeamMatchWidget)mArrayTeams.get(i)).getmPlayerLineUp() != null ) {
                    for (int j = 0; j < ( ((MDTeamMatchWidget)mArrayTeams.get(i)).getmPlayerLineUp() ).size(); j++) {
                        String playerPId = null;
                        if (((MDPlayerLineUpTeamMatchWidget)((MDTeamMatchWidget)mArrayTeams.get(i)).getmPlayerLineUp().get(j)).getmPlayerId().contains("p")) {
                            playerPId = ((MDPlayerLineUpTeamMatchWidget)((MDTeamMatchWidget)mArrayTeams.get(i)).getmPlayerLineUp().get(j)).getmPlayerId().replace("p", "");
                        } else {
                            playerPId = "";
                        }
                        if (!playerPId.equals("")) {
                            if (Integer.parseInt(playerPId) == pEventPlayerId) {
                                return Integer.parseInt(((MDPlayerLineUpTeamMatchWidget)((MDTeamMatchWidget)mArrayTeams.get(i)).getmPlayerLineUp().get(j)).getmShirt());
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    public String getmEventSideTeam() {
        // Any team id other than mHomeId counts as away: with home 12 and away 30, team ids 30 and
        // 0 both give "away".
        return ( (getmEventTeamId() == mHomeId) ? "home" : "away");
    }

    private void setmEventQualifications(JSONObject mEventQualificationsJSONObject) {

        // The list is created even when the object is null, so the qualifier list is never null
        // after JSON parsing.
        if (mEventQualifications == null) {
            mEventQualifications = new ArrayList<>();
        }
        if (mEventQualificationsJSONObject != null) {
            mEventQualifications.add(new MDQualiferEvents(mEventQualificationsJSONObject));
        }
    }

    private void setmEventQualifications(JSONArray mEventQualificationsJSONArray) {

        if (mEventQualifications == null) {
            mEventQualifications = new ArrayList<>();
        }
        // Adds one qualifier per element in array order; an empty array leaves the list empty.
        for (int iQ = 0; iQ < mEventQualificationsJSONArray.length(); iQ++) {
            mEventQualifications.add(new MDQualiferEvents(mEventQualificationsJSONArray.optJSONObject(iQ)));
        }
    }

    //Getters
    public int getmAwayId() {
        return mAwayId;
    }
    public int getmEventAssist() {
        return mEventAssist;
    }
    public int getmEventId() {
        return mEventId;
    }
    public int getmEventKeypass() {
        return mEventKeypass;
    }
    public String getmEventLastModified() {
        return mEventLastModified;
    }
    public int getmEventMin() {
        return mEventMin;
    }
    public int getmEventOutcome() {
        return mEventOutcome;
    }
    public int getmEventPeriodId() {
        return mEventPeriodId;
    }
    public int getmEventPlayerId() {
        return mEventPlayerId;
    }
    public ArrayList<MDQualiferEvents> getmEventQualifications() {
        return mEventQualifications;
    }
    public int getmEventSec() {
        return mEventSec;
    }
    public int getmEventTeamId() {
        return mEventTeamId;
    }
    public String getmEventTimestamp() {
        return mEventTimestamp;
    }
    public int getmEventTypeId() {
        return mEventTypeId;
    }
    public String getmEventVersion() {
        return mEventVersion;
    }
    public double getmEventX() {
        return mEventX;
    }
    public double getmEventY() {
        return mEventY;
    }
    public int getmIdEvent() {
        return mIdEvent;
    }
}
