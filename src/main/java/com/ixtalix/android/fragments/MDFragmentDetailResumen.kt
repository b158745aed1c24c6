/*
 * Shows a match's goal summary in a list. downloadBoard passes the item's slug to findMore.
 * findMore wraps the downloaded JSON's "data" object in a response and passes it to onSucces.
 * onSucces reads the "goals" array into mdItem and then either calls setData, which installs a
 * vertical list with MDAdapterResumen, or shows the no-info container. mdItem comes from the
 * "objeto" Parcelable in getArguments and is dereferenced with !! by onSucces, setData and the
 * adapter getter, so it must be set first.
 */
package com.ixtalix.android.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDAdapterResumen
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchGoals
import org.json.JSONObject

class MDFragmentDetailResumen : MDFragmentCollection(), MDCamusSDK.MDCamusResponseListener {
//  Global Vars
    private var mdItem: MDMatchGoals? = null

    /**Overrides Response manager*/
    /**MDCamusResponseListener*/
    override fun onSucces(p0: MDCamusResponse?) {
        // A null response, which findMore sends on a download error, or one without data skips
        // parsing and shows the no-info state.
        if(p0 != null && p0.data != null){
            val response = p0.data as JSONObject
            // Replaces the goals held in mdItem with the downloaded "goals" array; a missing array
            // makes optJSONArray return null.
            mdItem!!.setMdMatchGoals(response.optJSONArray("goals"))
            // A null or empty goal list ends loading and shows the no-info container with the
            // logo, hiding the retry and oh-no texts.
            if(mdItem!!.mdMatchGoals != null && mdItem!!.mdMatchGoals.size > 0) setData()
            else {
                mOnLoading?.loadingFinish(false)
                if(mContainerNoInfo != null) {
                    mContainerNoInfo!!.visibility = View.VISIBLE
                    mTxtIntentar!!.visibility = View.GONE
                    mImgLogo!!.visibility = View.VISIBLE
                    mTxtOhNo!!.visibility = View.GONE
                }
            }
        }else{
            mOnLoading?.loadingFinish(false)
            if(mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
                mTxtIntentar!!.visibility = View.GONE
                mImgLogo!!.visibility = View.VISIBLE
                mTxtOhNo!!.visibility = View.GONE
            }
        }
    }
    /** End MDCamusResponseListener */
    /** Listener SwipeRefreshLayout */
    override fun onRefresh() {
        // Refresh only stops the swipe spinner; no new download starts here.
        if(mSwipeRefreshLayout != null)
            mSwipeRefreshLayout!!.isRefreshing = false
    }
    /** End Listener SwipeRefreshLayout */
    /** End Overrides Response manager */
    /** Methods to get and set data */
    fun setData() {
        // The list is built only when the recycler exists and there is more than one goal;
        // otherwise the no-info container is shown.
        if(mRecyclerNote != null && mdItem!!.mdMatchGoals.size > 1) {
            val layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
            val adapter: MDAdapterBase =
                getCollectionRecyclerViewAdapter()
            mRecyclerNote!!.layoutManager = layoutManager
            mRecyclerNote!!.adapter = adapter
        } else if(mContainerNoInfo != null) {
            mContainerNoInfo!!.visibility = View.VISIBLE
            mTxtIntentar!!.visibility = View.GONE
            mImgLogo!!.visibility = View.VISIBLE
            mTxtOhNo!!.visibility = View.GONE
        }
        // Each path through onSucces reaches a loadingFinish(false) call, either here or in its
        // no-info branches.
        mOnLoading?.loadingFinish(false)
    }
    /**
     * Built from mdItem's current goals, so setMdMatchGoals must already have run.
     */
    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase =
        MDAdapterResumen(mdItem!!.mdMatchGoals, mOnNoticeClick, false)
    override fun downloadBoard() {
        if(mdItem != null)
            // Nothing happens when no item came in the arguments; otherwise the item's slug serves
            // as the download URL.
            findMore(mdItem!!.getmSlug(), this)
    }
    /** Downloads the match goals and hands them to the listener as a response */
    fun findMore(url: String?, nListener: MDCamusSDK.MDCamusResponseListener){
        ADThreadDownloaderStats(
            url,
            object : MDCamusDownloader.MDCamusDownloaderListener {
                override fun downloadSucces(nJson: JSONObject) {
                    // Only the JSON's "data" object is kept, so onSucces expects the "goals" array
                    // inside that object.
                    val response = MDCamusResponse.getResponseWithData(
                        200,
                        "Success old service",
                        "Descarga",
                        nJson.optJSONObject("data")
                    )
                    nListener.onSucces(response)
                }
                override fun downloadError() {
                    // A failed download ends loading and shows the no-info state.
                    nListener.onSucces(null)
                }
            })
    }
    /**Use this method to get extra data
     * */
    override fun getArguments(arguments: Bundle?) {
        if(requireArguments() != null)
            // Both branches read the "objeto" key; API 33 and above use the typed getParcelable
            // overload.
            mdItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable("objeto", MDMatchGoals::class.java)
            else requireArguments().getParcelable<MDMatchGoals>("objeto")
    }
}
