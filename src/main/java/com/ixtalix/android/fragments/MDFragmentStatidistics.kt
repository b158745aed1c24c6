/*
 * Fetches match data from a ticker endpoint, keeps only the matches whose status fits the tab
 * named by mItem's title, and shows them in a vertical list or a no-information notice. A fetch
 * starts from downloadBoard, onRefresh or a tap on mTxtIntentar. Each of these calls findMore,
 * whose downloader hands the JSON, wrapped in an MDCamusResponse, to onSucces. onSucces rebuilds
 * mMatchNews, sets a fresh adapter over it, stops the refresh spinner and sets the notice. The
 * fragment passes itself as the response listener, so onSucces is the one place results are
 * handled.
 */
package com.ixtalix.android.fragments

import android.os.Handler
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDAdapterStatics
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

import java.util.ArrayList

import org.json.JSONObject

open class MDFragmentStatidistics : MDFragmentCollection(), MDCamusSDK.MDCamusResponseListener,
                               SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the filtered matches for the current tab, and the adapter getter reads this same list.
     * It is emptied and refilled on each response that carries a "matches" array.
     */
    protected var mMatchNews: ArrayList<Any>? = ArrayList()

    override fun onSucces(response: MDCamusResponse?) {
        // Without a JSONObject payload, control goes to the final else, which shows "No hay
        // partidos en este momento." with the logo. A non-empty object that lacks a "data" object
        // skips every list, spinner and notice update, and only loadingFinish at the end runs.
        if (response != null && response.data != null && response.getData() is JSONObject) {
            if ((response.data as JSONObject).length() > 0) {
                if ((response.data as JSONObject).optJSONObject("data") != null) {
                    // The expected shape is {"data": {"matches": [ ... ]}}.
                    val matches = (response.getData() as JSONObject).optJSONObject("data").optJSONArray("matches")

                    if (matches != null) {
                        // Clearing before the loop stops matches from piling up across refreshes.
                        // If "matches" is absent, the previous list is left as it was and is shown
                        // again below.
                        if (mMatchNews != null) {
                            if (mMatchNews!!.size > 0) {
                                mMatchNews!!.clear()
                            }
                        }

                        for (i in 0 until matches.length()) {
                            val matchNews: MDCamusNewsMatch

                            // With no mItem the id falls back to 0.
                            val itemId =
                                mItem?.getmId() ?: 0
                            val auxJSON = matches.optJSONObject(i)
                            matchNews = MDCamusNewsMatch(itemId, auxJSON,
                                context)
                            // Keep only the matches whose status fits the selected tab
                            if (mItem!!.getmTitle() == "Próximos" && (matchNews.getmStatus() == "PreMatch" || matchNews.getmStatus() == "Postponed")) {
                                if (mMatchNews != null) {
                                    mMatchNews!!.add(matchNews)
                                }
                            } else if (mItem!!.getmTitle() == "Pasados" && (matchNews.getmStatus() == "FullTime"
                                    || matchNews.getmStatus() == "Cancelled" || matchNews.getmStatus() == "Abandoned")
                            ) {
                                if (mMatchNews != null) {
                                    mMatchNews!!.add(matchNews)
                                }
                            } else if (mItem!!.getmTitle() == "En Vivo" && matchNews.getmStatus() != "FullTime" && matchNews.getmStatus() != "PreMatch"
                                    && matchNews.getmStatus() != "Postponed" && matchNews.getmStatus() != "Cancelled" && matchNews.getmStatus() != "Abandoned"
                            ) {
                                if (mMatchNews != null) {
                                    mMatchNews!!.add(matchNews)
                                }
                            }
                        }
                    }

                    if (mMatchNews != null && mRecyclerNote != null) {
                        // The adapter getter builds a new MDAdapterStatics over mMatchNews on each
                        // call, so setting it here shows the freshly filtered list.
                        mRecyclerNote!!.setAdapter(getCollectionRecyclerViewAdapter())
                        // A new vertical, non-reversed layout manager is set on every successful
                        // response.
                        mRecyclerNote!!.setLayoutManager(
                            LinearLayoutManager(
                                context,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        )
                    }

                    // Ends the pull-to-refresh animation started by onRefresh.
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout!!.isRefreshing = false
                    }

                    if (mContainerNoInfo != null) {
                        if (mMatchNews != null) {
                            if (mMatchNews!!.size > 0) {
                                mContainerNoInfo!!.visibility = View.GONE
                            } else {
                                mContainerNoInfo!!.visibility = View.VISIBLE
                                mTxtIntentar!!.visibility = View.GONE
                                when (mItem?.getmTitle()) {
                                    "Próximos" -> mTxtInfo!!.setText("No hay partidos próximos a jugarse.")
                                    "Pasados" -> mTxtInfo!!.setText("No hay partidos jugados.")
                                    "En Vivo" -> mTxtInfo!!.setText("No hay partidos en este momento.")
                                    else -> mTxtInfo!!.setText("Información no disponible.")
                                }
                            }
                        } else {
                            mContainerNoInfo!!.visibility = View.VISIBLE
                            mTxtIntentar!!.visibility = View.GONE
                            when (mItem?.getmTitle()) {
                                "Próximos" -> mTxtInfo!!.setText("No hay partidos próximos a jugarse.")
                                "Pasados" -> mTxtInfo!!.setText("No hay partidos jugados.")
                                "En Vivo" -> mTxtInfo!!.setText("No hay partidos en este momento.")
                                else -> mTxtInfo!!.setText("Información no disponible.")
                            }
                        }
                    }
                }
            } else {
                // An empty JSON object is treated like a missing payload, and the same notice and
                // logo are shown.
                if (mContainerNoInfo != null) {
                    mContainerNoInfo!!.visibility = View.VISIBLE
                    mTxtIntentar!!.visibility = View.GONE
                    mTxtInfo!!.setText("No hay partidos en este momento.")
                    mImgLogo!!.visibility = View.VISIBLE
                }
            }
        } else {
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
                mTxtIntentar!!.visibility = View.GONE
                mTxtInfo!!.setText("No hay partidos en este momento.")
                mImgLogo!!.visibility = View.VISIBLE
            }
        }

        // This runs on every path through onSucces, including the one where "data" is missing.
        if (mOnLoading != null) {
            mOnLoading!!.loadingFinish(false)
        }
    }

    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase =
        MDAdapterStatics(
            mMatchNews,
            mOnNoticeClick
        )

    /**
     * "Próximos" fetches at once, while every other tab waits 1000 ms. The no-argument Handler
     * posts to the looper of the calling thread.
     */
    override fun downloadBoard() {
        if (mItem!!.getmTitle() == "Próximos") {
            findMore("https://api.ticker-service.example/ws/ticker", this)
        } else {
            Handler().postDelayed({
                findMore(
                    "https://api.ticker-service.example/ws/ticker",
                    this@MDFragmentStatidistics
                )
            }, 1000)
        }
    }

    open fun findMore(url: String?, nListener: MDCamusSDK.MDCamusResponseListener) {
        // downloadSucces wraps the raw JSON as a status-200 response, so downloaded data follows
        // the same onSucces path as any other response.
        ADThreadDownloaderStats(url, object : MDCamusDownloader.MDCamusDownloaderListener {
            override fun downloadSucces(nJson: JSONObject) {
                nListener.onSucces(
                    MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson)
                )
            }

            // A failed download ends loading and refreshing and shows the notice with the retry
            // option.
            override fun downloadError() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout!!.isRefreshing = false
                }
                if (mContainerNoInfo != null) {
                    mContainerNoInfo!!.visibility = View.VISIBLE
                    // Unlike the empty-result branches of onSucces, this path shows mTxtIntentar
                    // so the user can retry.
                    mTxtIntentar!!.visibility = View.VISIBLE
                    mTxtInfo!!.setText("Información no disponible.")
                }
                if (mOnLoading != null) {
                    mOnLoading!!.loadingFinish(false)
                }
            }
        })
    }

    /**
     * A swipe refetches with no delay, whatever the tab.
     */
    override fun onRefresh() {
        findMore("https://api.ticker-service.example/ws/ticker", this)
    }

    /**
     * A tap on the retry text reports loadingFinish(true) before the new fetch starts. The
     * matching loadingFinish(false) comes later from onSucces or downloadError.
     */
    override fun onClick(view: View?) {
        if (view == mTxtIntentar) {
            if (mOnLoading != null) {
                mOnLoading!!.loadingFinish(true)
            }
            onRefresh()
        }
    }

    /**
     * Returns an empty string when the fragment has no item.
     */
    fun getFragmentTitle(): String =
        if (mItem == null) "" else {
            mItem!!.getmTitle()
    }

    /**
     * True exactly when mItem is non-null.
     */
    fun fragmentHadItem() =
        when (mItem) {
        null -> false
            else -> true
    }
}
