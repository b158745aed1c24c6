/*
 * Builds push-notification categories and their topics from JSON. The JSONArray constructor
 * creates a container whose only content is one child category per array element. The JSONObject
 * constructor fills a single category's text fields, weight, selection flag, image and topic list.
 * Topics from "topics" and "remainingTopics" both land in mTopics, each tagged with which array it
 * came from, and entries marked main are left out.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusCategoriesPush {
    private ArrayList<MDCamusTopicsPush> mTopics =new ArrayList<>();
    private ArrayList<MDCamusCategoriesPush> mCategoriesPush =new ArrayList<>();

    private String mName;
    private String mNameTop;
    private String mTitle;
    private String mDescription;
    private int mWeight;
    private boolean mSelect;
    private String mUrlImage;

    private JSONArray mJsonRaw;
    private JSONObject mJsonRawc;
    private MDCamusCatalogEnums.MDModuleTemplate mdModuleTemplate;


    /**
     * The array must not be null, since setcategories reads its length straight away.
     */
    public MDCamusCategoriesPush(JSONArray nJsonRaw){
        mJsonRaw = nJsonRaw;

        setcategories();
    }

    private void setcategories() {
        for(int i = 0; i < mJsonRaw.length(); i++){
            try {
                // Each element is parsed through the JSONObject constructor, so children get
                // topics but no child categories of their own.
                MDCamusCategoriesPush categoriesPush = new MDCamusCategoriesPush((JSONObject) mJsonRaw.get(i));
                mCategoriesPush.add(categoriesPush);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public MDCamusCategoriesPush(JSONObject nJsonRawc){
        mJsonRawc = nJsonRawc;
        setPropertiesWithJSONRaw();
    }

    private void setPropertiesWithJSONRaw() {
        if (mJsonRawc != null){
            // "categoryName" feeds mName and "name" feeds mNameTop; missing string keys become
            // empty strings, weight defaults to 0 and selected to false.
            mName = mJsonRawc.optString("categoryName", "");
            mNameTop = mJsonRawc.optString("name", "");
            mTitle = mJsonRawc.optString("title", "");
            mDescription = mJsonRawc.optString("description", "");
            mWeight = mJsonRawc.optInt("weight", 0);
            mSelect = mJsonRawc.optBoolean("selected", false);
                mUrlImage = mJsonRawc.optString("image", "");

                    try {
                        // getJSONArray throws when "topics" is absent, which also skips the
                        // "remainingTopics" call and leaves mTopics empty.
                        configuraModulesArrayWithArray(mJsonRawc.getJSONArray("topics"), true);
                        configuraModulesArrayWithArray(mJsonRawc.getJSONArray("remainingTopics"), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
        }
    }

    private void configuraModulesArrayWithArray(JSONArray nArray, boolean nbo){
        if(nArray != null){
            for(int i = 0; i < nArray.length(); i ++){
                try {
                    // A topic whose "main" is true is skipped, so [{main:true},{main:false}]
                    // yields one topic; an entry without a "main" boolean throws, and the catch
                    // drops just that entry.
                    if(!nArray.optJSONObject(i).getBoolean("main")){
                        // nbo is true for entries from "topics" and false for those from
                        // "remainingTopics".
                        MDCamusTopicsPush topicsPush = new MDCamusTopicsPush(nArray.optJSONObject(i), nbo);
                        mTopics.add(topicsPush);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public MDCamusCatalogEnums.MDModuleTemplate getMdModuleTemplate() {
        return mdModuleTemplate;
    }

    public ArrayList<MDCamusCategoriesPush> getmCategoriesPush() {
        return mCategoriesPush;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmName() {
        return mName;
    }

    public String getmNameTop() {
        return mNameTop;
    }

    public String getmTitle() {
        return mTitle;
    }

    public ArrayList<MDCamusTopicsPush> getmTopics() {
        return mTopics;
    }

    public String getmUrlImage() {
        return mUrlImage;
    }

    public int getmWeight() {
        return mWeight;
    }

    public boolean ismSelect() {
        return mSelect;
    }

    public void setmSelect(boolean nSelect) {
        mSelect = nSelect;
    }
}
