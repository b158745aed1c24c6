/*
 * Renders a module's HTML body in a WebView and decides where taps inside it go. The body is
 * placed into a raw HTML template, after the first iframe of an election widget has its height
 * changed, and is loaded with a fixed base URL. A WebViewClient then catches every navigation and
 * sends it to a share chooser, to an external viewer, or back into the app through the selection
 * listener. When isPrep matches the body, a frame over the web view is shown, and tapping it opens
 * the source of the first matching iframe outside the app.
 */
package com.ixtalix.android.viewholder

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.CustomWebView
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import org.json.JSONException
import org.json.JSONObject

class MDWebViewViewHolder(itemView: View) : MDBaseViewHolder(itemView) {

    private var mWebView: CustomWebView
    private var mFrameView: FrameLayout
    /**
     * Set when a bound body holds an election widget with an id; the resize step needs this flag
     * and a non-empty rngElections.
     */
    private var mIsElection : Boolean = false
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {


        // The base binding runs for every item, before the module type check.
        super.bindInfoHolder(item, mdSelectedItem)
        if (item is MDCamusModule) {
            val body = item.getmBody()

            // isPrep is a plain substring test, so any of its markers anywhere in the body shows
            // the frame.
            if(isPrep(body)){
                mFrameView.visibility = View.VISIBLE
                mFrameView.setOnClickListener {
                    // Parsing happens at tap time. Splitting on "<iframe" puts the text before the
                    // first iframe in the first piece and one iframe's markup at the start of each
                    // later piece; trailing empty pieces are dropped.
                    val thirdParty =
                        body.split("<iframe".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                    var srcPrep = ""
                    for (i in thirdParty.indices) {
                        if (isPrep(thirdParty[i])) {
                            // Takes the text from src=" up to the first /" and strips src=", so a
                            // piece holding src="A/" yields A. If either marker is missing,
                            // indexOf gives -1 and subSequence throws. If no piece matches,
                            // srcPrep stays empty.
                            srcPrep = thirdParty[i].subSequence(
                                thirdParty[i].indexOf("src=\""),
                                thirdParty[i].indexOf("/\"")
                            ).toString().replace("src=\"", "")
                            break
                        }
                    }

                    // Opens the extracted address in whatever app handles ACTION_VIEW, started
                    // from the web view's context.
                    val intent = Intent(Intent.ACTION_VIEW)
                    // replaceAfter keeps everything up to the first "mitevia.com" and replaces the
                    // rest with "/", so any path is cut back to the site root. A string without
                    // "mitevia.com" is left unchanged.
                    intent.data = Uri.parse(srcPrep.replaceAfter("mitevia.com", "/"))
                    mWebView.context.startActivity(intent)
                }
            }
            else{
                mFrameView.visibility = View.GONE
            }


            // Holds the replacement height attribute for the widget iframe; it stays empty unless
            // the body has both the widget marker and an id.
            var rngElections = ""
            if (body.contains("widget-elections")) {
                if (body.indexOf("id=") != -1) {
                    mIsElection = true
                    if (rngElections.isEmpty()) {
                        // The + 4 skips id=" including its opening quote, so
                        // id="widget-elections-x..." gives widget-elections-x.... The when key
                        // keeps that text only up to the first occurrence of the suffix all listed
                        // ids share, dropping the closing quote and what follows. Text without
                        // that suffix stays whole and goes to else.
                        val id = body.substring(body.indexOf("id=") + 4)
                        // Each branch passes four sizes, and setWidgetHeight builds the attribute
                        // from the first one; unknown ids get the same value as the leon and cdmx
                        // entries.
                        when (id.replaceAfter("2024", "")){
                            "widget-elections-mty-2024" -> {rngElections = setWidgetHeight("1505px", "800px", "750px", "800px")}
                            "widget-elections-pue-2024" -> {rngElections = setWidgetHeight("1058px", "600px", "550px", "800px")}
                            "widget-elections-leon-2024" -> {rngElections = setWidgetHeight("980px", "580px", "500px", "800px")}
                            "widget-elections-cdmx-2024" -> {rngElections = setWidgetHeight("980px", "580px", "500px", "800px")}
                            "widget-elections-jal-2024" -> {rngElections = setWidgetHeight("1021px", "580px", "560px", "800px")}
                            else ->{   rngElections = setWidgetHeight("980px", "580px", "500px", "800px")}
                        }
                    }
                }
            }

            val resources = mWebView.context.resources
            var output = body

            if(mIsElection && rngElections.isNotEmpty()){
                    if (output.indexOf("height=\"") != -1) {
                        // elements is the first height="...px" attribute in the text up to the
                        // first </iframe>, e.g. height="1200px"; replaceAfter keeps its delimiter,
                        // so the closing px" is included.
                        val elements: String =
                            output.replaceAfter("</iframe>", "")
                                .substring(output.replaceAfter("</iframe>", "").indexOf("height=\""))
                                .replaceAfter("px\"", "")
                        val widthSize = elements.length
                        // Cuts the same attribute out again by index, using the length of
                        // elements.
                        val resizeElement = output.replaceAfter("</iframe>", "")
                            .substring(
                                output.replaceAfter("</iframe>", "")
                                    .indexOf("height=\""), output.replaceAfter("</iframe>", "").indexOf("height=\"") + widthSize)
                        // output keeps only the text up to and including the first </iframe>, with
                        // that attribute replaced: <iframe height="1200px" ...></iframe><p>..</p>
                        // with rngElections height="980px" becomes <iframe height="980px"
                        // ...></iframe>. Anything after that first iframe is not shown.
                        output = output.replaceAfter("</iframe>", "")
                            .replace(resizeElement, rngElections
                            )
                    }

            }

            var template: String
            try {
                // The whole raw template is read and decoded as UTF-8.
                template = resources.openRawResource(
                    R.raw.frame
                ).use { rawResource ->
                    val res = ByteArray(rawResource.available())
                    rawResource.read(res)
                    String(res, Charsets.UTF_8)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // This fallback has no #contentbody placeholder, so after a read failure the page
                // shows only this string and not the body.
                template = "#contenidoNoticia"
            }
            // Every #contentbody in the template is replaced by the body.
            val html = template.replace(
                "#contentbody", output
            )
            // These settings are applied before loading, so the injected markup runs with
            // JavaScript and DOM storage from its first load.
            mWebView.settings.javaScriptEnabled = true
            mWebView.isNestedScrollingEnabled = true
            mWebView.isVerticalScrollBarEnabled = true
            // setWebContentsDebuggingEnabled is static and affects every WebView in the process;
            // it is turned on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled(isDebuggableBuild())

            mWebView.settings.domStorageEnabled = true
            // The base URL gives relative links and storage in the page a ixtalix.com origin.
            mWebView.loadDataWithBaseURL(
                "https://www.ixtalix.com",
                html,
                "text/html",
                "utf-8",
                null
            )

            // Each bind sets a new client, replacing the one from the previous bind.
            mWebView.webViewClient = object : WebViewClient() {

                // Every request returns true, so the WebView never navigates on its own. Checks
                // run in order and the first match wins: the custom scheme, then isPrep, then the
                // page's own base domain, then any other URL. A base-domain URL containing prep
                // therefore opens outside the app.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

                    if (request != null) {
                        if (request.url.toString().isNotEmpty()) {
                            if (request.url.toString().contains("mitevia://")) {
                                val intent = Intent()
                                intent.action = Intent.ACTION_SEND
                                intent.type = "text/plain"
                                // The whole URL is decoded before parsing, and its data query
                                // parameter becomes the shared text.
                                intent.putExtra(
                                    Intent.EXTRA_TEXT,
                                    Uri.parse(Uri.decode(request.url.toString())).getQueryParameter("data")
                                        .toString()
                                )
                                mWebView.context.startActivity(Intent.createChooser(intent, "Comparte el link!"))
                                return true

                            }

                            if (isPrep(request.url.toString())) {
                                val intent = Intent(Intent.ACTION_VIEW)
                                // "2024i" becomes "2024" before the URL is cut back to the
                                // mitevia.com root.
                                intent.data = Uri.parse(request.url.toString().replace("2024i", "2024").replaceAfter("mitevia.com", "/"))
                                mWebView.context.startActivity(intent)
                                return true
                            }

                            if (request.url.toString().contains("ixtalix.com")) {
                                // Builds minimal module JSON for an in-app item: identifier "-1",
                                // classType 1, and url set to the tapped URL. content holds slug
                                // equal to that URL and id 0, because jsonNews has no id key and
                                // optInt falls back to 0.
                                val jsonNews = JSONObject()
                                val contentNews = JSONObject()
                                try {
                                    jsonNews.put("identifier", "-1")
                                    jsonNews.put("classType", 1)
                                    jsonNews.put("url", request.url.toString())
                                    contentNews.put("slug", jsonNews.optString("url", ""))
                                    contentNews.put("id", jsonNews.optInt("id", 0))
                                    jsonNews.put("content", contentNews)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                val mItem = MDCamusModule(jsonNews)
                                // !! throws if no selection listener is set on this holder.
                                mdOnSelectedItem!!.onItemSelected(mItem)
                                return true
                            }

                            // All remaining URLs open in an external app.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = request.url
                            mWebView.context.startActivity(intent)
                            return true
                        }
                        // Empty URLs and null requests are also consumed, so nothing loads.
                        return true
                    }
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                }
            }
            WebView.setWebContentsDebuggingEnabled(isDebuggableBuild())


        }
    }

    private fun isDebuggableBuild(): Boolean {
        // True when the FLAG_DEBUGGABLE bit is set in the application flags.
        return (mWebView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * Returns height="<phone>"; for example, "1505px" gives height="1505px".
     */
    private fun setWidgetHeight(phone: String, tablets: String, tabletsLand: String, tablestPortExp : String): String{
        var heightWidget = "height=\"$phone\"" //phone

        return heightWidget
    }
    /**
     * Case-sensitive substring test against a list of markers; any string containing prep matches.
     */
    fun isPrep(url: String):Boolean{
        if(url.contains("prep") ||
            url.contains("prep2018") ||
            url.contains("ieepcnl2024") ||
            url.contains("prep2024") ||
            url.contains("iecm2024") ||
            url.contains("iepcj2024") ||
            url.contains("prepgto2024")||
            url.contains("ieep2024") ||
            url.contains("ieeg2024") ||
            url.contains("oplever2024") ||
            url.contains("iepct2024") ||
            url.contains("impepac2024")||
            url.contains("iepc2024") ||
            url.contains("ietam2024") ||
            url.contains("ieeq2024")||
            url.contains("ieem2024") ||
            url.contains("iepac2024")){
            return true
        }
        else
            return false
    }
    /**
     * The layout must contain views with the ids WebView and frameWeb.
     */
    init {
        mWebView = itemView.findViewById(R.id.WebView)
        mFrameView = itemView.findViewById(R.id.frameWeb)
    }
}
