/*
 * Shows a module's content in a WebView. A "see more" link is loaded as a URL. Otherwise the body
 * is placed in a raw HTML template and loaded as data. onCreateView binds the WebView that
 * onViewCreated fills from mModule, and loading ends when a page finishes or when the module has
 * neither link nor body.
 */
package com.ixtalix.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixtalix.android.R

class MDFragmentDetailWebView : MDFragmentBase() {
//  Local Vars
    private var mWebView: WebView? = null

//  Method Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.detail_web_view, container, false)
        mWebView = view.findViewById(R.id.webView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(mModule != null && mWebView != null) {
            mWebView!!.isNestedScrollingEnabled = true
            mWebView!!.isVerticalScrollBarEnabled = true
            if(mModule!!.getmLinkSeeMore() != null && mModule!!.getmLinkSeeMore().isNotEmpty()) {
                val mUrl: String = if(mModule!!.getmLinkSeeMore().contains("https"))
                    mModule!!.getmLinkSeeMore()
                else
                    mModule!!.getmLinkSeeMore().replaceFirst("http", "https")
                mWebView?.loadUrl(mUrl)
            }else if(mModule!!.getmBody() != null && mModule!!.getmBody().isNotEmpty()){
                val mHtml = try {
                    // The template's "#contentbody" placeholder is replaced by the body; if
                    // reading the template fails, the fallback is the bare placeholder, so the
                    // body is loaded alone.
                    resources.openRawResource(R.raw.frame).use { stream ->
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    String(bytes, Charsets.UTF_8)
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                    "#contentbody"
                }.replace("#contentbody", mModule!!.getmBody())
                mWebView!!.loadDataWithBaseURL("http://www.portal.example", mHtml, "text/html; charset=utf-8", "UTF-8", null)
            }else
                mOnLoading?.loadingFinish(false)
            // Every page that finishes loading in this WebView ends the loading indicator.
            mWebView!!.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    mOnLoading?.loadingFinish(false)
                }
            }
            mWebView?.settings?.javaScriptEnabled = true
        }
    }
}
