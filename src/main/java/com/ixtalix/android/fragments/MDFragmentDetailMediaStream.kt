/*
 * Plays one on-demand video through the Mediastream player, locked to portrait, with its own
 * layout in place of the gallery's. onCreateView inflates that layout and prepares a config with
 * the account and player type. getArguments reads an MDCamusModule from the "objeto" argument.
 * onViewCreated then passes that module's media to setVideo, which sets the video id, replaces any
 * earlier player and hides the fullscreen and volume buttons. The config, container and player
 * view from onCreateView must exist before setVideo runs, and onDestroy pauses and releases the
 * player.
 */
package com.ixtalix.android.fragments

import am.mediastre.mediastreamplatformsdkandroid.MediastreamMiniPlayerConfig
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayer
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerCallback
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.exoplayer2.ui.PlayerView
import com.ixtalix.android.R
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import org.json.JSONObject

class MDFragmentDetailMediaStream : MDFragmentDetailGaleria() {

    /**
     * Filled by getArguments; onViewCreated needs it non-null.
     */
    private var mModules : MDCamusModule? = null

    private var mContainer : FrameLayout? = null
    private var mPlayerView : PlayerView? = null
    /**
     * Created in onCreateView, so setVideo may run only after that.
     */
    private lateinit var config : MediastreamPlayerConfig
    private var mPlayer : MediastreamPlayer? = null
    /**
     * Copied into the config in onCreateView.
     */
    private val mAccountMediastream = "YOUR_MEDIASTREAM_ACCOUNT_ID"

    /*
     * Overrides
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // getViews from the parent is not called here, so the inherited pager, arrow and counter
        // fields stay null in this fragment.
        val view : View  = inflater.inflate(R.layout.md_fragment_video_mediastream, container, false)
        mPlayerView = view.findViewById(R.id.player_view)
        mContainer = view.findViewById(R.id.main_media_frame)
        // 1. Create a MediastreamPlayerConfig, You can set your configuration on this object
        config = MediastreamPlayerConfig()
        // 2. fill config setting with the account id
        config.accountID = mAccountMediastream
        config.playerType = MediastreamPlayerConfig.PlayerType.VIDEO

        return view
    }

    /**
     * On Android 13 and later the typed getParcelable overload is used; older versions use the
     * untyped call. The null check is on the parameter, but the read goes through
     * requireArguments, the fragment's own arguments.
     */
    override fun getArguments(arguments: Bundle?) {
        if(arguments != null)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mModules = requireArguments().getParcelable("objeto",MDCamusModule::class.java)
            } else {
                mModules = requireArguments().getParcelable("objeto")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If getArguments has not stored mModules, this throws. A module without media makes
        // setVideo do nothing.
        setVideo(mModules!!.getmMedia())
    }

    private fun setVideo(mMedia : MDCamusMedia?) {
         if (mMedia != null) {
             // The media's reference id selects the video, and VOD marks it as on-demand.
             config.id = mMedia.getmIdReference()
             config.type = MediastreamPlayerConfig.VideoTypes.VOD
             // The previous player, if any, is released before its replacement is created in the
             // same container.
             mPlayer?.releasePlayer()
             mPlayer = MediastreamPlayer(requireContext(), config, mContainer, mPlayerView)
             // Of all these callbacks only onError acts, and it logs a fixed message without
             // errorMsg.
             mPlayer!!.addPlayerCallback(object :MediastreamPlayerCallback{
                 override fun onReady() {

                 }

                 override fun onPlay() {

                 }

                 override fun onBuffering() {

                 }

                 override fun onPause() {

                 }

                 override fun onEnd() {

                 }

                 override fun onLiveAudioCurrentSongChanged(nowPlaying: JSONObject?) {

                 }

                 override fun onNewSourceAdded() {

                 }

                 override fun onLocalSourceAdded() {

                 }

                 override fun onAdLoaded() {
                 }

                 override fun onAdPlay() {

                 }

                 override fun onAdPause() {

                 }

                 override fun onAdResume() {

                 }

                 override fun onAdEnded() {

                 }

                 override fun onAdError() {

                 }

                 override fun onAdBuffering() {

                 }

                 override fun onError(errorMsg: String?) {
                     Log.e("Error","Error Media Stream")
                 }

                 override fun onPlaybackErrors(data: JSONObject?) {

                 }

                 override fun onEmbedErrors(data: JSONObject?) {

                 }

                 override fun onFullscreen() {

                 }

                 override fun offFullscreen() {

                 }

                 override fun onCastAvailable(isAvailable: Boolean?) {

                 }

                 override fun onPrevious() {

                 }

                 override fun onNext() {

                 }

                 override fun onConfigChange(configs: MediastreamMiniPlayerConfig?) {

                 }

                 override fun onCastSessionStarting() {

                 }

                 override fun onCastSessionStarted() {

                 }

                 override fun onCastSessionStartFailed() {

                 }

                 override fun onCastSessionEnding() {

                 }

                 override fun onCastSessionEnded() {

                 }

                 override fun onCastSessionResuming() {

                 }

                 override fun onCastSessionResumed() {

                 }

                 override fun onCastSessionResumeFailed() {

                 }

                 override fun onCastSessionSuspended() {

                 }

             })
             // These lookups run after the player is created. Each pair is hidden only when both
             // of its buttons are found, so a container lacking either button leaves that pair
             // unchanged.
             val btnFullscreenOn = mContainer!!.findViewById<ImageButton>(R.id.vod_btn_fullscreen_on)
             val btnFullscreenOFF = mContainer!!.findViewById<ImageButton>(R.id.vod_btn_fullscreen_off)
             val btnVolumeOFF = mContainer!!.findViewById<ImageButton>(R.id.vod_btn_volume_off)
             val btnVolumeON = mContainer!!.findViewById<ImageButton>(R.id.vod_btn_volume_on)
             if (btnFullscreenOn != null && btnFullscreenOFF!= null){
                 btnFullscreenOn.visibility = View.GONE
                 btnFullscreenOFF.visibility = View.GONE
             }
             if (btnVolumeON != null && btnVolumeOFF!= null){
                 btnVolumeOFF.visibility = View.GONE
                 btnVolumeON.visibility = View.GONE
             }
         }

    }

    /**
     * Both calls are skipped when no player was ever created.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPlayer?.pause()
        mPlayer?.releasePlayer()
    }
}
