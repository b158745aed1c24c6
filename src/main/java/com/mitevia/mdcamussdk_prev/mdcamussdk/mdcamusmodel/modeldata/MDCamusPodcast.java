/*
 * Podcast episode parsed from JSON on top of the MDCamusModule base. It adds a duration, an
 * enclosure media item and a play flag that starts false.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class for Podcast model
 */

public class MDCamusPodcast extends MDCamusModule {

    private MDCamusMedia mEnclouser;
    private String mDuration;
    public boolean play=false;

    public MDCamusPodcast(JSONObject nJson, String nIdBoard) throws JSONException {
        super(nJson, nIdBoard);
    }

    public MDCamusPodcast(JSONObject nJson) {
        super(nJson);
    }

    /**
     * Runs the base parsing first, then sets the podcast fields and replaces mMedia with one built
     * from "image". A missing "enclosure" or "image" object gives an MDCamusMedia whose fields are
     * all null.
     */
    @Override
    protected void setPropertiesWithJSONRaw() throws JSONException {
        super.setPropertiesWithJSONRaw();
        mDuration = mJsonRaw.optString("duration", "");
        mEnclouser = new MDCamusMedia(mJsonRaw.optJSONObject("enclosure"));
        mMedia = new MDCamusMedia(mJsonRaw.optJSONObject("image"));
    }

    public String getmDuration() {
        return mDuration;
    }

    public MDCamusMedia getmEnclouser() {
        return mEnclouser;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
