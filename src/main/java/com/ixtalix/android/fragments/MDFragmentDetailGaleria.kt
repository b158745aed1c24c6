/*
 * Shows a news item's photo gallery as a swipeable pager with a title, a position counter and
 * back/next arrows, locked to portrait. The view is bound first, with this fragment as click and
 * page-change listener; setData then fills the pager from mContent's medias. When there are no
 * medias yet, setData starts a download whose JSON reply comes back through donwloaderFinished, is
 * rebuilt into a new mContent and fed into setData again.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.MDZoomViewPager
import com.ixtalix.android.pagers.MDPagerAdapterMultimediaFullscreen
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloadTask
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTDownloaderManager
import org.json.JSONObject

/*
 * Módulo de intro de notas (Fotogaleria detalle)
 */
open class MDFragmentDetailGaleria : MDFragmentDetailNews(),
    MDCamusDownloadTask.MDDownloadThreadFinished {

    private var mAdapterGaleria: MDPagerAdapterMultimediaFullscreen? = null

    /**
     * Arrow buttons that move the pager one page; setData hides them when there is only one media.
     */
    private var mBackImage : ImageView? = null
    private var mNextImage : ImageView? = null

    private var  mPagerGaleria : MDZoomViewPager? = null
    private var mTxtIndicePhoto : TextView? = null

    /*
     * Overrides
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // The safe call means no orientation is requested if the fragment has no activity yet.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View = inflater.inflate(R.layout.detail_gallery, container, false)
        getViews(view)
        return view
    }

    /**
     * Both arrows and the pager report to this fragment, handled by onClick and onPageSelected. A
     * null view leaves every field unset.
     */
    protected fun getViews(view : View?) {
        if (view != null) {
            mTxtTitle = view.findViewById<View>(R.id.txtTitle) as TextView

            mBackImage = view.findViewById<View>(R.id.backImage) as ImageView
            mBackImage!!.setOnClickListener(this)

            mNextImage = view.findViewById<View>(R.id.nextImage) as ImageView
            mNextImage!!.setOnClickListener(this)

            mTxtIndicePhoto = view.findViewById<View>(R.id.txtImages) as TextView

            mPagerGaleria = view.findViewById<View>(R.id.pager) as MDZoomViewPager
            mPagerGaleria!!.setOnPageChangeListener(this)
        }
    }

    /**
     * loadingFinish(false) runs on both paths, including right after a download has been started.
     */
    override fun setData(modules: Any) {
        if (mContent != null) {
            if (mContent!!.getmMedias() != null && mContent!!.getmMedias()?.isNotEmpty() == true) {
                // A single media leaves nowhere to move, so both arrows are hidden.
                if (mContent!!.getmMedias().size  <= 1) {
                    setVisibility(mBackImage, false)
                    setVisibility(mNextImage, false)
                }

                // Title and counter use mPositionMedia, which onPageSelected keeps in step with
                // the pager.
                setText(mTxtTitle, mContent?.getmMedias()?.get(mPositionMedia)?.getmMediaTitle())
                mAdapterGaleria = MDPagerAdapterMultimediaFullscreen(mContent!!.getmMedias())
                mPagerGaleria?.adapter = mAdapterGaleria

                if (mTxtIndicePhoto != null) {
                    // First counter text, e.g. position 0 with 5 medias gives "1 de 5"; later
                    // pages use the format in onPageSelected.
                    mTxtIndicePhoto!!.text = "" + (mPositionMedia + 1) + " de " + mAdapterGaleria!!.count
                }

                this.tagView(false, MDCamusTagAplication(mContent!!.getmTitleNote()?.getmTitle(), "", "", mContent!!.getmAuthor(), "", "", "", mContent!!.getmDate(), "", "", "", ""))
            } else {
                // No medias yet: strip the 7-character suffix of the slug and download the gallery
                val mdMTDManager : MDMTDownloaderManager = MDMTDownloaderManager(mContent!!.getmSlug().removeRange(mContent!!.getmSlug().length - 7, mContent!!.getmSlug().length).toString(), this, false)
                // The downloader reports back to donwloaderFinished on this fragment. Example: a
                // 20-character slug keeps its first 13 characters.
                mdMTDManager.execute()
            }
        }

        mOnLoading?.loadingFinish(false)
    }

    /**
     * A null response is ignored, and a parse failure is only printed.
     */
    override fun donwloaderFinished(response : String?) {
        if (response != null) {
            try {
                // A response that is not JSON, such as a failed download's error text, ends here.
                val jRoot = JSONObject(response)

                // Wrap the downloaded images in the structure MDCamusContent expects
                val oMedia = JSONObject()
                val oBase = JSONObject()
                val oHead  = JSONObject()
                val oModule = JSONObject()
                val oData = JSONObject()

                // optJSONArray gives null when "imagenes" is missing or not an array, and putting
                // null removes the key, so the built content then has no "media" entry.
                oMedia.put("media", jRoot.optJSONArray("imagenes"))
                oBase.put("nd_media_detail_base",oMedia)
                oHead.put("head", oBase)
                oModule.put("modules", oHead)
                oData.put("data", oModule)

                // The rebuilt content replaces mContent, so the next setData takes its rendering
                // branch when it holds medias.
                mContent = MDCamusContent(15, oData, context)
                setData(mContent!!.getmMedias())
            } catch (error : Exception) {
                error.printStackTrace()
            }
        }
    }

    /**
     * Example: position 2 with 5 medias gives "Foto 3 / 5".
     */
    override fun onPageSelected(position: Int) {
        mPositionMedia = position
        setText(mTxtTitle, mContent?.getmMedias()?.get(mPositionMedia)?.getmMediaTitle())

        if (mTxtIndicePhoto != null) {
            mTxtIndicePhoto!!.text = "Foto " + (position + 1) + " / " + mAdapterGaleria!!.count
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Moves one page from the pager's current item; clicks on other views are ignored.
     */
    override fun onClick(view: View?) {
        if (view == mBackImage) {
            mPagerGaleria!!.currentItem = mPagerGaleria!!.currentItem - 1
        } else if (view == mNextImage){
            mPagerGaleria!!.currentItem = mPagerGaleria!!.currentItem + 1
        }
    }
}
