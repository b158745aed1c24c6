/*
 * Reads one tab description from JSON: a numeric id, a name, a type, a "slug" value kept as mUrl,
 * and a "data" array.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import org.json.JSONObject;

/**
 * This class is model for Match tabs
 */

public class MDCamusMatchTabs {
    private int mId;
    public String mName;
    private String mType;
    private String mUrl;
    private Object mData;

    /**
     * optInt and optString without defaults give 0 and "" for missing keys. mData is the JSONArray
     * or null, and setmData may later swap in any object, so callers of getData must check its
     * type. A null JSON leaves every field at its default.
     */
    public MDCamusMatchTabs (JSONObject jsonObject) {
        if (jsonObject != null) {
            mId = jsonObject.optInt("id");
            mName = jsonObject.optString("name");
            mType = jsonObject.optString("type");
            mUrl = jsonObject.optString("slug");
            mData = jsonObject.optJSONArray("data");
        }
    }

    public Object getData() {
        return mData;
    }

    public int getmId() {
        return mId;
    }

    public String getmName() {
        return mName;
    }

    public String getmType() {
        return mType;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmData(Object mData) {
        this.mData = mData;
    }
}
