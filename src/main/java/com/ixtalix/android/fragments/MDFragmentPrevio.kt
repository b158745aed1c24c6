/*
 * Shows a match preview list: the item from the arguments supplies the slug that findMore
 * downloads through ADThreadDownloaderStats, and success comes back to onSucces because this
 * fragment is its own response listener. onSucces flattens the "data" object into header and match
 * rows, then setData binds them; a missing URL, a download error or an empty result ends loading
 * and shows the no-info container instead.
 */
package com.ixtalix.android.fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDAdapterMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTNewsMostViewed
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchPrevio
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MDFragmentPrevio : MDFragmentCollection(), MDCamusSDK.MDCamusResponseListener {
    /**
     * Header and match MDMatchPrevio rows in display order; the adapter is built over this list,
     * which onSucces clears before refilling.
     */
    private var mArrayMatches = arrayListOf<Any>()

    private var mDetailMatch: MDMTNewsMostViewed? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // From API 33 the typed getParcelable overload is used, before that the untyped one;
            // mDetailMatch stays null without arguments or an "objeto" entry.
            mDetailMatch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable("objeto", MDMTNewsMostViewed::class.java)
            else
                it.getParcelable("objeto")
        }
    }

    override fun downloadBoard() {
        // Proceeds only when the URL is non-null, non-empty and not the text "null", yet the
        // request uses the slug.
        if (mDetailMatch?.getmUrl() != null && mDetailMatch!!.getmUrl() != "" && mDetailMatch!!.getmUrl() != "null") {
            findMore(mDetailMatch!!.getmSlug(), this@MDFragmentPrevio)
        } else {
            mOnLoading?.loadingFinish(false)
            mContainerNoInfo?.visibility = View.VISIBLE
        }
    }

    fun findMore(url: String?, nListener: MDCamusSDK.MDCamusResponseListener) {
        // Success wraps the JSON in a response with code 200 for nListener, which downloadBoard
        // sets to this fragment; an error ends loading and shows the no-info container directly.
        ADThreadDownloaderStats(url, object : MDCamusDownloader.MDCamusDownloaderListener {
            override fun downloadSucces(nJson: JSONObject) {
                nListener.onSucces(MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson))
            }

            override fun downloadError() {
                mOnLoading?.loadingFinish(false)
                mContainerNoInfo?.visibility = View.VISIBLE
            }
        })
    }

    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase {
        return MDAdapterMatch(mArrayMatches, mOnNoticeClick, false)
    }

    /**
     * Only stops the refresh indicator; nothing is downloaded again.
     */
    override fun onRefresh() {
        mSwipeRefreshLayout?.isRefreshing = false
    }

    override fun onSucces(response: MDCamusResponse?) {
        // Requires a response whose data is a JSONObject; a null response or other data makes this
        // cast throw.
        val data: JSONObject = response?.data as JSONObject
        // A revisit downloads the preview again, so its rows replace the earlier ones.
        mArrayMatches.clear()

        if (data.optJSONObject("data") != null) {
            val resultado: JSONObject = data.optJSONObject("data")

            val resultadoKeys: MutableIterator<String?> = resultado.keys()
            // Insertion point for the first JSONArray's matches, right after the first row.
            // Example: keys giving header A, header B, then a two-match array yield [A, B], then
            // m1 at 1 and m2 at 2, so [A, m1, m2, B], and counter becomes 2 + 2 = 4. Later arrays
            // insert at counter + i only while that index is inside the list, else append.
            var counter = 1
            // Iterating thru resultadoKeys and finding JSONObject/JSONArray
            while (resultadoKeys.hasNext()) {
                val key: String? = resultadoKeys.next()
                // A JSONException skips the rest of that key only; rows already added stay.
                try {
                    if (resultado[key!!] is JSONObject) {
                        val jsonObject: JSONObject = resultado[key] as JSONObject
                        mArrayMatches.add(MDMatchPrevio(jsonObject, "header"))
                    } else if (resultado[key] is JSONArray) {
                        val jsonArray = resultado[key] as JSONArray
                        val len = jsonArray.length()
                        for (i in 0 until len) {
                            val jsonArrayResult = jsonArray.optJSONObject(i)
                            val match = MDMatchPrevio(jsonArrayResult,"match")
                            if (counter + i < mArrayMatches.size) {
                                mArrayMatches.add(counter + i, match)
                            }
                            else {
                                mArrayMatches.add(match)
                            }
                        }
                        if (counter == 1) {
                            counter = jsonArray.length() + 2
                        }
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }

        // With no rows, the no-info container shows the logo and hides mTxtIntentar and mTxtOhNo,
        // assuming those views exist whenever the container does.
        if (mArrayMatches.size > 0)
            setData()
        else {
            mOnLoading?.loadingFinish(false)
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
                mTxtIntentar!!.visibility = View.GONE
                mImgLogo!!.visibility = View.VISIBLE
                mTxtOhNo!!.visibility = View.GONE
            }
        }
    }

    /**
     * Attaches a vertical layout manager and new adapter only if the RecyclerView exists, but ends
     * loading either way.
     */
    fun setData()
    {
        if (mRecyclerNote != null) {
            val mLayoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
            val mAdapterNotes = getCollectionRecyclerViewAdapter()
            mRecyclerNote!!.layoutManager = mLayoutManager
            mRecyclerNote!!.adapter = mAdapterNotes
        }
        mOnLoading?.loadingFinish(false)
    }

}
