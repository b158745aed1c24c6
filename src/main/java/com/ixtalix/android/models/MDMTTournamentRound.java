/*
 * Models one round of a tournament calendar and turns a stats response into a list of match
 * objects. Construction reads id, label and name from the round JSON and joins the tournament,
 * season, season-round and round ids into the round's calendar URL. Content comes either from a
 * response passed to setRoundContentWihtJSONObject or from updateRoundLatest, which downloads the
 * tournament's latest endpoint. Each parse that gets past the checks on data, configuration and
 * stats opens a five-minute freshness window, which isValid checks.
 */
package com.ixtalix.android.models;

import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDMTTournamentRound {

    /**
     * Expiry instant, set to now plus five minutes by updateVigent; it stays null until the first
     * refresh, so isValid is false before any content is parsed.
     */
    private Calendar mCalendar;
    private Date mExpireTime;

    public String mIdentifier;
    public String mLabel;
    public String mName;
    private String mUrlRound;
    public String mIdTournament;
    private String mCurrentSeason;
    public String mSeasonRoundId;
    private ArrayList<Object> mMatchesList;
    private String mRoundName;
    private MDCamusSDK.MDCamusResponseListener mdOnNoticeListener;
    private JSONObject mJsonRaw;
    private JSONObject mAdsCodesNews;


    /**
     * Ids are stored before setPropertiesWithJSONRaw runs because it joins them into mUrlRound; a
     * non-empty "id" in the JSON replaces currentRoundId.
     */
    public MDMTTournamentRound(JSONObject nJson, String idTournament, String seasonRoundid, String currentRoundName, String currentSeason, String currentRoundId) {

        mJsonRaw = nJson;
        mIdTournament = idTournament;
        mCurrentSeason = currentSeason;
        mSeasonRoundId = seasonRoundid;
        mRoundName =currentRoundName;
        mIdentifier=currentRoundId;


        setPropertiesWithJSONRaw();

    }


    /**
     * The same object is read twice, first as round properties and then as a stats response;
     * tournament and season ids stay unset unless that response carries team-calendars
     * configuration.
     */
    public MDMTTournamentRound(JSONObject nJson) {
        mJsonRaw = nJson;

        setPropertiesWithJSONRaw();
        setRoundContentWihtJSONObject(nJson);

    }


    /**
     * Only a response whose data is non-null is parsed, and the stored listener is then called
     * with null.
     */
    public void updateRoundLatest(final MDCamusSDK.MDCamusResponseListener noticeListener) {
        mdOnNoticeListener = noticeListener;
        mUrlRound = "https://cess-api.ixtalix.com/ws/" + mIdTournament + "/latest";
        findMore(mUrlRound, response -> {
            if (response.getData() != null) {
                setRoundContentWihtJSONObject(response.getData());
                mdOnNoticeListener.onSucces(null);
            }
        });
    }

    /**
     * Any downloaded JSON is wrapped in a response with status 200; downloadError is empty, so a
     * failed download never reaches the listener.
     */
    public static void findMore(String url, final MDCamusSDK.MDCamusResponseListener nListener){
        new ADThreadDownloaderStats(url, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject nJson) {
                MDCamusResponse response = MDCamusResponse.getResponseWithData(200,"Success old service","Descarga",nJson);
                nListener.onSucces(response);
            }

            @Override
            public void downloadError() {
            }
        });
    }

    /**
     * optString yields "" for a missing id, so the constructor's identifier is kept. With ids t1,
     * s1, sr and r3 the path after the ws base is t1/s1/calendars/sr/r3.
     */
    private void setPropertiesWithJSONRaw() {

        if (!mJsonRaw.optString("id").equals("")) {
            mIdentifier = mJsonRaw.optString("id");
        }
        mLabel = mJsonRaw.optString("label", "");
        mName = mJsonRaw.optString("name", "");
        mUrlRound = "https://cess-api.ixtalix.com/ws/" + mIdTournament + "/" +
                mCurrentSeason + "/" + "calendars" + "/" + mSeasonRoundId + "/" + mIdentifier;

    }

    /**
     * The input must be a JSONObject whose "data" holds both "configuration" and "stats";
     * otherwise the method returns with matches and expiry untouched, because getJSONObject throws
     * on a missing "data" and the catch leaves data null.
     */
    public void setRoundContentWihtJSONObject(Object nJsonData) {
        if (nJsonData == null) {
            return;
        }
        JSONArray actualJournalData = new JSONArray();

        JSONObject data = null;

        try {
            data = ((JSONObject) nJsonData).getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (data == null) {
            return;
        }

        if(data.optJSONObject("configuration") == null){
            return;
        }
        if (data.optJSONObject("stats") == null) {
            return;
        }
        JSONObject conf = data.optJSONObject("configuration");

        // calendars wins over team-calendars, and only the team-calendars branch takes new
        // tournament and season ids from configuration. With neither key the empty array above
        // remains, so the list becomes empty and expiry is still refreshed.
        if (data.optJSONObject("stats").optJSONObject("calendars") != null) {
            JSONObject full = data.optJSONObject("stats").optJSONObject("calendars").optJSONObject("full");
            actualJournalData = full != null ? full.optJSONArray("rows") : null;
        } else if (data.optJSONObject("stats").optJSONObject("team-calendars") != null) {
            JSONObject full = data.optJSONObject("stats").optJSONObject("team-calendars").optJSONObject("full");
            actualJournalData = full != null ? full.optJSONArray("rows") : null;
            mIdTournament = conf.optString("league-id");
            mCurrentSeason = conf.optString("season-id");
        }
        // A missing "full" or "rows" refreshes expiry but keeps the previous match list.
        if (actualJournalData == null) {
            updateVigent();
            return;
        }

        if (conf == null) {
            return;
        }
        String season_label = conf.optString("season-label", "");
        mMatchesList = new ArrayList<>();
        for (int i = 0; i < actualJournalData.length(); i++) {
            JSONObject row = actualJournalData.optJSONObject(i);
            try {
                // The tag is written into the response's own row objects.
                row.put("match_season", season_label);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MDCamusNewsMatch match = new MDCamusNewsMatch(0, row, MDCamusSDK.getmContext());
            mMatchesList.add(match);
        }
        updateVigent();
    }

    protected void updateVigent() {
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, 5);
        mExpireTime = mCalendar.getTime();
    }

    /**
     * True up to and including the expiry instant.
     */
    protected boolean isValid() {
        mCalendar = Calendar.getInstance();
        Date nTime = mCalendar.getTime();
        return mExpireTime != null && nTime.compareTo(mExpireTime) <= 0;
    }


    // SETTER-GETTER-----------------------------------------------------------------------


    public JSONObject getmAdsCodesNews() {
        return mAdsCodesNews;
    }

    public String getmCurrentSeason() {
        return mCurrentSeason;
    }

    public String getmIdTournament() {
        return mIdTournament;
    }

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmLabel() {
        return mLabel;
    }

    public ArrayList<Object> getmMatchesList() {
        return mMatchesList;
    }

    public String getmName() {
        return mName;
    }

    public String getmRoundName() {
        return mRoundName;
    }

    public String getmSeasonRoundId() {
        return mSeasonRoundId;
    }

    public String getmUrlRound() {
        return mUrlRound;
    }

    public void setmAdsCodesNews(JSONObject mAdsCodesNews) {
        this.mAdsCodesNews = mAdsCodesNews;
    }
}
