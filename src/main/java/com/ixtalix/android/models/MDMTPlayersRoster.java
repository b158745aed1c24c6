/*
 * One roster row. It keeps the raw JSON as given and reads the shirt number, and the player image
 * URL and name from the nested "player" object. All fields are public. mPosition is not assigned
 * by any code here.
 */
package com.ixtalix.android.models;

import org.json.JSONObject;

public class MDMTPlayersRoster {
    public String mUrlPlayer, mPosition, mPlayerName, mPlayerNumber;
    public JSONObject mJsonRaw;

    public MDMTPlayersRoster(JSONObject jsonObject) {
        mJsonRaw = jsonObject;
        setPropertiesWithJsonRaw();
    }

    private void setPropertiesWithJsonRaw() {
        if (mJsonRaw != null) {
            // A number of "Unknown" or a missing number gives "". For example, "10" stays "10".
            mPlayerNumber = !mJsonRaw.optString("player_number").equals("Unknown") ? mJsonRaw.optString("player_number", "") : "";
            // Without a "player" object, the URL and name are "". With a null raw object, all
            // three fields stay null.
            mUrlPlayer = mJsonRaw.optJSONObject("player") != null ? mJsonRaw.optJSONObject("player").optString("image") : "";
            mPlayerName = mJsonRaw.optJSONObject("player") != null ? mJsonRaw.optJSONObject("player").optString("name") : "";
        }
    }

    //Getters
    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    public String getmPlayerName() {
        return mPlayerName;
    }

    public String getmPlayerNumber() {
        return mPlayerNumber;
    }

    public String getmPosition() {
        return mPosition;
    }

    public String getmUrlPlayer() {
        return mUrlPlayer;
    }
}
