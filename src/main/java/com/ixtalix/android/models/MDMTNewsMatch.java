/*
 * Models a football match item built from feed JSON. setPropertiesWithJsonRaw reads ids, names,
 * logos, date, status and both teams from mJsonRaw, and derives the match, score and Opta
 * commentary URLs from the resolved identifier. updateNewsForced fetches mLink and hands the
 * payload to processResponse. processResponse may replace mJsonRaw with the lineup's match object
 * and reparse it, then fills team lineups and events, builds the tab components and the matchup
 * list, and pushes the expiry five minutes ahead. updateScore fetches mUrlScore and refreshes the
 * period times, the running minute and both team scores. Instances move between Android components
 * as Parcelables and carry only the fields that writeToParcel lists.
 */
package com.ixtalix.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTMatchTeam;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTPlayerMatchLineup;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchWidget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modelo de Noticia Interna Partido
 * Contiene informacion de Noticia y de Partido
 *
 */
public class MDMTNewsMatch extends MDCamusContent implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel; createFromParcel delegates to
     * the protected parcel constructor, which must read fields in exactly the order writeToParcel
     * writes them.
     */
    public static final Creator<MDMTNewsMatch> CREATOR = new Creator<MDMTNewsMatch>() {
        @Override
        public MDMTNewsMatch createFromParcel(Parcel in) {
            return new MDMTNewsMatch(in);
        }

        @Override
        public MDMTNewsMatch[] newArray(int size) {
            return new MDMTNewsMatch[size];
        }
    };
    /**
     * Ticker timestamps with any "Z" stripped, kept as text so they can be parcelled;
     * calculateMatchTime fills them and derives currentMinute from them.
     */
    protected String currentPeriod, serverTimeString, periodStartTimeString, periodStopTimeString;
    /**
     * Listener from the latest updateNewsForced or updateScore call; the network callbacks read
     * this field rather than the argument, so a newer call replaces the listener that an earlier
     * pending request will notify.
     */
    private MDCamusSDK.MDCamusResponseListener mdCamusResponseListener;
    private MDCamusCatalogEnums.MDContentType mTypeNews;
    private int mPosition;
    public MDMatchWidget mMatchWidget;
    protected String mAbstractText, mIdentifier, mCategorie, mSubtitle, mTitle, mTypeSrc, mAdCodeNews, mSection,
            mIndex, mPublishDateString, mLink, mUrlShare, mBody;
    private ArrayList<Object> mdRelated;
    protected ArrayList<Object> mActionsArray = new ArrayList<>(), mComponents;
    private JSONObject mAdsCodesNews;
    private String mMatchOptaId, mCompetitionOptaId, mSeasonOptaId;
    /**
     * Objeto que contiene todo el JSON con la informacion del partido.
     * Lo utilizamos en caso de que tengamos que actualizar alguna propiedad.
     * El objeto se llena cuando se instancia con un JSON en el constructor.
     */
    protected JSONObject mJsonRaw;
    /**
     * Moment five minutes after the last processResponse, set by updateTimeUpdated; it stays null
     * until a response has been processed.
     */
    protected Date mExpireTime;
    protected Calendar mCalendar;
    /**
     * Flat list for a lineup screen mixing marker rows and player entries; joinInfoForMatchup
     * rebuilds it after each processed response.
     */
    protected ArrayList<Object> mListForMatchup;
    /**
     * Equipo Casa - MDTeam
     * Objeto con informacion existente de equipo local ( Nombre Logo, alineacion eventos..)
     */
    protected MDMTMatchTeam mTeamHome;
    /**
     * Equipo Visitante - MDTeam
     * Objeto con informacion existente de equipo visitante ( Nombre Logo, alineacion eventos..)
     */
    protected MDMTMatchTeam mTeamAway;
    /**
     * Identificador de Competencia (local)
     */
    protected String mCompetitionId, mCompetitionIdOpta, mCompetitioName, mCompetitionRound,
            mSeason, mDateString, mStatus, mDrawOdds, mLinkCompetition, mHomeImage,
            mVisitImage, mUrlScore;
    /**
     * Url donde se hará la consulta de Goles.
     */
    private String urlGoals = "https://api.example/v1/soccer/matches/" + mIdentifier + "/goals";
    /**
     * When true, setmActionsArray builds Opta action objects instead of the plain minute-to-minute
     * actions.
     */
    protected Boolean isOpta = false;
    protected String mIdBet;
    private String mLinkNews, mRound, mHomeTeamImage, mAwayTeamImage, mHomeShortName,
            mAwayShortName, mScoreHome, mScoreAway, mMatch;
    /**
     * Read from "opta_min_to_min"; when set, the live tab points at the Opta F13 commentary feed
     * instead of the content's own "minAmin" link.
     */
    private boolean mHasOpta;
    /**
     * Text such as "47'" written by calculateMatchTime; it reads "0" until a score or lineup
     * response has been processed.
     */
    private String currentMinute = "0";
    /**
     * Match kick-off parsed as UTC from mDateString; it keeps its earlier value if that string
     * does not parse.
     */
    private Date matchDate;

    /**
     * Sets only the content type; mJsonRaw and both teams stay null, so score updates need teams
     * created by the JSON constructor, a parcel or processResponse first.
     */
    public MDMTNewsMatch() {
        this.mType = MDCamusCatalogEnums.MDContentType.MDContentMatch;
    }

    /**
     * Reads values back in the same sequence writeToParcel wrote them, so both methods must change
     * together; fields not in that sequence, such as mJsonRaw, matchDate, mLinkNews, mComponents
     * and mListForMatchup, come back as their initial values.
     */
    protected MDMTNewsMatch(Parcel in) {
        mTeamHome = in.readParcelable(MDMTMatchTeam.class.getClassLoader());
        mTeamAway = in.readParcelable(MDMTMatchTeam.class.getClassLoader());
        mCompetitionId = in.readString();
        mCompetitionIdOpta = in.readString();
        mCompetitioName = in.readString();
        mCompetitionRound = in.readString();
        mSeason = in.readString();
        mDateString = in.readString();
        mStatus = in.readString();
        mDrawOdds = in.readString();
        mLinkCompetition = in.readString();
        mHomeImage = in.readString();
        mVisitImage = in.readString();
        mUrlScore = in.readString();
        urlGoals = in.readString();
        mRound = in.readString();
        mHomeTeamImage = in.readString();
        mAwayTeamImage = in.readString();
        mHomeShortName = in.readString();
        mAwayShortName = in.readString();
        mScoreHome = in.readString();
        mScoreAway = in.readString();
        mMatch = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        mHasOpta = in.readByte() != 0;
        serverTimeString = in.readString();
        mIdBet = in.readString();
        currentPeriod = in.readString();
        periodStartTimeString = in.readString();
        periodStopTimeString = in.readString();
        currentMinute = in.readString();
        mMatchWidget = in.readParcelable(MDMatchWidget.class.getClassLoader());
        mMatchOptaId = in.readString();
        mCompetitionOptaId = in.readString();
        mSeasonOptaId = in.readString();
        mLink = in.readString();
        mIdentifier = in.readString();
        // The content type is not parcelled, so it is set again here.
        this.mType = MDCamusCatalogEnums.MDContentType.MDContentMatch;
    }

    /**
     * Keeps the raw JSON so later updates can reread it, then derives every display field from it
     * at once.
     */
    public MDMTNewsMatch(JSONObject nJson) {
        super();
        this.mJsonRaw = nJson;
        this.mType = MDCamusCatalogEnums.MDContentType.MDContentMatch;
        this.setPropertiesWithJsonRaw();
    }

    /**
     * Fetches the full match view at mLink and passes the payload to processResponse;
     * noticeListener is called with null afterwards without a null check, so it must not be null.
     * isRealtime does not affect the request.
     */
    public void updateNewsForced(final boolean isRealtime, final MDCamusSDK.MDCamusResponseListener noticeListener) {
        mdCamusResponseListener = noticeListener;
        MDCamusSDK.findMoreView(this.mLink, new MDCamusSDK.MDCamusResponseListener() {
            @Override
            public void onSucces(MDCamusResponse mdCamusResponse) {
                processResponse(mdCamusResponse.getData());
                mdCamusResponseListener.onSucces(null);
            }
        });
    }

    /**
     * Derives currentMinute from the ticker times: minutes = (stop, or server time when no stop
     * time parses, minus period start) / 60000, truncated. For example, start 18:00:00 and server
     * time 18:47:30 with no stop time give 2,850,000 ms, so 47, stored as "47'".
     */
    private void calculateMatchTime(JSONObject jsonData) {
        // optString yields the text "null" for a JSON null, so that value is mapped to an empty
        // string; the trailing "Z" is removed because the parser pattern has no zone part.
        serverTimeString = jsonData.optString("server_time", "");
        serverTimeString = ((serverTimeString == null
                ||serverTimeString.equals("null")) ? "" : serverTimeString.replace("Z", ""));

        periodStartTimeString = jsonData.optString("current_period_start_time", "");
        periodStartTimeString = ((periodStartTimeString == null
                || periodStartTimeString.equals("null"))? "" : periodStartTimeString.replace("Z", ""));
        periodStopTimeString = jsonData.optString("current_period_stop_time", "");
        periodStopTimeString = ((periodStopTimeString == null
                || periodStopTimeString.equals("null")) ? "" : periodStopTimeString.replace("Z", ""));
        // getCurrentPeriodWithString returns an empty string for every input, so currentPeriod
        // always ends up empty here.
        currentPeriod = jsonData.optString("current_period", "");
        currentPeriod = this.getCurrentPeriodWithString(currentPeriod);


        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US);
        // The stripped timestamps are read as UTC to match the "Z" they carried.
        dateParser.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date nowDate = null;
        Date startDate = null;
        Date stopDate = null;

        // Parsing stops at the first failure, so a bad server time leaves all three dates null and
        // currentMinute becomes "0'", while an empty stop time leaves only stopDate null.
        try {
            nowDate = dateParser.parse(serverTimeString);
            startDate = dateParser.parse(periodStartTimeString);
            stopDate = dateParser.parse(periodStopTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long minutes = 0;

        // A period still running has no stop time, so the server's current time stands in as the
        // end point.
        if (stopDate == null) {
            stopDate = nowDate;
        }

        if(startDate != null && stopDate != null)
            minutes = (stopDate.getTime() - startDate.getTime()) / 60000;

        currentMinute = String.valueOf(minutes) + "'";
    }

    /**
     * Returns an empty string whatever the period value is.
     */
    public static String getCurrentPeriodWithString(String period) {
        return "";
    }

    /**
     * Requests the ticker at mUrlScore; the payload may arrive as a JSON string or a JSONObject,
     * and the listener is notified only when a JSONObject was obtained and applied.
     */
    public void updateScore(final MDCamusSDK.MDCamusResponseListener noticeListener) {
        mdCamusResponseListener = noticeListener;
        // Lanzar Actualizacion de score
        MDCamusSDK.findMoreView(mUrlScore, new MDCamusSDK.MDCamusResponseListener() {
            @Override
            public void onSucces(MDCamusResponse mdCamusResponse) {
                if (mdCamusResponse.getData() != null) {
                    JSONObject jsonData = null;
                    if (mdCamusResponse.getData() instanceof String) {
                        try {
                            jsonData = new JSONObject((String) mdCamusResponse.getData());
                        } catch (JSONException e) {
                            // A string that is not valid JSON leaves jsonData null, so nothing is
                            // updated and the listener is not called.
                            e.printStackTrace();
                        }
                    } else {
                        jsonData = (JSONObject) mdCamusResponse.getData();
                    }
                    if (jsonData != null) {
                        setScore(jsonData);
                        if (mdCamusResponseListener != null) {
                            mdCamusResponseListener.onSucces(null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates the running minute first, then lets each team read its own score from the same
     * object; both teams must already exist.
     */
    private void setScore(Object nJson) {
        if (nJson != null && nJson instanceof JSONObject) {
            JSONObject nJsonData = (JSONObject) nJson;
            calculateMatchTime(nJsonData);
            mTeamHome.updateScore(nJsonData);
            mTeamAway.updateScore(nJsonData);
        }
    }

    /**
     * Copies the three Opta ids from mJsonRaw, with "" for missing keys; mJsonRaw must not be
     * null.
     */
    public void getOptaIds() {
        mMatchOptaId = mJsonRaw.optString("match_opta_id", "");
        mCompetitionOptaId = mJsonRaw.optString("competition_opta_id", "");
        mSeasonOptaId = mJsonRaw.optString("season_opta_id", "");
    }

    /**
     * Resolves the identifier from "id", then "match.id", then "match_id", taking the first
     * non-empty one; for {"match":{"id":"77"}} it is "77", giving a link ending in "/77/app" and a
     * score URL ending in "/77". Both teams are rebuilt, so any earlier lineups or events on them
     * are replaced.
     */
    protected void setPropertiesWithJsonRaw() {
        if (mJsonRaw != null) {
            /*--Titulo--*/
            mAuthor = mJsonRaw.optString("title", "");
            //Identificador
            mIdentifier = !mJsonRaw.optString("id", "").isEmpty()
                    ? mJsonRaw.optString("id", "")
                    : ((mJsonRaw.optJSONObject("match") != null
                    && mJsonRaw.optJSONObject("match").optString("id") != null
                    && !mJsonRaw.optJSONObject("match").optString("id").equals(""))
                    ? mJsonRaw.optJSONObject("match").optString("id")
                    : mJsonRaw.optString("match_id", ""));
            mLink = "https://api.example/v1/soccer/matches/" + mIdentifier + "/app";
            mUrlScore = "https://api.example/v1/ticker/match/" + mIdentifier;
            urlGoals = "https://api.example/v1/soccer/matches/" + mIdentifier + "/goals";
            mCompetitionId = mJsonRaw.optString("competition_logo", "");
            // When a "competition" object exists its "name" is used, even if empty; otherwise
            // "competition" is read as plain text.
            mCompetitioName = mJsonRaw.optJSONObject("competition") != null
                    && mJsonRaw.optJSONObject("competition").optString("name", "") != null
                    ? mJsonRaw.optJSONObject("competition").optString("name", "") : mJsonRaw.optString("competition", "");
            mLinkCompetition = "https://static.example/100x100/" + mCompetitionId;
            mCompetitionRound = mJsonRaw.optString("round", "");
            mVisitImage = (mJsonRaw.optString("away_team_logo", "") != null) ? mJsonRaw.optString("away_team_logo", "") : "";
            mHomeImage = (mJsonRaw.optString("home_team_logo", "") != null) ? mJsonRaw.optString("home_team_logo", "") : "";
            mSeason = mJsonRaw.optString("season", "");
            mDateString = mJsonRaw.optJSONObject("match") != null && mJsonRaw.optJSONObject("match").optString("date") != null
                    ? (mJsonRaw.optJSONObject("match").optString("date")) : mJsonRaw.optString("match_date", "");
            // The "Z" suffix is dropped so the zoneless pattern below can parse the date, which is
            // then read as UTC.
            mDateString = mDateString.replace("Z", "");
            SimpleDateFormat matchDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            matchDateParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                matchDate = matchDateParser.parse(mDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mHasOpta = mJsonRaw.optBoolean("opta_min_to_min", false);
            String url = "http://static.example/ulama/opta/push/" + mJsonRaw.optString("competition_opta_id")
                    + "/" + mJsonRaw.optString("season_opta_id") + "/F9/commentary-" + mJsonRaw.optString("competition_opta_id")
                    + "-" + mJsonRaw.optString("season_opta_id") + "-" + mJsonRaw.optString("match_opta_id") + "-es.xml";
            // The widget's JSON has an empty author and the commentary URL under "url"; org.json
            // drops a key put with a null value, so "type" is absent.
            mMatchWidget = new MDMatchWidget(generateJSONWithKeyAndObject("", "url", url, null));

            // "status" wins when non-empty; otherwise "match_status" is used, which may itself be
            // "".
            mStatus = (mJsonRaw.optString("status") != null && !mJsonRaw.optString("status").equals("") ? mJsonRaw.optString("status") : mJsonRaw.optString("match_status"));
            mTypeSrc = "json";

            mTeamHome = new MDMTMatchTeam(mJsonRaw, "home");
            mTeamAway = new MDMTMatchTeam(mJsonRaw, "away");
            mDrawOdds = mJsonRaw.optString("draw_odds", "");
            mIdBet = mJsonRaw.optString("home_team_bet_id", "");
            mMatch = (mJsonRaw.optJSONObject("match") != null && mJsonRaw.optJSONObject("match").optString("date") != null ? mJsonRaw.optJSONObject("match").optString("date") : "");
            mRound = (mJsonRaw.optJSONObject("round") != null && mJsonRaw.optJSONObject("round").optString("start_date", "") != null ? mJsonRaw.optJSONObject("round").optString("start_date", "") : "");
            mHomeTeamImage = (mJsonRaw.optJSONObject("home_team") != null && mJsonRaw.optJSONObject("home_team").optString("logo", "") != null ? "https://static.example/100x100/" + mJsonRaw.optJSONObject("home_team").optString("logo", "") : "");
            mAwayTeamImage = (mJsonRaw.optJSONObject("away_team") != null && mJsonRaw.optJSONObject("away_team").optString("logo", "") != null ? "https://static.example/100x100/" + mJsonRaw.optJSONObject("away_team").optString("logo", "") : "");
            mHomeShortName = (mJsonRaw.optJSONObject("home_team") != null && mJsonRaw.optJSONObject("home_team").optString("short_name", "") != null ? mJsonRaw.optJSONObject("home_team").optString("short_name", "") : "");
            mAwayShortName = (mJsonRaw.optJSONObject("away_team") != null && mJsonRaw.optJSONObject("away_team").optString("short_name", "") != null ? mJsonRaw.optJSONObject("away_team").optString("short_name", "") : "");
            mScoreHome = (mJsonRaw.optJSONObject("score") != null && mJsonRaw.optJSONObject("score").optString("home", "") != null ? mJsonRaw.optJSONObject("score").optString("home", "") : "");
            mScoreAway = (mJsonRaw.optJSONObject("score") != null && mJsonRaw.optJSONObject("score").optString("away", "") != null ? mJsonRaw.optJSONObject("score").optString("away", "") : "");
            // The Opta ids must be loaded before mLinkNews is built from them, or the URL would
            // use null or stale ids.
            getOptaIds();
            mLinkNews = "http://static.example/ulama/opta/push/" + mCompetitionOptaId + "/" + mSeasonOptaId + "/F13/commentary-" + mCompetitionOptaId + "-" + mSeasonOptaId + "-" + mMatchOptaId + "-es.xml";
        }
    }

    /**
     * Payloads that are not JSONObjects are ignored. Otherwise the action list, the lineup block
     * when present, the matchup list and the expiry are refreshed from it.
     */
    public void processResponse(Object nJson) {
        if (nJson != null && nJson instanceof JSONObject) {
            JSONObject nJsonData = (JSONObject) nJson;
            this.setmActionsArray(nJsonData.optJSONArray("message"));


            if (nJsonData.opt("matchLineup") != null && nJsonData.opt("matchLineup") instanceof JSONObject) {

                if (nJsonData.optJSONObject("matchLineup").optJSONObject("match") != null) {
                    // The lineup's match object replaces mJsonRaw, so the properties and teams
                    // reparsed next come from this newer data.
                    mJsonRaw = nJsonData.optJSONObject("matchLineup") != null && nJsonData.optJSONObject("matchLineup").optJSONObject("match") != null ? nJsonData.optJSONObject("matchLineup").optJSONObject("match") : new JSONObject();
                    calculateMatchTime(mJsonRaw);
                    this.setPropertiesWithJsonRaw();

                }
                // Tab components are built after the reparse so the live tab sees the current
                // mHasOpta and Opta ids.
                this.setupComponentsWithJSONObject(nJsonData.optJSONObject("content"));

                // Lineups and events are applied after setPropertiesWithJsonRaw, which recreates
                // the teams; doing this first would lose them.
                if (mTeamHome != null) {
                    mTeamHome.setLineupWithJson(((JSONObject) nJsonData.opt("matchLineup")).optJSONArray("home_lineup"));
                    mTeamHome.setMatchEventsWithJson(((JSONObject) nJsonData.opt("matchLineup")).optJSONArray("home_events"));
                }
                if (mTeamAway != null) {
                    mTeamAway.setLineupWithJson(((JSONObject) nJsonData.opt("matchLineup")).optJSONArray("away_lineup"));
                    mTeamAway.setMatchEventsWithJson(((JSONObject) nJsonData.opt("matchLineup")).optJSONArray("away_events"));
                }

                // Replaces the URL-based widget built during parsing with one built from the three
                // Opta ids.
                mMatchWidget = new MDMatchWidget(mMatchOptaId, mCompetitionOptaId, mSeasonOptaId);


            }
            this.joinInfoForMatchup();
            this.updateTimeUpdated();
        }
    }

    /**
     * Expiry is five minutes after now, e.g. a response processed at 10:00 expires at 10:05.
     */
    private void updateTimeUpdated() {
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MINUTE, 5); // adds 5 minutes
        mExpireTime = mCalendar.getTime();
    }

    /**
     * Leaves the list empty when the home team has no initial lineup. Otherwise the order is: a -2
     * row, home starters, a -3 row, home changes, then the same four parts for the away team. Home
     * marker rows carry name and logo in the second and fourth arguments, away ones in the third
     * and fifth. Once the home lineup is present, the away team and both change lists must be
     * non-null.
     */
    private void joinInfoForMatchup() {
        mListForMatchup = new ArrayList<>();

        if (mTeamHome == null || mTeamHome.getmInitialLineup() == null || mTeamHome.getmInitialLineup().isEmpty())
            return;

        mListForMatchup.add(new MDMTPlayerMatchLineup(-2, mTeamHome.getmName(), null, mTeamHome.getmLogo(), null));

        for (int i = 0; i < mTeamHome.getmInitialLineup().size(); i++) {
            mListForMatchup.add(mTeamHome.getmInitialLineup().get(i));
        }

        mListForMatchup.add(new MDMTPlayerMatchLineup(-3, mTeamHome.getmName(), null, mTeamHome.getmLogo(), null));

        for (int i = 0; i < mTeamHome.getmChangesLineup().size(); i++) {
            mListForMatchup.add(mTeamHome.getmChangesLineup().get(i));
        }

        mListForMatchup.add(new MDMTPlayerMatchLineup(-2, null, mTeamAway.getmName(), null, mTeamAway.getmLogo()));

        for (int i = 0; i < mTeamAway.getmInitialLineup().size(); i++) {
            mListForMatchup.add(mTeamAway.getmInitialLineup().get(i));
        }

        mListForMatchup.add(new MDMTPlayerMatchLineup(-3, null, mTeamAway.getmName(), null, mTeamAway.getmLogo()));

        for (int i = 0; i < mTeamAway.getmChangesLineup().size(); i++) {
            mListForMatchup.add(mTeamAway.getmChangesLineup().get(i));
        }
    }

    /**
     * A missing array keeps the previous actions; a present one, even empty, replaces them all.
     */
    private void setmActionsArray(JSONArray jActionsArray) {
        if (jActionsArray == null)
            return;

        if (mActionsArray == null) {
            mActionsArray = new ArrayList<>();
        }

        mActionsArray.clear();

        for (int i = 0; i < jActionsArray.length(); i++) {
            mActionsArray.add((isOpta) ? new MDMTMatchMinuteToMinuteActionOpta(jActionsArray.optJSONObject(i)) : new MDMTMatchMinuteToMinuteAction(jActionsArray.optJSONObject(i)));
        }
    }

    /**
     * Builds the tabs in a fixed order: Previo, Ficha, En Vivo, Galería, Crónica. Only Ficha is
     * always present. A link counts as absent when its key is missing or holds the text "null",
     * which optString returns for JSON null.
     */
    private void setupComponentsWithJSONObject(JSONObject jContent) {
        mComponents = new ArrayList<>();

        if (jContent == null)
            return;

        if (jContent.opt("linkPrevio") != null && !jContent.optString("linkPrevio", "null").equals("null")) {
            mComponents.add(new MDCamusContent(0, generateJSONWithTitleAndObject("Previo", generateJSONWithKeyAndObject("Previo", "slug", jContent.optString("linkPrevio"), "NWS")), null));
        }

        // The Ficha tab wraps this match inside a new match object whose JSON has "title" "Ficha"
        // and this instance as "data".
        mComponents.add(new MDMTNewsMatch(generateJSONWithTitleAndObject("Ficha", this)));

        if (jContent.opt("minAmin") != null && !jContent.optString("minAmin", "null").equals("null")) {
            String urlServer;

            // With Opta enabled the F13 commentary feed replaces the content's own live link.
            urlServer = (mHasOpta) ? "http://static.example/ulama/opta/push/"
                    + mCompetitionOptaId + "/" + mSeasonOptaId + "/" + "F13/commentary-" + mCompetitionOptaId +
                    "-" + mSeasonOptaId + "-" + mMatchOptaId + "-es.xml" : jContent.optString("minAmin");

            mComponents.add(new MDCamusContent(0, generateJSONWithTitleAndObject("En Vivo",
                    generateJSONWithKeyAndObject("En Vivo", "slug", urlServer, "MAM")), null));
        } else if (mHasOpta) {
            mComponents.add(new MDCamusContent(0, generateJSONWithTitleAndObject("En Vivo",
                    generateJSONWithKeyAndObject("En Vivo", "slug", "http://static.example/ulama/opta/push/"
                            + mCompetitionOptaId + "/" + mSeasonOptaId + "/" + "F13/commentary-" + mCompetitionOptaId +
                            "-" + mSeasonOptaId + "-" + mMatchOptaId + "-es.xml", "MAM")), null));
        }

        if (jContent.opt("linkGaleria") != null && !jContent.optString("linkGaleria", "null").equals("null")) {
            // A gallery link may be a string or an array whose first element is used; an empty
            // array leaves the slug as "", and the tab is still added.
            String urlGallery = "";
            if (jContent.opt("linkGaleria") instanceof String) {
                urlGallery = jContent.optString("linkGaleria", "");
            } else if (jContent.opt("linkGaleria") instanceof JSONArray && jContent.optJSONArray("linkGaleria").length() > 0) {
                urlGallery = jContent.optJSONArray("linkGaleria").optString(0);
            }

            mComponents.add(new MDCamusContent(0, generateJSONWithTitleAndObject("Galer\u00eda",
                    generateJSONWithKeyAndObject("Galer\u00eda", "slug", urlGallery, "PGL")), null));
        }

        if (jContent.opt("linkCronica") != null && !jContent.optString("linkCronica", "null").equals("null")) {
            mComponents.add(new MDCamusContent(0, generateJSONWithTitleAndObject("Cr\u00f3nica",
                    generateJSONWithKeyAndObject("Cr\u00f3nica", "slug", jContent.optString("linkCronica"), "NWS")), null));
        }
    }

    /**
     * Wraps a value as {"title": nTitle, "data": nObject}, the shape the component constructors
     * here read.
     */
    private JSONObject generateJSONWithTitleAndObject(String nTitle, Object nObject) {
        JSONObject jData = new JSONObject();
        try {
            jData.put("title", nTitle);
            jData.put("data", nObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jData;
    }

    /**
     * Produces {"author": nTitle, mTypeKey: nObject, "type": mTypeNews}; mTypeKey lets callers
     * choose "slug" or "url" for the value.
     */
    private JSONObject generateJSONWithKeyAndObject(String nTitle, String mTypeKey, Object nObject, String mTypeNews) {
        JSONObject jData = new JSONObject();
        try {
            jData.put("author", nTitle);
            jData.put(mTypeKey, nObject);
            jData.put("type", mTypeNews);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jData;
    }

    public String getCurrentMinute() {
        return currentMinute;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public Date getMatchDate() {
        return matchDate;
    }

    // ---------------------------------------
    // Parcelable
    // ---------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must match the parcel constructor's read order exactly; adding a field means
        // adding it at the same position in both.
        parcel.writeParcelable(mTeamHome, i);
        parcel.writeParcelable(mTeamAway, i);
        parcel.writeString(mCompetitionId);
        parcel.writeString(mCompetitionIdOpta);
        parcel.writeString(mCompetitioName);
        parcel.writeString(mCompetitionRound);
        parcel.writeString(mSeason);
        parcel.writeString(mDateString);
        parcel.writeString(mStatus);
        parcel.writeString(mDrawOdds);
        parcel.writeString(mLinkCompetition);
        parcel.writeString(mHomeImage);
        parcel.writeString(mVisitImage);
        parcel.writeString(mUrlScore);
        parcel.writeString(urlGoals);
        parcel.writeString(mRound);
        parcel.writeString(mHomeTeamImage);
        parcel.writeString(mAwayTeamImage);
        parcel.writeString(mHomeShortName);
        parcel.writeString(mAwayShortName);
        parcel.writeString(mScoreHome);
        parcel.writeString(mScoreAway);
        parcel.writeString(mMatch);
        // Parcel has no boolean writer here, so the flag is stored as one byte, 1 or 0.
        parcel.writeByte((byte) (mHasOpta ? 1 : 0));
        parcel.writeString(serverTimeString);
        parcel.writeString(mIdBet);
        parcel.writeString(currentPeriod);
        parcel.writeString(periodStartTimeString);
        parcel.writeString(periodStopTimeString);
        parcel.writeString(currentMinute);
        parcel.writeParcelable(mMatchWidget, i);
        parcel.writeString(mMatchOptaId);
        parcel.writeString(mCompetitionOptaId);
        parcel.writeString(mSeasonOptaId);
        parcel.writeString(mLink);
        parcel.writeString(mIdentifier);
    }

    // ----------------------------------------
    // Get & Set Methods
    // ----------------------------------------

    public JSONObject getmAdsCodesNews() {
        return mAdsCodesNews;
    }

    public void setmAdsCodesNews(JSONObject mAdsCodesNews) {
        this.mAdsCodesNews = mAdsCodesNews;
    }

    public MDMTMatchTeam getmTeamAway() {
        return mTeamAway;
    }

    public MDMTMatchTeam getmTeamHome() {
        return mTeamHome;
    }

    public String getmCompetitioName() {
        return mCompetitioName;
    }

    public String getmDateString() {
        return mDateString;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmDrawOdds() {
        return mDrawOdds;
    }

    public String getmLinkCompetition() {
        return mLinkCompetition;
    }

    public String getmHomeImage() {
        return mHomeImage;
    }

    public String getmVisitImage() {
        return mVisitImage;
    }

    public String getmHomeTeamImage() {
        return mHomeTeamImage;
    }

    public String getmAwayTeamImage() {
        return mAwayTeamImage;
    }

    public String getmHomeShortName() {
        return mHomeShortName;
    }

    public String getmAwayShortName() {
        return mAwayShortName;
    }

    public String getmScoreHome() {
        return mScoreHome;
    }

    public String getmScoreAway() {
        return mScoreAway;
    }

    /**
     * Null until processResponse has run at least once.
     */
    public ArrayList<Object> getmListForMatchup() {
        return mListForMatchup;
    }

    public String getmLinkNews() {
        return mLinkNews;
    }

    public MDMatchWidget getmMatchWidget() {
        return mMatchWidget;
    }

    public String getmIdBet() {
        return mIdBet;
    }

    /**
     * Null until a response with a "matchLineup" object has been processed.
     */
    public ArrayList<Object> getmComponents() {
        return mComponents;
    }
}
