package com.ixtalix.android.Utilities

import android.os.AsyncTask

import java.io.IOException
import java.net.URI

import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Downloads the URI given to execute, asking for the [data] set of the [league] (e.g. "stats" of
 * "all"). With [needsPost] the two values go as a form, as [MDRequest] sends them; otherwise as
 * query parameters. The body, or null when the request fails, reaches the listener on the main
 * thread.
 */
class ADThreadDescarga(private val mListener: ADListenerDownloadThreadFinished?, private val needsPost: Boolean,
                       private val data: String, private val league: String) : AsyncTask<URI, Void, String>() {

    interface ADListenerDownloadThreadFinished {
        fun onADDownloadThreadFinished(result: String?)
    }

    override fun doInBackground(vararg params: URI): String? {
        val values = hashMapOf("data" to data, "league" to league)
        return try {
            val request = if (needsPost) {
                MDRequest.formRequest(values, params[0].toString())
            } else {
                val url = HttpUrl.get(params[0].toString()).newBuilder()
                for ((key, value) in values) url.addQueryParameter(key, value)
                Request.Builder().url(url.build()).build()
            }
            MDRequest.client.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body()?.string() else null
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    override fun onPostExecute(result: String?) {
        mListener?.onADDownloadThreadFinished(result)
    }
}
