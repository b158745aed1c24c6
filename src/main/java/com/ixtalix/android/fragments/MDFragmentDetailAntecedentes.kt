/*
 * Shows a list of matches for the content passed in the arguments under "objeto". It reuses the
 * layout and the fields of MDFragmentStatidistics but disables pull-to-refresh. downloadBoard
 * passes the content's slug to findMore. findMore downloads through ADThreadDownloaderStats and
 * sends the result to onSucces as an MDCamusResponse. onSucces turns the "data" array into
 * MDCamusNewsMatch entries in mMatchNews and binds them through getCollectionRecyclerViewAdapter.
 * Missing content or empty data shows the no-info container with the logo visible and the retry
 * text hidden.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.adapters.MDAdapterAntecedentes
import com.ixtalix.android.adapters.MDAdapterBase
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

import java.net.HttpURLConnection

import org.json.JSONArray
import org.json.JSONObject

/**
 * This [MDFragmentStatidistics] allows to show the different members of the history.
 */
open class MDFragmentDetailAntecedentes : MDFragmentStatidistics() {

    /**
     * From API 33 the typed getParcelable overload is used, and older versions use the untyped
     * one. Null arguments leave mContent unchanged.
     */
    override fun getArguments(args: Bundle?) {
        args?.let {
            mContent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    "objeto",
                    MDCamusContent::class.java
                ) else it.getParcelable<MDCamusContent>("objeto")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val viewRoot = super.onCreateView(inflater, container, savedInstanceState)
        // This depends on super.onCreateView having already bound mSwipeRefreshLayout. That is why
        // the call stays after the super call.
        mSwipeRefreshLayout!!.setEnabled(false)
        return viewRoot
    }

    /**
     * With no content there is no slug to download. Loading ends at once and the empty state is
     * shown.
     */
    override fun downloadBoard() {
        mContent?.let {
            findMore(it.getmSlug(), this)
        } ?: run{
            mOnLoading?.loadingFinish(false)
            mContainerNoInfo?.let {
                it.visibility = View.VISIBLE
                // The retry text is hidden because retrying without content would change nothing.
                mTxtIntentar!!.visibility = View.GONE
                mImgLogo!!.visibility = View.VISIBLE
                mTxtOhNo!!.visibility = View.GONE
            }
        }
    }

    override fun findMore(slug: String?, nListener: MDCamusSDK.MDCamusResponseListener) {
        // Wraps the downloaded JSON in an HTTP 200 MDCamusResponse so the listener handles it
        // through onSucces like an SDK response. On failure, onSucces is called with null so
        // the listener ends loading and shows the no-info state.
        ADThreadDownloaderStats(slug, object : MDCamusDownloader.MDCamusDownloaderListener {
            override fun downloadError() {
                nListener.onSucces(null)
            }
            override fun downloadSucces(nJson: JSONObject) {
                val nCamusResponse = MDCamusResponse.getResponseWithData(
                    HttpURLConnection.HTTP_OK,
                    "Success old service",
                    "Descarga",
                    nJson
                )
                nListener.onSucces(nCamusResponse)
            }
        })
    }

    override fun onSucces(response: MDCamusResponse?) {
        var jsonEvents: JSONArray? = null
        val dataResponse = response?.data
        // Data must be a non-empty JSONObject, and a null response from downloadError also fails
        // this check.
        if (dataResponse != null && dataResponse is JSONObject && dataResponse.length() > 0
        ) { // evaluamos que vengan datos correctos
            jsonEvents = dataResponse.optJSONArray("data")
            if (jsonEvents != null) {
                // Clearing the list first makes a repeated response replace the matches instead of
                // appending to them.
                mMatchNews?.let {
                    if (it.size > 0){
                        it.clear()
                    }
                }
                val lstPartidos: MutableList<String> = ArrayList()
                for (i in 0 until jsonEvents.length()) {
                    // When there is no item, 0 is used as the id.
                    val event = MDCamusNewsMatch(
                        mItem?.getmId() ?: 0,
                        jsonEvents.optJSONObject(i),
                        context
                    )
                    // The name joins the team labels when both teams and the home label exist, for
                    // example "Lions" and "Tigers" give "Lions-Tigers". Otherwise the short names
                    // are joined.
                    val newsMatchName = event.run {
                        if(getmHome() != null && getmVisitor() != null && getmHome().getmLabel() != null) {
                            "${getmHome().getmLabel()}-${getmVisitor().getmLabel()}"
                        } else getmHomeShortName() + "-" + getmAwayShortName()
                    }
                    lstPartidos.add(
                        newsMatchName
                    )
                    mMatchNews?.add(event)
                }
            }
            if (mMatchNews != null && mRecyclerNote != null) {
                // The adapter comes from the overridable factory method, so subclasses can swap
                // the row type.
                mRecyclerNote!!.adapter = getCollectionRecyclerViewAdapter()
                val mLinearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
                mRecyclerNote!!.layoutManager = mLinearLayoutManager
            }
            mSwipeRefreshLayout?.isRefreshing = false
            if (mContainerNoInfo != null) {
                // An empty array still binds an empty adapter, but it shows the no-info container
                // with the retry text hidden.
                if (jsonEvents != null && jsonEvents.length() > 0) {
                    mContainerNoInfo!!.visibility = View.GONE
                } else {
                    mContainerNoInfo!!.visibility = View.VISIBLE
                    mTxtIntentar!!.visibility = View.GONE
                }
            }
        } else {
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
                mTxtIntentar!!.visibility = View.GONE
                mImgLogo!!.visibility = View.VISIBLE
                mTxtOhNo!!.visibility = View.GONE
            }
        }
        // Loading is ended on every path, whether or not data arrived.
        mOnLoading?.loadingFinish(false)
    }

    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase {
        // The adapter gets the same mMatchNews list that onSucces fills.
        return  MDAdapterAntecedentes(mMatchNews, mOnNoticeClick, false)
    }

}
