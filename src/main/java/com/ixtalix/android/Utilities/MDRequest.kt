package com.ixtalix.android.Utilities

import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Posts a set of values as a form to a stats URL. The answer reaches the OkHttp callback on a
 * background thread.
 */
class MDRequest {
    fun requestData(params: HashMap<String, String>, callback: Callback, url: String) {
        client.newCall(formRequest(params, url)).enqueue(callback)
    }

    companion object {
        val client = OkHttpClient()

        fun formRequest(params: Map<String, String>, url: String): Request {
            val body = FormBody.Builder()
            for ((key, value) in params) body.add(key, value)
            return Request.Builder().url(url).post(body.build()).build()
        }
    }
}
