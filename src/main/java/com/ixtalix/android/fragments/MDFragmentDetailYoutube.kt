/*
 * Plays one video in a web view inside the fragment. getArguments reads the media from the
 * "objeto" argument, either directly or from a module that carries it, while onCreateView finds
 * the web view that onViewCreated then fills. Playback fills a raw HTML template with a height and
 * the media's reference id, then loads it. Links containing "youtube" open in another app, and the
 * view follows no link itself. Orientation is unlocked on creation and set back to portrait on
 * phones at destroy.
 */
package com.ixtalix.android.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixtalix.android.R
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import java.io.InputStream
import java.net.URLEncoder

class MDFragmentDetailYoutube : MDFragmentBase() {
    /**
     * Media whose reference id is played; stays null when no argument supplies it.
     */
    private var mMedia: MDCamusMedia? = null
    private var mModules: MDCamusModule? = null
    private var mPlayerYT_webview: WebView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View
        rootView = inflater.inflate(R.layout.detail_youtube, container, false) as ViewGroup
        mPlayerYT_webview = rootView.findViewById(R.id.player_youtube_wv)
        return rootView
    }

    override fun getArguments(b: Bundle?) {
        if (b != null) {
            // When "isMedia" is true, "objeto" holds the media itself; otherwise it holds a module
            // and the media is taken from that module.
            if (b.getBoolean("isMedia", false)) {
                val media: MDCamusMedia?
                media = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    requireArguments().getParcelable<MDCamusMedia?>("objeto", MDCamusMedia::class.java)
                else
                    requireArguments().getParcelable("objeto")
                mMedia = media
            } else {
                val modules: MDCamusModule?
                modules = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    requireArguments().getParcelable<MDCamusModule?>("objeto", MDCamusModule::class.java)
                else
                    requireArguments().getParcelable("objeto")
                mModules = modules
                mMedia = modules?.getmMedia()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the screen rotate freely while this fragment exists; onDestroy restores portrait on
        // non-tablets.
        if (activity != null) activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playYoutubeVideo(mMedia?.getmIdReference())
    }

    private fun playYoutubeVideo(idYoutube: String?) {
        // If opening or reading the template throws, s stays empty and the steps below still run
        // on it.
        var s = ""
        try {
            resources.openRawResource(R.raw.player_youtube).use { inputStream: InputStream ->
                val b: ByteArray = ByteArray(inputStream.available())
                inputStream.read(b)
                s = String(b)
            }
            mPlayerYT_webview!!.settings.javaScriptCanOpenWindowsAutomatically = true
            mPlayerYT_webview!!.settings.javaScriptEnabled = true
        } catch (e: java.lang.Exception) {
            Log.e("Exception", "Exception: " + e)
        }

        // Fill the player template with its height and the video id
        val dimensionPixel = requireContext().resources.displayMetrics.density
        // A null id becomes the text "null" here before encoding, so the template always receives
        // some value.
        val encodedVideoId = URLEncoder.encode(idYoutube.toString(), "UTF-8")
        // Height is 80 scaled by density, written as a float: a density of 2.0 gives "160.0".
        // Every occurrence of each placeholder is replaced, case-sensitively.
        s = s.replace("#height", (80 * dimensionPixel).toString(), false).replace("#videoId", encodedVideoId, false)
        mPlayerYT_webview!!.loadData(s, "text/html", "utf-8")
        mPlayerYT_webview!!.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true for every request keeps the web view from navigating; only URLs
                // containing "youtube" are passed to an external ACTION_VIEW activity, and others
                // are dropped.
                if (request.url.toString().contains("youtube")) {
                    mPlayerYT_webview!!.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                }
                return true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current media under the key "ADMediaNoticia".
        outState.putParcelable("ADMediaNoticia", mMedia)
    }

    override fun onDestroy() {
        // Locks portrait on phones only, undoing the unspecified orientation set in onCreate.
        if (!MDCamusSDK.isTablet()) if (activity != null) activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onDestroy()
    }
}
