/*
 * Models one season round of a tournament: its list of rounds, the round currently selected, and a
 * flat list of matches. Callers build it from JSON and call setmUrlSeasonRound to pick the
 * download URL. updateRoundForced then downloads that URL unless a result is under five minutes
 * old. Each download is parsed twice. updateContentWithJson builds MDMTTournamentRound children
 * and picks the current one, and setRoundContentWihtJSONObject fills this object's own match list.
 * Ad codes reach the children only if setmAdsCodesNews is called before updateContentWithJson
 * runs.
 */
package com.ixtalix.android.models;

import android.util.Log;

import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDMTTournamentSeasonRound {


    private Calendar mCalendar;
    private Date mExpireTime;

    private String mIdTournament;
    private String mCompetitionLabel;
    public String mIdentifier;
    public String mLabelTitle;
    private String mRoundName;
    private String mRoundId;
    private String mCurrentSeason;
    private String mUrlSeasonRound;
    public LinkedList<MDMTTournamentRound> mRounds;
    /**
     * The round whose identifier equals the response's round label; null until some round matches.
     */
    private MDMTTournamentRound currentRound;
    public ArrayList<Object> mMatchesList;
    private MDCamusSDK.MDCamusResponseListener mdOnNoticeListener;
    private JSONObject mAdsCodesNews;
    /**
     * Index of currentRound in mRounds; it keeps its previous value, 0 at first, when no round
     * matches.
     */
    private int selectItem = 0;

    /**
     * Every "NULL" substring is replaced with "0", so a label of "NULL" becomes "0". Missing keys
     * give "".
     */
    public MDMTTournamentSeasonRound(JSONObject nJson, String idTournament, String mCompetitionLabel) {

        mIdentifier = nJson.optString("id", "").replace("NULL","0");
        mLabelTitle = nJson.optString("label", "").replace("NULL","0");
        mRoundName = nJson.optString("name","").replace("NULL","0");
        this.mCompetitionLabel = mCompetitionLabel;

        mIdTournament = idTournament;

    }

    /**
     * With season s1, season round sr and current round r2, the path is s1/calendars/sr/r2. When
     * r2 is empty or equals sr, it stops at sr. A null or empty season gives tournament/calendars
     * only and leaves mCurrentSeason and mRoundId unchanged. When a season is given, both round
     * ids must be non-null because equals is called on them.
     */
    public void setmUrlSeasonRound(String idSeasonYear, String mSeasonRoundId,String currentIdRound) {

        if (idSeasonYear != null && !idSeasonYear.equals("")) {
            mCurrentSeason = idSeasonYear;
            this.mRoundId = currentIdRound;
            if(!mSeasonRoundId.equals(currentIdRound) && !currentIdRound.equals("")){
                mUrlSeasonRound = "https://cess-api.ixtalix.com/ws/" + mIdTournament + "/" + idSeasonYear + "/" + "calendars" + "/" + mSeasonRoundId + "/" + currentIdRound;
            }else{
                mUrlSeasonRound = "https://cess-api.ixtalix.com/ws/" + mIdTournament + "/" + idSeasonYear + "/" + "calendars" + "/" + mSeasonRoundId;
            }

        } else {
            mUrlSeasonRound = "https://cess-api.ixtalix.com/ws/" + mIdTournament + "/" + "calendars";

        }


    }

    public void updateContentWithJson(JSONObject nJson) {
        JSONObject round = null;
        if (nJson == null || nJson.toString().equals("{}")) {
            return;
        }
        // The round descriptor is looked up in this order: top-level "round", then
        // data.stats.calendars.round, then bundle.round, and otherwise an empty object. Its label
        // is the key of the current round, and its values are the rounds.
        if (nJson.has("round") && nJson.optJSONObject("round") != null) {
            round = nJson.optJSONObject("round");
        } else if (nJson.has("data") && optCalendars(nJson) != null && optCalendars(nJson).optJSONObject("round") != null) {
            round = optCalendars(nJson).optJSONObject("round");
        } else if (nJson.has("bundle") && nJson.optJSONObject("bundle").optJSONObject("round") != null) {
            round = nJson.optJSONObject("bundle").optJSONObject("round");
        }else{
            round = new JSONObject();
        }

        String roundkey = round.optString("label", "");
        JSONArray rounds;
        if (round.optJSONArray("values") != null) {
            rounds = round.optJSONArray("values");
        } else {
            rounds = new JSONArray();
        }

        mRounds = new LinkedList<>();


        for (int t = 0; t < rounds.length(); t++) {
            // Each child gets this season round's identifier as its season-round id, plus the
            // tournament id, round name, season and round id held here.
            MDMTTournamentRound mdRound = new MDMTTournamentRound(rounds.optJSONObject(t), mIdTournament,mIdentifier,mRoundName, mCurrentSeason,mRoundId);
            mdRound.setmAdsCodesNews(mAdsCodesNews);
            mRounds.add(mdRound);
        }
        // Without listed rounds, fall back to a single round built from the current label
        if (mRounds.size() == 0) {
            // When the label is non-empty, the fallback's id equals it, so the selection loop
            // below picks this round.
            JSONObject roundJson = new JSONObject();
            try {
                roundJson.put("id", roundkey);
                roundJson.put("label", "Jornada");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MDMTTournamentRound mdRound = new MDMTTournamentRound(roundJson, mIdTournament,mIdentifier,mRoundName, mCurrentSeason,mRoundId);
            mdRound.setmAdsCodesNews(mAdsCodesNews);
            mRounds.add(mdRound);
        }
        // There is no break, so if several rounds match, the last one wins. The chosen round then
        // parses the whole response into its own matches.
        for (int r = 0; r < mRounds.size(); r++) {
            MDMTTournamentRound roundTemp = mRounds.get(r);
            if ((roundTemp.getmIdentifier()).equals(roundkey)) {
                selectItem = r;
                currentRound = roundTemp;
                currentRound.setRoundContentWihtJSONObject(nJson);
            }
        }

        Log.e("aqui-->","final--->");
        // Expiry is refreshed even when no round matched.
        updateVigent();
    }


    protected void updateVigent() {
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, 5);
        mExpireTime = mCalendar.getTime();
    }

    /**
     * Gates updateRoundForced. It returns false before the first refresh and after five minutes
     * have passed.
     */
    protected boolean isValid() {
        mCalendar = Calendar.getInstance();
        Date nTime = mCalendar.getTime();
        return mExpireTime != null && nTime.compareTo(mExpireTime) <= 0;
    }

    /**
     * Walks data, stats and calendars, returning null as soon as one step is missing or not an
     * object.
     */
    private static JSONObject optCalendars(JSONObject nJson) {
        JSONObject data = nJson.optJSONObject("data");
        JSONObject stats = data != null ? data.optJSONObject("stats") : null;
        return stats != null ? stats.optJSONObject("calendars") : null;
    }

    /**
     * Two response shapes are read: data.stats.calendars.full.rows, where each row is tagged with
     * the competition label, otherwise dimensions.bundle, one match for each of an entry's values.
     */
    public void setRoundContentWihtJSONObject(Object nJsonData) {
        JSONObject json = null;
        JSONArray actualJournalData;
        if (nJsonData == null || nJsonData.toString().equals("{}")) {
            return;
        }
        // Anything other than a JSONObject fails this cast.
        json = (JSONObject) nJsonData;
        JSONObject calendars = optCalendars(json);
        // The list is replaced only once "full" or "dimensions" exists. If the array inside is
        // missing, the list becomes empty and expiry is not refreshed.
        if (calendars != null && calendars.optJSONObject("full") != null) {
            JSONObject full = calendars.optJSONObject("full");
            if (full != null) {
                mMatchesList = new ArrayList<Object>();
                actualJournalData = full.optJSONArray("rows");
                if (actualJournalData != null) {
                    for (int i = 0; i < actualJournalData.length(); i++) {
                        JSONObject row = actualJournalData.optJSONObject(i);
                        try {
                            row.put("competition", mCompetitionLabel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MDCamusNewsMatch match = new MDCamusNewsMatch(0, row, MDCamusSDK.getmContext());
                        mMatchesList.add(match);
                    }
                    updateVigent();
                }
            }

        } else {
            JSONObject dimensions = json.optJSONObject("dimensions");
            if (dimensions != null) {
                mMatchesList = new ArrayList<>();
                actualJournalData = dimensions.optJSONArray("bundle");
                if (actualJournalData != null) {
                    for (int i = 0; i < actualJournalData.length(); i++) {
                        JSONObject obj = actualJournalData.optJSONObject(i);
                        JSONArray values = obj.optJSONArray("values");
                        // An entry without a values array adds no matches.
                        for (int u = 0; values != null && u < values.length(); u++) {
                            MDCamusNewsMatch match = new MDCamusNewsMatch(0, values.optJSONObject(u), MDCamusSDK.getmContext());
                            mMatchesList.add(match);
                        }
                    }
                    updateVigent();
                }
            }
        }
    }

    /**
     * When not forced and still fresh, the listener is called at once with no download. After a
     * download, rounds are rebuilt before this object's own matches are parsed. A failed download
     * leaves the listener uncalled.
     */
    public void updateRoundForced(boolean isForced, final MDCamusSDK.MDCamusResponseListener nListener) {
        mdOnNoticeListener = nListener;
        if (isForced||!isValid()) {
            findMore(mUrlSeasonRound, response -> {
                if (response.getData() != null && response.getData() instanceof  JSONObject ) {
                    updateContentWithJson((JSONObject) response.getData());
                    setRoundContentWihtJSONObject(response.getData());
                    if (mdOnNoticeListener != null) {
                        mdOnNoticeListener.onSucces(null);
                    }
                }
            });
        } else {
            if (mdOnNoticeListener != null) {
                mdOnNoticeListener.onSucces(null);
            }
        }
    }

    /**
     * Matches MDMTTournamentRound.findMore: status 200 on success, nothing on downloadError.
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

    public MDMTTournamentRound getCurrentRound() {
        return currentRound;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public String getmCompetitionLabel() {
        return mCompetitionLabel;
    }

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmLabelTitle() {
        return mLabelTitle;
    }

    public ArrayList<Object> getmMatchesList() {
        return mMatchesList;
    }

    public LinkedList<MDMTTournamentRound> getmRounds() {
        return mRounds;
    }

    public void setmAdsCodesNews(JSONObject mAdsCodesNews) {
        this.mAdsCodesNews = mAdsCodesNews;
    }


}
