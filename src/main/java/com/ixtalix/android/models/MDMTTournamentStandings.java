/*
 * Models a tournament's standings and statistics for one season. From a stats JSON it makes one
 * child instance for each known stat key, each bound to that key. The key "standings" also sets up
 * a general-table option. The rows and headers of this entry's own key are parsed separately.
 * updateContentForced downloads the full season document and updateContentShort downloads a short
 * one for this stat. setResponseData then rebuilds the children, parses rows and reports success
 * or failure to a StandingsListener. Children made by the five-argument constructor parse nothing
 * until setContentWithJSONObject is called on them or an update method runs.
 */
package com.ixtalix.android.models;

import android.util.Log;

import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMTTournamentStandings {


    private final String mIdentifier;
    public final String mLeague;
    /**
     * Key that selects this entry's block inside a stats object. The JSON constructor sets it from
     * "season", the same as mLeague.
     */
    private final String mIdStats;
    private final String mDisplayName;
    private final JSONObject mJsonStats;

    /**
     * Null until setContentWithJSONObject parses a block; each parse replaces it.
     */
    protected LinkedList<Object> mStandingHeaders;
    protected ArrayList<Object> mStandingRows;

    /**
     * Set only when a stats object has "standings"; setUpStandings never clears it on later calls.
     */
    private MDMTStandingTableOptionModel mTable;
    private ArrayList<MDMTTournamentStandings> mStandingsLeague;


    /**
     * optString gives "" for a missing label, and "" is not "null", so the display name falls back
     * to name only when label is literally "null" or "NULL". For example, label "null" with name
     * "Season A" gives "Temporada A". Rows are not parsed here, only children.
     */
    public MDMTTournamentStandings(String nIdentifier, JSONObject nLeague, JSONObject mStats) {
        mIdentifier = nIdentifier;
        mJsonStats =  mStats;
        mLeague = nLeague.optString("season");
        mIdStats = nLeague.optString("season");
        mDisplayName = !nLeague.optString("label").equals("null") && !nLeague.optString("label").equals("NULL")?nLeague.optString("label"):
                !nLeague.optString("name").equals("null") && !nLeague.optString("name").equals("NULL")?nLeague.optString("name").replace("Season","Temporada"):
                        !nLeague.optString("season").equals("null") && !nLeague.optString("season").equals("NULL")?nLeague.optString("season"):"";

        setUpStandings(mStats);
    }


    /**
     * Display name is empty; children are built from the given object, but its rows wait for an
     * update.
     */
    public MDMTTournamentStandings(String nIdentifier, String nLeague, String nIdstats, JSONObject standings) {
        mDisplayName = "";
        mIdentifier = nIdentifier;
        mLeague = nLeague;
        mIdStats = nIdstats;
        mJsonStats = standings;

        setUpStandings(standings);
    }

    /**
     * setUpStandings uses this constructor for children. It does not call setUpStandings, so there
     * is no recursion and mStandingsLeague stays null for a child.
     */
    public MDMTTournamentStandings(String nDisplayName,String nIdentifier, String nLeague, String nIdstats, JSONObject standings) {
        mDisplayName = nDisplayName;
        mIdentifier = nIdentifier;
        mLeague = nLeague;
        mIdStats = nIdstats;
        mJsonStats = standings;

    }

    /**
     * The child list is rebuilt on every call, in the fixed order of these checks rather than the
     * JSON's order. Each child gets its key as mIdStats and that key's sub-object, which is null
     * when the value is not an object.
     */
    protected void setUpStandings(JSONObject standings) {
        mStandingsLeague = new ArrayList<>();

        if(standings!=null){
            if (standings.has("amonested")) {
                mStandingsLeague.add(new MDMTTournamentStandings("AMONESTADO", mIdentifier, mLeague, "amonested", standings.optJSONObject("amonested")));
            }
            if (standings.has("amonested-by-team")) {
                mStandingsLeague.add(new MDMTTournamentStandings("AMONESTADO POR EQUIPOS", mIdentifier, mLeague, "amonested-by-team", standings.optJSONObject("amonested-by-team")));
            }

            if (standings.has("defense-by-team")) {
                mStandingsLeague.add(new MDMTTournamentStandings("DEFENSA POR EQUIPOS", mIdentifier, mLeague, "defense-by-team", standings.optJSONObject("defense-by-team")));
            }

            if (standings.has("defense")) {
                mStandingsLeague.add(new MDMTTournamentStandings("DEFENSA", mIdentifier, mLeague, "defense", standings.optJSONObject("defense")));
            }

            if (standings.has("expelled-by-team")) {
                mStandingsLeague.add(new MDMTTournamentStandings("EXPULSADOS POR EQUIPOS", mIdentifier, mLeague, "expelled-by-team", standings.optJSONObject("expelled-by-team")));
            }

            if (standings.has("expelled")) {
                mStandingsLeague.add(new MDMTTournamentStandings("EXPULSADOS", mIdentifier, mLeague, "expelled", standings.optJSONObject("expelled")));
            }

            if (standings.has("free-kick")) {
                mStandingsLeague.add(new MDMTTournamentStandings("TIRO LIBRE", mIdentifier, mLeague, "free-kick", standings.optJSONObject("free-kick")));
            }

            if (standings.has("passes")) {
                mStandingsLeague.add(new MDMTTournamentStandings("PASES", mIdentifier, mLeague, "passes", standings.optJSONObject("passes")));
            }

            if (standings.has("penaltie")) {
                mStandingsLeague.add(new MDMTTournamentStandings("PENALES", mIdentifier, mLeague, "penaltie", standings.optJSONObject("penaltie")));
            }
            if (standings.has("scorers-by-team")) {
                mStandingsLeague.add(new MDMTTournamentStandings("GOLEADORES POR EQUIPO", mIdentifier, mLeague, "scorers-by-team", standings.optJSONObject("scorers-by-team")));
            }
            if (standings.has("scorers")) {
                mStandingsLeague.add(new MDMTTournamentStandings("GOLEADORES", mIdentifier, mLeague, "scorers", standings.optJSONObject("scorers")));
            }
            if (standings.has("goalkeeper")) {
                mStandingsLeague.add(new MDMTTournamentStandings("TIROS BLOQUEADOS", mIdentifier, mLeague, "goalkeeper", standings.optJSONObject("goalkeeper")));
            }
            // With identifier t1 and league s1, the table's URLs end in t1/s1/standings and
            // t1/latest/standings.
            if (standings.has("standings")) {
                HashMap tableData = new HashMap();
                tableData.put("url", "https://cess-api.ixtalix.com/ws/" + mIdentifier + "/" + mLeague + "/standings");
                tableData.put("urlShort", "https://cess-api.ixtalix.com/ws/" + mIdentifier + "/" + "latest" + "/standings");
                tableData.put("title", "Tabla General");
                tableData.put("type", 0);
                mTable = new MDMTStandingTableOptionModel(tableData);
            }
        }
    }

    /**
     * Downloads the document at identifier/league. A failed download calls failure through the
     * error callback.
     */
    public void updateContentForced(final MDMTStandingOptionModel.StandingsListener nListener) {

        findMore("https://cess-api.ixtalix.com/ws/" + mIdentifier + "/" + mLeague, response -> {
            setResponseData(response,nListener);
        }, nListener::failure);
    }

    public void updateContentShort(final MDMTStandingOptionModel.StandingsListener nListener) {

        // With mIdStats "scorers", the path is identifier/latest/short-scorers.
        findMore("https://cess-api.ixtalix.com/ws/" + mIdentifier + "/" + "latest" + "/short-" + mIdStats, response -> {

            setResponseData(response,nListener);
        }, nListener::failure);
    }

    /**
     * getData must be a JSONObject. Success requires data.stats. The child list is rebuilt before
     * this entry's rows are parsed. A failed download calls failure.
     */
    public void setResponseData(MDCamusResponse mdCamusResponse ,MDMTStandingOptionModel.StandingsListener nListener){

        JSONObject jsonStats = null;
        boolean hasKey = ((JSONObject) mdCamusResponse.getData()).has("data");
        if (hasKey) {
            boolean hasStats = ((JSONObject) mdCamusResponse.getData()).optJSONObject("data").has("stats");
            if (hasStats) {
                jsonStats = ((JSONObject) mdCamusResponse.getData()).optJSONObject("data").optJSONObject("stats");
            }
        }

        if (jsonStats != null) {
            setUpStandings(jsonStats);
            setContentWithJSONObject(jsonStats);
            nListener.success();
        } else {
            nListener.failure();
        }
    }
    /**
     * Passes no error callback, so a failed download is dropped.
     */
    public static void findMore(String url, final MDCamusSDK.MDCamusResponseListener nListener){
        findMore(url, nListener, null);
    }

    private static void findMore(String url, final MDCamusSDK.MDCamusResponseListener nListener, final Runnable nOnError){
        new ADThreadDownloaderStats(url, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject nJson) {
                // Success is always wrapped with status 200 whatever the server sent.
                MDCamusResponse response = MDCamusResponse.getResponseWithData(200,"Success old service","Descarga",nJson);
                nListener.onSucces(response);
            }

            @Override
            public void downloadError() {
                // Without a callback, downloadError does nothing.
                if (nOnError != null) {
                    nOnError.run();
                }
            }
        });
    }


    protected void setContentWithJSONObject(JSONObject mStats) {
        JSONArray stats;
        // When the object holds this entry's key, it descends into that block. Otherwise the
        // object is read as the block itself, which is how children receive theirs. If the key's
        // value is not an object, nothing changes.
        if (mStats.has(mIdStats)) {
            mStats = mStats.optJSONObject(mIdStats);
        }

        if (mStats != null) {

            Log.e("STATS-------","--------->"+mDisplayName);

            // Rows come from short.rows and headers from "headers"; when either is missing, the
            // list is empty rather than null. For example, mIdStats "scorers" with
            // {"scorers":{"short":{"rows":[a,b]},"headers":[h]}} gives rows a,b and header h.
            if (mStats.has("short")) {
                if (mStats.optJSONObject("short").has("rows")) {
                    stats = mStats.optJSONObject("short").optJSONArray("rows");
                } else {
                    stats = new JSONArray();
                }
            } else {
                stats = new JSONArray();
            }

            mStandingRows = new ArrayList<>();
            for (int i = 0; i < stats.length(); i++) {
                mStandingRows.add(stats.opt(i));
            }

            JSONArray standingsHeaders;

            if (mStats.has("headers")) {
                standingsHeaders = mStats.optJSONArray("headers");
            } else {
                standingsHeaders = new JSONArray();
            }

            mStandingHeaders = new LinkedList<>();
            for (int i = 0; i < standingsHeaders.length(); i++) {
                mStandingHeaders.add(standingsHeaders.opt(i));
            }
        }
    }

    // GETTERS

    public String getmDisplayName() {
        return mDisplayName;
    }

    public String getmIdStats() {
        return mIdStats;
    }

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmLeague() {
        return mLeague;
    }

    public LinkedList<Object> getmStandingHeaders() {
        return mStandingHeaders;
    }

    public ArrayList<Object> getmStandingRows() {
        return mStandingRows;
    }

    public ArrayList<MDMTTournamentStandings> getmStandingsLeague() {
        return mStandingsLeague;
    }

    public MDMTStandingTableOptionModel getmTable() {
        return mTable;
    }
}
