/*
 * Podcast module parsed from JSON on top of MDCamusModule. It adds a cover image from "image" and
 * a list of episodes from the "episodes" array.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module for Podcast
 */

public class MDCamusPodcastModule extends MDCamusModule {

    private ArrayList<MDCamusPodcast> episodesList;

    public MDCamusPodcastModule(JSONObject nJson, String nIdBoard) throws JSONException {
        super(nJson, nIdBoard);
    }

    public MDCamusPodcastModule(JSONObject nJson) {
        super(nJson);
    }

    /**
     * Always replaces the list, leaving it empty for a null array. Each entry is built with the
     * one-argument MDCamusPodcast constructor, so episodes are created without the nIdBoard
     * argument.
     */
    public void setEpisodesList(JSONArray nArray) {
        this.episodesList = new ArrayList<>();
        if (nArray != null) {
            for (int i = 0; i < nArray.length(); i++) {
                MDCamusPodcast episode =  new MDCamusPodcast(nArray.optJSONObject(i));
                this.episodesList.add(episode);
            }
        }
    }


    /**
     * Base parsing runs first, then mMedia is replaced and the episode list rebuilt.
     */
    @Override
    protected void setPropertiesWithJSONRaw() throws JSONException {
        super.setPropertiesWithJSONRaw();
        mMedia = new MDCamusMedia(mJsonRaw.optJSONObject("image"));
        setEpisodesList(mJsonRaw.optJSONArray("episodes"));
    }

    public ArrayList<MDCamusPodcast> getEpisodesList() { return episodesList; }
}
