/*
 * Parses a calendar JSON once at construction. "configuration.current" becomes the current date,
 * and each key under "data" whose value is an array becomes a list of calendar items stored under
 * that key. A null JSON leaves an empty map and a null current date.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusCalendarItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusCalendar {
	
	private HashMap<String, ArrayList<MDCamusCalendarItems>> mCalendarList;
	private JSONObject mJsonRaw;
	private String mCurrentDate;
	
	public MDCamusCalendar (JSONObject nJson) {
		super();
		mCalendarList = new HashMap<String, ArrayList<MDCamusCalendarItems>>();
		mJsonRaw = nJson;
		setPropertiesWithJSONRaw();
	}
	
	private void setPropertiesWithJSONRaw() {
		if (mJsonRaw != null) {
			
			// A missing configuration object or current field gives an empty string.
			mCurrentDate = (mJsonRaw.optJSONObject("configuration") != null) ? mJsonRaw.optJSONObject("configuration").optString("current", "") : "";
			if (mJsonRaw.optJSONObject("data")!= null) {
				for (Iterator<String> iterator = mJsonRaw.optJSONObject("data").keys(); iterator.hasNext();) {
					String nKey = iterator.next();
					try {
						// Keys holding anything but an array are skipped; get only throws for a
						// missing key, which the iterator never yields.
						if (mJsonRaw.optJSONObject("data").get(nKey) instanceof JSONArray) {
							
							ArrayList<MDCamusCalendarItems> nItems = new ArrayList<MDCamusCalendarItems>();
							for (int i = 0; i < ((JSONArray)mJsonRaw.optJSONObject("data").get(nKey)).length(); i++) {
								// Array entries that are not objects reach MDCamusCalendarItems as
								// null.
								nItems.add(new MDCamusCalendarItems(((JSONArray)mJsonRaw.optJSONObject("data").get(nKey)).optJSONObject(i)));
							}
							mCalendarList.put(nKey, nItems);
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	
	public HashMap<String, ArrayList<MDCamusCalendarItems>> getmCalendarList() {
		return mCalendarList;
	}
	
	
	public String getmCurrentDate() {
		return mCurrentDate;
	}
	
	
}
