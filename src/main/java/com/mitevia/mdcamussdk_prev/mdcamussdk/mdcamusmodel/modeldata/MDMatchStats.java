/*
 * Recursively parses a statistics JSON object into a tree of MDMatchStats. Nested "local" and
 * "visitor" objects and each element of a "stats" array become further MDMatchStats built by the
 * same constructor. Each node also keeps a stat name, local and visitor point counts, a label, an
 * id, an image and the inherited mUrl. The class is package-private and has no Parcel support.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MDMatchStats extends MDCamusContent {

    //Nombre del Equipo
    private String mName;
    //ID del equipo
    private String mId;
    //Imagen del equipo
    private String mImage;
    //Nombre de la Estadistica que existe en su parte superior
    private String mNameStat;
    //Total de puntos
    private int mLocalPts;
    private int mVisitorPts;
    //Estadisticas
    private MDMatchStats mLocalJson, mVisitorJson;
    //Lista de Estadisticas
    private ArrayList<Object> mListStats;

    public MDMatchStats(JSONObject jsonObjectMDNewsResult) {
        super(2,jsonObjectMDNewsResult,null);
        mJsonRaw = jsonObjectMDNewsResult;
        setPropertiesWithJsonRaw();
    }

    private void setPropertiesWithJsonRaw() {
        if(mJsonRaw!=null) {
            // "local" and "visitor" act either as nested objects or as point counts.
            // {"local":5,"visitor":3} gives mLocalPts 5, mVisitorPts 3 and no children. Object
            // values give children and points of 0, because optInt falls back to its default for a
            // non-number.
            if(mJsonRaw.optJSONObject("visitor") != null) mVisitorJson = new MDMatchStats(mJsonRaw.optJSONObject("visitor"));
            if(mJsonRaw.optJSONObject("local") != null) mLocalJson = new MDMatchStats(mJsonRaw.optJSONObject("local"));
            mNameStat = mJsonRaw.optString("name","");
            mLocalPts = mJsonRaw.optInt("local",0);
            mVisitorPts = mJsonRaw.optInt("visitor",0);
            mName = mJsonRaw.optString("label","");
            mId = mJsonRaw.optString("id","");
            mImage = mJsonRaw.optString("imageUrl","");
            mUrl = mJsonRaw.optString("url","");
            setmListStats(mJsonRaw.optJSONArray("stats"));
        }
    }

    /**
     * mListStats is only created for a non-empty array, so getmListStats returns null for a
     * missing or empty "stats". Non-object entries produce nodes built from null with every field
     * left at its default.
     */
    private void setmListStats(JSONArray jsonArray) {
        if(jsonArray!=null && jsonArray.length() > 0) {
            mListStats = new ArrayList<Object>();
            Object currentStatsJSON;
            for (int i = 0;i<jsonArray.length();i++) {
                currentStatsJSON = new MDMatchStats(jsonArray.optJSONObject(i));
                mListStats.add(currentStatsJSON);
            }
        }
    }
    //Getters
    public String getmNameStat() {
        return mNameStat;
    }

    public String getmIdHome() {
        return mId;
    }

    public String getmImage() {
        return mImage;
    }

    public int getmLocalPts() {
        return mLocalPts;
    }

    public int getmVisitorPts() {
        return mVisitorPts;
    }

    public ArrayList<Object> getmListStats() {
        return mListStats;
    }

    public MDMatchStats getmVisitorJson() {
        return mVisitorJson;
    }

    public MDMatchStats getmLocalJson() {
        return mLocalJson;
    }

    @Override
    public String getmName() {
        return mName;
    }
}
