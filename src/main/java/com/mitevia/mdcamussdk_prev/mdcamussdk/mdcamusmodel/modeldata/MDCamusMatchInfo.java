/*
 * Wraps a match-info JSON object and copies out its date and id. From the nested
 * "tournamentCalendar" object it also copies a name and a calendar id. All four are strings that
 * default to "" when absent.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import org.json.JSONObject;

/**
 * Class for Match Info
 */

public class MDCamusMatchInfo {


    private JSONObject mJsonRaw;
    private String mDate;
    private String mId;
    private String mName;
    private String mTournamentCalendarId;

    public MDCamusMatchInfo(JSONObject matchInfo) {
        this.mJsonRaw = matchInfo;
        setPropertiesWithJSONRaw();
    }

    /**
     * A null JSON leaves all four fields null. Without a "tournamentCalendar" object, both mName
     * and mTournamentCalendarId become "".
     */
    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mDate = mJsonRaw.optString("date", "");
            mId = mJsonRaw.optString("id", "");
            mName = (mJsonRaw.optJSONObject("tournamentCalendar") != null)
                    ? mJsonRaw.optJSONObject("tournamentCalendar").optString("name", ""): "";
            mTournamentCalendarId = (mJsonRaw.optJSONObject("tournamentCalendar") != null)
                    ? mJsonRaw.optJSONObject("tournamentCalendar").optString("id", ""): "";
        }
    }

    public String getmDate() {
        return mDate;
    }

    public String getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmTournamentCalendarId() {
        return mTournamentCalendarId;
    }
}
