/*
 * Holds one standings row read from a JSON object: rank, contestant id, name and logo, win
 * percentage, games back, match and point totals, and home and away results. Every value is kept
 * as a String, so numeric JSON values are stored in their text form, such as 12 becoming "12".
 * Callers must parse them to do arithmetic.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import org.json.JSONObject;

/**
 * This class is for ranking
 */

public class MDCamusRanking {
    private String mRank;
    private String mContestantId;
    private String mLogoTeam;
    private String mContestantName;
    private String mWinPercentage;
    private String mGamesBack;
    /**
     * Filled from the "matchesPlayed" key.
     */
    private String mMatchesPlayer;
    private String mMatchesWon;
    private String mMatchesLost;
    private String mPointsScored;
    private String mPointsConceded;
    private String mNetPoints;
    private String mHomeWon;
    private String mHomeLost;
    private String mAwayWon;
    private String mAwayLost;

    /**
     * Kept after construction but exposed by no getter.
     */
    private JSONObject mJsonRaw;

    /**
     * Parsing happens once here, so later changes to the JSON object do not reach the fields.
     */
    public MDCamusRanking(JSONObject nJson) {
        this.mJsonRaw = nJson;
        setPropertiesWithJSONRaw(); }

    /**
     * A null JSON leaves every field null. Otherwise each missing key gives "", so after a
     * successful parse an empty string, not null, marks absent data.
     */
    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mRank = mJsonRaw.optString("rank", "");
            mContestantId = mJsonRaw.optString("contestantId", "");
            mLogoTeam = mJsonRaw.optString("logo_team", "");
            mContestantName = mJsonRaw.optString("contestantName", "");
            mWinPercentage = mJsonRaw.optString("winPercentage", "");
            mGamesBack = mJsonRaw.optString("gamesBack", "");
            mMatchesPlayer = mJsonRaw.optString("matchesPlayed", "");
            mMatchesWon = mJsonRaw.optString("matchesWon", "");
            mMatchesLost = mJsonRaw.optString("matchesLost", "");
            mPointsScored = mJsonRaw.optString("pointsScored", "");
            mPointsConceded = mJsonRaw.optString("pointsConceded", "");
            mNetPoints = mJsonRaw.optString("netPoints", "");
            mHomeWon = mJsonRaw.optString("homeWon", "");
            mHomeLost = mJsonRaw.optString("homeLost", "");
            mAwayWon = mJsonRaw.optString("awayWon", "");
            mAwayLost = mJsonRaw.optString("awayLost", "");
        }
    }

    public String getmRank() {
        return mRank;
    }

    public String getmContestantId() {
        return mContestantId;
    }

    public String getmLogoTeam() {
        return mLogoTeam;
    }

    public String getmContestantName() {
        return mContestantName;
    }

    public String getmWinPercentage() {
        return mWinPercentage;
    }

    public String getmGamesBack() {
        return mGamesBack;
    }

    public String getmMatchesPlayer() {
        return mMatchesPlayer;
    }

    public String getmMatchesWon() {
        return mMatchesWon;
    }

    public String getmMatchesLost() {
        return mMatchesLost;
    }

    public String getmPointsScored() {
        return mPointsScored;
    }

    public String getmPointsConceded() {
        return mPointsConceded;
    }

    public String getmNetPoints() {
        return mNetPoints;
    }

    public String getmHomeWon() {
        return mHomeWon;
    }

    public String getmHomeLost() {
        return mHomeLost;
    }

    public String getmAwayWon() {
        return mAwayWon;
    }

    public String getmAwayLost() {
        return mAwayLost;
    }
}
