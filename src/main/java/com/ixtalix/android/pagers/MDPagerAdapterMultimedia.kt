/*
 * Builds one page per media item. Images and YouTube media become ImageViews loaded through
 * setImage; any other type gets an empty PlayerView. A single player is shared: setPrimaryItem
 * builds one for the video page that becomes primary and releases the previous one. destroyItem
 * and stopPlayer release it, and pausePlayer and setProgress act on whichever player is live.
 */
package com.ixtalix.android.pagers

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDListenerMultimediaYouTube
import com.ixtalix.android.interfaces.MDOnOpenFullScreen
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia

/**
 * Media pager of a note: images open the fullscreen gallery, YouTube media go to the YouTube
 * listener, and other videos play inline in one player that the note pauses, seeks and stops.
 */
class MDPagerAdapterMultimedia(
    var mArrayMedia: ArrayList<MDCamusMedia>,
    private val mOnOpenFullScreen: MDOnOpenFullScreen,
    private val mListenerYouTube: MDListenerMultimediaYouTube?
) : PagerAdapter() {

    private var mPlayer: SimpleExoPlayer? = null

    override fun getCount(): Int {
        return mArrayMedia.size
    }

    override fun isViewFromObject(view: View, objecto: Any): Boolean {
        // Each page view is its own key, since instantiateItem returns the view it added.
        return view == objecto
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val media = mArrayMedia[position]
        val page: View
        when (media.getmFileType()) {
            // A missing file type is treated as an image, and the image URL falls back to the
            // media's image field.
            MDCamusCatalogEnums.MDMediaType.MDMediaImage, null -> {
                page = ImageView(container.context)
                setImage(page, media.mUrl ?: media.getmImage())
                page.setOnClickListener { mOnOpenFullScreen.onListenerFragmentOpenFullScreen(false, 0) }
            }
            MDCamusCatalogEnums.MDMediaType.MDMediaVideoYoutube -> {
                page = ImageView(container.context)
                setImage(page, media.getmImage() ?: media.getmThumbnail())
                page.setOnClickListener { mListenerYouTube?.onMultimediaYouTubeClick(media) }
            }
            else -> {
                // Left without a player; one is attached only once the page becomes primary.
                page = PlayerView(container.context)
            }
        }
        container.addView(page)
        return page
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The pager calls this on each settle, so the check skips rebuilding when the shown video
        // page already holds the live player. A null media URL becomes an empty URI.
        if (obj is PlayerView && (mPlayer == null || obj.player != mPlayer)) {
            // One inline player: the shown video page takes it over from the previous one.
            mPlayer?.release()
            mPlayer = SimpleExoPlayer.Builder(container.context).build().also {
                it.setMediaItem(MediaItem.fromUri(mArrayMedia[position].mUrl ?: ""))
                it.prepare()
            }
            obj.player = mPlayer
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only the page holding the live player releases it; a page left with an older, released
        // player is just removed.
        if (obj is PlayerView && obj.player == mPlayer) {
            stopPlayer()
        }
        container.removeView(obj as View)
    }

    fun pausePlayer() {
        mPlayer?.pause()
    }

    /**
     * Progress is in milliseconds, as the fullscreen dialog hands it back.
     */
    fun setProgress(progress: Int) {
        mPlayer?.seekTo(progress.toLong())
    }

    fun stopPlayer() {
        mPlayer?.release()
        // Clearing the field lets the next primary video page build a new player.
        mPlayer = null
    }

    private fun setImage(image: ImageView, url: String?) {
        // Null, empty or the literal text null all load the placeholder drawable instead.
        val source: Any = if (url != null && url != "" && url != "null") url else R.drawable.placeholder_noticia
        // Loading with the application context ties the request to the application's lifecycle
        // rather than the page's activity.
        Glide.with(image.context.applicationContext).load(source).placeholder(R.drawable.placeholder_noticia).into(image)
    }
}
