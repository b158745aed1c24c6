/*
 * Shows a list of story entries as swipeable pages, building each page in instantiateItem from the
 * entry's template string: text over an image, a cover with title and heading, a banner ad, or
 * HTML in a WebView. The first page built also triggers a one-time slide animation, which reads
 * the shared fields textStory, imgLogo, textCintillo and viewTemplate that the template branches
 * overwrite on every page. Ad pages are recorded in adViews against their root view so destroyItem
 * can release the AdView when the pager drops the page.
 */
package com.ixtalix.android.adapters

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ixtalix.android.R
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusModuleContentEmbed
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONException
import org.json.JSONObject

class MDAdapterStories : PagerAdapter {

    /**
     * Taken as-is from the content's embed modules, so the page count follows that list.
     */
    var listStories : ArrayList<MDCamusModuleContentEmbed>
    /**
     * Container height in pixels passed at construction; animatedText offsets are fractions of it.
     */
    var mHeight : Int = 0
    var viewTemplate = ""
    /**
     * These views and viewTemplate hold whatever the most recently instantiated page set, not a
     * particular position.
     */
    var textStory : TextView? = null
    var imgLogo: ImageView? = null
    var textCintillo : TextView? = null
    /**
     * Cleared after the first instantiateItem call so the entrance animation runs only once per
     * adapter.
     */
    var firstTime = true

    /**
     * Keyed by the page root view, which is also the object the pager hands back to destroyItem.
     */
    private val adViews = HashMap<View, AdView>()

    constructor(mNoticia: MDCamusContent, height : Int) : super(){

        listStories = mNoticia.getmEmbedModules()
        mHeight = height
    }

    // Builds an ads entry; it is not inserted into the list.
    fun setAds () {
        if (listStories.size >= 3){
            val mod = listStories.size / 3
            val jSON = JSONObject()
            try {
                // The "ads" value is the template key that instantiateItem matches to build an ad
                // page.
                jSON.put("template", "ads")

            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val publicidad = MDCamusModuleContentEmbed(jSON)
        }
    }

    override fun getCount(): Int {
        return listStories.size
    }

    /**
     * instantiateItem returns the page view itself as its key, so identity with the view is the
     * whole test.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return `view` == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var itemview : ViewGroup? = null

        // A template not listed here gets an empty page.
        when (listStories[position].getmTemplate()){

            "top_text" -> {
                // Within this branch the template is always "top_text", so the top-text layout is
                // the one inflated.
                itemview = View.inflate(container.context,
                    if (listStories[position].getmTemplate() == "top_text") R.layout.fragment_stories_toptext else R.layout.fragment_stories_bottext,
                    null
                ) as ConstraintLayout
                viewTemplate = listStories[position].getmTemplate()
                textStory = itemview.findViewById(R.id.textStory)
                textStory?.text = listStories[position].getmBody()
                textStory?.textSize = 18f
                val imgStoryBackground = itemview.findViewById<ImageView>(R.id.imgStoryBackground)
                Glide.with(container.context).load(listStories[position].getmThumbnail().getmUrl()).into(imgStoryBackground)
            }
            "bottom_text" -> {
                // Within this branch the template is "bottom_text", so the condition falls through
                // to the bottom-text layout.
                itemview = View.inflate(
                    container.context,
                    if (listStories[position].getmTemplate() == "top_text") R.layout.fragment_stories_toptext else R.layout.fragment_stories_bottext,
                    null
                ) as ConstraintLayout
                viewTemplate = listStories[position].getmTemplate()
                textStory = itemview.findViewById(R.id.textStory)
                textStory?.text = listStories[position].getmBody()
                textStory?.textSize = 18f
                val imgStoryBackground = itemview.findViewById<ImageView>(R.id.imgStoryBackground)
                Glide.with(container.context).load(listStories[position].getmThumbnail().getmUrl()).into(imgStoryBackground)
            }
            "cover_top","cover_bottom" -> {
                itemview = View.inflate(
                    container.context,
                    if (listStories[position].getmTemplate() == "cover_top") R.layout.fragment_stories_topcover else R.layout.fragment_stories_botcover,
                    null
                ) as ConstraintLayout
                viewTemplate = listStories[position].getmTemplate()
                textStory = itemview.findViewById(R.id.textStory)
                textStory?.text = listStories[position].getmTitle()
                textCintillo = itemview.findViewById(R.id.textCintillo)
                // A heading stored as the literal text "NULL" or "null" counts as absent: the text
                // is blanked and the view removed from layout with GONE.
                textCintillo?.text = if((listStories[position].getmHeading() != "NULL") && (listStories[position].getmHeading() != "null")) listStories[position].getmHeading() else ""
                textCintillo?.visibility = if((listStories[position].getmHeading() != "NULL") && (listStories[position].getmHeading() != "null")) View.VISIBLE else View.GONE
                val imgStoryBackground = itemview.findViewById<ImageView>(R.id.imgStoryBackground)
                imgLogo = itemview.findViewById(R.id.imgLogo)

                Glide.with(container.context).load(listStories[position].getmThumbnail().getmUrl()).into(imgStoryBackground)
            }
            "ads" -> {
                // Ad pages have no text views, so textStory and the other shared fields keep
                // values from an earlier page.
                itemview = View.inflate(container.context, R.layout.block_adpublicidad, null) as RelativeLayout
                val layout = itemview.findViewById<RelativeLayout>(R.id.linearPublicidad)
                val mAdView = AdView(itemview.context)
                mAdView.adUnitId = "AD_UNIT_ID_PLACEHOLDER"
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE)

                mAdView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // A failed load hides the whole page, leaving a blank slot in the pager.
                        super.onAdFailedToLoad(loadAdError)
                        (itemview as RelativeLayout).visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()

                        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                        params.addRule(RelativeLayout.CENTER_IN_PARENT)
                        (itemview as RelativeLayout).visibility = View.VISIBLE
                        mAdView.layoutParams = params

                        // Android throws if a view that already has a parent is added again, so
                        // any earlier parent is cleared first.
                        if (mAdView.parent != null) {
                            (mAdView.parent as RelativeLayout).removeView(mAdView)
                        }
                        layout.addView(mAdView)
                    }
                }

                val adRequest = AdRequest.Builder().build()
                mAdView.loadAd(adRequest)
                adViews[itemview] = mAdView
            }
            "embed" -> {
                itemview = View.inflate(container.context, R.layout.fragment_stories_webview, null) as ConstraintLayout
                val webView = itemview.findViewById<WebView>(R.id.webView)
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                // Assumes embed entries are MDCamusModule instances; any other type throws
                // ClassCastException here.
                var  mNewData : String = "<center>" + (listStories[position] as MDCamusModule).getmBody()

                val html = try {
                    // Reads the bundled HTML template whole; its "#contenidoNoticia" marker is
                    // where the entry body is inserted.
                    webView.context.resources.openRawResource(R.raw.news).use { stream ->
                        val size = stream.available()
                        val buffer = ByteArray(size)
                        stream.read(buffer)
                        String(buffer, Charsets.UTF_8)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    "#contenidoNoticia"
                }
                // Bodies containing these substrings get extra wrappers prepended, so the wrapper
                // order is div, styled center, then center.
                if ((listStories[position] as MDCamusModule).getmBody().contains("cdn.publicidad.example")){
                    mNewData = "<center style=\" display: table;margin: 0 auto;\">" + mNewData
                }
                if ((listStories[position] as MDCamusModule).getmBody().contains("columnista-ejemplo")){
                    mNewData = "<div>" + mNewData
                }

                // The base URL lets relative links and scripts in the body resolve; the
                // "#scriptinstagram" marker is stripped out.
                webView.loadDataWithBaseURL("http://www.news.example/", html.replace("#contenidoNoticia", mNewData).replace("#scriptinstagram",""), "text/html", "utf-8",null)
                webView.settings.javaScriptEnabled = true
            }
            else -> itemview = FrameLayout(container.context)
        }

        // Runs right after the first page is built, so the animation targets that page's views,
        // and nothing moves if it was an ad, embed or unknown template.
        if (firstTime){
            animatedText(mHeight)
            firstTime = false
        }

        // Every branch assigns itemview, so the non-null assertion holds; the tag records the page
        // position.
        itemview!!.tag = position
        container.addView(itemview)
        return itemview
    }

    /**
     * Slides views by a fraction of height over 400 ms. For height 1100, "cover_top" moves the
     * title and heading down 100 px and the logo up about 84.6 px, while "cover_bottom" moves the
     * title and heading up about 183.3 px.
     */
    fun animatedText(height : Int){
        var animTitle: ObjectAnimator? = null
        var animCintillo: ObjectAnimator? = null
        var animLogo: ObjectAnimator? = null

        // Nothing animates when the page built so far had no text view, for example an ad or embed
        // page.
        if (textStory != null){
            when (viewTemplate){
                "cover_top" -> {
                    animTitle = ObjectAnimator.ofFloat(textStory, "translationY", height / 11f)
                    animLogo = ObjectAnimator.ofFloat(imgLogo, "translationY", height / -13f)
                    animCintillo = ObjectAnimator.ofFloat(textCintillo, "translationY", height / 11f)
                }
                "cover_bottom"-> {
                    animTitle = ObjectAnimator.ofFloat(textStory, "translationY", height / -6f)
                    animLogo = ObjectAnimator.ofFloat(imgLogo, "translationY", height / -13f)
                    animCintillo = ObjectAnimator.ofFloat(textCintillo, "translationY", height / -6f)
                }
                "top_text" -> {
                    animTitle = ObjectAnimator.ofFloat(textStory, "translationY", height / 11f)
                }
                "bottom_text" -> {
                    animTitle = ObjectAnimator.ofFloat(textStory, "translationY", height / -11f)
                }
            }

            animTitle?.let {
                it.duration = 400
                it.start()
            }

            animLogo?.let {
                it.duration = 400
                it.start()
            }

            animCintillo?.let {
                it.duration = 400
                it.start()
            }
        }

    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // Only ad pages have an entry; for other pages remove returns null and no destroy call is
        // made.
        adViews.remove(obj)?.destroy()
    }
}
