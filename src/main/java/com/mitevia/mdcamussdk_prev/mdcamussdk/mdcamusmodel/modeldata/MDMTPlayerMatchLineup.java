/*
 * Describes one player in a team lineup, read from a JSON entry, with the events attached to that
 * player and goal and card counters derived from them. MDMTMatchTeam builds these from its lineup
 * array, flags non-starters with setIsBench and feeds events through addEvent. A second
 * constructor sets only field type, team names and logos, leaving player data null and mEvents
 * unset until the first addEvent.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONObject;

public class MDMTPlayerMatchLineup
{
    //Linea base
    public String mTeamHomeName; //Nombre del equipo local
    public String mTeamAwayName; //Nombre del equipo visitante
    
    public String mLogoHome; //Logo del equipo local
    public String mLogoAway; //Logo del equipo visitante
    
    //Entidad base
    private String mPlayerId; //Player id
    private String mPlayerImage; //Player image
    private String mPlayerFirstName; //Player first name
    private String mPlayerLastName; //Player last name
    private String mPlayerNickname; //Player nick name
    private String mPlayerDisplayName; //Player display name
    private String mLineupStatus;
    private String mPosition;
    private int mFieldType;
    private int mXFieldPosition; //Posicion en el eje X
    private int mYFieldPosition; //Posicion en el eje Y
    private int mShirt; //El dorsal del jugador
    private String mLinkImage;
    
    //Estadísticas
    private int mGoalsCounter; //Conteo de goles
    private int mYellowCardsCounter; //Conteo de tarjetas amarillas
    private int mRedCardsCounter; //Conteo de tarjetas rojas

    /**
     * Set by MDMTMatchTeam for every player whose lineup_status is not "start".
     */
    private boolean isBench = false;

    //JSON en crudo
    private JSONObject mJsonRaw;

    private LinkedList<MDMTMatchTeamEvent> mEvents;

    public MDMTPlayerMatchLineup( JSONObject nInfo )
    {
        mJsonRaw = nInfo;
        setPropertiesWithJsonRaw();
        // Created after parsing, so every player built from JSON starts with an empty event list.
        mEvents = new LinkedList<MDMTMatchTeamEvent>();
    }

    /**
     * Appends the event and updates at most one counter from its lowercased type: exactly "gol"
     * counts a goal, text containing "amarilla" a yellow card, and otherwise text containing
     * "roja" a red card. The checks run in that order, so a type containing both words counts as
     * yellow only; other types such as "substitution" are only listed. Counters only grow, so
     * adding the same event twice counts it twice.
     */
    public void addEvent( MDMTMatchTeamEvent nEvent )
    {
        // The five-argument constructor leaves mEvents null, so it is created here on first use.
        if(mEvents == null)
        {
            mEvents = new LinkedList<MDMTMatchTeamEvent>();
        }

        mEvents.add(nEvent);

        if( nEvent.getMtType().toLowerCase(Locale.getDefault()).equals("gol"))
        {
            mGoalsCounter++;
        }
        else if( nEvent.getMtType().toLowerCase(Locale.getDefault()).contains("amarilla"))
        {
            mYellowCardsCounter++;
        }
        else if( nEvent.getMtType().toLowerCase(Locale.getDefault()).contains("roja"))
        {
            mRedCardsCounter++;
        }
    }

    /**
     * Parses no JSON: mJsonRaw, the player strings and mEvents stay null and the counters stay 0.
     */
    public MDMTPlayerMatchLineup(int nFieldType, String nTeamHomeName, String nTeamAwayName, String nLogoHome, String nLogoAway)
    {
        mFieldType = nFieldType;
        mTeamHomeName = nTeamHomeName;
        mTeamAwayName = nTeamAwayName;
        mLogoHome = nLogoHome;
        mLogoAway = nLogoAway;
    }

    protected void setPropertiesWithJsonRaw()
    {
        mTeamHomeName = mJsonRaw.optString("home_team_name","");
        mTeamAwayName = mJsonRaw.optString("away_team_name","");
        
        mLogoHome = mJsonRaw.optString("home_team_logo","");
        mLogoAway = mJsonRaw.optString("away_team_logo","");
        
        mPlayerId = mJsonRaw.optString("player_id","");
        mLinkImage = mPlayerImage = mJsonRaw.optString("player_image","https://");
        mPlayerFirstName = mJsonRaw.optString("player_first_name","");
        mPlayerLastName = mJsonRaw.optString("player_last_name","");
        mPlayerNickname = mJsonRaw.optString("player_nickname","");
        mPlayerDisplayName = mJsonRaw.optString("player_display_name","");
        mLineupStatus = mJsonRaw.optString("lineup_status","");
        mPosition = mJsonRaw.optString("position","");
        // Missing integers read as -1, while the shirt sort in MDMTMatchTeam reads a missing shirt
        // as 0.
        mFieldType = mJsonRaw.optInt("field_type",-1);
        mXFieldPosition = mJsonRaw.optInt("x_field_position",-1);
        mYFieldPosition = mJsonRaw.optInt("y_field_position",-1);
        mShirt = mJsonRaw.optInt("shirt",-1);
    }

    public LinkedList<MDMTMatchTeamEvent> getmEvents()
    {
        return mEvents;
    }

    public int getmFieldType()
    {
        return mFieldType;
    }

    public int getmGoalsCounter()
    {
        return mGoalsCounter;
    }

    public String getmLineupStatus()
    {
        return mLineupStatus;
    }

    public String getmLinkImage()
    {
        return mLinkImage;
    }

    public String getmLogoAway()
    {
        return mLogoAway;
    }

    public String getmLogoHome()
    {
        return mLogoHome;
    }

    public String getmPlayerDisplayName()
    {
        return mPlayerDisplayName;
    }

    public String getmPlayerFirstName()
    {
        return mPlayerFirstName;
    }

    public String getmPlayerId()
    {
        return mPlayerId;
    }

    public String getmPlayerLastName()
    {
        return mPlayerLastName;
    }

    public String getmPlayerNickname()
    {
        return mPlayerNickname;
    }

    public String getmPosition()
    {
        return mPosition;
    }

    public int getmRedCardsCounter()
    {
        return mRedCardsCounter;
    }

    public int getmShirt()
    {
        return mShirt;
    }

    public String getmTeamAwayName()
    {
        return mTeamAwayName;
    }

    public String getmTeamHomeName()
    {
        return mTeamHomeName;
    }

    public int getmXFieldPosition()
    {
        return mXFieldPosition;
    }

    public int getmYFieldPosition()
    {
        return mYFieldPosition;
    }

    public int getmYellowCardsCounter()
    {
        return mYellowCardsCounter;
    }

    public boolean isBench()
    {
        return isBench;
    }

    public void setIsBench( boolean nIsBench )
    {
        this.isBench = nIsBench;
    }
}
