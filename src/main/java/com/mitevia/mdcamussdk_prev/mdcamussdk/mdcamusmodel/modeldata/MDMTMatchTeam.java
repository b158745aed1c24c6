/*
 * Represents one side of a match, chosen by mCondition, which serves as a key prefix when reading
 * the raw JSON. The JSON constructor fills the scalar fields from either a nested
 * "<condition>_team" object or flat "<condition>_team_*" keys. setLineupWithJson sorts players by
 * shirt and splits starters from the bench. setMatchEventsWithJson then hands each event to the
 * matching players, so the lineup must be set first because findPlayerById reads both lineup
 * lists. Only the scalar fields travel through a Parcel; lineups, events and the raw JSON do not.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMTMatchTeam implements Parcelable
{
    protected String mIdentifier;
    protected String mIdentifierEinflus;
    public String mName;
    public String mLogo;
    protected String mTeamBetId;
    protected String mOdds;
    protected String mDrawOdds;
    protected String mScore;
    /**
     * Key prefix for this side: with "home", keys such as "home_team" and "home_team_odds" are
     * read, along with the "home" entry inside "score".
     */
    protected String mCondition;
    /**
     * Read and written only through a Parcel; neither JSON path assigns it, so it stays 0 for
     * objects built from JSON.
     */
    protected int mShootOutScore;
    protected JSONObject mJsonRaw;
    protected LinkedList<MDMTPlayerMatchLineup> mInitialLineup;
    protected LinkedList<MDMTPlayerMatchLineup> mChangesLineup;
    protected LinkedList<MDMTMatchTeamEvent> mEvents;

    public MDMTMatchTeam(JSONObject nInfo, String nCondition)
    {
        mJsonRaw = nInfo;
        mCondition = nCondition;
        setPropertiesWithJsonRaw();
    }

    /**
     * Does not read nInfo: every field keeps its Java default, so the string getters return null
     * and the lists stay null until the setters run.
     */
    public MDMTMatchTeam(JSONObject nInfo)
    {

    }

    /**
     * Returns a new array sorted by one key and leaves nJArr untouched. Entries that are not
     * objects come back from optJSONObject as null and sort as 0 or the empty string.
     * Collections.sort is stable, so entries with equal keys keep their input order. Example with
     * isIntType and shirts 10, missing, 3: the missing one reads as 0, giving missing, 3, 10.
     */
    public static JSONArray sortJSONArrayWithKey(final JSONArray nJArr, final String key, boolean isIntType) {
        JSONArray sortedJsonArray = new JSONArray();

        List<JSONObject> jsonValues = new ArrayList<JSONObject>();
        for (int i = 0; i < nJArr.length(); i++) {
            jsonValues.add(nJArr.optJSONObject(i));
        }
        if(isIntType){
        Collections.sort( jsonValues, new Comparator<JSONObject>() {

            private int valA;
            private int valB;

            @Override
            public int compare(JSONObject a, JSONObject b) {


                if(a != null)
                {
                    valA = a.optInt( key, 0 );
                }
                else
                {
                    valA = 0;
                }

                if(b != null)
                {
                    valB = b.optInt( key, 0 );
                }
                else
                {
                    valB = 0;
                }

                // Compares explicitly instead of computing valA - valB, which could overflow for
                // values far apart and flip the sign.
                return (valA < valB) ? -1 : ((valA == valB) ? 0 : 1);

            }
        });
    }
        else{
        Collections.sort( jsonValues, new Comparator<JSONObject>() {

            private String valA;
            private String valB;

            @Override
            public int compare(JSONObject a, JSONObject b) {


                if(a != null)
                {
                    valA = a.optString( key, "" );
                }
                else
                {
                    valA = "";
                }

                if(b != null)
                {
                    valB = b.optString( key, "" );
                }
                else
                {
                    valB = "";
                }

                // Plain lexicographic order, so "10" sorts before "9"; numeric keys need
                // isIntType.
                return valA.compareTo(valB);

            }
        });
        }

        for (int i = 0; i < nJArr.length(); i++) {
            sortedJsonArray.put(jsonValues.get(i));
        }
        return sortedJsonArray;
    }


    /**
     * Replaces both lists on every call, so an earlier lineup is dropped; a null argument leaves
     * two empty lists.
     */
    public void setLineupWithJson( JSONArray nLineup )
    {
        // Sorting first leaves both lists in shirt order, since players are appended in sorted
        // order.
        nLineup = (nLineup != null) ? sortJSONArrayWithKey(nLineup, "shirt", true) : null;

        //Se incializa el lineup inicial
        mInitialLineup = new LinkedList<>();
        //Se crea el arreglo de cambios    
        mChangesLineup = new LinkedList<>();
        if( nLineup != null )
        {
            for( int i = 0, size = nLineup.length(); i < size; i++ )
            {
                MDMTPlayerMatchLineup mLineUpPlayer = new MDMTPlayerMatchLineup(nLineup.optJSONObject(i));
                
                // Only a lineup_status of "start", in any letter case, counts as a starter.
                // Anything else, including an empty status, goes to the bench and is flagged with
                // setIsBench.
                if (mLineUpPlayer.getmLineupStatus().toLowerCase(Locale.getDefault()).equals("start"))
                {
                    mInitialLineup.add(mLineUpPlayer);
                }
                else
                {
                    mLineUpPlayer.setIsBench(true);
                    mChangesLineup.add(mLineUpPlayer);
                }
            }

        }
        Log.e("termina-->","termina");
    }

    /**
     * Rebuilds the team's event list on each call and also attaches every event to the players it
     * names, which updates their goal and card counters in addEvent. Events whose player is in
     * neither lineup are still kept in mEvents. Requires setLineupWithJson to have run first.
     */
    public void setMatchEventsWithJson( JSONArray nMatchEvent )
    {
        mEvents = new LinkedList<>();
        if( nMatchEvent != null )
        {
            for( int i = 0, size = nMatchEvent.length(); i < size; i++ )
            {
                MDMTMatchTeamEvent mMatchTeamEvent = new MDMTMatchTeamEvent(nMatchEvent.optJSONObject(i));
                mEvents.add(mMatchTeamEvent);
                MDMTPlayerMatchLineup mPlayerLineUp = findPlayerById(mMatchTeamEvent.getmPlayerId());
                if(mPlayerLineUp != null)
                {
                    mPlayerLineUp.addEvent(mMatchTeamEvent);
                }
                // A substitution is also given to the player in ref_player_id, so both players
                // involved list it.
                if (mMatchTeamEvent.getMtType().toLowerCase(Locale.getDefault()).equals("substitution")){
                    mPlayerLineUp = findPlayerById(mMatchTeamEvent.getmRefPlayerId());
                    if(mPlayerLineUp != null)
                    {
                        mPlayerLineUp.addEvent(mMatchTeamEvent);
                    }
                }
            }
        }
    }
    /**
     * Searches the starters linearly, then the bench; the first id match wins, and null means no
     * player has that id. Ids missing from the JSON read as the empty string on both sides, so an
     * event without player_id matches the first player that also has none.
     */
    private MDMTPlayerMatchLineup findPlayerById(String nPlayerId)
    {
        for(int i = 0; i < mInitialLineup.size(); i++)
        {
            if(mInitialLineup.get(i).getmPlayerId().equals(nPlayerId))
            {
                return mInitialLineup.get(i);
            }
        }

        for(int i = 0; i < mChangesLineup.size(); i++)
        {
            if(mChangesLineup.get(i).getmPlayerId().equals(nPlayerId))
            {
                return mChangesLineup.get(i);
            }
        }

        return null;
    }

    /**
     * Expects nScoreInfo to hold a "score" object; reads the entry named by mCondition, defaulting
     * to "0".
     */
    public void updateScore( JSONObject nScoreInfo )
    {
        mScore = nScoreInfo.optJSONObject("score").optString(mCondition,"0");
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so both methods must change
     * together. mJsonRaw, the lineups and the events are not restored and stay null.
     */
    protected MDMTMatchTeam(Parcel in) {
        mIdentifier = in.readString();
        mIdentifierEinflus = in.readString();
        mName = in.readString();
        mLogo = in.readString();
        mOdds = in.readString();
        mDrawOdds = in.readString();
        mTeamBetId = in.readString();
        mCondition = in.readString();
        mScore = in.readString();
        mShootOutScore = in.readInt();
    }

    /**
     * Chooses a layout by whether a "<condition>_team" object exists. In the nested layout, id,
     * name and logo come from that object and the score from score.<condition>. In the flat
     * layout, they come from the "<condition>_team_id", "_name" and "_logo" keys with top-level
     * fallbacks, and the score from "<condition>_team_score". mDrawOdds is set only in the flat
     * layout. mJsonRaw must not be null.
     */
    protected void setPropertiesWithJsonRaw()
    {
        if(mJsonRaw.optJSONObject(mCondition+"_team")!=null){
            mIdentifier = mJsonRaw.optJSONObject(mCondition+"_team").optString("id","");
            mIdentifierEinflus = mJsonRaw.optString(mCondition+"_team_einfluss_id","");
            mName = !mJsonRaw.optJSONObject(mCondition+"_team").optString("name","").equals("")?mJsonRaw.optJSONObject(mCondition+"_team").optString("name",""):"";
            mLogo = mJsonRaw.optJSONObject(mCondition+"_team").optString("logo","");
            mOdds = mJsonRaw.optString(mCondition+"_team_odds","");
            mTeamBetId = mJsonRaw.optString(mCondition+"_team_bet_id","");
            // Without a "score" object the score is "0".
            mScore = mJsonRaw.optJSONObject("score")!=null?mJsonRaw.optJSONObject("score").optString(mCondition,"0"):"0";
        }else{
            // Falls back to the top-level "id" when "<condition>_team_id" is empty or absent.
            mIdentifier = !mJsonRaw.optString(mCondition+"_team_id","").equals("")?mJsonRaw.optString(mCondition+"_team_id",""):mJsonRaw.optString("id","");
            mIdentifierEinflus = mJsonRaw.optString(mCondition+"_team_einfluss_id","");
            // If c_team_name is empty, the name is taken from match.c_team_name when a "match"
            // object exists, and from the top-level "name" otherwise, or c+"label" if that is empty.
            mName = !mJsonRaw.optString(mCondition+"_team_name","").equals("")?mJsonRaw.optString(mCondition+"_team_name",""):mJsonRaw.optJSONObject("match")!=null?mJsonRaw.optJSONObject("match").optString(mCondition+"_team_name"):!mJsonRaw.optString("name","").equals("") ?mJsonRaw.optString("name",""):mJsonRaw.optString(mCondition+"label","");
            mLogo = !mJsonRaw.optString(mCondition+"_team_logo","").equals("")?mJsonRaw.optString(mCondition+"_team_logo",""):mJsonRaw.optString("logo","");
            mOdds = mJsonRaw.optString(mCondition+"_team_odds","");
            mTeamBetId = mJsonRaw.optString(mCondition+"_team_bet_id","");
            mDrawOdds = mJsonRaw.optString("draw_odds","");
            mScore = mJsonRaw.optString(mCondition+"_team_score","0");
        }
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdentifier);
        dest.writeString(mIdentifierEinflus);
        dest.writeString(mName);
        dest.writeString(mLogo);
        dest.writeString(mOdds);
        dest.writeString(mDrawOdds);
        dest.writeString(mTeamBetId);
        dest.writeString(mCondition);
        dest.writeString(mScore);
        dest.writeInt(mShootOutScore);
    }

    public static final Creator<MDMTMatchTeam> CREATOR = new Creator<MDMTMatchTeam>() {
        @Override
        public MDMTMatchTeam createFromParcel(Parcel in) {
            return new MDMTMatchTeam(in);
        }

        @Override
        public MDMTMatchTeam[] newArray(int size) {
            return new MDMTMatchTeam[size];
        }
    };

    public LinkedList<MDMTPlayerMatchLineup> getmChangesLineup()
    {
        return mChangesLineup;
    }

    public String getmCondition()
    {
        return mCondition;
    }

    public String getmDrawOdds()
    {
        return mDrawOdds;
    }

    public LinkedList<MDMTMatchTeamEvent> getmEvents() {
        return mEvents;
    }

    public String getmIdentifier()
    {
        return mIdentifier;
    }

    public String getmIdentifierEinflus()
    {
        return mIdentifierEinflus;
    }

    public LinkedList<MDMTPlayerMatchLineup> getmInitialLineup()
    {
        return mInitialLineup;
    }

    public String getmLogo()
    {
        return mLogo;
    }

    public String getmName()
    {
        return mName;
    }

    public String getmOdds()
    {
        return mOdds;
    }

    public String getmScore()
    {
        return mScore;
    }

    public int getmShootOutScore()
    {
        return mShootOutScore;
    }

    public String getmTeamBetId()
    {
        return mTeamBetId;
    }
}
