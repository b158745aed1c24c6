/*
 * Flattens a standings response into display rows. It walks data, stats, standings and full down
 * to the rows array, puts a group header object before each run of rows that starts a new named
 * group, copies the result into mStandingRows and then reports success to mListener. A missing
 * level or an empty payload reports failure instead.
 */
package com.ixtalix.android.models;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDMTStandingTableOptionModel extends MDMTStandingOptionModel {

    public MDMTStandingTableOptionModel(HashMap<String, Object> nMapInfo) {
        super(nMapInfo);
    }

    @Override
    protected void setContentWithJSONObject(Object nJson) {
        JSONObject jsonObject = (JSONObject)nJson;

        JSONArray array = new JSONArray();
        String group = "default";

        // An empty JSON object counts as no data and is reported as failure, the same as null.
        if(jsonObject != null && !jsonObject.toString().equals("{}")) {
            jsonObject = jsonObject.optJSONObject("data");
            jsonObject = jsonObject == null ? null : jsonObject.optJSONObject("stats");
            jsonObject = jsonObject == null ? null : jsonObject.optJSONObject("standings");
            jsonObject = jsonObject == null ? null : jsonObject.optJSONObject("full");
            JSONArray rows = jsonObject == null ? null : jsonObject.optJSONArray("rows");
            if (rows == null) {
                mListener.failure();
                return;
            }
            for (int row = 0; row < rows.length(); row++) {
                String currentName;
                // Rows without a group object get the sentinel name, which, like "default", never
                // produces a header.
                if(rows.optJSONObject(row).optJSONObject("group") != null) {
                    currentName = rows.optJSONObject(row).optJSONObject("group").optString("name", "default");
                } else {
                    currentName = "mdmtgeneraltable";
                }
                // Insert a group header row whenever a new named group starts
                if (!currentName.equals("default") && !currentName.equals("mdmtgeneraltable") && !currentName.equals(group)) {
                    // The row's own group object is tagged with type "1" and reused as the header.
                    // Only a change from the previous group is checked, so groups A, A, B, A give
                    // header A, row, row, header B, row, header A, row.
                    jsonObject = rows.optJSONObject(row).optJSONObject("group");
                    try {
                        jsonObject.put("type", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(jsonObject);
                    group = currentName;
                }
                array.put(rows.opt(row));
            }
            // The list is replaced rather than appended to, so a repeat call keeps only the latest
            // rows.
            mStandingRows = new ArrayList<>();
            for (int row = 0; row < array.length(); row++) {
                mStandingRows.add(array.opt(row));
            }
            mListener.success();
        }else{
            mListener.failure();
        }
    }
}
