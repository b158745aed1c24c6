/*
 * Parses a team JSON object into name, id, logo and score strings, and turns a nested "teams"
 * array into child MDMTTeams built by the same constructor, so one team can hold a tree of teams.
 * The JSON constructor runs setPropertiesWithJsonRaw once. Missing keys become empty strings,
 * while a null object leaves every field null. Parcel support carries only the four strings, which
 * are written and read in the same order.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMTTeams implements Parcelable {

    //Nombre
    private String mName=null;
    //mId
    private String mId=null;
    //mLogo
    private String mLogo=null;
    //Score
    private String mScore=null;
    //Lista de Equipos nuevo
    private ArrayList<Object> mArrayTeams=null;
    //Objeto raw json
    private JSONObject mJsonRaw;
    //Constructor
    public MDMTTeams(JSONObject jsonRawTeams){
        mJsonRaw = jsonRawTeams;
        setPropertiesWithJsonRaw();
    }
    //Metodo para asignar
    private void setPropertiesWithJsonRaw() {
        if(mJsonRaw!=null) {
            // "teams" is read before the scalar fields. An array element that is not an object
            // reaches the constructor as null and yields a child whose fields are all null.
            if(mJsonRaw.optJSONArray("teams")!=null ) {
                setTeamsArray(mJsonRaw.optJSONArray("teams"));
            }
            mId = mJsonRaw.optString("id","");
            mName = mJsonRaw.optString("name","");
            mLogo = mJsonRaw.optString("logo","");
            mScore = mJsonRaw.optString("score","");
        }
    }
    //Agregar Lista de Equipos
    private void setTeamsArray(JSONArray jsonTeamsArray) {
        if (jsonTeamsArray != null) {
            // The list is only created when "teams" is present, so getmArrayTeams returns null for
            // a team without that key, not an empty list.
            if(mArrayTeams==null) mArrayTeams = new ArrayList<Object>();
            mArrayTeams.clear();
            Object curr;
            for(int i=0;i<jsonTeamsArray.length();i++) {
                curr = new MDMTTeams(jsonTeamsArray.optJSONObject(i));
                mArrayTeams.add(curr);
            }
        }
    }
    //Constructor
    protected MDMTTeams(Parcel in) {
        // After unparceling, mJsonRaw and mArrayTeams are null. The read order name, id, logo,
        // score must stay identical to writeToParcel or the fields swap values.
        mJsonRaw = null;
        mName = in.readString();
        mId = in.readString();
        mLogo = in.readString();
        mScore = in.readString();
    }
    //Creador tipo parcel
    public static final Creator<MDMTTeams> CREATOR = new Creator<MDMTTeams>() {
        @Override
        public MDMTTeams createFromParcel(Parcel in) {
            return new MDMTTeams(in);
        }

        @Override
        public MDMTTeams[] newArray(int size) {
            return new MDMTTeams[size];
        }
    };
    //Parcel
    @Override
    public int describeContents() {
        return 0;
    }
    //Asignando parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mId);
        dest.writeString(mLogo);
        dest.writeString(mScore);
    }
    //Getter Nombre
    public String getmName() {
        return mName;
    }
    //Gettter ID
    public String getmId() {
        return mId;
    }
    //Getter Logo
    public String getmLogo() {
        return mLogo;
    }
    //Gettter Score
    public String getmScore() {
        return mScore;
    }
    //Obtener Nueva Lista Equipos
    public ArrayList<Object> getmArrayTeams() {
        return mArrayTeams;
    }

}
