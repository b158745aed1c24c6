/*
 * Serves as a shared base for content fragments: on creation it reads a menu item, content and
 * module from the arguments bundle and reports a list-style view to the analytics helpers using
 * the item's tag data. Subclasses fill the protected view and listener fields and call helpers
 * here to set text, load images with Glide, render an HTML article and load a banner ad. The
 * article path fills a raw HTML template with the body, strips its inline style blocks and adjusts
 * embed markup. A custom WebViewClient then sends each tapped link to a share sheet, an external
 * browser or back into the app through MDWebViewClick. The mOnLoading listener is told loading
 * finished when the view is created, and again when the page finishes or a request fails.
 */
package com.ixtalix.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.tabs.TabLayout
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.ADMarkHelper
import com.ixtalix.android.Utilities.CustomWebView
import com.ixtalix.android.Utilities.MDBDSearch
import com.ixtalix.android.Utilities.MDComscore
import com.ixtalix.android.Utilities.MDFirebaseAnalyticsM
import com.ixtalix.android.interfaces.MDListenerOnBackPressed
import com.ixtalix.android.interfaces.MDNoticiaSelectedInterface
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.interfaces.MDSearchQuery
import com.ixtalix.android.interfaces.MDWebViewClick
import com.ixtalix.android.interfaces.OnLoading
import com.ixtalix.android.pagers.MDViewPagerSection
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import java.io.InputStream

import kotlin.text.Charsets

import timber.log.Timber

/**
 * Refresh and click callbacks are empty here, so subclasses that register this fragment as a
 * listener must override them to react.
 */
open class MDFragmentBase : Fragment(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Filled by getArguments from the "section", "objeto" and "modulo" bundle keys; each stays
     * null when its key is absent or the bundle is null.
     */
    protected var mItem: MDCamusMenuItem? = null
    protected var mContent: MDCamusContent? = null
    protected var mModule: MDCamusModule? = null
    protected var mStringTagComScore: String? = null
    protected var mStringTagAnalytics: String? = null
    protected var mAdapterSections: MDViewPagerSection? = null
    protected var mNoticiaSelected: MDNoticiaSelectedInterface? = null
    protected var mdSearchQuery: MDSearchQuery? = null
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    protected var mMenuMain: Any? = null
    protected var mViewPager: ViewPager? = null
    protected var mTabLayout: TabLayout? = null
    /**
     * setConfigurationWebNews does nothing until a subclass assigns this view.
     */
    protected var mWebNews: CustomWebView? = null
    protected var mTxtIntentar: TextView? = null
    protected var mIntentar: TextView? = null
    protected var mTxtInfo: TextView? = null
    protected var mTxtOhNo: TextView? = null
    protected var mImgLogo: ImageView? = null
    protected var mTxtQuery: TextView? = null
    protected var mSuggestionList: RecyclerView? = null
    protected var mRecyclerNote: RecyclerView? = null
    protected var mAd: RelativeLayout? = null
    /**
     * AdsLeader loads nothing unless a subclass assigns this container first.
     */
    protected var mLeaderAdContainer: LinearLayout? = null
    protected var mContainerNoInfo: ConstraintLayout? = null
    protected var mOnBackPressed: MDListenerOnBackPressed? = null
    /**
     * Kept by setNoticeClick only while still null, so the first non-null listener wins.
     */
    protected var mOnNoticeClick: MDOnSelectedItem? = null
    protected var mOnLoading: OnLoading? = null
    /**
     * Replaced in onViewCreated by the host activity, so a value given earlier through
     * setMDWebView does not survive view creation.
     */
    protected var mWebViewClick: MDWebViewClick? = null
    protected var mdbdSearch: MDBDSearch? = null

    /**
     * Hook with no default behaviour; subclasses override it to receive their data.
     */
    open fun setData(modules: Any) {}
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports true here at view creation; the WebView callbacks below report false when an
        // article finishes or fails.
        if (mOnLoading != null) {
            mOnLoading!!.loadingFinish(true)
        }
        retainInstance = true
        // The host activity must implement MDWebViewClick, otherwise this cast throws
        // ClassCastException.
        mWebViewClick = activity as MDWebViewClick
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // No layout is inflated here; subclasses that show their own views override this method.
        return container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failure while reading the arguments is logged instead of crashing the fragment,
        // leaving the affected fields null.
        try {
            getArguments(arguments)
        } catch (e: Exception) {
            Timber.tag("Error MDFragmentBase").e(e.toString())
        }
        retainInstance = true
    }

    override fun onRefresh() {}
    override fun onClick(v: View?) {}
    fun setLoading(onLoading: OnLoading) {
        mOnLoading = onLoading
    }

    open fun setMDBackListener(onBackPressed: MDListenerOnBackPressed) {
        mOnBackPressed = onBackPressed
    }

    open fun setMDWebView(onWebViewClick: MDWebViewClick?) {
        mWebViewClick = onWebViewClick
    }

    open fun setNoticiaSelectedInterface(noticiaSelectedInterface: MDNoticiaSelectedInterface) {
        mNoticiaSelected = noticiaSelectedInterface
    }

    /**
     * Receives the fragment's arguments from onCreate. On API 33 and later it uses the class-typed
     * getParcelable overload, and on older releases the untyped one. Once the fields are set, it
     * tags the screen as a list view from the menu item's tag data; with no item, tagView gets
     * null and reports nothing.
     */
    open fun getArguments(objParam: Bundle?) {
        if (objParam != null) {
            mItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) objParam.getParcelable("section", MDCamusMenuItem::class.java)
                    else objParam.getParcelable<MDCamusMenuItem>("section")
            mContent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) objParam.getParcelable("objeto", MDCamusContent::class.java)
                    else objParam.getParcelable<MDCamusContent>("objeto")
            mModule = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) objParam.getParcelable("modulo", MDCamusModule::class.java)
                    else objParam.getParcelable<MDCamusModule>("modulo")

            tagView(true, mItem?.getmTagApp())
        }
    }

    open fun setText(objView: TextView?, objText: String?) {
        objView?.text = objText
    }

    /**
     * When arrayAuthor is true the spans are appended to any existing text and LinkMovementMethod
     * is installed so clickable spans respond to taps. Otherwise the text is replaced by the plain
     * string and its spans are dropped.
     */
    open fun setAuthorText(objSpannableString: SpannableString?, objView: TextView?, arrayAuthor: Boolean) {
        if (objView != null) {
            if (arrayAuthor) {
                objView.append(objSpannableString)
                objView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                objView.text = objSpannableString.toString()
            }
        }
    }

    /**
     * An empty string or the literal "null" selects the news placeholder drawable; anything else
     * is passed to Glide as a URL string. The load uses the application context, so it follows the
     * application's lifecycle and not this fragment's.
     */
    open fun setImage(imageView: ImageView?, obj: String) {
        if (imageView != null) {
            val strURL: Any = if (obj == "" || obj == "null") {
                R.drawable.placeholder_news
            } else {
                obj
            }
            Glide.with(imageView.context.applicationContext)
                    .load(strURL)
                    .into(imageView)
        }
    }

    /**
     * Uses the same choice rule with the team placeholder, which is also shown while the image
     * loads, and skips Glide's transition animation.
     */
    open fun setImageTeam(imageView: ImageView?, obj: String) {
        if (imageView != null) {
            val strURL: Any = if (obj == "" || obj == "null") {
                R.drawable.placeholder_team
            } else {
                obj
            }
            Glide.with(imageView.context.applicationContext)
                    .load(strURL)
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder_team)
                    .into(imageView)
        }
    }

    /**
     * Later calls never replace a listener that is already set, and a null argument is ignored.
     */
    open fun setNoticeClick(onNoticeClick: MDOnSelectedItem?) {
        if (mOnNoticeClick == null && onNoticeClick != null) {
            mOnNoticeClick = onNoticeClick
        }
    }

    /**
     * Runs only when mWebNews is set and the HTML is non-null and non-empty; otherwise the WebView
     * is left as it is.
     */
    open fun setConfigurationWebNews(strHTML: String?) {
        if (mWebNews != null) {
            if (strHTML != null && strHTML != "") {
                var strContent: String = strHTML
                var strNews: String
                try {
                    // Reads the whole raw template into memory as UTF-8. If reading fails, the
                    // template becomes the bare placeholder, so the body is shown without any
                    // template markup around it.
                    strNews = resources.openRawResource(R.raw.news).use { `is`: InputStream ->
                        val size = `is`.available()
                        val buffer = ByteArray(size)
                        `is`.read(buffer)
                        String(buffer, Charsets.UTF_8)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    strNews = "#contentbody"
                }
                // Strip inline <style> blocks from the content before inserting it into the template
                while (strContent.contains("<style>")) {
                    val buiNews = StringBuilder(strContent)
                    val styleStart = buiNews.indexOf("<style>")
                    // The closing tag is searched from the opening tag onward, and with no closing
                    // tag everything from "<style>" to the end is cut. For example,
                    // "a<style>x</style>b" becomes "ab". Only the exact lowercase "<style>"
                    // matches, so a tag with attributes is left in place.
                    val styleEnd = buiNews.indexOf("</style>", styleStart)
                    buiNews.replace(styleStart, if (styleEnd < 0) buiNews.length else styleEnd + "</style>".length, "")
                    strContent = buiNews.toString()
                }
                // Every occurrence of the placeholder receives the stripped body.
                strNews = strNews.replace("#contentbody", strContent)
                // The marker is checked on the merged page, template included. The script
                // placeholder gets the embed script only when the marker is present and is removed
                // otherwise.
                if (strNews.contains("data-instgram-captioned")) {
                    strNews = strNews.replace("#scriptinstagram", "<script async=\"\" defer=\"\" src=\"http://platform.instagram.com/en_US/embeds.js\"></script>")
                } else {
                    strNews = strNews.replace("#scriptinstagram", "")
                }
                // Each host check looks anywhere in the page and rewrites only that host's fixed
                // embed width, in both quote styles, so the embed fits the screen width.
                if (strNews.contains("twitch.tv")) {
                    strNews = strNews.replace("width=\"620\"", "width=\" 100% \"").replace("width='620'", "width=\" 100% \"")
                }
                if (strNews.contains("ooyala")) {
                    strNews = strNews.replace("width=\"640\"", "width=\" 100% \"").replace("width='640'", "width='100%'")
                }
                if (strNews.contains("vodgc")) {
                    strNews = strNews.replace("width=\"650\"", "width=\"100%\"").replace("width='650'", "width='100%'")
                }
                if (strNews.contains("dailymail")) {
                    strNews = strNews.replace("width=\"698\"", "width=\"100%\"").replace("width='698'", "width='100%'")
                }
                // The base URL makes relative links and resources in the article resolve against
                // the site; no history URL is recorded.
                mWebNews!!.loadDataWithBaseURL(
                        "http://www.sportsite.example",
                        strNews,
                        "text/html; charset=utf-8",
                        "utf-8",
                        null
                )
                // JavaScript is needed for the embed scripts and for the page functions called in
                // onPageFinished.
                mWebNews!!.settings.javaScriptEnabled = true
                mWebNews!!.webViewClient = object : WebViewClient() {
                    // Always returns true, so the WebView never navigates by itself: each tap is
                    // shared, opened externally, passed to the app, or ignored.
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        if (null != request.url) {
                            var url = request.url.toString()
                            // Only the first matching branch applies. Links to the site's www
                            // host, under either scheme, are moved to its api host over http, and
                            // staging-front links are moved onto kURL_BASE_SDK. The checks that
                            // follow look at the rewritten URL.
                            if (url.contains("https://www.sportsite.example/")) {
                                url = url.replace("https://www.sportsite.example/", "http://api.sportsite.example/")
                            } else if (url.contains("http://www.sportsite.example/")) {
                                url = url.replace("http://www.sportsite.example/", "http://api.sportsite.example/")
                            } else if (url.contains("https://stage-front.sportsite.example")) {
                                url = url.replace("https://stage-front.sportsite.example/", MDCamusConstants.kURL_BASE_SDK + "/")
                            } else if (url.contains("http://stage-front.sportsite.example")) {
                                url = url.replace("http://stage-front.sportsite.example/", MDCamusConstants.kURL_BASE_SDK + "/")
                            }
                            // Links outside the site (or to Twitter) are shared or opened externally; site links are handled in-app
                            if ((!url.contains("http://api.sportsite.example") && !url.contains("http://stage-api.sportsite.example") &&
                                    !url.contains("https://www.sportsite.example")) || url.contains("https://twitter.com/")) {
                                // Links with the app's custom scheme open a share chooser. The
                                // text is the "data" query parameter of the decoded URL, and
                                // handling ends here.
                                if (url.isNotEmpty() && url.contains("mitevia://")) {
                                    val shareIntent = Intent()
                                    shareIntent.action = Intent.ACTION_SEND
                                    shareIntent.type = "text/plain"
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, Uri.parse(Uri.decode(url)).getQueryParameter("data").toString())
                                    mWebNews!!.context.startActivity(Intent.createChooser(shareIntent, "Comparte el link!"))
                                    return true
                                }
                                // URLs matched by isPrep are edited before opening in a browser:
                                // one substring is replaced, and everything after the first
                                // occurrence of the host marker becomes "/". If the marker is
                                // absent, replaceAfter leaves the URL unchanged.
                                if (isPrep(url)) {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.data = Uri.parse(url.replace("2024i", "2024").replaceAfter("newsportal.example", "/"))
                                    startActivity(intent)
                                } else if (!url.isNullOrEmpty() && !url.contains("soundcloud")) {
                                    Log.d("not soundcloud", url)
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent.data = Uri.parse(url)
                                    startActivity(intent)
                                }
                            } else if (mWebViewClick != null) {
                                // Table and calendar paths are mapped to a fixed section
                                // identifier and are not passed on as a URL.
                                if (url.contains("liga-mx/tabla-general") || url.contains("liga-mx/calendario")) {
                                    mWebViewClick!!.onWebViewUrlClick("199", null)
                                } else {
                                    // Maps topic and search paths onto "/topics/", turns
                                    // percent-encoded lowercase accented vowels into plain letters
                                    // and "+" into "-". For example,
                                    // "/buscador?text=f%C3%BAtbol+mx" becomes "/topics/futbol-mx".
                                    // Other encoded characters are kept as they are.
                                    url = url.replace("/temas/", "/topics/")
                                            .replace("/buscador?text=", "/topics/")
                                            .replace("%C3%A1", "a")
                                            .replace("%C3%A9", "e")
                                            .replace("%C3%AD", "i")
                                            .replace("%C3%B3", "o")
                                            .replace("%C3%BA", "u")
                                            .replace("+", "-")
                                    mWebViewClick!!.onWebViewUrlClick(url, null)
                                }
                            }
                        }
                        return true
                    }

                    // Runs two functions by name inside the loaded page, then tells the loading
                    // listener the article is done.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        mWebNews!!.loadUrl("javascript:removeFootballco()")
                        mWebNews!!.loadUrl("javascript:removeFootballcoScript()")
                        if (mOnLoading != null) {
                            mOnLoading!!.loadingFinish(false)
                        }
                    }

                    // This callback can fire for any failing request of the page, subresources
                    // included, so loadingFinish(false) may be reported more than once.
                    override fun onReceivedError(
                            view: WebView?,
                            request: WebResourceRequest?,
                            error: WebResourceError?,
                    ) {
                        super.onReceivedError(view, request, error)
                        if (mOnLoading != null) {
                            mOnLoading!!.loadingFinish(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * isComplex chooses the list values when true and the detail values when false. Each of the
     * two string-based trackers fires only when its config object exists and its value is neither
     * "" nor the exact text "NULL". The tag-manager data is sent whenever it is present.
     */
    protected fun tagView(isComplex: Boolean, objTagApp: MDCamusTagAplication?) {
        if (objTagApp != null) {
            if (isComplex) {
                if (objTagApp.getmComscore() != null && objTagApp.getmComscore().getmList() != "" && objTagApp.getmComscore().getmList() != "NULL") {
                    // The name must be stored in the shared base-label map before logView so the
                    // view is logged under it. The map is static, so the value stays for later
                    // screens.
                    MDComscore.etiquetasBase["name"] = objTagApp.getmComscore().getmList()
                    MDComscore.logView()
                    Log.e("COMSCORE", "Marcado Comscore " + objTagApp.getmComscore().getmList())
                }
                if (objTagApp.getmAnalytics() != null && objTagApp.getmAnalytics().getmList() != "NULL" && objTagApp.getmAnalytics().getmList() != "") {
                    ADMarkHelper.sendMark(context, objTagApp.getmAnalytics().getmList())
                    Log.e("PING", "Marcado Ping " + objTagApp.getmAnalytics().getmList())
                }
                if (objTagApp.getmTagManager() != null) {
                    MDFirebaseAnalyticsM.tagView(objTagApp.getmTagManager())
                }
            } else {
                if (objTagApp.getmComscore() != null && objTagApp.getmComscore().getmDetail() != "" && objTagApp.getmComscore().getmDetail() != "NULL") {
                    MDComscore.etiquetasBase["name"] = objTagApp.getmComscore().getmDetail()
                    MDComscore.logView()
                    Log.e("COMSCORE", "Marcado Comscore " + objTagApp.getmComscore().getmDetail())
                }
                if (objTagApp.getmAnalytics() != null && objTagApp.getmAnalytics().getmDetail() != "NULL" && objTagApp.getmAnalytics().getmDetail() != "") {
                    ADMarkHelper.sendMark(context, objTagApp.getmAnalytics().getmDetail())
                    Log.e("PING", "Marcado Ping" + objTagApp.getmAnalytics().getmDetail())
                }
                if (objTagApp.getmTagManager() != null) {
                    MDFirebaseAnalyticsM.tagView(objTagApp.getmTagManager())
                }
            }
        }
    }

    /**
     * Plain substring matching over a fixed list: one hit returns true. Because the first term is
     * short, any URL that contains it anywhere qualifies.
     */
    fun isPrep(url: String): Boolean {
        return url.contains("prep") || url.contains("ieepcnl2024") || url.contains("prep2024") || url.contains("iecm2024") || url.contains("iepcj2024") || url.contains("prepgto2024") ||
                url.contains("ieep2024") || url.contains("ieeg2024") || url.contains("oplever2024") || url.contains("iepct2024") || url.contains("impepac2024") ||
                url.contains("iepc2024") || url.contains("ietam2024") || url.contains("ieeq2024") || url.contains("ieem2024") || url.contains("iepac2024")
    }

    open fun setmSearchQuery(objSearchMDBD: MDSearchQuery) {
        mdSearchQuery = objSearchMDBD
    }

    open fun setmSearchMDBD(objSearchMDBD: MDBDSearch?) {
        mdbdSearch = objSearchMDBD
    }

    /**
     * Needs the container, a non-empty ad unit id and an attached context. Each call builds a new
     * banner-sized ad view.
     */
    open fun AdsLeader(getmAdLeader: String) {
        if (mLeaderAdContainer != null && getmAdLeader != "" && context != null) {
            val leaderAdView = AdManagerAdView(requireContext())
            leaderAdView.adUnitId = getmAdLeader
            leaderAdView.setAdSizes(AdSize.BANNER)
            leaderAdView.adListener = object : AdListener() {
                // A failed load hides the whole container.
                override fun onAdFailedToLoad(i: LoadAdError) {
                    super.onAdFailedToLoad(i)
                    if (mLeaderAdContainer != null) {
                        mLeaderAdContainer!!.visibility = View.GONE
                    }
                    Log.e("FailedAD Leaderboard " + leaderAdView.adUnitId + AdSize.BANNER, i.toString())
                }

                // Detaching the ad view from any previous parent avoids the exception Android
                // throws when a view with a parent is added again. Clearing the container first
                // leaves only this ad in it.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT)
                    leaderAdView.layoutParams = params
                    if (leaderAdView.parent != null) {
                        (leaderAdView.parent as ViewGroup).removeView(leaderAdView)
                    }
                    if (mLeaderAdContainer != null) {
                        mLeaderAdContainer!!.removeAllViews()
                        mLeaderAdContainer!!.addView(leaderAdView)
                        mLeaderAdContainer!!.visibility = View.VISIBLE
                    }
                    Log.e("LoadAD Leaderboard " + leaderAdView.adUnitId, AdSize.BANNER.toString())
                }
            }
            // Each request carries the custom targeting pair "top" = "1".
            val leaderAdRequest = AdManagerAdRequest.Builder().
                        addCustomTargeting("top", "1").
                        build()
            leaderAdView.loadAd(leaderAdRequest)
        }
    }
}
