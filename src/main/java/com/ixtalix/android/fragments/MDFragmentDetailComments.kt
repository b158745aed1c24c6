/*
 * Shows a comments page for one content item inside a WebView. onCreateView keeps references to
 * the web view, the loading overlay, the not-found frame and two pulse animations. onViewCreated
 * then reads the item from the arguments, shows the overlay and calls configureWebView. That
 * method fills a raw HTML template with the item's comments URL and the saved font size, loads it,
 * and installs a WebViewClient that hides the overlay, shows the not-found frame on errors and
 * limits which links open inside the view.
 */
package com.ixtalix.android.fragments

import android.annotation.TargetApi
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtalix.android.R
import com.ixtalix.android.Utilities.ADJavaScriptInterface
import com.ixtalix.android.Utilities.ADScrollWebView
import com.ixtalix.android.interfaces.MDOnWebViewChanged
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent

import kotlin.text.Charsets

class MDFragmentDetailComments : MDFragmentBase() {

    private var mdWebViewComments: WebView? = null
    private var mLoading: FrameLayout? = null
    private var imgAnimacionLoading: ImageView? = null
    private var mFrameNotFound: ConstraintLayout? = null
    private var mPulseIn: Animation? = null
    private var mPulseOut: Animation? = null
    /**
     * Set only in onViewCreated; while it is null, configureWebView does nothing and the loading
     * overlay stays visible.
     */
    private var mdCamusContent: MDCamusContent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate; when the fragment has no activity yet, the
        // request is skipped.
        activity?.let {
            it.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

     override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.camus_block_webview, container, false)

        // The element found here must be an ADScrollWebView, because the scroll callback in
        // configureWebView casts it to that type.
        mdWebViewComments = view.findViewById(R.id.webViewTwitter)
        mLoading = view.findViewById(R.id.frameLoading)
        imgAnimacionLoading = view.findViewById<View>(R.id.imgAnimacionLoading) as ImageView
        imgAnimacionLoading!!.setBackgroundResource(R.drawable.logotipo)
        mFrameNotFound = view.findViewById(R.id.frameNotFound)
        mPulseIn = AnimationUtils.loadAnimation(context, R.anim.zoomin)
        mPulseOut = AnimationUtils.loadAnimation(context, R.anim.zoomout)
        return view
    }

    /**
     * Does nothing until onCreateView has set mLoading. Showing brings the overlay to the front so
     * it covers the web view; hiding clears the animation before removing the overlay from layout.
     */
    fun showLoading(nVal: Boolean) {

        if (mLoading != null) {
            if (nVal) {
                mLoading?.visibility = View.VISIBLE
                imgAnimacionLoading!!.startAnimation(mPulseIn)
                imgAnimacionLoading!!.startAnimation(mPulseOut)
                mLoading?.bringToFront()
            } else {
                imgAnimacionLoading!!.clearAnimation()
                mLoading?.visibility = View.GONE
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no bundle was set; a bundle without "item" leaves
        // mdCamusContent null.
        requireArguments().let {
            // From API 33 the typed getParcelable overload is used; older versions fall back to
            // the untyped call plus a cast.
            mdCamusContent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("item", MDCamusContent::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("item") as MDCamusContent?
            }
        }

        showLoading(true)
        configureWebView()
    }

    private fun configureWebView() {
        if (mdWebViewComments != null && mdCamusContent != null) {
            // The template defaults to the placeholder itself, so if reading the raw file fails,
            // the replace below turns "#contentbody" into "" and an empty page is loaded.
            var htmlText = "#contentbody"
            try {
                resources.openRawResource(R.raw.news).use { inputStream ->
                    var byteArray = ByteArray(inputStream.available())
                    inputStream.read(byteArray)
                    htmlText = String(byteArray, Charsets.UTF_8)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val sharedPreferences = context!!.getSharedPreferences("preferFuente", Context.MODE_PRIVATE)
            // The string resource must parse as an Int, or toInt throws NumberFormatException.
            val fontSizeDefault: Int = resources.getString(R.string.TEXT_DEFAULT_SIZE).toInt()
            val fontSize = sharedPreferences.getInt("fuente", fontSizeDefault)
            val contentText = htmlText.replace("#contentbody", "").replace("#scriptinstagram", "")
            // The comments URL is kURL_BASE_SDK followed directly by the slug, with no separator
            // added; for slug "abc" it is the base plus "abc".
            var urlHtml = contentText.replace("#urlFBcomments", MDCamusConstants.kURL_BASE_SDK + mdCamusContent!!.getmSlug())
            // The same fontSize is passed again to cambiarFuente once the page finishes, so the
            // template value and the script call agree.
            urlHtml = urlHtml.replace("#fontSize#", fontSize.toString())

            // Exposed to page scripts as "Android" below; webViewScrollEnabled toggles scrolling
            // of the ADScrollWebView, while height changes are ignored.
            val javaScriptInterface = ADJavaScriptInterface(object : MDOnWebViewChanged {
                override fun webViewScrollEnabled(enabled: Boolean) {
                    mdWebViewComments?.let { webView ->
                        (webView as ADScrollWebView).scrollEnabled(enabled)
                        val location = intArrayOf(0, 0)
                        webView.getLocationOnScreen(location)
                    }
                }

                override fun webViewChange(height: Int) {

                }

            })

            mdWebViewComments?.let {
                // setWebContentsDebuggingEnabled is static, so in a debuggable build it applies to
                // every WebView in the process.
                if (0 != requireActivity()!!.applicationInfo.flags and (ApplicationInfo.FLAG_DEBUGGABLE)) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }

                val client: WebViewClient = object : WebViewClient() {
                    // Set in onReceivedError and read and then reset in onPageFinished, so one
                    // load's error does not block setup of the next.
                    var hasError: Boolean? = false

                    @TargetApi(Build.VERSION_CODES.M)
                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        showLoading(false)

                        // Unsupported-scheme and unknown errors only hide the overlay; any other
                        // error also shows the not-found frame and makes onPageFinished skip its
                        // setup.
                        if (error.errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME && error.errorCode != WebViewClient.ERROR_UNKNOWN) {
                            mFrameNotFound!!.visibility = View.VISIBLE
                            hasError = true
                        }

                        Log.e("Error Web: --->", error.errorCode.toString())
                    }

                    // Only Facebook dialogs and mobile pages may navigate inside the view
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        // The super call returns false, which lets the WebView load the URL;
                        // returning true cancels the navigation without opening anything else.
                        if (isFacebookDialogOrMobile(request.url)) {
                            return super.shouldOverrideUrlLoading(view, request)
                        } else {
                            return true
                        }
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        if (isFacebookDialogOrMobile(Uri.parse(url))) {
                            return super.shouldOverrideUrlLoading(view, url)
                        } else if (url.contains("www.facebook.com")) {
                            return true
                        } else {
                            return super.shouldOverrideUrlLoading(view, url)
                        }
                    }

                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)

                        mdWebViewComments?.let {
                            if (!hasError!!) {
                                mdWebViewComments!!.isHorizontalScrollBarEnabled = false
                                // Swallow move events so the page itself does not scroll
                                mdWebViewComments!!.setOnTouchListener { v, event ->
                                    event.action == MotionEvent.ACTION_MOVE
                                }
                                // These scripts call functions the HTML template must define: one
                                // sets the content background, the other the font size.
                                mdWebViewComments!!.loadUrl("javascript:cambiarFondoContenido('#00000000')")
                                mdWebViewComments!!.loadUrl("javascript:cambiarFuente($fontSize)")

                                showLoading(false)
                                mFrameNotFound!!.visibility = View.GONE
                            }
                        }

                        hasError = false
                    }
                }
                // Registered before the page is loaded so its scripts can reach the "Android"
                // object.
                it.addJavascriptInterface(javaScriptInterface, "Android")
                // The base URL gives the inline HTML an http origin, so relative links and cookies
                // resolve against it; the history URL is null.
                it.loadDataWithBaseURL(
                    "http://www.portal-deportivo.example",
                    urlHtml,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )

                it.settings.javaScriptEnabled = true
                CookieManager.getInstance().setAcceptCookie(true)

                it.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                // Third-party cookies let frames from domains other than the base URL keep cookies
                // in this view.
                CookieManager.getInstance().setAcceptThirdPartyCookies(mdWebViewComments, true)

                // Consuming long clicks suppresses text selection and the context menu.
                it.setOnLongClickListener(View.OnLongClickListener { return@OnLongClickListener true })
                it.webViewClient = client
            }
        }
    }

    private fun isFacebookDialogOrMobile(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "https" && scheme != "http") return false
        val host = uri.host?.lowercase() ?: return false
        if (host != "facebook.com" && !host.endsWith(".facebook.com")) return false
        val isMobile = host == "m.facebook.com" || host.endsWith(".m.facebook.com")
        return isMobile || uri.toString().contains("dialog")
    }
}
