/*
 * One standings option made from a map holding a URL, a title and a short URL. Each update method
 * downloads its URL and passes the data to setContentWithJSONObject. That method rebuilds
 * mStandingRows and calls the stored listener's success, or calls failure when the data is null.
 * Both update methods share one listener field, so a later call replaces the listener that earlier
 * pending downloads will call.
 */
package com.ixtalix.android.models;

import com.ixtalix.android.Utilities.ADThreadDownloaderStats;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMTStandingOptionModel {
    public interface StandingsListener {
        void success();

        void failure();
    }

    private final String url;
    private final String title;
    private final String urlShort;
    /**
     * Null until the first successful parse. Each parse replaces the list rather than adding to
     * it.
     */
    protected ArrayList<Object> mStandingRows;

    /**
     * Set by whichever update method was called last.
     */
    protected StandingsListener mListener;

    /**
     * Each map value is cast to String, so a value of another type throws ClassCastException, and
     * a missing key gives null.
     */
    public MDMTStandingOptionModel(HashMap<String, Object> mapInfo) {
        this.url = (String) mapInfo.get("url");
        this.title = (String) mapInfo.get("title");
        this.urlShort = (String) mapInfo.get("urlShort");
    }

    public void updateContentForced(StandingsListener nListener) {
        mListener = nListener;
        // The lambda acts as the response listener and passes only the response data on, never the
        // status.
        findMore(url, response ->
                setContentWithJSONObject(response.getData()));
    }

    public void updateContentShort(StandingsListener nListener) {
        mListener = nListener;
        findMore(urlShort, response ->
                setContentWithJSONObject(response.getData()));
    }

    public static void findMore(String url, final MDCamusSDK.MDCamusResponseListener nListener) {
        new ADThreadDownloaderStats(url, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject nJson) {
                MDCamusResponse mResponse = MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson);
                nListener.onSucces(mResponse);
            }

            @Override
            public void downloadError() {
                // A failed download gives null data, which ends in the listener's failure call.
                MDCamusResponse mResponse = MDCamusResponse.getResponseWithData(500, "Error old service", "Descarga", (JSONObject) null);
                nListener.onSucces(mResponse);
            }
        });
    }

    protected void setContentWithJSONObject(Object theJData) {
        JSONArray array;

        // Uses the top-level "period" array when present, or else statsTable.data.rows, or else an
        // empty array. For example, {"period":[a,b]} gives [a,b], and {} gives an empty list and
        // still calls success.
        if (theJData != null) {
            if (theJData instanceof JSONObject) {
                JSONObject jObject = (JSONObject) theJData;
                if (jObject.optJSONArray("period") != null) {
                    array = jObject.optJSONArray("period");
                } else {
                    if (jObject.optJSONObject("statsTable") != null) {
                        if (jObject.optJSONObject("statsTable").optJSONObject("data") != null) {
                            if (jObject.optJSONObject("statsTable").optJSONObject("data").optJSONArray("rows") != null) {
                                array = jObject.optJSONObject("statsTable").optJSONObject("data").optJSONArray("rows");
                            } else {
                                array = new JSONArray();
                            }
                        } else {
                            array = new JSONArray();
                        }
                    } else {
                        array = new JSONArray();
                    }
                }

                mStandingRows = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // opt keeps each element as its raw JSON value, so rows may be JSONObjects or
                    // other values.
                    mStandingRows.add(array.opt(i));
                }
                mListener.success();
            }
        } else {
            mListener.failure();
        }
    }

    //Getters
    public String getTitle() {
        return title;
    }

    /**
     * Returns null before the first successful update.
     */
    public ArrayList<Object> getmStandingRows() {
        return mStandingRows;
    }
}
