/*
 * Models one football match from a JSON payload whose field names vary, so most properties are
 * read from a nested object first and a flat key second. The constructor unwraps the payload and
 * fills fields through setPropertiesWithJSONRaw, which ends by building the tab list through
 * getData. It then renders the body modules into one HTML string, with the head's live body in
 * front. A later processResponse call, made by downloadExtraData, reloads everything from a fresh
 * payload, attaches lineups and events to the two team objects, flattens them into mListForMatchup
 * and derives the live period label and minute.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MDCamusContent, whose mJsonRaw, mHead, mBody and mIdentifier fields this class reads and
 * writes.
 */
public class MDCamusNewsMatch  extends MDCamusContent implements Parcelable {

    //Properties
    public String mId;
    private String mUrl;
    public String mCompetitionName;
    private String mCompetitionRound;
    private String mSeason;
    private String mCompetitionId;
    private String mVisitImage;
    private String mDrawOdds;
    private String mHomeImage;
    /**
     * Holds the raw date text with Z removed until parsing succeeds, then the display form of day,
     * short month name and year.
     */
    private String mDate;
    private String mLinkCompetition;
    private MDCamusSection mTitleNote;
    private JSONObject mVenue;

    private MDMatchWidget mMatchWidget;
    private MDMatchPrevio mHome;
    private MDMatchPrevio mVisitor;
    private String mIdBet;
    private String mVenueName;
    public MDMTMatchTeam mTeamHome;
    public MDMTMatchTeam mTeamAway;
    private String mMatchOptaId;
    private String mCompetitionOptaId;
    private String mSeasonOptaId;
    private String mMatchCompetition;
    private String mMatchSeason;
    private String mMatchRound;
    public String mScoreHome;
    public String mScoreAway;
    public String mHomeTeamImage;
    public String mAwayTeamImage;
    public String mHomeShortName;
    public String mAwayShortName;
    private ArrayList<MDCamusMatchTabs> mdCamusMatchTabs;
    public String mStatus;
    private boolean mHasOpta;
    /**
     * Zone id taken from tz, defaulting to GMT; BST is translated only for the formatter, so this
     * field keeps the original text.
     */
    private String mTimeZone;
    public Date mMatchDate;
    /**
     * Flat list for the lineup view, rebuilt by joinInfoForMatchup; it is null until
     * processResponse has run.
     */
    private ArrayList<Object> mListForMatchup;

    /**
     * Body modules left after ad filtering, created only by the first setmBody call that receives
     * a JSONArray.
     */
    private ArrayList<MDCamusModule> mdBodyArray;

    private String serverTimeString;
    private String periodStartTimeString;
    private String periodStopTimeString;
    private String currentPeriod;
    /**
     * Whole minutes elapsed in the current period with a trailing apostrophe, for example 47'.
     */
    private String currentMinute;




    //Asignate Json to properties
    @Override
    public void setPropertiesWithJSONRaw(){

        // Without a payload every field keeps its previous value.
        if(mJsonRaw!=null){
            //Define properties of MDCamusNewsMatch
            mId = mJsonRaw.optString("id","").isEmpty() ? (mJsonRaw.optJSONObject("match") != null && mJsonRaw.optJSONObject("match").optString("id") != null && !mJsonRaw.optJSONObject("match").optString("id").equals("")) ? mJsonRaw.optJSONObject("match").optString("id") : mJsonRaw.optString("match_id","").equals("") ? mJsonRaw.optString("matchId","") : mJsonRaw.optString("match_id","") : mJsonRaw.optString("id","");
            // downloadExtraData requests the same endpoint keyed by mId, so an empty id gives a
            // URL that ends without an id.
            mUrl = "https://api.matchfeed.example/ws/game/"+mId;
            // competition may be an object with a name or a plain string; optString turns a
            // missing key into an empty string.
            mCompetitionName = mJsonRaw.optJSONObject("competition") != null ? mJsonRaw.optJSONObject("competition").optString("name") : mJsonRaw.optString("competition");

            mCompetitionRound = mJsonRaw.optString("round");
            mCompetitionId = mJsonRaw.optString("competition_id", "");
            mSeason = mJsonRaw.optString("season", "");
            // When the visitor object exists its imageUrl wins even if empty; optString never
            // returns null, so only the object check chooses between the two sources.
            mVisitImage = mJsonRaw.optJSONObject("visitor") != null ? mJsonRaw.optJSONObject("visitor").optString("imageUrl","") : mJsonRaw.optString("away_team_logo") != null ? mJsonRaw.optString("away_team_logo","") : "";
            mHomeImage = mJsonRaw.optJSONObject("local") != null ? mJsonRaw.optJSONObject("local").optString("imageUrl","") : mJsonRaw.optString("home_team_logo") != null ? mJsonRaw.optString("home_team_logo","") : "";

            // A match object supplies its date, or an empty string if it has none; otherwise
            // match_date is used. Z is stripped because the pattern below has no zone field.
            mDate = (mJsonRaw.optJSONObject("match") != null && mJsonRaw.optJSONObject("match").optString("date") != null) ? mJsonRaw.optJSONObject("match").optString("date") : mJsonRaw.optString("match_date","");
            mDate = mDate.replace("Z", "");
            // The pattern carries no zone, so the zone set on this formatter decides which instant
            // the wall-clock text means.
            SimpleDateFormat httpDateFormatFakeUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Top-level tz wins, then match.tz, then GMT; for example tz missing and match.tz BST
            // gives mTimeZone BST, which is parsed as GMT+1.
            mTimeZone = !mJsonRaw.optString("tz").isEmpty() ? mJsonRaw.optString("tz","GMT") : (mJsonRaw.optJSONObject("match") != null && !mJsonRaw.optJSONObject("match").optString("tz").isEmpty() ? mJsonRaw.optJSONObject("match").optString("tz") : "GMT");
            String timeZoneId = mTimeZone.equals("BST") ? "GMT+1" : mTimeZone;
            httpDateFormatFakeUTC.setTimeZone(TimeZone.getTimeZone(timeZoneId));

            // The widget URL is assembled from the three opta ids read straight from the payload;
            // missing ids leave empty path segments.
            mMatchWidget = new MDMatchWidget(generateJSONWithKeyAndObject("url","http://static.matchfeed.example/ulama/opta/push/"+mJsonRaw.optString("competition_opta_id")+"/"+mJsonRaw.optString("season_opta_id")+"/F9/commentary-"+mJsonRaw.optString("competition_opta_id")+"-"+mJsonRaw.optString("season_opta_id")+"-"+mJsonRaw.optString("match_opta_id")+"-es.xml"));

            // status is used when non-empty, otherwise match_status.
            mStatus = (mJsonRaw.optString("status") != null && !mJsonRaw.optString("status").equals("")) ? mJsonRaw.optString("status") : mJsonRaw.optString("match_status","");
            // optBoolean also accepts the strings true and false; anything else gives false.
            mHasOpta = mJsonRaw.optBoolean("opta_min_to_min", false);
            mDrawOdds = mJsonRaw.optString("draw_odds","");
            mLinkCompetition = mJsonRaw.optString("competition_logo", "");

            String dateToParse = mDate;
            try {
                 // On success mDate becomes the display form; on ParseException the stripped raw
                 // text stays in mDate and mMatchDate keeps its earlier value, which is null on
                 // first load.
                 mMatchDate = httpDateFormatFakeUTC.parse(dateToParse);

                // The month name follows the device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());
                mDate = simpleDateFormat.format(mMatchDate);


            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(mJsonRaw.optJSONObject("venue") != null){
                mVenue = mJsonRaw.optJSONObject("venue");
                mVenueName = mVenue.optString("stadium");
            }

            // optJSONObject yields null for an absent local or visitor object, and that null is
            // passed on.
            mHome = new MDMatchPrevio(mJsonRaw.optJSONObject("local"), "match");
            mVisitor = new MDMatchPrevio(mJsonRaw.optJSONObject("visitor"), "match");
            mIdBet = mJsonRaw.optString("home_team_bet_id", "");

            // When home_team or away_team is not an object, the whole payload is passed with a
            // side tag. Both team objects are recreated on every call, so lineups must be attached
            // afterwards.
            mTeamHome = new MDMTMatchTeam(mJsonRaw.optJSONObject("home_team") != null ? mJsonRaw.optJSONObject("home_team") : mJsonRaw, "home");
            mTeamAway = new MDMTMatchTeam(mJsonRaw.optJSONObject("away_team") != null ? mJsonRaw.optJSONObject("away_team") : mJsonRaw, "away");
            // These ids are set before setMdCamusMatchTabs runs below, because the LIVE tab URL in
            // getData reads them.
            mMatchOptaId = mJsonRaw.optString("match_opta_id", "");
            mCompetitionOptaId = mJsonRaw.optString("competition_opta_id", "");
            mSeasonOptaId = mJsonRaw.optString("season_opta_id", "");

            mMatchCompetition = mJsonRaw.optString("match_competition", "");
            mMatchSeason = mJsonRaw.optString("match_season", "");
            mMatchRound = mJsonRaw.optString("match_round", "");

            // A score object, when present, decides both values even if its fields are missing,
            // which gives empty strings; otherwise the flat home_team_score and away_team_score
            // keys are used.
            mScoreHome = (mJsonRaw.optJSONObject("score") != null && mJsonRaw.optJSONObject("score").optString("home","") != null) ? mJsonRaw.optJSONObject("score").optString("home","") : mJsonRaw.optString("home_team_score", "");
            mScoreAway = (mJsonRaw.optJSONObject("score") != null && mJsonRaw.optJSONObject("score").optString("away","") != null) ? mJsonRaw.optJSONObject("score").optString("away","") : mJsonRaw.optString("away_team_score", "");

            // As with scores, an existing match object supplies the logos even when its logo keys
            // are absent; only without it are the top-level logo keys read.
            mHomeTeamImage = (mJsonRaw.optJSONObject("match") != null && mJsonRaw.optJSONObject("match").optString("home_team_logo","") != null) ? mJsonRaw.optJSONObject("match").optString("home_team_logo","") : mJsonRaw.optString("home_team_logo") == null ? "" : mJsonRaw.optString("home_team_logo","");
            mAwayTeamImage = (mJsonRaw.optJSONObject("match") != null && mJsonRaw.optJSONObject("match").optString("away_team_logo","") != null) ? mJsonRaw.optJSONObject("match").optString("away_team_logo","") : mJsonRaw.optString("away_team_logo") == null ? "" : mJsonRaw.optString("away_team_logo","");

            // An existing home_team or away_team object supplies short_name, possibly empty;
            // otherwise the flat team name keys are used.
            mHomeShortName = mJsonRaw.optJSONObject("home_team") != null && mJsonRaw.optJSONObject("home_team").optString("short_name","") != null ? mJsonRaw.optJSONObject("home_team").optString("short_name","") : mJsonRaw.optString("home_team_name", "");
            mAwayShortName = (mJsonRaw.optJSONObject("away_team") != null && mJsonRaw.optJSONObject("away_team").optString("short_name","") != null) ? mJsonRaw.optJSONObject("away_team").optString("short_name","") : mJsonRaw.optString("away_team_name", "");
            // Server tabs in contentTabs take precedence over the built-in list; this runs last so
            // that getData sees mId and the opta ids.
            setMdCamusMatchTabs(mJsonRaw.optJSONArray("contentTabs") != null ? mJsonRaw.optJSONArray("contentTabs") : getArrayFromTabs());
            // Looks for title_note under meta, then under modules.meta, and leaves null when
            // neither exists.
            mTitleNote = mJsonRaw.optJSONObject("meta") != null && mJsonRaw.optJSONObject("meta").optJSONObject("title_note") != null ? new MDCamusSection(mJsonRaw.optJSONObject("meta").optJSONObject("title_note")) : mJsonRaw.optJSONObject("modules") != null && mJsonRaw.optJSONObject("modules").optJSONObject("meta") != null && mJsonRaw.optJSONObject("modules").optJSONObject("meta").optJSONObject("title_note") != null ? new MDCamusSection(mJsonRaw.optJSONObject("modules").optJSONObject("meta").optJSONObject("title_note")) : null;
        }
    }

    /**
     * Builds the default tabs by parsing a literal list. When mIdentifier is 12 only PREV then
     * ANTEC are offered; otherwise ANTEC, PREV, LIVE, SIGN, STATS and HIGHL, in that order.
     */
    public JSONArray getArrayFromTabs(){
        try{
            String contentTabs = "";
            if(mIdentifier != 12){
                contentTabs = "{\n" +
                        "                \"id\": 2,\n" +
                        "                \"name\": \"Antecedentes\",\n" +
                        "                \"type\": \"ANTEC\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 7,\n" +
                        "                \"name\": \"Previo\",\n" +
                        "                \"type\": \"PREV\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 3,\n" +
                        "                \"name\": \"En Vivo\",\n" +
                        "                \"type\": \"LIVE\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 4,\n" +
                        "                \"name\": \"Ficha\",\n" +
                        "                \"type\": \"SIGN\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 5,\n" +
                        "                \"name\": \"Estadísticas\",\n" +
                        "                \"type\": \"STATS\"\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 6,\n" +
                        "                \"name\": \"Resumen\",\n" +
                        "                \"type\": \"HIGHL\"\n" +
                        "            }\n";
            } else{
                contentTabs = "{\n" +
                        "                \"id\": 7,\n" +
                        "                \"name\": \"Previo\",\n" +
                        "                \"type\": \"PREV\"\n" +
                        "            },\n" +
                        "{\n" +
                        "                \"id\": 2,\n" +
                        "                \"name\": \"Antecedentes\",\n" +
                        "                \"type\": \"ANTEC\"\n" +
                        "            }";
            }
            // The object fragments are wrapped in a contentTabs array so one parse yields the
            // array; on JSONException null is returned and the tab list ends up empty.
            JSONObject jsonObject = new JSONObject("{\"contentTabs\": ["+contentTabs+"]}");
            return jsonObject.optJSONArray("contentTabs");
        }catch(JSONException e)
        {e.printStackTrace();}
        return null;
    }
    /**
     * Always replaces the list, so a null array leaves no tabs. Each tab's payload comes from
     * getData, keyed by the tab's type.
     */
    public void setMdCamusMatchTabs(JSONArray jsonArray){
        mdCamusMatchTabs = new ArrayList<>();
        if(jsonArray != null){
            for (int i = 0; i < jsonArray.length(); i++) {
                MDCamusMatchTabs item = new MDCamusMatchTabs(jsonArray.optJSONObject(i));
                item.setmData(getData(item.getmType()));
                mdCamusMatchTabs.add(item);
            }
        }
    }


    @Override
    public void setmBody(Object mBody) {
        // Renders only once per object: after the first JSONArray this.mBody is non-null and later
        // calls do nothing. An object or string argument is ignored.
        if(mBody instanceof JSONArray && this.mBody == null){
            JSONArray mdBody = (JSONArray)mBody;
            mdBodyArray = new ArrayList<>();
            for (int i = 0; i < mdBody.length(); i++) {
                JSONObject jsonObject = mdBody.optJSONObject(i);
                 // Modules whose type contains ad_ are left out; a missing type reads as an empty
                 // string and the module is kept.
                 if(jsonObject.optString("type") != null && !jsonObject.optString("type").contains("ad_") ){
                     mdBodyArray.add(new MDCamusModule(jsonObject));
                 }
            }
            // Starting from an empty string marks the body as built and gives concat a base.
            this.mBody = "";
            // For each module the placeholders #title#, #contenidoNoticia#, #color# and
            // #colorHeaderFont# are filled in, and null module values become empty strings.
            String divContentWithColorAndIcons = "<div class=\"body\"><div class=\"nd_row_detail_live\"></div><div class=\"hour-social-network\">  <div class=\"hour\" style=\"background-color: #color#\"> <span class =\"colorTitle\"style=\"#colorHeaderFont#;\">#title#</span> </div></div><div>#contenidoNoticia#</div></div><br>";
            for (int i = 0; i < mdBodyArray.size(); i++) {
                String newsModule = divContentWithColorAndIcons.replace("#title#", mdBodyArray.get(i).getmTitle() != null ? mdBodyArray.get(i).getmTitle() : "");
                newsModule = newsModule.replace("#contenidoNoticia#", mdBodyArray.get(i).getmBody() != null ? mdBodyArray.get(i).getmBody() : "").replace("#color#", mdBodyArray.get(i).getmColor() != null ? mdBodyArray.get(i).getmColor() : "")
                .replace("#colorHeaderFont#", "rgba(177,11,31,1)".equals(mdBodyArray.get(i).getmColor()) ? "color:white;" : "color:black;");

                this.mBody = this.mBody.concat(newsModule);
            }
            // The head's live body is prepended, so mHead must be set before this runs, as the
            // constructor does.
            if(mHead != null){
                this.mBody = mHead.mdCamusContentLive != null ? mHead.mdCamusContentLive.getmBody() + this.mBody : this.mBody;
            }
        }
    }

    /**
     * Replaces mJsonRaw and recomputes every field; the team objects are recreated there, so
     * lineups and events are attached after it. joinInfoForMatchup and calculateMatchTime run even
     * when the response is not a JSONObject, and then work from the previous payload.
     */
    public void processResponse(Object response) {
        if (response instanceof JSONObject) {
            mJsonRaw = (JSONObject) response;
            setPropertiesWithJSONRaw();
            if(mdCamusMatchTabs.size() < 0){
                setMdCamusMatchTabs(mJsonRaw.optJSONArray("contentTabs") != null ? mJsonRaw.optJSONArray("contentTabs") : getArrayFromTabs());
            }


            // Events are read only when the matching lineup array exists; a missing events array
            // is passed on as null.
            if(mJsonRaw.optJSONArray("home_lineup") != null){
                mTeamHome.setLineupWithJson(mJsonRaw.optJSONArray("home_lineup"));
                mTeamHome.setMatchEventsWithJson(mJsonRaw.optJSONArray("home_events"));
            }
            if(mJsonRaw.optJSONArray("away_lineup") != null){
                mTeamAway.setLineupWithJson(mJsonRaw.optJSONArray("away_lineup"));
                mTeamAway.setMatchEventsWithJson(mJsonRaw.optJSONArray("away_events"));
            }
        }
        joinInfoForMatchup();
        calculateMatchTime(mJsonRaw);


    }

    public void setmJsonRaw(JSONObject mJsonRaw) {
        this.mJsonRaw = mJsonRaw;
    }

    /**
     * Fills the list only when the home team has an initial lineup, and the away lists are then
     * read without their own check. The order is home marker -2, home starters, home marker -3,
     * home changes, then the same four blocks for the away team.
     */
    private void joinInfoForMatchup(){
        mListForMatchup = new ArrayList<>();
        if(mTeamHome != null && mTeamHome.mInitialLineup != null && !mTeamHome.mInitialLineup.isEmpty()){
            // Home markers carry name and logo in the second and fourth arguments, away markers in
            // the third and fifth. An empty team name falls back to the short name, and a logo
            // without .png falls back to the team image field.
            mListForMatchup.add(new MDMTPlayerMatchLineup(-2, mTeamHome.getmName().equals("") ? mHomeShortName : mTeamHome.getmName(), null,  mTeamHome.getmLogo().contains(".png") ? mTeamHome.getmLogo() : mHomeTeamImage, null));
            for (int i = 0; i < mTeamHome.mInitialLineup.size(); i++) {
                mListForMatchup.add(mTeamHome.mInitialLineup.get(i));
            }
            mListForMatchup.add(new MDMTPlayerMatchLineup(-3, mTeamHome.getmName().equals("") ? mHomeShortName : mTeamHome.getmName(), null,  mTeamHome.getmLogo().contains(".png") ? mTeamHome.getmLogo() : mHomeTeamImage, null));
            for (int i = 0; i < mTeamHome.mChangesLineup.size(); i++) {
                mListForMatchup.add(mTeamHome.mChangesLineup.get(i));
            }
            mListForMatchup.add(new MDMTPlayerMatchLineup(-2, null, mTeamAway.getmName().equals("") ? mAwayShortName : mTeamAway.getmName(), null, mTeamAway.getmLogo().contains(".png") ? mTeamAway.getmLogo() : mAwayTeamImage));
            for (int i = 0; i < mTeamAway.mInitialLineup.size(); i++) {
                mListForMatchup.add(mTeamAway.mInitialLineup.get(i));
            }
            mListForMatchup.add(new MDMTPlayerMatchLineup(-3,null,  mTeamAway.getmName().equals("") ? mAwayShortName : mTeamAway.getmName(), null, mTeamAway.getmLogo().contains(".png") ? mTeamAway.getmLogo() : mAwayTeamImage));
            for (int i = 0; i < mTeamAway.mChangesLineup.size(); i++) {
                mListForMatchup.add(mTeamAway.mChangesLineup.get(i));
            }
        }
    }


    //Constructor generate object from mdCamusSectionJSONObject
    public MDCamusNewsMatch(int type, JSONObject mdCamusSectionJSONObject, Context mdCamusContext) {
        super(type,mdCamusSectionJSONObject,mdCamusContext);
        // A payload wrapped in data is unwrapped; otherwise the section object itself is used.
        mJsonRaw = mdCamusSectionJSONObject.optJSONObject("data") != null ? mdCamusSectionJSONObject.optJSONObject("data") : mdCamusSectionJSONObject;
        setPropertiesWithJSONRaw();

        // The head comes from modules.head and must exist before setmBody, which prepends its live
        // body.
        mHead = mJsonRaw.optJSONObject("modules") != null && mJsonRaw.optJSONObject("modules").optJSONObject("head") != null ? new MDCamusContentHead(mJsonRaw.optJSONObject("modules").optJSONObject("head")) : null;
        // modules.body is passed as an object when it is one, otherwise as an array; with no
        // modules block an empty string is passed. Only the array form is rendered by setmBody.
        setmBody(mJsonRaw.optJSONObject("modules") != null ? mJsonRaw.optJSONObject("modules").optJSONObject("body") != null ? mJsonRaw.optJSONObject("modules").optJSONObject("body") : mJsonRaw.optJSONObject("modules").optJSONArray("body") : "");
    }

    public static String cleanString(String str){
        // Purifying the search
        String purifiedString = null;

        // Html.fromHtml turns markup and entities into plain text before characters are stripped.
        str = Html.fromHtml(str).toString();
        // Removes punctuation, quotes, brackets and spaces; for example Primer Tiempo. becomes
        // PrimerTiempo before accents are mapped and the text is lowercased to primertiempo.
        purifiedString =str.replace(".","")
                .replace(":", "")
                .replace("<p>", "")
                .replace("</p>", "")
                .replace(";", "")
                .replace("¿", "")
                .replace("?", "")
                .replace("¡", "")
                .replace("!", "")
                .replace(",", "")
                .replace("‘", "")
                .replace("’", "")
                .replace("\"", "")
                .replace("(", "")
                .replace(")", "")
                .replace("[", "")
                .replace("]", "")
                .replace("'", "")
                .replace("“", "")
                .replace("”", "")
                .replace(" ", "")
                .replace("¡", "");
        purifiedString = deleteCharacters(purifiedString);

        return purifiedString.toLowerCase(Locale.getDefault());
    }

    /**
     * source and target are 34 characters each and map by position, so é at index 3 becomes e, ñ
     * becomes n and ç becomes c.
     */
    public static String deleteCharacters(String str){
        String newStr = str;
        String source = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String target = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";
        for (int i = 0; i < source.length(); i++) {
            newStr = newStr.replace(source.charAt(i), target.charAt(i));
        }
        return newStr;
    }


    /**
     * Matches the cleaned text, so Segundo Tiempo Extra becomes segundotiempoextra and yields 2TE;
     * null or any unmatched text yields an empty string.
     */
    public static String  getCurrentPeriodWithString(String currentPeriodString) {
        String currentPeriod = "";
        String currentPeriodToTest = currentPeriodString != null ? cleanString(currentPeriodString) : "";
        switch (currentPeriodToTest) {
            case "Primer Tiempo":
            case "primertiempo":
                currentPeriod = "1T";
                break;
            case "Segundo Tiempo":
            case "segundotiempo":
                currentPeriod = "2T";
                break;
            case "primertiempoextra":
            case "Primer Tiempo Extra":
                currentPeriod = "1TE";
                break;
            case "Segundo Tiempo Extra":
            case "segundotiempoextra":
                currentPeriod = "2TE";
                break;
            case "Penales":
            case "penales":
                currentPeriod = "PEN";
                break;
        }
        return currentPeriod;
    }

    public void calculateMatchTime(JSONObject mJsonLive) {


        serverTimeString = mJsonLive.optString("server_time",  "");
        // optString returns the text null for a JSON null, which is turned into an empty string; Z
        // is removed because the pattern below has a literal T and no zone field.
        serverTimeString = serverTimeString != null && !serverTimeString.equals("null") ? serverTimeString.replace("Z", "") : "";

        periodStartTimeString = mJsonLive.optString("current_period_start_time",  "");
        periodStartTimeString = periodStartTimeString != null && !periodStartTimeString.equals("null") ? periodStartTimeString.replace("Z", "") : "";

        periodStopTimeString = mJsonLive.optString("current_period_stop_time", "");
        periodStopTimeString = periodStopTimeString != null && !periodStopTimeString.equals("null") ? periodStopTimeString.replace("Z", "") : "";

        currentPeriod = mJsonLive.optString("current_period", "");
        currentPeriod =  getCurrentPeriodWithString(currentPeriod);


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // All three times are read as UTC, so only their differences matter here.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date serverTime = null;
        Date startTime = null;
        Date stopTime = null;
        // The three parses share one try, so the first failure skips the rest; an empty server
        // time leaves start and stop null as well, which gives 0'.
        try {
            serverTime = dateFormat.parse(serverTimeString);
            startTime = dateFormat.parse(periodStartTimeString);
            stopTime = dateFormat.parse(periodStopTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A period that has not stopped yet is measured up to the server time
        stopTime = stopTime == null ? serverTime : stopTime;


        // For example, a start at 20:00:00 and a stop at 20:47:30 differ by 2850000 ms; integer
        // division by 60000 truncates to 47, stored as 47'. A missing start gives 0'.
        long difference = startTime != null && stopTime != null ? stopTime.getTime() - startTime.getTime() : 0;
        long minutesDifference = difference / (60 * 1000);
        currentMinute = String.valueOf(minutesDifference) + "'";
    }

    @Override
    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    /**
     * A JSONObject result is fed to processResponse; the caller's listener is then called with
     * null whether or not data arrived, so callers read the refreshed fields from this object.
     */
    public void downloadExtraData(final MDCamusSDK.MDCamusResponseListener responseListener) {
        String url = "https://api.matchfeed.example/ws/game/"+mId;

        MDCamusSDK.findMoreView(url, new MDCamusSDK.MDCamusResponseListener() {
            @Override
            public void onSucces(MDCamusResponse response) {
                if(response.getData() instanceof JSONObject){
                    processResponse((JSONObject)response.getData());
                }
                responseListener.onSucces(null);
            }
        });
    }

    /**
     * Wraps a value under title and data keys; a JSONException is only printed and the partly
     * filled object is returned.
     */
    private JSONObject generateJSONWithTitleAndObject(String title, Object object){
        JSONObject data = new JSONObject();
        try {
            data.put("title", title);
            data.put("data", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Single-key wrapper, used for the widget URL.
     */
    private JSONObject generateJSONWithKeyAndObject(String key, Object object){
        JSONObject data = new JSONObject();
        try {
            data.put(key, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Maps a tab type to the object that supplies that tab, building URLs from mId. SIGN returns
     * this object, and LIVE returns this when ismIsAutomatic is true. Unknown types or a
     * JSONException give null.
     */
    public Object getData(String type){
        String dataForData;
        JSONObject mdCamusJsonObject = new JSONObject();
        JSONObject slugJsonObject = new JSONObject();
        switch (type) {
            case "ANTEC":
                try {
                    // The inner object is stored before its slug is added; org.json keeps the same
                    // instance, so MDMatchStats still sees the slug.
                    mdCamusJsonObject.put("data", slugJsonObject);
                    slugJsonObject.put("slug", "https://stats.matchfeed.example/v1/soccer/matches/"+mId+"/historyDetail");
                    return new MDMatchStats(mdCamusJsonObject);
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "PREV":
                try {
                    mdCamusJsonObject.put("url", "https://stats.matchfeed.example/v1/soccer/matches/"+mId+"/streak");
                    return new MDMTNewsMostViewed(mdCamusJsonObject);
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "LIVE":
                try {
                    // Automatic content uses a contents URL keyed by mIdentifier; otherwise the
                    // F13 commentary path is built from the three opta ids.
                    dataForData = ismIsAutomatic() ? "http://stage.matchfeed.example/contents/"+mIdentifier : "http://static.matchfeed.example/ulama/opta/push/"+mCompetitionOptaId+"/"+mSeasonOptaId+"/F13/commentary-"+mCompetitionOptaId+"-"+mSeasonOptaId+"-"+mMatchOptaId+"-es.xml";
                    slugJsonObject.put("slug", dataForData);
                    slugJsonObject.put("type", "MAM");
                    mdCamusJsonObject.put("data", slugJsonObject);
                    // The non-automatic case wraps the commentary slug, typed MAM, in a plain
                    // MDCamusContent with no context.
                    return ismIsAutomatic() ? this : new MDCamusContent(0,mdCamusJsonObject, null);
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "HIGHL":
                try {
                    mdCamusJsonObject.put("url", "https://stats.matchfeed.example/v1/soccer/matches/"+mId+"/goals");
                    return new MDMatchGoals(mdCamusJsonObject);
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "SIGN":
                return this;
            case "STATS":
                try {
                    mdCamusJsonObject.put("url", "https://stats.matchfeed.example/v1/soccer/matches/"+mId+"/stats");
                    return new MDMatchStats(mdCamusJsonObject);
                }catch(JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return null;
    }

    /**
     * Never null after construction, because the constructor always runs setMdCamusMatchTabs.
     */
    public ArrayList<MDCamusMatchTabs> getMdCamusMatchTabs() {
        return mdCamusMatchTabs;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public String getServerTimeString() {
        return serverTimeString;
    }

    public String getPeriodStartTimeString() {
        return periodStartTimeString;
    }

    public String getPeriodStopTimeString() {
        return periodStopTimeString;
    }

    /**
     * Null until calculateMatchTime has run, which processResponse does.
     */
    public String getCurrentMinute() {
        return currentMinute;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setCurrentMinute(String currentMinute) {
        this.currentMinute = currentMinute;
    }

    public void setServerTimeString(String serverTimeString) {
        this.serverTimeString = serverTimeString;
    }

    public void setPeriodStartTimeString(String periodStartTimeString) {
        this.periodStartTimeString = periodStartTimeString;
    }

    public void setPeriodStopTimeString(String periodStopTimeString) {
        this.periodStopTimeString = periodStopTimeString;
    }

    public String getmAwayShortName() {
        return mAwayShortName;
    }

    public String getmHomeShortName() {
        return mHomeShortName;
    }

    public void setmHomeShortName(String mHomeShortName) {
        this.mHomeShortName = mHomeShortName;
    }

    public void setmAwayShortName(String mAwayShortName) {
        this.mAwayShortName = mAwayShortName;
    }

    public String getmAwayTeamImage() {
        return mAwayTeamImage;
    }

    public String getmHomeTeamImage() {
        return mHomeTeamImage;
    }

    public void setmHomeTeamImage(String mHomeTeamImage) {
        this.mHomeTeamImage = mHomeTeamImage;
    }

    public void setmAwayTeamImage(String mAwayTeamImage) {
        this.mAwayTeamImage = mAwayTeamImage;
    }

    public boolean ismHasOpta() {
        return mHasOpta;
    }

    public void setmHasOpta(boolean mHasOpta) {
        this.mHasOpta = mHasOpta;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    @Override
    public String getmUrl() {
        // This is the same game endpoint that downloadExtraData requests.
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmCompetitionName() {
        return mCompetitionName;
    }

    public void setmCompetitionName(String mCompetitionName) {
        this.mCompetitionName = mCompetitionName;
    }

    public String getmCompetitionRound() {
        return mCompetitionRound;
    }

    public void setmCompetitionRound(String mCompetitionRound) {
        this.mCompetitionRound = mCompetitionRound;
    }

    public String getmSeason() {
        return mSeason;
    }

    public void setmSeason(String mSeason) {
        this.mSeason = mSeason;
    }

    public String getmCompetitionId() {
        return mCompetitionId;
    }

    public void setmCompetitionId(String mCompetitionId) {
        this.mCompetitionId = mCompetitionId;
    }

    public String getmVisitImage() {
        return mVisitImage;
    }

    public void setmVisitImage(String mVisitImage) {
        this.mVisitImage = mVisitImage;
    }

    public String getmDrawOdds() {
        return mDrawOdds;
    }

    public void setmDrawOdds(String mDrawOdds) {
    }

    @Override
    public MDCamusSection getmTitleNote() {
        return mTitleNote;
    }

    public String getmHomeImage() {
        return mHomeImage;
    }

    public void setmHomeImage(String mHomeImage) {
        this.mHomeImage = mHomeImage;
    }

    @Override
    public String getmDate() {
        // Returns the display form when the date parsed, otherwise the raw text with Z removed.
        return mDate;
    }

    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public MDMatchWidget getmMatchWidget() {
        return mMatchWidget;
    }

    public MDMatchPrevio getmHome() {
        return mHome;
    }

    public MDMatchPrevio getmVisitor() {
        return mVisitor;
    }

    public String getmIdBet() {
        return mIdBet;
    }

    public void setmIdBet(String mIdBet) {
        this.mIdBet = mIdBet;
    }

    public String getmVenueName() {
        return mVenueName;
    }

    public void setmVenueName(String mVenueName) {
        this.mVenueName = mVenueName;
    }

    /**
     * A new instance is created on every setPropertiesWithJSONRaw, so a caller holding an earlier
     * one will not see lineups loaded later.
     */
    public MDMTMatchTeam getmTeamHome() {
        return mTeamHome;
    }

    public MDMTMatchTeam getmTeamAway() {
        return mTeamAway;
    }

    public void setmTeamHome(MDMTMatchTeam mTeamHome) {
        this.mTeamHome = mTeamHome;
    }

    public void setmTeamAway(MDMTMatchTeam mTeamAway) {
        this.mTeamAway = mTeamAway;
    }

    public String getmMatchOptaId() {
        return mMatchOptaId;
    }

    public void setmMatchOptaId(String mMatchOptaId) {
        this.mMatchOptaId = mMatchOptaId;
    }

    public String getmCompetitionOptaId() {
        return mCompetitionOptaId;
    }

    public void setmCompetitionOptaId(String mCompetitionOptaId) {
        this.mCompetitionOptaId = mCompetitionOptaId;
    }

    public String getmSeasonOptaId() {
        return mSeasonOptaId;
    }

    public void setmSeasonOptaId(String mSeasonOptaId) {
        this.mSeasonOptaId = mSeasonOptaId;
    }

    public String getmMatchCompetition() {
        return mMatchCompetition;
    }

    public String getmMatchSeason() {
        return mMatchSeason;
    }

    public String getmMatchRound() {
        return mMatchRound;
    }

    public String getmScoreHome() {
        return mScoreHome;
    }

    public String getmScoreAway() {
        return mScoreAway;
    }

    public void setmScoreHome(String mScoreHome) {
        this.mScoreHome = mScoreHome;
    }

    public void setmScoreAway(String mScoreAway) {
        this.mScoreAway = mScoreAway;
    }

    public String getmLinkCompetition() {
        return mLinkCompetition;
    }

    public void setmLinkCompetition(String mLinkCompetition) {
        this.mLinkCompetition = mLinkCompetition;
    }

    /**
     * Null when the date text has never parsed.
     */
    public Date getmMatchDate() {
        return mMatchDate;
    }

    public void setmMatchDate(Date mMatchDate) {
        this.mMatchDate = mMatchDate;
    }

    public JSONObject getmVenue() {
        return mVenue;
    }

    public void setmVenue(JSONObject mVenue) {
        this.mVenue = mVenue;
    }

    /**
     * Null before processResponse, and empty when the home team has no initial lineup.
     */
    public ArrayList<Object> getmListForMatchup() {
        return mListForMatchup;
    }

    public void setmListForMatchup(ArrayList<Object> mListForMatchup) {
        this.mListForMatchup = mListForMatchup;
    }
}
