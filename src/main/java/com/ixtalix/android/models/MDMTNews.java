/*
 * A news item or match log read from JSON into MDCamusContent's fields and its own. The id comes
 * from "id_noticia", or else from "bitacora"."partido", or else is empty. Title, author, subtitle,
 * abstract, body, slug and publish date follow. Each element of the "message" array becomes a
 * minute-to-minute action, and each action is itself an MDMTNews, so a "message" array inside an
 * element is parsed the same way.
 */
package com.ixtalix.android.models;

import android.content.Context;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDMTNews extends MDCamusContent {

    private String mId, mTitle, mSubtitle, mAbstractText, mPublishDateString;
    private boolean isOpta;

    private ArrayList<Object> mActionsArray = new ArrayList<>();


    public MDMTNews(int tipo, JSONObject elJson, Context context) {
        if (elJson != null) {
            if (!(elJson instanceof JSONObject)) {
                elJson = new JSONObject();
            }
        } else {
            // A null object becomes an empty one, so every lookup below falls back to its default
            // and mId ends up "".
            elJson = new JSONObject();
        }

        mJsonRaw = elJson;
        if (mJsonRaw != null) {
            // For example, {"bitacora":{"partido":"77"}} with no "id_noticia" gives mId "77".
            if (mJsonRaw.optString("id_noticia") != null && !mJsonRaw.optString("id_noticia").equals("")) {
                mId = mJsonRaw.optString("id_noticia");
            } else {
                if (mJsonRaw.optJSONObject("bitacora") != null && !mJsonRaw.optJSONObject("bitacora").equals("")) {
                    mId = mJsonRaw.optJSONObject("bitacora").optString("partido");
                } else {
                    mId = "";
                }
            }
            mTitle = mJsonRaw.optString("titulo", "");
            // mAuthor, mBody and mSlug are not declared here and are filled on the MDCamusContent
            // side.
            mAuthor = mJsonRaw.optString("autor", "");
            mSubtitle = mJsonRaw.optString("entradilla", "");
            // Uses "description" when it is non-empty. Otherwise it uses "resumen", which is ""
            // when that key is absent.
            if (mJsonRaw.optString("description") != null && !mJsonRaw.optString("description").equals("")) {
                mAbstractText = mJsonRaw.optString("description");
            } else {
                mAbstractText = mJsonRaw.optString("resumen");
            }
            mBody = mJsonRaw.optString("contenido", "");
            mSlug = mJsonRaw.optString("link_permanente", "");
            mPublishDateString = mJsonRaw.optString("fecha_efectiva", "");
            setmActionsArray(mJsonRaw.optJSONArray("message"));
        }
    }

    /**
     * A null array leaves the list as it was, which at construction is empty. Otherwise the list
     * is cleared and refilled in array order. An element that is not an object gives null, which
     * becomes an action with empty fields and minute "-".
     */
    private void setmActionsArray(JSONArray jActionsArray) {
        if (jActionsArray != null) {
            if (mActionsArray == null) {
                mActionsArray = new ArrayList<Object>();
            }
            mActionsArray.clear();
            for (int i = 0; i < jActionsArray.length(); i++) {
                MDMTMatchMinuteToMinuteActionOpta newAction = new MDMTMatchMinuteToMinuteActionOpta(jActionsArray.optJSONObject(i));
                mActionsArray.add(newAction);
            }
        }

    }


    //Getters
    public ArrayList<Object> getmActionsArray() {
        return mActionsArray;
    }

}
