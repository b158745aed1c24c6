/*
 * Turns one match-statistics JSON node into a tree of the same class. A "local" or "visitor" key
 * holding an object becomes a nested team node, while the same key holding a number becomes a
 * point count. Each object in the "stats" array becomes a child node built by this same
 * constructor. Parsing runs only from the constructor, so every getter reflects the JSON as it was
 * at creation.
 */
package com.ixtalix.android.models;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMatchStats extends MDCamusContent {

    private MDMatchStats mVisitorJson;
    private MDMatchStats mLocalJson;
    private String mNameStat;
    // id equipo
    private String mId;
    private String mName;
    private String mImage;
    private int mLocalPts;
    private int mVisitorPts;
    private ArrayList<Object> mListStats;

    public MDMatchStats(JSONObject oJsonRaw) {
        super(2, oJsonRaw, null);
        // mJsonRaw and mUrl are inherited fields. The raw object is stored before parsing because
        // setPropertiesWithJsonRaw reads it, and a null node leaves every field at its Java
        // default.
        this.mJsonRaw = oJsonRaw;
        setPropertiesWithJsonRaw();
    }

    private void setPropertiesWithJsonRaw() {
        if (mJsonRaw != null) {
            if (mJsonRaw.optJSONObject("visitor") != null) {
                mVisitorJson = new MDMatchStats(mJsonRaw.optJSONObject("visitor"));
            }
            if (mJsonRaw.optJSONObject("local") != null) {
                mLocalJson = new MDMatchStats(mJsonRaw.optJSONObject("local"));
            }
            mNameStat = mJsonRaw.optString("name", "");
            // optInt yields 0 when "local" holds an object, so each side carries either a nested
            // team or a point count.
            mLocalPts = mJsonRaw.optInt("local", 0);
            mVisitorPts = mJsonRaw.optInt("visitor", 0);
            mName = mJsonRaw.optString("label", "");
            mId = mJsonRaw.optString("id", "");
            mImage = mJsonRaw.optString("imageUrl", "");
            mUrl = mJsonRaw.optString("url", "");
            setmListStats(mJsonRaw.optJSONArray("stats"));
        }
    }

    private void setmListStats(JSONArray oJsonlist) {
        // A missing or empty array leaves mListStats null rather than empty, so callers of
        // getmListStats must check for null.
        if (oJsonlist != null && oJsonlist.length() > 0) {
            mListStats = new ArrayList();
            for (int i = 0; i < oJsonlist.length(); i++) {
                mListStats.add(new MDMatchStats(oJsonlist.optJSONObject(i)));
            }
        }
    }

    public MDMatchStats getmVisitorJson() {
        return mVisitorJson;
    }

    public MDMatchStats getmLocalJson() {
        return mLocalJson;
    }

    public String getmNameStat() {
        return mNameStat;
    }

    public String getmIdHome() {
        return mId;
    }

    @Override
    public String getmName() {
        return mName;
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
}
