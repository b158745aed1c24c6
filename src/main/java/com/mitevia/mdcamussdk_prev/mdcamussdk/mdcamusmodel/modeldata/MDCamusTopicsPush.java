/*
 * Models one push-notification topic parsed from JSON, with a selection flag that the caller sets
 * at construction and may change later through setmSelectedSwitch. Unlike the section and sponsor
 * models, it is not Parcelable and cannot be passed through a Parcel.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;

import java.util.ArrayList;

import org.json.JSONObject;

public class MDCamusTopicsPush {
    private JSONObject mJsonRaw;

    //strings
    private String mLabel;
    private String mName;
    private String mTitle;
    private String mId;
    private String mDescription;
    private String mImage;

    //int
    private int mWeight;

    //array
    private ArrayList<Object> mCategories;

    //boolean
    private boolean switchSelect;
    //Module section
    private MDCamusCatalogEnums.MDModuleTemplate mdModuleTemplate;

    /**
     * mCategories is created before the JSON is read, so getmCategories returns an empty list,
     * never null, even when jsonObject is null. With a null object the string fields stay null and
     * mWeight stays 0.
     */
    public MDCamusTopicsPush(JSONObject jsonObject, boolean select) {
        mCategories = new ArrayList<>();
        mJsonRaw = jsonObject;
        switchSelect = select;
        setPropertiesWithJSONRaw();
    }

    //METHOD: Set Properties
    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mLabel = mJsonRaw.optString("label", "");
            mName = mJsonRaw.optString("name", "");
            mTitle = mJsonRaw.optString("title", "");
            mId = mJsonRaw.optString("id", "");
            mImage = mJsonRaw.optString("image", "");
            // A missing or non-numeric weight gives 0.
            mWeight = mJsonRaw.optInt("weight", 0);
            mDescription = mJsonRaw.optString("description", "");
        }
    }

    /**
     * The primitive flag is boxed into a Boolean on return.
     */
    public Boolean getmSwitchSelected() {
        return switchSelect;
    }

    public MDCamusCatalogEnums.MDModuleTemplate getMdModuleTemplate() {
        return mdModuleTemplate;
    }

    public ArrayList<Object> getmCategories() {
        return mCategories;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmId() {
        return mId;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmLabel() {
        return mLabel;
    }

    public String getmName() {
        return mName;
    }

    public String getmTitle() {
        return mTitle;
    }

    public int getmWeight() {
        return mWeight;
    }

    public void setmSelectedSwitch(boolean switchs) {
        this.switchSelect = switchs;
    }
}
