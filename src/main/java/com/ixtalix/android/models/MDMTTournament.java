/*
 * Holds one competition or team entry and fetches its calendar, season and stats data. The JSON
 * constructor derives the identifier, base URL and a Thumbor thumbnail URL. The update and load
 * methods download a URL, through findMore or a request object, and pass the payload to
 * setCalendarWithInfo or setStatWithInfo. Those parsers apply the configuration fields first and
 * then build seasons, season rounds, rounds and the current round from them. Completion goes to a
 * response listener that is kept in a shared field, and only five strings survive parceling.
 */
package com.ixtalix.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.ixtalix.android.Utilities.MDRequest;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;
import com.squareup.pollexor.Thumbor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDMTTournament implements Parcelable {

    /**
     * Rebuilds through the Parcel constructor, so an unparceled tournament has only the five
     * strings that writeToParcel stores.
     */
    public static final Creator<MDMTTournament> CREATOR = new Creator<MDMTTournament>() {
        public MDMTTournament createFromParcel(Parcel in) {
            return new MDMTTournament(in);
        }

        public MDMTTournament[] newArray(int size) {
            return new MDMTTournament[size];
        }
    };
    /**
     * The entry that setPropertiesWithJsonRaw reads the identifier, URLs and thumbnail from;
     * updateSeasons may replace it with a matching entry from the server.
     */
    protected JSONObject mJsonRaw;
    private final String mUrlTournamentSeason = "https://api.scores.example/ws/catalog",
            mThumborUrl = "https://images.scores.example/";
    private Calendar mCalendar;
    /**
     * Set five minutes ahead by updateTimeUpdated and null until the first completed
     * updateSeasons, so isValid starts out false.
     */
    private Date mExpireTime;
    /**
     * The callbacks in loadUrlBase, updateCalendarForced and updateCalendarStats read this field
     * only when their download ends, so a later call's listener also receives the completion of an
     * earlier call.
     */
    private MDCamusSDK.MDCamusResponseListener mdOnNoticeListener;
    private ArrayList<MDMTTournamentStandings> mSeasons = new ArrayList<>();
    private MDMTTournamentRound mCurrentRound;
    public String mIdentifier, mLeagueLabel, mRoundId, mSeasonRoundId, mSeasonId,
            mSeasonRoundName, mUrlThumbnail, mSeasonLabel, mTeamIdentifier,mUrlCalendar, mUrlBase;
    private ArrayList<MDMTTournamentRound> mRounds;
    public LinkedList<MDMTTournamentSeasonRound> mSeasonRounds;
    /**
     * Position in mSeasonRounds of the round whose id equals mSeasonRoundId; it keeps its previous
     * value when no round matches.
     */
    private int indexCurSeasonRound = 0;
    private final Thumbor mThumbor = Thumbor.create(mThumborUrl, "THUMBOR_SECURITY_KEY");

    /**
     * Reads the strings in the same order writeToParcel writes them, so changing either side mixes
     * up the fields. The base URL, season data and lists are not restored.
     */
    protected MDMTTournament(Parcel in) {
        mIdentifier = in.readString();
        mLeagueLabel = in.readString();
        mUrlThumbnail = in.readString();
        mSeasonRoundName = in.readString();
        mUrlCalendar = in.readString();
    }

    public MDMTTournament(JSONObject nJson) {
        mJsonRaw = nJson;
        setPropertiesWithJsonRaw();
    }

    protected void setPropertiesWithJsonRaw() {
        // The identifier prefers league-id and falls back to id. A null raw object leaves every
        // field as it was.
        if (mJsonRaw != null) {
            mIdentifier = (!mJsonRaw.optString("league-id").equals("")) ?
                    mJsonRaw.optString("league-id", "") : mJsonRaw.optString("id", "");
            mLeagueLabel = mJsonRaw.optString("league-name", "");

            // Identifiers starting with "t" belong to teams
            if (mIdentifier.startsWith("t")) {
                // mTeamIdentifier keeps the team id even after setCalendarWithInfo switches
                // mIdentifier over to a league.
                mTeamIdentifier = mIdentifier;
                mUrlBase = "https://api.scores.example/ws/teams/" + mIdentifier + "/team-calendars";
            } else {
                mUrlBase = "https://api.scores.example/ws/" + mIdentifier;
            }
            // The calendar URL starts equal to the base; updateLinkSeason later appends a season
            // id to it.
            mUrlCalendar = mUrlBase;

            // The CDN prefix is stripped so that Thumbor gets a relative path. Without an image
            // the path comes from the identifier, so "c5" gives images/competition_images/c5.png.
            String path = (!mJsonRaw.optString("image").equals("")) ?
                    mJsonRaw.optString("image").replace("https://cdn.scores.example/", "") :
                    "images/competition_images/" + mIdentifier + ".png";

            mUrlThumbnail = mThumbor.buildImage(path).resize(100, 100).toUrl();
        }
    }

    public void updateLinkSeason(){
        // The literal text "null" is treated like an absent season. A season id "s7" makes the
        // calendar URL the base plus "/s7".
        if(mSeasonId != null && !mSeasonId.equals("null") && !mSeasonId.equals("")){
            mUrlCalendar = mUrlBase+"/"+mSeasonId;
        }else{
            mUrlCalendar = mUrlBase;
        }
        Log.e("Calendario URL", mUrlCalendar);
    }

    protected void updateTimeUpdated() {
        // Expiry is now plus five minutes; within that window updateSeasons returns without
        // fetching.
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, 5);
        mExpireTime = mCalendar.getTime();
    }

    /**
     * Method to verify if actual date is less or equal than expire time
     *
     * @return boolean valid
     */
    private boolean isValid() {
        mCalendar = Calendar.getInstance();
        Date currentDate = mCalendar.getTime();

        // A current time equal to the expiry still counts as valid, and a null expiry counts as
        // invalid.
        return mExpireTime != null && (currentDate.compareTo(mExpireTime) <= 0);
    }

    public void updateSeasonClub(MDCamusSDK.MDCamusResponseListener mdCamusResponseListener) {
        this.mdOnNoticeListener = mdCamusResponseListener;
        // Unlike the other loaders, this callback notifies the listener passed in rather than the
        // shared field.
        findMore(mUrlBase, response -> {
            setCalendarWithInfo(response.getData());
            mdCamusResponseListener.onSucces(null);
        });
    }

    /**
     * Method to update seasons when the cached data has expired.
     *
     * @param mdCamusResponseListener listener notified once the data is updated
     */
    public void updateSeasons(final MDCamusSDK.MDCamusResponseListener mdCamusResponseListener) {
        // While the cached data is fresh the method returns at once and the listener is not
        // called.
        if (!this.isValid()) {
            this.mdOnNoticeListener = mdCamusResponseListener;
            HashMap<String, String> mapInfo = new HashMap<>();
            mapInfo.put("data", "stats");
            mapInfo.put("league", mIdentifier);
            final MDRequest mdRequest = new MDRequest();
            mdRequest.requestData(mapInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure cancels the call and notifies the listener without
                    // refreshing the expiry.
                    call.cancel();
                    if (mdCamusResponseListener != null) {
                        mdCamusResponseListener.onSucces(null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response != null && response.body() != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body().string());

                            if (jsonObject.opt("data") != null) {
                                // For an array, the entry whose league-id equals the identifier
                                // becomes the raw JSON. If none matches, mJsonRaw stays as it was
                                // and the properties are recomputed from it.
                                if (jsonObject.opt("data") instanceof JSONArray) {
                                    if (jsonObject.optJSONArray("data") != null && jsonObject.optJSONArray("data").length() > 0) {
                                        JSONArray array = jsonObject.optJSONArray("data");
                                        if (array.optJSONObject(0) != null) {
                                            for (int index = 0; index < array.length(); index++) {
                                                if (mIdentifier.equals(array.optJSONObject(index).optString("league-id")))
                                                {
                                                    mJsonRaw = array.optJSONObject(index);
                                                    break;
                                                }
                                            }
                                            setPropertiesWithJsonRaw();
                                        }
                                    }
                                } else if (jsonObject.opt("data") instanceof JSONObject) {
                                    if (jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").length() > 0) {
                                        // For an object, its configuration child becomes the raw
                                        // JSON. A missing child makes mJsonRaw null, and
                                        // setPropertiesWithJsonRaw then leaves the fields
                                        // unchanged.
                                        mJsonRaw = jsonObject.optJSONObject("data").optJSONObject("configuration");
                                        setPropertiesWithJsonRaw();
                                    }
                                }
                            }
                        } catch (JSONException nException) {
                            // A parse error is only logged: the response is still closed, and the
                            // listener is still notified with a refreshed expiry.
                            nException.printStackTrace();
                        }
                        response.close();
                        if (mdCamusResponseListener != null) {
                            // The expiry is refreshed only when a listener was given, so a null
                            // listener leaves the cache invalid and the next call fetches again.
                            MDMTTournament.this.updateTimeUpdated();
                            mdCamusResponseListener.onSucces(null);
                        }
                    } else {
                        // With a null response or body the call is cancelled and the listener is
                        // never notified.
                        call.cancel();
                    }
                }
            }, mUrlBase);
        }
    }

    public void loadUrlBase(MDCamusSDK.MDCamusResponseListener mdCamusResponseListener) {
        this.mdOnNoticeListener = mdCamusResponseListener;
        // Clearing the list lets setmSeasons fill it again, because it only fills an empty list.
        this.mSeasons = new ArrayList<>();
        findMore(mUrlBase + "/latest", response -> {
            setCalendarWithInfo(response.getData());
            mdOnNoticeListener.onSucces(null);
        });
    }

    public void updateCalendarForced(Boolean enableForced, MDCamusSDK.MDCamusResponseListener mdCamusResponseListener) {
        this.mdOnNoticeListener = mdCamusResponseListener;
        // Uses mUrlCalendar, so a season chosen through updateLinkSeason is what gets downloaded.
        findMore(mUrlCalendar, response -> {
            setCalendarWithInfo(response.getData());
            mdOnNoticeListener.onSucces(null);
        });
    }

    public void updateCalendarStats(String stat, MDCamusSDK.MDCamusResponseListener mdCamusResponseListener) {
        this.mdOnNoticeListener = mdCamusResponseListener;

        // For example, stat "short-standings" fetches the base plus "/latest/short-standings" and
        // is parsed under the key "standings". Only "calendars" goes through the full calendar
        // parse.
        String urlStats = this.mUrlBase+"/latest/"+stat;
        if(stat.equals("calendars")) {
            findMore(urlStats, response -> {
                setCalendarWithInfo(response.getData());
                mdOnNoticeListener.onSucces(null);
            });
        }else{
            findMore(urlStats, response -> {
                setStatWithInfo(response.getData(), stat.replace("short-", ""));
                mdOnNoticeListener.onSucces(null);
            });
        }
        Log.e("Calendario URL", urlStats);
    }

    public void setStatWithInfo(Object nJson, String stat){
        // Follows the calendar parse but reads stats[stat].season.values. It leaves mSeasonRounds
        // empty and builds no rounds.
        if (nJson != null && nJson instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) nJson;
            JSONObject json = jsonObject.optJSONObject("data");
            if (json != null) {
                mSeasonRounds = new LinkedList<>();
                JSONObject configuration = json.optJSONObject("configuration");
                if (configuration != null) {
                    // The configuration is applied first so that the current round below is built
                    // with the new season and round ids.
                    this.setTournamentConfig(configuration);
                }
                if(json.optJSONObject("stats")!=null) {
                    JSONObject stats = json.optJSONObject("stats");
                    if(stats !=null && stats.optJSONObject(stat) !=null) {
                        JSONObject calendars = stats.optJSONObject(stat);
                        if(calendars!=null && calendars.has("season")){
                            JSONArray seasons = calendars.optJSONObject("season").optJSONArray("values");
                            // setmSeasons adds nothing when seasons are already held.
                            this.setmSeasons(seasons, stats);
                        }
                    }
                }

                JSONObject statsJSON =((JSONObject) nJson).optJSONObject("data");
                // The current round is rebuilt from the data object whether or not stats were
                // present.
                mCurrentRound = new MDMTTournamentRound(statsJSON, mIdentifier,mSeasonRoundId, mSeasonRoundName, mSeasonId, mRoundId);
            }
        }
    }

    /**
     * A failed download reaches the listener as a response with no data.
     */
    public static void findMore(String nUrl, final MDCamusSDK.MDCamusResponseListener nListener) {
        new ADThreadDownloaderStats(nUrl, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject nJson) {
                // A download is wrapped as a code 200 response, and callers read the JSON back
                // through getData.
                MDCamusResponse mdCamusResponse = MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson);
                nListener.onSucces(mdCamusResponse);
            }

            @Override
            public void downloadError() {
                Log.d("error", "");
                // The error response carries code 500 and null data. Both parsers ignore null, so
                // the listener fires with the state unchanged.
                nListener.onSucces(MDCamusResponse.getResponseWithData(500, "Error old service", "Descarga", (JSONObject) null));
            }
        });
    }

    private void setCalendarWithInfo(Object nJson){
        // Input that is null or not a JSON object is ignored entirely; a missing data object sets
        // mSeasonRounds to null.
        if (nJson != null && nJson instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) nJson;
            JSONObject json = jsonObject.optJSONObject("data");
            if (json != null) {
                // Season rounds are rebuilt on each call. setTournamentConfig has to run before
                // setmSeasonRounds and setmRounds, because they read mSeasonRoundId and the other
                // configuration ids.
                mSeasonRounds = new LinkedList<>();
                JSONObject configuration = json.optJSONObject("configuration");
                if (configuration != null) {
                    this.setTournamentConfig(configuration);
                }
                if(json.optJSONObject("stats")!=null) {
                    JSONObject stats = json.optJSONObject("stats");
                    if(stats !=null && stats.optJSONObject("calendars") !=null) {
                        JSONObject calendars = stats.optJSONObject("calendars");
                        if(calendars!=null) {
                            if(calendars.has("season") && calendars.optJSONObject("season")!=null){
                                JSONArray seasons = calendars.optJSONObject("season").optJSONArray("values");
                                // Seasons are replaced only when the server lists more values than
                                // are held now. With the empty-list check in setmSeasons, a filled
                                // list stays until loadUrlBase clears it.
                                if(seasons.length()>mSeasons.size()){
                                    this.setmSeasons(seasons, stats);
                                }
                            }

                            if (calendars.has("seasonRound")) {
                                JSONArray seasonRounds = calendars.optJSONObject("seasonRound").optJSONArray("values");
                                this.setmSeasonRounds(seasonRounds);
                            }

                            if (calendars.has("round")) {
                                JSONArray rounds = calendars.optJSONObject("round").optJSONArray("values");
                                this.setmRounds(rounds);
                            }
                        }
                        // Without season rounds, build a single one from the current round
                        if(mSeasonRounds.size() < 1){
                            // The fallback season round takes mRoundId as its id and gets its
                            // content from the whole calendars object. Whenever calendars exist,
                            // at least one season round is therefore present.
                            JSONObject newSJSON = new JSONObject();
                            try {
                                newSJSON.put("id", mRoundId);
                                MDMTTournamentSeasonRound newSR = new MDMTTournamentSeasonRound(newSJSON, mIdentifier, mLeagueLabel);
                                mSeasonRounds.add(newSR);
                                newSR.updateContentWithJson(calendars);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // When no seasons came through, a pseudo season with id "standings" wraps the
                    // standings stats. setmSeasonId and setmSeasonData refuse that id, so it never
                    // becomes mSeasonId.
                    if(mSeasons.size()==0 && stats !=null && stats.optJSONObject("standings")!=null && mIdentifier !=null){
                        MDMTTournamentStandings standings = new MDMTTournamentStandings(mIdentifier, mSeasonId, "standings", stats);
                        mSeasons.add(standings);
                    }
                }else if(json.optJSONArray("seasons") != null) {
                    JSONArray seasons = json.optJSONArray("seasons");
                    this.setmSeasons(seasons, json);
                }
                // A team entry that yields no season rounds, rounds or seasons is turned into its
                // league. This can only happen when calendars are absent, because of the fallback
                // above. The identifier becomes the configuration's league-id, and the thumbnail
                // and calendar URL are rebuilt for it, while mUrlBase keeps the team path.
                if(configuration != null && mSeasonRounds.size() == 0 && mRounds == null && mSeasons.size() ==0 && mIdentifier.startsWith("t")){
                    mIdentifier = configuration.optString("league-id");
                    mCurrentRound = new MDMTTournamentRound(jsonObject);
                    String path = (mJsonRaw != null && !mJsonRaw.optString("image").equals("")) ?
                            mJsonRaw.optString("image").replace("https://cdn.scores.example/", "") :
                            "images/competition_images/" + mIdentifier + ".png";

                    mUrlThumbnail = mThumbor.buildImage(path).resize(100, 100).toUrl();
                    mUrlCalendar = "https://api.scores.example/ws/" + mIdentifier;
                }else {
                    // Otherwise the current round comes from the data object, using the
                    // configuration ids just applied.
                    JSONObject statsJSON =((JSONObject) nJson).optJSONObject("data");
                    mCurrentRound = new MDMTTournamentRound(statsJSON, mIdentifier, mSeasonRoundId, mSeasonRoundName, mSeasonId, mRoundId);
                }
            }else{
                mSeasonRounds = null;
            }
        }
    }

    private void setTournamentConfig(JSONObject nJson) {
        // Missing keys become empty strings, so these ids are never null after this call.
        mSeasonId = nJson.optString("season-id", "");
        mSeasonLabel = nJson.optString("season-label", "");
        mSeasonRoundId = nJson.optString("seasonRound-id", "");
        mSeasonRoundName = nJson.optString("seasonRound-name", "");
        mRoundId = nJson.optString("round-id", "");
        mLeagueLabel = nJson.optString("league-label", "");
        // An empty label or the text "null" or "NULL" falls back to league-name.
        if(this.mLeagueLabel.equals("") || this.mLeagueLabel.equals("NULL") || this.mLeagueLabel.equals("null")){
            this.mLeagueLabel = nJson.optString("league-name");
        }
    }

    private void setmSeasons(JSONArray nJson, JSONObject nStats) {
        // Seasons are filled only once; a list that already has entries is left unchanged.
        if (nJson != null && this.mSeasons.size() == 0) {
            ArrayList<MDMTTournamentStandings> seasons = new ArrayList<>();
            for(int index = 0; index < nJson.length(); index++) {
                // Keeps only entries of this competition that have a real name and label; an entry
                // for "c5" whose label is "" is dropped.
                if(nJson.optJSONObject(index).optString("competition").equals(mIdentifier)
                        && !nJson.optJSONObject(index).optString("name").equals("")
                        && !nJson.optJSONObject(index).optString("name").equals("null")
                        && !nJson.optJSONObject(index).optString("label").equals("")
                        && !nJson.optJSONObject(index).optString("label").equals("null") ) {
                    seasons.add(new MDMTTournamentStandings(mIdentifier, nJson.optJSONObject(index), nStats));
                }
            }

            // mSeasons is empty here, so this assigns only when at least one entry passed the
            // filter.
            if(seasons.size()>this.mSeasons.size()){
                mSeasons = seasons;
            }

        }
    }

    private void setmSeasonRounds(JSONArray nJson) {
        if (nJson != null) {
            for(int index = 0; index < nJson.length(); index++) {
                MDMTTournamentSeasonRound newSR = new MDMTTournamentSeasonRound(nJson.optJSONObject(index),mIdentifier, mLeagueLabel);
                // Depends on mSeasonRoundId having been set from the configuration earlier in the
                // same parse.
                if(newSR.getmIdentifier() != null && newSR.getmIdentifier().equals(mSeasonRoundId)){
                    indexCurSeasonRound = index;
                }
                mSeasonRounds.add(newSR);
            }
        }
    }

    private void setmRounds(JSONArray nJson) {
        if (nJson != null) {
            // A new list is built on each call, while a response without a round key leaves the
            // previous list in place.
            mRounds = new ArrayList<>();
            for(int index = 0; index < nJson.length(); index++) {
                MDMTTournamentRound newR = new MDMTTournamentRound(nJson.optJSONObject(index), mIdentifier, mSeasonRoundId, mSeasonRoundName, mSeasonId,mRoundId);
                mRounds.add(newR);
            }
        }
    }

    public ArrayList<MDMTTournamentStandings> getmSeasons() {
        return mSeasons;
    }

    public LinkedList<MDMTTournamentSeasonRound> getmSeasonRounds() {
        return mSeasonRounds;
    }

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmSeasonRoundId() {
        return mSeasonRoundId;
    }

    public String getmRoundId() {
        return mRoundId;
    }

    public String getmLeagueLabel() {
        return mLeagueLabel;
    }

    public Thumbor getmThumbor() {
        return mThumbor;
    }

    public String getmUrlThumbnail() {
        return mUrlThumbnail;
    }

    public String getmSeasonId() {
        return mSeasonId;
    }

    public String getmSeasonLabel() {
        return mSeasonLabel;
    }

    public void setmSeasonId(String nSeasonId) {
        // Refuses the pseudo season id "standings" that setCalendarWithInfo builds.
        if (!nSeasonId.equals("standings")) {
            this.mSeasonId = nSeasonId;
        }
    }

    public void setmSeasonData(String nSeasonId, String nSeasonLabel) {
        if (nSeasonId != null && !nSeasonId.equals("standings"))
            this.mSeasonId = nSeasonId;
        if (nSeasonLabel != null && !nSeasonLabel.isEmpty())
            this.mSeasonLabel = nSeasonLabel;
    }

    public String getmTeamIdentifier() {
        return mTeamIdentifier;
    }

    public ArrayList<MDMTTournamentRound> getmRounds() {
        return mRounds;
    }

    public MDMTTournamentRound getmCurrentTournamentRound() {
        return mCurrentRound;
    }

    public int getIndexCurSeasonRound() {
        return this.indexCurSeasonRound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must keep the same order as the Parcel constructor's reads.
        parcel.writeString(mIdentifier);
        parcel.writeString(mLeagueLabel);
        parcel.writeString(mUrlThumbnail);
        parcel.writeString(mSeasonRoundName);
        parcel.writeString(mUrlCalendar);
    }
}
