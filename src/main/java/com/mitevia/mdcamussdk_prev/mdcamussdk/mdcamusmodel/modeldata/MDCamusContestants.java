/*
 * Holds one contestant read from a JSON object: id, team logo, name and position, each kept as a
 * string that defaults to empty when its key is missing.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import org.json.JSONObject;

public class MDCamusContestants {

    private JSONObject mJsonRaw;

    private String mId;
    private String mLogoTeam;
    private String mName;
    private String mPosition;

    public MDCamusContestants(JSONObject json){
        mJsonRaw = json;
        setPropertiesWithJSONRaw();
    }

    private void setPropertiesWithJSONRaw() {
        // A null JSON sets nothing, so every getter then returns null.
        if(mJsonRaw != null){
            mId = mJsonRaw.optString("id", "");
            mLogoTeam= mJsonRaw.optString("logo_team", "");
            mName = mJsonRaw.optString("name", "");
            mPosition = mJsonRaw.optString("position", "");
        }
    }

    public String getmId() {
        return mId;
    }

    public String getmLogoTeam() {
        return mLogoTeam;
    }

    public String getmName() {
        return mName;
    }

    public String getmPosition() {
        return mPosition;
    }
}
