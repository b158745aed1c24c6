/*
 * Builds one match from a JSON object. It reads the scalar game fields and the events under
 * "Event", counts event positions per grid cell, and sorts the events by type id into five lists.
 * The JSON constructor stores the team list and the team details, then setPropertiesWithJsonRaw
 * reads the scalars. It then creates each MDEventMatchWidget with the game's home and away ids and
 * the team list, and finally splits the events into categories. As a Parcelable it carries only
 * the scalar game fields. An unparcelled instance therefore has null events, heat map and team
 * details, and empty category lists.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDGameMatchWidget implements Parcelable {

    private JSONObject mJsonRaw;
    private int mGameId;
    private int mGameAwayScore;
    private int mGameAwayTeamId;
    private String mGameAwayTeamName;
    private int mGameCompetitionId;
    private String mGameCompetitionName;
    private String mGameDate;
    /**
     * Passed unchanged to every event so that each can resolve shirt numbers; the Parcel
     * constructor replaces it with an empty list.
     */
    private ArrayList mArrayTeams;
    private int mGameHomeScore;
    private int mGameHomeTeamId;
    private String mGameHomeTeamName;
    private int mGameMatchDay;
    private String mGamePeriodFirstStart;
    private String mGamePeriodSecondStart;
    private String mGamePeriodThirdStart;
    private String mGamePeriodFourthStart;
    private String mGamePeriodFifthStart;
    private int mGameSeasonId;
    private String mGameSeasonName;
    private ArrayList<MDEventMatchWidget> mGameEvents;
    /**
     * Maps a cell key "column,row" to the number of events in that cell; it stays null until an
     * "Event" array is parsed.
     */
    private HashMap<String, Integer> mEventsHeatMap;
    /**
     * The category lists are created at declaration, so they are empty rather than null when there
     * are no events or after unparcelling.
     */
    private ArrayList mGameGoals = new ArrayList();
    private ArrayList mGameFormations = new ArrayList();
    private ArrayList mGameShots = new ArrayList();
    private ArrayList mGamePasses = new ArrayList();
    private ArrayList mGameFouls = new ArrayList();
    /**
     * Set only by the JSON constructor and not parcelled.
     */
    private ArrayList<MDTeamDetailMatchWidget> mdTeamDetailMatchWidgets;

    public ArrayList<MDTeamDetailMatchWidget> getMdTeamDetailMatchWidgets() {
        return mdTeamDetailMatchWidgets;
    }

    public static final Creator<MDGameMatchWidget> CREATOR = new Creator<MDGameMatchWidget>() {
        @Override
        public MDGameMatchWidget createFromParcel(Parcel source) {
            return new MDGameMatchWidget(source);
        }

        @Override
        public MDGameMatchWidget[] newArray(int size) {
            return new MDGameMatchWidget[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes; only the scalar game fields are read.
     */
    protected MDGameMatchWidget(Parcel in) {
        mArrayTeams = new ArrayList();
        mGameId = in.readInt();
        mGameAwayScore = in.readInt();
        mGameAwayTeamId = in.readInt();
        mGameAwayTeamName = in.readString();
        mGameCompetitionId = in.readInt();
        mGameCompetitionName = in.readString();
        mGameDate = in.readString();
        mGameHomeScore = in.readInt();
        mGameHomeTeamId = in.readInt();
        mGameHomeTeamName = in.readString();
        mGameMatchDay = in.readInt();
        mGamePeriodFirstStart = in.readString();
        mGamePeriodSecondStart = in.readString();
        mGamePeriodThirdStart = in.readString();
        mGamePeriodFourthStart = in.readString();
        mGamePeriodFifthStart = in.readString();
        mGameSeasonId = in.readInt();
        mGameSeasonName = in.readString();
    }

    public MDGameMatchWidget(JSONObject pGameJsonObject, ArrayList pArrayTeams, ArrayList<MDTeamDetailMatchWidget> pMDTeamDetail) {
        mJsonRaw = pGameJsonObject;
        mArrayTeams = pArrayTeams;
        mdTeamDetailMatchWidgets = pMDTeamDetail;
        // Must run after mArrayTeams is assigned, because each event built during parsing receives
        // that list.
        setPropertiesWithJsonRaw();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( mGameId );
        dest.writeInt( mGameAwayScore );
        dest.writeInt( mGameAwayTeamId );
        dest.writeString( mGameAwayTeamName );
        dest.writeInt( mGameCompetitionId );
        dest.writeString( mGameCompetitionName );
        dest.writeString( mGameDate );
        dest.writeInt( mGameHomeScore );
        dest.writeInt( mGameHomeTeamId );
        dest.writeString( mGameHomeTeamName );
        dest.writeInt( mGameMatchDay );
        dest.writeString( mGamePeriodFirstStart );
        dest.writeString( mGamePeriodSecondStart );
        dest.writeString( mGamePeriodThirdStart );
        dest.writeString( mGamePeriodFourthStart );
        dest.writeString( mGamePeriodFifthStart );
        dest.writeInt( mGameSeasonId );
        dest.writeString( mGameSeasonName );
    }

    private void setPropertiesWithJsonRaw() {
        if (null != mJsonRaw) {
            mGameId = mJsonRaw.optInt("id");
            mGameAwayScore = mJsonRaw.optInt("away_score");
            mGameAwayTeamId = mJsonRaw.optInt("away_team_id", 0);
            mGameAwayTeamName = mJsonRaw.optString("away_team_name", "");
            mGameCompetitionId = mJsonRaw.optInt("competition_id");
            mGameCompetitionName = mJsonRaw.optString("competition_name", "");
            mGameDate = mJsonRaw.optString("game_date", "");
            mGameHomeScore = mJsonRaw.optInt("home_score");
            // Home and away ids are read before setmGameEvents below, because each event copies
            // them when it is built; reading them later would give every event ids of 0.
            mGameHomeTeamId = mJsonRaw.optInt("home_team_id");
            mGameHomeTeamName = mJsonRaw.optString("home_team_name", "");
            mGameMatchDay = mJsonRaw.optInt("matchday");
            mGamePeriodFirstStart = mJsonRaw.optString("period_1_start", "");
            mGamePeriodSecondStart = mJsonRaw.optString("period_2_start", "");
            mGamePeriodThirdStart = mJsonRaw.optString("period_3_start", "");
            mGamePeriodFourthStart = mJsonRaw.optString("period_4_start", "");
            mGamePeriodFifthStart = mJsonRaw.optString("period_5_start", "");
            mGameSeasonId = mJsonRaw.optInt("season_id");
            mGameSeasonName = mJsonRaw.optString("season_name", "");
            setmGameEvents(mJsonRaw.optJSONArray("Event"));
            // Runs after the events exist; with no "Event" array it finds mGameEvents null and
            // leaves every category list empty.
            setmGameFouls();
        }
    }

    /**
     * Puts each event into at most one of five lists by type id, and the first matching branch
     * wins. Type 4 goes to fouls, 16 to goals and 34 to formations, then come the listed shot ids
     * and then the listed pass ids. Type 4 also falls in the pass range 1 to 8 but is caught by
     * the foul branch first, so passes receive only 1 to 3 and 5 to 8 from that range. A type
     * matching no branch, such as 12, stays only in mGameEvents.
     */
    private void setmGameFouls() {
        if (mGameEvents != null) {
            for (int i = 0; i < mGameEvents.size(); i++) {
                if (mGameEvents.get(i).getmEventTypeId() == 4) {
                    mGameFouls.add(mGameEvents.get(i));
                } else if (mGameEvents.get(i).getmEventTypeId() == 16) {
                    mGameGoals.add(mGameEvents.get(i));
                } else if (mGameEvents.get(i).getmEventTypeId() == 34) {
                    mGameFormations.add(mGameEvents.get(i));
                } else if ((mGameEvents.get(i).getmEventTypeId() == 9) || (mGameEvents.get(i).getmEventTypeId() == 28)
                        || (mGameEvents.get(i).getmEventTypeId() >= 108 && mGameEvents.get(i).getmEventTypeId() <= 111)
                        || (mGameEvents.get(i).getmEventTypeId() >= 113 && mGameEvents.get(i).getmEventTypeId() <= 122)
                        || (mGameEvents.get(i).getmEventTypeId() == 133 || mGameEvents.get(i).getmEventTypeId() == 136)
                        || (mGameEvents.get(i).getmEventTypeId() == 137 || mGameEvents.get(i).getmEventTypeId() == 138)
                        || (mGameEvents.get(i).getmEventTypeId() == 153 || mGameEvents.get(i).getmEventTypeId() == 214)
                        || (mGameEvents.get(i).getmEventTypeId() == 215 || mGameEvents.get(i).getmEventTypeId() == 217)
                        || (mGameEvents.get(i).getmEventTypeId() == 228)
                        ) {
                    mGameShots.add(mGameEvents.get(i));
                } else if ((mGameEvents.get(i).getmEventTypeId() >= 1 && mGameEvents.get(i).getmEventTypeId() <= 8)
                        || (mGameEvents.get(i).getmEventTypeId() == 106 || mGameEvents.get(i).getmEventTypeId() == 107)
                        || (mGameEvents.get(i).getmEventTypeId() == 140 || mGameEvents.get(i).getmEventTypeId() == 141)
                        || (mGameEvents.get(i).getmEventTypeId() == 155 || mGameEvents.get(i).getmEventTypeId() == 156 || mGameEvents.get(i).getmEventTypeId() == 157)
                        || (mGameEvents.get(i).getmEventTypeId() == 168)
                        || (mGameEvents.get(i).getmEventTypeId() == 195 || mGameEvents.get(i).getmEventTypeId() == 196)
                        || (mGameEvents.get(i).getmEventTypeId() == 210)
                        || (mGameEvents.get(i).getmEventTypeId() == 212 || mGameEvents.get(i).getmEventTypeId() == 213)
                        || (mGameEvents.get(i).getmEventTypeId() >= 218 && mGameEvents.get(i).getmEventTypeId() <= 225)
                        ) {
                    // Events are added by reference, so the same object appears in mGameEvents and
                    // in its category list.
                    mGamePasses.add(mGameEvents.get(i));
                }
            }
        }
    }

    /**
     * Parses the array into events and builds the heat map in the same pass. A null array leaves
     * both mGameEvents and mEventsHeatMap null.
     */
    private void setmGameEvents(JSONArray mGameEventsJSONArray) {

        if (mGameEventsJSONArray != null) {
            // Both collections are created together, so the heat map is non-null whenever the
            // event list is.
            if (mGameEvents == null) {
                mGameEvents = new ArrayList<>();
                mEventsHeatMap = new HashMap<>();
            }
            for (int iGE = 0; iGE < mGameEventsJSONArray.length(); iGE++) {
                MDEventMatchWidget mGameEvent = new MDEventMatchWidget(mGameEventsJSONArray.optJSONObject(iGE), mGameHomeTeamId, mGameAwayTeamId, mArrayTeams);
                mGameEvents.add(mGameEvent);
                // Only points with both coordinates above 0 are counted. An event with x or y of
                // 0, including one whose coordinates were missing and defaulted to 0.0, is listed
                // but not mapped.
                if ((mGameEvent.getmEventX() > 0) && (mGameEvent.getmEventY() > 0))  {
                    // Away coordinates are mirrored so both teams share one orientation; cells are 5x5 units
                    double x = mGameEvent.getmEventSideTeam().equals("home") ? mGameEvent.getmEventX() : 100-mGameEvent.getmEventX();
                    double y = mGameEvent.getmEventSideTeam().equals("home") ? mGameEvent.getmEventY() : 100-mGameEvent.getmEventY();
                    // The int cast truncates. An away event at x 72.4, y 10 mirrors to 27.6, 90
                    // and gets key "5,18"; a home point at 100 lands in cell 20.
                    String key = ((int)(x/5)) + "," + ((int)(y/5));
                    // Counts accumulate per key; three events falling in cell "5,18" leave the
                    // value 3.
                    if (mEventsHeatMap.containsKey(key)) {
                        mEventsHeatMap.put(key, mEventsHeatMap.get(key) + 1);
                    } else {
                        mEventsHeatMap.put(key, 1);
                    }
                }
            }
        }

    }

    //Getters
    public ArrayList getmArrayTeams() {
        return mArrayTeams;
    }
    public HashMap<String, Integer> getmEventsHeatMap() {
        // Returns the live map, so a caller that changes it changes this game's counts.
        return mEventsHeatMap;
    }
    public int getmGameAwayScore() {
        return mGameAwayScore;
    }
    public int getmGameAwayTeamId() {
        return mGameAwayTeamId;
    }
    public String getmGameAwayTeamName() {
        return mGameAwayTeamName;
    }
    public int getmGameCompetitionId() {
        return mGameCompetitionId;
    }
    public String getmGameCompetitionName() {
        return mGameCompetitionName;
    }
    public String getmGameDate() {
        return mGameDate;
    }
    public ArrayList<MDEventMatchWidget> getmGameEvents() {
        return mGameEvents;
    }
    public ArrayList getmGameFormations() {
        return mGameFormations;
    }
    public ArrayList getmGameFouls() {
        return mGameFouls;
    }
    public ArrayList getmGameGoals() {
        return mGameGoals;
    }
    public int getmGameHomeScore() {
        return mGameHomeScore;
    }
    public int getmGameHomeTeamId() {
        return mGameHomeTeamId;
    }
    public String getmGameHomeTeamName() {
        return mGameHomeTeamName;
    }
    public int getmGameId() {
        return mGameId;
    }
    public int getmGameMatchDay() {
        return mGameMatchDay;
    }
    public ArrayList getmGamePasses() {
        return mGamePasses;
    }
    public String getmGamePeriodFifthStart() {
        return mGamePeriodFifthStart;
    }
    public String getmGamePeriodFirstStart() {
        return mGamePeriodFirstStart;
    }
    public String getmGamePeriodFourthStart() {
        return mGamePeriodFourthStart;
    }
    public String getmGamePeriodSecondStart() {
        return mGamePeriodSecondStart;
    }
    public String getmGamePeriodThirdStart() {
        return mGamePeriodThirdStart;
    }
    public int getmGameSeasonId() {
        return mGameSeasonId;
    }
    public String getmGameSeasonName() {
        return mGameSeasonName;
    }
    public ArrayList getmGameShots() {
        return mGameShots;
    }
}
