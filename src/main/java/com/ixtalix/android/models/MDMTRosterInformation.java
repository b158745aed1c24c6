/*
 * A team's roster list with a five-minute cache. updateRosterTeam downloads the team's roster only
 * when the cache has expired or was never set. It parses stats.roaster.full.rows into a list that
 * starts with an Integer 0 followed by the players who have played games, then sets the expiry and
 * calls the listener. The listener always receives null, so callers read getmPlayersList
 * afterwards.
 */
package com.ixtalix.android.models;

import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMTRosterInformation {
    /**
     * Holds mixed types: an Integer 0 at index 0, then MDMTPlayersRoster items. It starts empty.
     */
    public ArrayList mPlayersList = new ArrayList();
    private JSONObject mJsonRaw;
    private Calendar mCalendar;
    /**
     * Null until the first download sets it, so the first isValid call returns false and the
     * roster is fetched.
     */
    private Date mExpireTime;


        public MDMTRosterInformation() {
    }

    public MDMTRosterInformation(JSONObject jsonRaw) {
        this.mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    private void setPropertiesWithJsonRaw() {
        // If any level of stats.roaster.full is missing, the list keeps its previous contents.
        if (mJsonRaw != null && mJsonRaw.optJSONObject("stats") != null &&
                mJsonRaw.optJSONObject("stats").optJSONObject("roaster") != null &&
                mJsonRaw.optJSONObject("stats").optJSONObject("roaster").optJSONObject("full") != null) {
            mPlayersList = getInfoForPlayers(mJsonRaw.optJSONObject("stats").optJSONObject("roaster").optJSONObject("full").optJSONArray("rows"));
        }
    }
    /**
     * Sets the expiry five minutes from now. A roster fetched at 10:00 counts as valid up to and
     * including 10:05, because isValid accepts equality.
     */
    protected void updateTimeUpdated() {

        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, 5); //5 minutos
        mExpireTime =  mCalendar.getTime();

    }

    /**
     * Takes a fresh Calendar on each call, which also replaces mCalendar.
     */
    private boolean isValid() {
        Date currentTime;

        mCalendar = Calendar.getInstance();

        currentTime = mCalendar.getTime();

        return (mExpireTime != null && currentTime.compareTo(mExpireTime) <= 0);
    }

    //region Update atributtes
    public void updateRosterTeam( String idClubs,final MDCamusSDK.MDCamusResponseListener mdCamusResponseListener){
        // idClubs is inserted as a path segment just before "/roaster".
        String url = "https://cess-api.ixtalix.com/ws/teams/"+idClubs+"/roaster";
        if(!isValid()){
            findMore(url, new MDCamusSDK.MDCamusResponseListener() {
                @Override
                public void onSucces(MDCamusResponse mCamusResponse) {
                    // Only data, not the response status, decides this branch. On success the raw
                    // JSON is replaced by its "data" object. If "data" is missing, mJsonRaw
                    // becomes null and the list is left unchanged, yet the expiry is still set, so
                    // no new download happens for five minutes.
                    if(mCamusResponse.getData() != null){
                        if(mCamusResponse.getData() instanceof JSONObject){
                            mJsonRaw = (JSONObject) mCamusResponse.getData();
                            mJsonRaw = mJsonRaw.optJSONObject("data");

                            setPropertiesWithJsonRaw();
                            updateTimeUpdated();

                            if(mdCamusResponseListener != null){
                                mdCamusResponseListener.onSucces(null);
                            }
                        }
                    } else if(mdCamusResponseListener != null){
                        // A failed download leaves the list as it was; the holders make a new
                        // roster for each bind, so they clear the rows of the team shown before.
                        mdCamusResponseListener.onSucces(null);
                    }
                }
            });
        }
        else{
            // On a cache hit the listener is called at once and nothing is downloaded.
            if(mdCamusResponseListener != null){
                mdCamusResponseListener.onSucces(null);
            }
        }
    }

    /**
     * findMore reports a failed download as status 500 with null data.
     */
    public static void findMore(String url, final MDCamusSDK.MDCamusResponseListener nListener) {
        new ADThreadDownloaderStats(url, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject nJson) {
                MDCamusResponse mResponse = MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson);
                nListener.onSucces(mResponse);
            }

            @Override
            public void downloadError() {
                nListener.onSucces(MDCamusResponse.getResponseWithData(500, "Error old service", "Descarga", (JSONObject) null));
            }
        });
    }
    //endregion

    private ArrayList getInfoForPlayers(JSONArray mRows) {
        // The Integer 0 is added whenever rows exist, even if no player passes the filter, and an
        // empty list is returned when rows are null. For example, rows [A with played_games "3", B
        // with none] give [0, A].
        ArrayList teamInfo = new ArrayList();
        MDMTPlayersRoster modelPlayer;
        if (mRows != null) {
            teamInfo.add(0);
            for (int i = 0; i < mRows.length(); i++) {
                if(!mRows.optJSONObject(i).optString("played_games","").equals("")){
                    modelPlayer = new MDMTPlayersRoster(mRows.optJSONObject(i));
                    teamInfo.add(modelPlayer);
                }
            }
        }
        return teamInfo;
    }

    //Getters
    public ArrayList getmPlayersList() {
        return mPlayersList;
    }
}
