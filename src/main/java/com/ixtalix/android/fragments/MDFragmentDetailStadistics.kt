/*
 * Shows a match's statistics list. onCreate reads the "objeto" MDCamusContent from the arguments.
 * onViewCreated calls findMore when that item's slug is usable, and findMore relays the
 * downloader's callbacks back to this fragment. downloadSucces turns the JSON's "data" object into
 * an MDMatchStats and passes it to setData, which fills mRecyclerStats with an
 * MDAdapterStadistics. Any missing piece shows the no-info container instead. onCreateView binds
 * the recycler and container that these callbacks later fill.
 */
package com.ixtalix.android.fragments

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.adapters.MDAdapterStadistics
import com.ixtalix.android.models.MDMatchStats
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import org.json.JSONObject

class MDFragmentDetailStadistics : MDFragmentBase(), MDCamusDownloader.MDCamusDownloaderListener{
//  Local Vars
    private var mStats: MDCamusContent? = null
//  Global Vars
    private var mRecyclerStats: RecyclerView? = null

//  Override methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists; requireArguments throws when the fragment has no arguments,
        // and API 33 and above use the typed getParcelable.
        mStats = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable(
            "objeto", MDCamusContent::class.java)
        else requireArguments().getParcelable<MDCamusContent>("objeto")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.detail_stadistics_tournament, container, false)
        mRecyclerStats = view!!.findViewById<View>(R.id.listStats) as RecyclerView
        mContainerNoInfo = view.findViewById<View>(R.id.containerNoInfo) as ConstraintLayout
        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading is marked as started here; the no-slug branch, downloadSucces, downloadError and
        // setData each end with loadingFinish(false).
        mOnLoading?.loadingFinish(true)
        // A null slug, an empty one, or the literal text "null" or "NULL" counts as no slug; for
        // example, "NULL" skips the download and shows the no-info container.
        if(mStats != null && mStats!!.getmSlug() != null && mStats!!.getmSlug() != "" && mStats!!.getmSlug() != "null" && mStats!!.getmSlug() != "NULL")
            findMore(mStats!!.getmSlug(), this)
        else{
            if(mContainerNoInfo != null)  mContainerNoInfo!!.visibility = View.VISIBLE
            mOnLoading?.loadingFinish(false)
        }
    }

//  Extra Methods
    fun findMore(url: String?, nListener: MDFragmentDetailStadistics){
        // The anonymous listener only relays both callbacks to nListener, whose parameter type is
        // this fragment class.
        ADThreadDownloaderStats(url, object : MDCamusDownloader.MDCamusDownloaderListener{
            override fun downloadSucces(nJson: JSONObject) {
                nListener.downloadSucces(nJson)
            }
            override fun downloadError() {
                nListener.downloadError()
            }
        })
    }

//  MDCamusDownloaderListener
    override fun downloadSucces(p0: JSONObject?) {
        if(p0 != null && !p0.equals("")){
            // Only the "data" object is parsed; a response without it is handled like a download
            // error.
            if(p0.optJSONObject("data") != null) {
                // mStats now holds the parsed MDMatchStats instead of the argument item it was
                // read from.
                mStats = MDMatchStats(p0.optJSONObject("data"))
                setData(mStats!!)
            }else{
                if(mContainerNoInfo != null) mContainerNoInfo!!.visibility = View.VISIBLE
                mOnLoading?.loadingFinish(false)
            }
        }else{
            if(mContainerNoInfo != null) mContainerNoInfo!!.visibility = View.VISIBLE
            mOnLoading?.loadingFinish(false)
        }
    }
    override fun downloadError() {
        if(mContainerNoInfo != null) mContainerNoInfo!!.visibility = View.VISIBLE
        mOnLoading?.loadingFinish(false)
    }

//  MDFragmentBase
    override fun setData(modules: Any) {
        // Any other type skips the list and only ends loading.
        if(modules is MDMatchStats){
            // A null or empty stats list shows the no-info container and leaves the recycler
            // untouched.
            if(modules.getmListStats() != null && modules.getmListStats().size > 0){
                val stats = MDAdapterStadistics(
                    modules.getmListStats(),
                    null,
                    true
                )
                // The recycler is made visible only here, once there are stats to show.
                if(mRecyclerStats != null) {
                    mRecyclerStats!!.visibility = View.VISIBLE
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.orientation = LinearLayoutManager.VERTICAL
                    mRecyclerStats!!.layoutManager = layoutManager
                    mRecyclerStats!!.adapter = stats
                }
            }else
                if(mContainerNoInfo != null) mContainerNoInfo!!.visibility = View.VISIBLE
        }
        mOnLoading?.loadingFinish(false)
    }
}
