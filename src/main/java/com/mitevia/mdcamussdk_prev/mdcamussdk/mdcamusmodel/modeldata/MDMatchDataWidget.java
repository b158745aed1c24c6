/*
 * Turns a match JSON object into strings for match info, result and referee, plus lists of
 * MDTeamMatchWidget and MDStatMatchWidget built from the "TeamData" and "Stat" arrays. Match info
 * comes from the nested "MatchInfo" object, and result type and winner come one level deeper, from
 * "Result". Only the JSON constructor fills the referee names and the raw object. The Parcel path
 * restores the eight match strings and the two typed lists.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMatchDataWidget implements Parcelable {

    //Representación del tipo de partido (eliminatoria, amistoso, etc).
    private String mMatchType;
    //Periodo del partido (Completo, 1ra parte, etc).
    private String mMatchPeriod;
    //Marca de tiempo del partido
    private String mMatchTimeStamp;
    //Representacion de las condiciones climatologicas al momento del partido.
    private String mMatchWeather;
    //Numero de seguidores en el estadio
    private String mMatchAttendance;
    //Fecha de juego
    private String mMatchDate;
    //Tipo de resultado que ocurrio en el partido (No disponible, Resultado final, etc).
    private String mMatchResult;
    //Equipo que gano el partido.
    private String mMatchWinner;
    //Objeto raw json
    private JSONObject mJsonRaw;
    //Lista de Equipos nuevo
    private ArrayList<MDTeamMatchWidget> mMatchTeams;
    //Lista de estadisticas
    private ArrayList<MDStatMatchWidget> mMatchStats;
    //Nombre del arbitro
    private String mNombreArbitro;
    private String mLastNameArbitro;

    //Constructor
    public MDMatchDataWidget(JSONObject matchData) {
        mJsonRaw = matchData;
        setPropertiesWithJsonRaw();
    }

    //Obtener Propiedades Desde JSON RAW
    private void setPropertiesWithJsonRaw() {
        if(mJsonRaw!=null) {
            if(mJsonRaw.optJSONObject("MatchInfo")!=null ) {
                // Every MatchInfo value defaults to "". When "MatchInfo" itself is absent, all
                // eight fields stay null. "TimeStamp" uses the one-argument optString, which also
                // gives "" for a missing key.
                mMatchType = mJsonRaw.optJSONObject("MatchInfo").optString("MatchType","");
                mMatchPeriod = mJsonRaw.optJSONObject("MatchInfo").optString("Period","");
                mMatchTimeStamp = mJsonRaw.optJSONObject("MatchInfo").optString("TimeStamp");
                mMatchWeather = mJsonRaw.optJSONObject("MatchInfo").optString("Weather","");
                mMatchAttendance = mJsonRaw.optJSONObject("MatchInfo").optString("Attendance","");
                mMatchDate = mJsonRaw.optJSONObject("MatchInfo").optString("Date","");
                // If "Result" is missing, both result type and winner become "" rather than null.
                // Each line looks the nested objects up again instead of caching them.
                mMatchResult = mJsonRaw.optJSONObject("MatchInfo").optJSONObject("Result")!=null ? mJsonRaw.optJSONObject("MatchInfo").optJSONObject("Result").optString("Type","") : "";
                mMatchWinner = mJsonRaw.optJSONObject("MatchInfo").optJSONObject("Result")!=null ? mJsonRaw.optJSONObject("MatchInfo").optJSONObject("Result").optString("Winner","") : "";
            }
            //Arbitro
            mNombreArbitro = mJsonRaw.optJSONObject("MatchOfficial")!=null && mJsonRaw.optJSONObject("MatchOfficial").optJSONObject("OfficialName")!=null && mJsonRaw.optJSONObject("MatchOfficial").optJSONObject("OfficialName").optString("First","")!=null ? mJsonRaw.optJSONObject("MatchOfficial").optJSONObject("OfficialName").optString("First","") : "";
            mLastNameArbitro = mJsonRaw.optJSONObject("MatchOfficial")!=null && mJsonRaw.optJSONObject("MatchOfficial").optJSONObject("OfficialName")!=null && mJsonRaw.optJSONObject("MatchOfficial").optJSONObject("OfficialName").optString("Last","")!=null ? mJsonRaw.optJSONObject("MatchOfficial").optJSONObject("OfficialName").optString("Last","") : "";
            // Both list setters run even when the arrays are absent. So for any non-null JSON both
            // lists exist, possibly empty. For a null JSON object they stay null.
            setmMatchTeams(mJsonRaw.optJSONArray("TeamData"));
            setmMatchStats(mJsonRaw.optJSONArray("Stat"));
        }
    }

    //Obtener Equipos del partido
    private void setmMatchTeams(JSONArray matchTeams) {
        // The team list is cleared before filling, so it holds exactly one MDTeamMatchWidget per
        // array element, including elements built from null when an entry is not an object.
        if (mMatchTeams == null) mMatchTeams = new ArrayList<MDTeamMatchWidget>();
        mMatchTeams.clear();
        if (matchTeams != null) {
            MDTeamMatchWidget curr;
            for (int i = 0; i < matchTeams.length(); i++) {
                curr = new MDTeamMatchWidget(matchTeams.optJSONObject(i));
                mMatchTeams.add(curr);
            }
        }
    }

    //Obtener Estadisticas del partido
    private void setmMatchStats(JSONArray matchStats) {
        // Unlike the team list, the stats list is appended to without clearing. It starts empty,
        // so the single call from setPropertiesWithJsonRaw gives one MDStatMatchWidget per element
        // of "Stat".
        if (mMatchStats == null) mMatchStats = new ArrayList<MDStatMatchWidget>();
        if (matchStats != null) {
            MDStatMatchWidget curr;
            for (int i = 0; i < matchStats.length(); i++) {
                curr = new MDStatMatchWidget(matchStats.optJSONObject(i));
                mMatchStats.add(curr);
            }
        }
    }
    //Constructor
    protected MDMatchDataWidget(Parcel in) {
        // The fields are read in the same order writeToParcel writes them, and both lists rely on
        // the matching CREATORs. mJsonRaw, mNombreArbitro and mLastNameArbitro are not in the
        // parcel and remain null after unparceling.
        mMatchType = in.readString();
        mMatchPeriod = in.readString();
        mMatchTimeStamp = in.readString();
        mMatchWeather = in.readString();
        mMatchAttendance = in.readString();
        mMatchDate = in.readString();
        mMatchResult = in.readString();
        mMatchWinner = in.readString();
        mMatchTeams = in.createTypedArrayList(MDTeamMatchWidget.CREATOR);
        mMatchStats = in.createTypedArrayList(MDStatMatchWidget.CREATOR);
    }

    //Parcel
    @Override
    public int describeContents() {
        return 0;
    }

    //Asignando Parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMatchType);
        dest.writeString(mMatchPeriod);
        dest.writeString(mMatchTimeStamp);
        dest.writeString(mMatchWeather);
        dest.writeString(mMatchAttendance);
        dest.writeString(mMatchDate);
        dest.writeString(mMatchResult);
        dest.writeString(mMatchWinner);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null. An object built from null JSON therefore keeps null lists across a round trip.
        dest.writeTypedList(mMatchTeams);
        dest.writeTypedList(mMatchStats);
    }
    //Creador como Parcel
    public static final Creator<MDMatchDataWidget> CREATOR = new Creator<MDMatchDataWidget>() {
        @Override
        public MDMatchDataWidget createFromParcel(Parcel in) {
            return new MDMatchDataWidget(in);
        }

        @Override
        public MDMatchDataWidget[] newArray(int size) {
            return new MDMatchDataWidget[size];
        }
    };

    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    public ArrayList<MDTeamMatchWidget> getmMatchTeams() {
        return mMatchTeams;
    }

    public String getmNombreArbitro() {
        return mNombreArbitro;
    }

    public String getmLastNameArbitro() {
        return mLastNameArbitro;
    }
}
