/*
 * Shows a content item as a swipeable sequence of story pages in a portrait-locked ViewPager, with
 * a line indicator and close, share and rewind buttons. onCreateView inflates the layout and wires
 * the buttons. onViewCreated then reads the parcelable content from the arguments and passes it to
 * setStories, which builds the adapter and configures the pager and indicator. setStories relies
 * on the views found in onCreateView, so it must run after that call.
 */
package com.ixtalix.android.fragments

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.viewpagerIndicator.LinePageIndicator
import com.ixtalix.android.adapters.MDAdapterStories
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent

class MDFragStories : MDFragmentBase() {
    var mImgClose: ImageView? = null
    var mImgShare: ImageView? = null
    var mImgReload: ImageView? = null
    var mLinePgInd: LinePageIndicator? = null
    var mAdapterStories: MDAdapterStories? = null
    var mNoticia: MDCamusContent? = null
    var height = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (activity != null) {
            // Portrait is requested before super.onCreate, so the activity is already locked when
            // the fragment is created.
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.pager_stories, container, false)

        mViewPager = view?.findViewById(R.id.storiesPager)
        mImgClose = view?.findViewById(R.id.imgClose)
        // Closing goes through the activity's back handling rather than removing the fragment
        // directly.
        mImgClose?.setOnClickListener { if (activity != null) activity!!.onBackPressed() }

        mImgShare = view?.findViewById(R.id.imgShare)
        mImgShare?.setOnClickListener {
            // Builds a plain-text ACTION_SEND intent. The shared text is the site's base address
            // plus the slug, or the site root when the slug is null.
            val iShare = Intent()
            iShare.action = Intent.ACTION_SEND
            iShare.type = "text/plain"
            if (mContent!!.getmTitleNote() != null) iShare.putExtra(Intent.EXTRA_SUBJECT, mContent!!.getmHead().getmTitle())
            if (mContent!!.getmSlug() != null) {
                iShare.putExtra(Intent.EXTRA_TEXT, "https://www.news-site.example" + mContent!!.getmSlug())
            } else {
                iShare.putExtra(Intent.EXTRA_TEXT, "https://www.news-site.example/")
            }
            startActivity(Intent.createChooser(iShare, resources.getText(R.string.action_settings)))
        }

        mImgReload = view?.findViewById(R.id.imgRewind)
        mImgReload?.setOnClickListener {
            // The adapter is flagged before the pager smooth-scrolls back to page 0.
            if (mAdapterStories != null) mAdapterStories!!.firstTime = true
            mViewPager?.setCurrentItem(0, true)
        }
        mLinePgInd = view?.findViewById(R.id.linePageIndicator)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            // On API 33 and later the typed getParcelable overload is used, and older versions
            // fall back to the untyped call.
            mNoticia =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arguments!!.getParcelable("objeto", MDCamusContent::class.java)
                else arguments!!.getParcelable("objeto")
            if (mNoticia != null) setStories(mNoticia)
        }
        // The loading callback is finished whether or not content was found in the arguments.
        mOnLoading!!.loadingFinish(false)
    }

    fun setStories(noticia: MDCamusContent?) {
        // Screen height in pixels goes to the adapter and to animatedText on every page selection.
        height = this.resources.displayMetrics.heightPixels
        if (noticia != null) {
            mAdapterStories = MDAdapterStories(noticia, height)
            mViewPager?.adapter = mAdapterStories
            mViewPager?.offscreenPageLimit = 0
            mViewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // onPageScrolled reports the leftmost visible page. The rewind button
                    // therefore shows while the pager sits on, or drags away from, the last page,
                    // and hides for every other page.
                    if (position == mAdapterStories!!.count - 1) {
                        mImgReload?.visibility = View.VISIBLE
                    } else {
                        mImgReload?.visibility = View.GONE
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    mAdapterStories?.animatedText(height)
                }
            })
            val density = this.resources.displayMetrics.density
            val width = this.resources.displayMetrics.widthPixels.toFloat()
            mLinePgInd?.setViewPager(mViewPager)
            // The stroke is two density-independent pixels, for example 6 px at density 3.
            mLinePgInd?.strokeWidth = 2 * density
            // Each segment gets the screen width divided by one more than the page count, for
            // example 1080 px with 5 pages gives 1080 / 6 = 180 px.
            mLinePgInd?.lineWidth = width / (mAdapterStories?.count!! + 1)
            mLinePgInd?.selectedColor = ContextCompat.getColor(requireActivity(), R.color.white)
            mLinePgInd?.unselectedColor = ContextCompat.getColor(requireActivity(), R.color.dark_gray)
        }
    }

}
