/*
 * Shows a YouTube video full-screen inside a dialog, using the media object passed in its
 * arguments. onCreate reads that media and lets the device rotate with the sensor. onCreateView
 * finds the container, and onActivityCreated places a YouTube player fragment into it and starts
 * initialization with an API key. The success callback then loads and plays the media's video.
 * When the dialog is destroyed, phones are locked back to portrait.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.ixtalix.android.R
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia

/**
 * Registered as the player's initialization listener, so the callbacks below run once the setup
 * started in onActivityCreated finishes.
 */
class MDDialogFragmentYouTube : DialogFragment(), YouTubePlayer.OnInitializedListener{
    private var mMedia: MDCamusMedia? = null
    private var mFrameContainer: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // Stays null when the arguments hold no entry under this key, and then the player
            // initializes but nothing is loaded.
            this.mMedia = arguments!!.getParcelable("MediaYoutube")
        }
        val activity = this.activity!!
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.detail_youtube, container, false) as ViewGroup
        // Kept for onActivityCreated, which needs the container's id to host the child player
        // fragment.
        mFrameContainer = rootView.findViewById<View>(R.id.frameContainer) as FrameLayout
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val youtubeFragment = YouTubePlayerSupportFragment.newInstance()
        childFragmentManager.beginTransaction().replace(mFrameContainer!!.id, youtubeFragment).commit()
        youtubeFragment.initialize(getString(R.string.api_key), this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("ADMediaNoticia", mMedia)
    }

    override fun onDestroy() {
        // Only non-tablets are reset. Tablets keep the sensor orientation set in onCreate.
        if (!MDCamusSDK.isTablet()) {
            val activity = this.activity!!
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        super.onDestroy()
    }
    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, youTubePlayer: YouTubePlayer?, b: Boolean) {
        if (this.mMedia != null) {
            // A null or empty reference skips loading, which leaves the player blank.
            if (this.mMedia!!.getmIdReference() != null && this.mMedia!!.getmIdReference() != "") {
                youTubePlayer!!.loadVideo(this.mMedia!!.getmIdReference())
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
                // Hiding the fullscreen button and turning fullscreen off keep playback inside the
                // dialog's own full-screen window.
                youTubePlayer.setShowFullscreenButton(false)
                youTubePlayer.setFullscreen(false)
                youTubePlayer.play()
            }
        }
    }
    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, youTubeInitializationResult: YouTubeInitializationResult?) {}
}
