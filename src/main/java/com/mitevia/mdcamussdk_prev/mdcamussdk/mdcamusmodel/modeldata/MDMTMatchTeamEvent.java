/*
 * Holds one match event read from a JSON object: its type, minute, player id, team id and the
 * referenced player id that substitutions use. Values are read once in the constructor and exposed
 * only through getters.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import org.json.JSONObject;

public class MDMTMatchTeamEvent
{

    private int mMinute;
    private String mtType;
    private String mPlayerId;
    private String mTeamId;
    private String mRefPlayerId;
    private JSONObject mJsonRaw;
    public MDMTMatchTeamEvent(JSONObject nInfo)
    {
        mJsonRaw = nInfo;
        setPropertiesWithJSONRaw();
    }

    /**
     * Missing strings read as empty and a missing minute as 0; nInfo must not be null.
     */
    private void setPropertiesWithJSONRaw()
    {
        mPlayerId = mJsonRaw.optString("player_id");
        mtType = mJsonRaw.optString("type","");
        mMinute = mJsonRaw.optInt("minute");
        mTeamId = mJsonRaw.optString("team_id","");
        mRefPlayerId = mJsonRaw.optString("ref_player_id","");
    }
    public String getMtType()
    {
        return mtType;
    }

    public int getmMinute()
    {
        return mMinute;
    }

    public String getmPlayerId()
    {
        return mPlayerId;
    }

    public String getmRefPlayerId()
    {
        return mRefPlayerId;
    }

    public String getmTeamId()
    {
        return mTeamId;
    }
}
