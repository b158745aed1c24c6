/*
 * Shows a list of media items as full-screen pager pages, building each page in instantiateItem
 * and removing it in destroyItem. Image items get a zoomable image view loaded through Glide, and
 * every other type gets an empty page. The zoom listener on each image page turns the hosting
 * pager's paging on or off so that zooming and swiping do not fight. The fields that hold the
 * item, its type and its image view are shared by all pages and are overwritten on every
 * instantiateItem call, so they only reflect the last page built.
 */
package com.ixtalix.android.pagers

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.MDZoomView
import com.ixtalix.android.Utilities.MDZoomViewPager
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia

class MDPagerAdapterMultimediaFullscreen : PagerAdapter {

    /**
     * Must be non-null before the pager asks for the count, because getCount unwraps it with !!.
     */
    var mListaMedia: ArrayList<MDCamusMedia>? = null
    private var mModuleType: MDCamusCatalogEnums.MDMediaType? = null
    private var mImageMedia: ImageView? = null
    private var mMedia : MDCamusMedia?=null

    constructor(mListaMedia: ArrayList<MDCamusMedia>?) : super() {
        this.mListaMedia = mListaMedia
    }

    override fun getCount(): Int {
        return this.mListaMedia!!.size
    }

    /**
     * Each page's key object is its own root view, so a page matches only itself.
     */
    override fun isViewFromObject(view: View, objecto: Any): Boolean {
        return view == objecto
    }

    /**
     * MDMediaImage items get an inflated FrameLayout and other items an empty View; either is
     * both added to the container and returned as that page's key object.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Stays null for any item that is not MDMediaImage or has no file type, which later
        // selects the empty placeholder page.
        var viewImage: FrameLayout? = null
        mListaMedia?.let {
            // Indexing trusts that position is below getCount, which the pager guarantees as long
            // as the list is not changed without notifying the adapter.
            mMedia = it[position]
            mMedia?.let {item ->
                item.mFileType?.let {

                    mModuleType = item.mFileType

                    mModuleType?.let {
                        when(it){
                            MDCamusCatalogEnums.MDMediaType.MDMediaImage -> {
                                val view: View = View.inflate(container.context, R.layout.adapter_media_image_fullscreen, null)
                                viewImage = view as FrameLayout
                                mImageMedia = viewImage!!.findViewById(R.id.imageMedia)as ImageView
                                setImage(mImageMedia, mMedia!!.mUrl)
                                val zoomview: MDZoomView = viewImage!!.findViewById(R.id.zoomView) as MDZoomView
                                zoomview.setiScroll(true)

                                zoomview.setListner(object: MDZoomView.ZoomViewListener{
                                    override fun onZoomStarted(zoom: Float, zoomx: Float, zoomy: Float) {

                                    }

                                    override fun onZooming(zoom: Float, zoomx: Float, zoomy: Float) {

                                    }

                                    override fun onZoomEnded(zoom: Float, zoomx: Float, zoomy: Float) {

                                    }

                                    // The flag is forwarded to the pager's paging switch only when
                                    // the container is a ViewPager.
                                    override fun onZoomEnable(enable: Boolean) {
                                        if (container is ViewPager) {
                                            (container as MDZoomViewPager).setPagingEnabled(enable)
                                        }
                                    }

                                })

                            }
                            else -> {

                            }

                        }
                    }

                }
            }

        }

        val page: View = viewImage ?: View(container.context)
        container.addView(page)
        return  page
    }

    fun getProgress() : Int{
        return 0
    }

    /**
     * obj is the view returned by instantiateItem, so removing it detaches exactly that
     * page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    private fun setImage(image: ImageView?, url: String?){
        image?.let {
            // A null url, an empty string and the literal text "null" all count as missing and
            // show the placeholder drawable instead.
            if (url!= null && url!= "" && url!= "null") {
                // Using the application context ties the Glide request to the application
                // lifecycle rather than to the view's screen.
                Glide.with(it.context.applicationContext).load(url).placeholder(R.drawable.placeholder_noticia).dontAnimate().into(it)
            }else{
                Glide.with(it.context.applicationContext).load(R.drawable.placeholder_noticia).dontAnimate().into(it)
            }
        }
    }

    private fun  setVisibility(view: View? , visiblity : Boolean?){
        view?.let {
            // A null flag throws here when the view is non-null, and a null view skips the check
            // entirely.
            if (visiblity!!) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

}
