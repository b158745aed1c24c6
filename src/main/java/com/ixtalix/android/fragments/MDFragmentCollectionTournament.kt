/*
 * Loads a list of tournaments from the URL of mItem and shows them in a vertical RecyclerView.
 * ADThreadDescarga is given this fragment as its listener, so each download it starts reports back
 * through onADDownloadThreadFinished. That callback parses the "data" array into MDMTTournament
 * objects kept in mTournament and binds them with MDAdapterTournament. onSucces does the same for
 * an SDK response carrying a "competitionList" array. Pull-to-refresh and the retry text both go
 * through onRefresh. A null or empty URL, missing data or bad JSON ends the loading state and
 * shows the no-info container.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtalix.android.R
import com.ixtalix.android.Utilities.ADThreadDescarga
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDAdapterTournament
import com.ixtalix.android.models.MDMTTournament
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem

import java.net.URI

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * This [MDFragmentBase] allows to show the different tournaments
 */
class MDFragmentCollectionTournament : MDFragmentBase(), MDCamusSDK.MDCamusResponseListener, ADThreadDescarga.ADListenerDownloadThreadFinished {
    /**
     * Both response handlers fill this list of MDMTTournament items, and the adapter receives the
     * same list.
     */
    private val mTournament = ArrayList<Any>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null item or an empty URL skips the download and goes straight to the no-info state.
        val urlGetTournaments: String? = mItem?.getmUrl()
        if (urlGetTournaments != null && urlGetTournaments != "") {
            // This fragment is passed as the listener, so the downloaded text arrives in
            // onADDownloadThreadFinished.
            val descarga = ADThreadDescarga(this, true, "stats", "all")
            descarga.execute(URI(urlGetTournaments))
        } else {
            mOnLoading?.loadingFinish(false)
            mContainerNoInfo?.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // Reference comparison: only the retry text view bound in onCreateView triggers a reload.
        if (v === mIntentar) {
            onRefresh()
        }
    }

    /** Set the data to view
     *
     * @param modules = ArrayList<MDCamusMenuItem?>
     */
    override fun setData(modules: Any) {
        // Any non-list argument is ignored, but loadingFinish(false) below still closes the
        // loading state.
        if (modules is ArrayList<*>) {
            val mediosTiles: ArrayList<Any> = modules as ArrayList<Any>
            if (mRecyclerNote != null) {
                val mLinearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                val mAdapterBase: MDAdapterBase = MDAdapterBase(mediosTiles, mOnNoticeClick, false)
                mRecyclerNote!!.layoutManager = mLinearLayoutManager
                mRecyclerNote!!.adapter = mAdapterBase
            }
        }
        mOnLoading?.loadingFinish(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is locked to portrait before super.onCreate runs.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {// Inflate the layout for this fragment
        // The view fields are bound here, and the other methods use them. The casts throw if an id
        // is missing or names a view of another type.
        val viewRoot = inflater.inflate(R.layout.md_list_news, container, false)
        mRecyclerNote = viewRoot?.findViewById(R.id.recyclerNote)
        mSwipeRefreshLayout = viewRoot?.findViewById<View>(R.id.swRefresh) as SwipeRefreshLayout
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        mIntentar = viewRoot.findViewById<View>(R.id.txtIntentar) as TextView
        mIntentar!!.setOnClickListener(this)
        mContainerNoInfo = viewRoot.findViewById<View>(R.id.containerNoInfo) as ConstraintLayout
        return viewRoot
    }

    override fun onRefresh() {
        val urlGetTournaments: String?
        if (mItem!!.getmUrl() != null && mItem!!.getmUrl() != "") {
            // Unlike onViewCreated, a manual refresh turns the loading indicator on before it
            // starts the download.
            mOnLoading?.loadingFinish(true)
            urlGetTournaments = mItem?.getmUrl()
            val descarga = ADThreadDescarga(this, true, "stats", "all")
            descarga.execute(URI(urlGetTournaments))
        } else {
            mContainerNoInfo?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.isRefreshing = false
        }
    }

    override fun onSucces(response: MDCamusResponse?) {
        // Only a JSONObject payload is parsed. Any other payload type counts as no data.
        if (response?.data != null && response.data != "" && response.data is JSONObject) {
            var jsonData: JSONObject? = null
            jsonData = response.data as JSONObject?
            var competitionList: JSONArray? = null
            // Each object in "competitionList" becomes one entry. Three objects add three
            // MDMTTournament items.
            competitionList = jsonData!!.optJSONArray("competitionList")
            val size = competitionList!!.length()
            for (i in 0 until size) {
                mTournament.add(MDMTTournament(competitionList.optJSONObject(i)))
            }
            if (mRecyclerNote != null) {
                // A new adapter and layout manager are set on each response instead of updating
                // the existing adapter.
                val adapterBase = MDAdapterTournament(mTournament, mOnNoticeClick, false)
                val mLinearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                mRecyclerNote!!.adapter = adapterBase
                mRecyclerNote!!.layoutManager = mLinearLayoutManager
            }
            mOnLoading?.loadingFinish(false)
            mContainerNoInfo?.visibility = View.GONE
        } else {
            mContainerNoInfo?.visibility = View.VISIBLE
            mOnLoading?.loadingFinish(false)
        }
    }

    /**
     * The result is expected to be a JSON object with a "data" array. For example,
     * {"data":[{…},{…}]} yields two tournaments.
     */
    override fun onADDownloadThreadFinished(result: String?) {
        if (result != null) {
            var jsonArray: JSONArray? = null
            try {
                val jsonObject = JSONObject(result)
                jsonArray = jsonObject.getJSONArray("data")
                // The list is cleared first, so a refresh replaces the shown tournaments.
                mTournament.clear()
                val size = jsonArray!!.length()
                for (i in 0 until size) {
                    mTournament.add(MDMTTournament(jsonArray.optJSONObject(i)))
                }
                if (mRecyclerNote != null) {
                    val adapterBase = MDAdapterTournament(mTournament, mOnNoticeClick, false)
                    val mLinearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    mRecyclerNote!!.adapter = adapterBase
                    mRecyclerNote!!.layoutManager = mLinearLayoutManager
                }
                // Ends the pull-to-refresh spinner, which onRefresh leaves running.
                mSwipeRefreshLayout?.isRefreshing = false
                mOnLoading?.loadingFinish(false)
                mContainerNoInfo?.visibility = View.GONE
            } catch (e: JSONException) {
                // On malformed JSON the stack trace is printed, the loading and refresh
                // state are closed and the no-info container is shown.
                e.printStackTrace()
                mSwipeRefreshLayout?.isRefreshing = false
                mOnLoading?.loadingFinish(false)
                mContainerNoInfo?.visibility = View.VISIBLE
            }
        } else {
            // A null result takes the same end state as malformed JSON.
            mContainerNoInfo?.visibility = View.VISIBLE
            mSwipeRefreshLayout?.isRefreshing = false
            mOnLoading?.loadingFinish(false)
        }
    }

}
