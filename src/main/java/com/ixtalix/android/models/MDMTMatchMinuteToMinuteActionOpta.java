/*
 * An action that reads the keys "id", "comment", "minute" and "type". It runs the base mapping
 * first, which also builds the widget, and then overwrites the four fields. A missing minute
 * becomes "-" rather than "".
 */
package com.ixtalix.android.models;

import org.json.JSONObject;

public class MDMTMatchMinuteToMinuteActionOpta extends MDMTMatchMinuteToMinuteAction {

    public MDMTMatchMinuteToMinuteActionOpta(JSONObject jsonObject) {
        super(jsonObject);

    }

    @Override
    public void setPropertiesWithJsonRaw() {
        super.setPropertiesWithJsonRaw();
        if ( mJsonRaw != null){
            mIdAction = mJsonRaw.optString("id", "");
            mText = mJsonRaw.optString("comment", "");
            mMinute = mJsonRaw.optString("minute", "-");
            mType = mJsonRaw.optString("type", "");
        }
    }
}
