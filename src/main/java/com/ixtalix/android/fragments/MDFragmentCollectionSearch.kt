/*
 * Downloads a search board from the URL passed in the arguments. It then shows one of three
 * things: the board's modules through the inherited collection list, a list of recent searches, or
 * a "no results" panel. onCreate reads the "urlSearch" and "query" arguments, and onViewCreated
 * starts a single download. The downloader then calls back into downloadSucces or downloadError.
 * mBoard is set only on a successful download, and getCollectionRecyclerViewAdapter dereferences
 * it with !!, so it must not run before then.
 */
package com.ixtalix.android.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDAdapterRecentSearch
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusBoard

import org.json.JSONObject

/**
 * Fragment para buscador
 */
class MDFragmentCollectionSearch : MDFragmentCollection(), MDCamusDownloader.MDCamusDownloaderListener {

    /**
     * Board
     */
    private var mBoard: MDCamusBoard? = null

    /**
     * Bandera para realizar la descarga solamente cuando realmente la clase lo necesite
     */
    private var mDownload = false

    /**
     * URL
     */
    private var mUrl: String? = ""

    /**
     * Query
     */
    private var mQuery: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The boolean true is passed when work starts, and the success path passes false once
        // something is shown.
        mOnLoading?.loadingFinish(true)

        // With no arguments, both fields keep "". A missing key makes getString return null, which
        // the empty-result branch checks.
        arguments?.let { args ->
            mUrl = args.getString("urlSearch")
            mQuery = args.getString("query")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mDownload lives as long as the fragment instance, so a recreated view does not start a
        // second download.
        if (!mDownload) {
            mDownload = true
            downloadBoard()
            mSwipeRefreshLayout!!.isEnabled = false
        }
    }

    override fun downloadBoard() {
        MDCamusDownloader.downloadResourceWithURL(mUrl, this, true)
    }

    /**
     * Nothing runs on failure, so loadingFinish(false) is never reached on this path.
     */
    override fun downloadError() {}
    override fun downloadSucces(json: JSONObject?) {
        // A null JSON object skips everything below, including the end of loading.
        json?.let {
            mBoard = MDCamusBoard(json)

            // Results are shown only when the board has a module class and at least one module.
            if (mBoard!!.getmModuleClass() != null && mBoard!!.getmModules().size > 0) {
                val list = mBoard!!.getmModules()

                setData(list)
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout!!.isEnabled = false
                }
                if (mContainerNoInfo != null)
                    mContainerNoInfo!!.visibility = View.GONE
            } else {

                // Recent searches appear only when the query is "" and there is no URL, for
                // example query "" with no "urlSearch" key. A null query, as happens when the
                // "query" key is missing, falls to the no-results panel.
                if (mQuery == "" && mUrl == null) {
                    if (mdbdSearch != null && mdbdSearch!!.getSearch().size > 0) {

                        // The final true reverses the layout, so the first entry of getSearch() is
                        // drawn at the bottom.
                        mSuggestionList!!.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
                        if (mSuggestionList != null) {
                            mSuggestionList!!.setHasFixedSize(true)
                        }
                        mSuggestionList!!.adapter = MDAdapterRecentSearch(mdbdSearch!!.getSearch(), mdSearchQuery!!)
                        mSuggestionList!!.visibility = View.VISIBLE

                    }
                } else {
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout!!.isEnabled = false
                    }
                    if (mContainerNoInfo != null)
                        mContainerNoInfo!!.visibility = View.VISIBLE
                    if (mTxtInfo != null)
                        mTxtInfo!!.text = "No se encontraron resultados para:"
                    if (mTxtQuery != null) {
                        mTxtQuery!!.text = mQuery
                        mTxtQuery!!.visibility = View.VISIBLE
                    }
                    if (mTxtOhNo != null)
                        mTxtOhNo!!.visibility = View.GONE
                    if (mTxtIntentar != null)
                        mTxtIntentar!!.visibility = View.GONE
                }
            }
            // Loading ends after whichever branch ran for a non-null JSON object.
            if (mOnLoading != null)
                mOnLoading!!.loadingFinish(false)
        }
    }

    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase {
        return MDAdapterBase(mBoard!!.getmModules(), mOnNoticeClick, false)
    }

    override fun onRefresh() {
        // Refresh runs only when a URL exists, and it passes false as the third argument where
        // downloadBoard passes true.
        mUrl?.let {  MDCamusDownloader.downloadResourceWithURL(it, this, false) }
    }
}
