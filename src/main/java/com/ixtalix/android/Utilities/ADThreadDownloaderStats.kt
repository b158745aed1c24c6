package com.ixtalix.android.Utilities

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloadTask
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader

import org.json.JSONException
import org.json.JSONObject

/**
 * Downloads one stats URL as soon as it is built. Each instance keeps its own listener, so several
 * screens can ask for the same URL at once. A body that is a JSON object goes to downloadSucces;
 * a failed request (empty body) or any other body goes to downloadError.
 */
class ADThreadDownloaderStats(url: String?, private val mListener: MDCamusDownloader.MDCamusDownloaderListener) {
    init {
        MDCamusDownloadTask(url, { response ->
            val json = try {
                JSONObject(response)
            } catch (e: JSONException) {
                null
            }
            if (json != null) mListener.downloadSucces(json) else mListener.downloadError()
        }, false).execute()
    }
}
