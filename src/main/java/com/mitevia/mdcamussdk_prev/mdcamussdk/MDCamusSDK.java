/*
 * Keeps the application context and API key in static fields set by initialize, and reports every
 * lookup result, failures included, through the single onSucces callback. Each find method checks
 * the SDK status and its own input first, and only then starts a board update or a download. That
 * callback maps the outcome to an MDCamusResponse. Calls made before initialize get the
 * invalid-context error, and no download starts.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk;

import android.content.Context;
import android.content.res.Configuration;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusBoard;

import org.json.JSONObject;

/**
 * Entry point of the content SDK: keeps the application context and the API key, and answers
 * every find call through MDCamusResponseListener with an MDCamusResponse.
 */
public class MDCamusSDK {

    /**
     * Both data and error results arrive through this one method.
     */
    public interface MDCamusResponseListener {
        void onSucces(MDCamusResponse response);
    }

    private static Context mContext;
    private static String mApiKey;

    public static void initialize(Context context, String apiKey) {
        // Only the application context is kept, so the static field holds no activity.
        mContext = context.getApplicationContext();
        mApiKey = apiKey;
    }

    public static Context getmContext() {
        return mContext;
    }

    public static String getmApiKey() {
        return mApiKey;
    }

    public static boolean isTablet() {
        // False before initialize; otherwise true for the large and extra-large screen size
        // classes, by comparing the masked size value with the large constant.
        return mContext != null && (mContext.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Null when the SDK may run, else the error to answer with.
     */
    private static MDCamusResponse statusError() {
        // Context is checked before the key, so an uninitialized SDK reports the context error
        // even when the key is missing too.
        if (mContext == null) {
            return MDCamusResponse.getInvalidContextError();
        }
        if (mApiKey == null || mApiKey.isEmpty()) {
            return MDCamusResponse.getEmptyApiKeyError();
        }
        return null;
    }

    public static void findBoardByMenuItem(MDCamusMenuItem item, final MDCamusResponseListener listener) {
        MDCamusResponse error = statusError();
        // Input is checked only after the status passes, so a status error takes precedence; a
        // menu item without a URL counts as invalid.
        if (error == null && (item == null || item.getmUrl() == null)) {
            error = MDCamusResponse.getInvalidMenuItem();
        }
        if (error != null) {
            listener.onSucces(error);
            return;
        }
        new MDCamusBoard(item.getmIdentifier(), item.getmUrl(), item.getmTag()).updateBoard(false, new MDCamusBoard.MDCamusBoardUpdateListener() {
            @Override
            public void camusBoardUpdated(int pCode, String pMsg, MDCamusBoard pBoard) {
                listener.onSucces(MDCamusResponse.getResponseWithData(pCode, pMsg, "MDCamusBoard", pBoard));
            }

            @Override
            public void camusBoarError(int pCode) {
                // Error code 460 becomes the connection error, and any other code is reported as
                // board not found.
                listener.onSucces(pCode == 460 ? MDCamusResponse.getConnectionError() : MDCamusResponse.getBoardNotFound());
            }
        });
    }

    /**
     * Answers with the whole JSON response of the URL.
     */
    public static void findMoreView(String url, final MDCamusResponseListener listener) {
        download(url, listener);
    }

    public static void findListTickets(String url, final MDCamusResponseListener listener) {
        download(url, listener);
    }

    /**
     * A URL on the given domain's API, answered with its JSON response.
     */
    public static void findContentByURL(String domain, String url, final MDCamusResponseListener listener) {
        // This check runs before the status check: a null URL, or one that does not contain the
        // domain as a substring, is answered with board not found and never downloaded.
        if (url == null || !url.contains(domain)) {
            listener.onSucces(MDCamusResponse.getBoardNotFound());
            return;
        }
        download(url, listener);
    }

    public static void findContentById(final Integer idContent, final MDCamusResponseListener listener) {
        MDCamusResponse error = statusError();
        // A status error wins over a null id, which is reported as board not found.
        if (error != null || idContent == null) {
            listener.onSucces(error != null ? error : MDCamusResponse.getBoardNotFound());
            return;
        }
        MDCamusContent.findResourceForContentWithId(idContent, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject json) {
                // Only a response carrying a data object builds the content, with the stored
                // context. A data-less response with code 460 gives the connection error, and a
                // null or other response gives board not found.
                if (json != null && json.optJSONObject("data") != null) {
                    listener.onSucces(MDCamusResponse.getResponseWithData(200, "Request succesfully", "MDCamusContent",
                            new MDCamusContent(idContent, json, mContext)));
                } else {
                    listener.onSucces(json != null && json.optInt("code") == 460 ? MDCamusResponse.getConnectionError() : MDCamusResponse.getBoardNotFound());
                }
            }

            @Override
            public void downloadError() {
                listener.onSucces(MDCamusResponse.getConnectionError());
            }
        });
    }

    private static void download(String url, final MDCamusResponseListener listener) {
        MDCamusResponse error = statusError();
        // A null or empty URL gets the invalid-menu-item error, the same one the menu lookup uses.
        if (error == null && (url == null || url.isEmpty())) {
            error = MDCamusResponse.getInvalidMenuItem();
        }
        if (error != null) {
            listener.onSucces(error);
            return;
        }
        MDCamusDownloader.downloadResourceWithURL(url, new MDCamusDownloader.MDCamusDownloaderListener() {
            @Override
            public void downloadSucces(JSONObject json) {
                // A null response from the downloader is treated as a connection failure.
                if (json == null) {
                    listener.onSucces(MDCamusResponse.getConnectionError());
                } else {
                    // The code defaults to 200 and the message to empty when the JSON lacks them,
                    // and the whole object becomes the data.
                    listener.onSucces(MDCamusResponse.getResponseWithData(json.optInt("code", 200), json.optString("message", ""), "JSONObject", json));
                }
            }

            @Override
            public void downloadError() {
                listener.onSucces(MDCamusResponse.getConnectionError());
            }
        }, false);
    }
}
