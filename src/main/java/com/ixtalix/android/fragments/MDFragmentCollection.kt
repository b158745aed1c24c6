/*
 * Loads a board of modules through MDCamusSDK and shows them in a vertical, pull-to-refresh list.
 * onCreateView binds the views from md_list_news. onViewCreated then calls downloadBoard, which
 * picks an SDK request from mItem's URL and identifier. The SDK answers in onSucces, which builds
 * an MDCamusBoard and passes its modules to setData. setData fills the adapter, switches the
 * no-info container and ends loading. onRefresh and the retry text repeat the request, and every
 * path ends by clearing the loading and refresh indicators.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterBase
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusBoard
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONObject

/**
 * The fragment is its own SDK response listener and refresh listener, so the first load and every
 * pull-to-refresh report back to the same onSucces.
 */
open class MDFragmentCollection : com.ixtalix.android.fragments.MDFragmentBase(), MDCamusSDK.MDCamusResponseListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only when setData gets a non-empty list, so it stays null until the first modules
     * arrive.
     */
    private var mList: ArrayList<Any>? = null

    /* Recibe el retorno de la consulta hecha en onSucces y te
        permite establecer los valores dentro del mismo fragment   */
    override fun setData(modules: Any) {
        var moduleClub: Boolean
        // Example: [Club A, Note, Club B] becomes [Club A, Note]. An empty list or a non-list
        // value shows the no-info container instead.
        if (modules is ArrayList<*> && modules.size > 0) {
            // Solo se conserva el primer módulo Club; el segundo se elimina
            moduleClub = false
            for (o in modules) {
                if (o is MDCamusModule) {
                    if (o.getmModuleTemplate() == MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClub) {
                        if (!moduleClub) {
                            moduleClub = true
                        } else {
                            (modules as MutableCollection<Any?>).remove(o)
                            // Stops the loop right after the removal, because advancing the
                            // ArrayList iterator after a remove would throw
                            // ConcurrentModificationException.
                            break
                        }
                    }
                }
            }
            // The cast is unchecked, so elements of any type reach the adapter as they are.
            @Suppress("UNCHECKED_CAST")
            mList = modules as ArrayList<Any>
            if (mRecyclerNote != null) {
                val linearLayoutManager = LinearLayoutManager(context,
                        RecyclerView.VERTICAL, false)
                // A new adapter is built on each call, so a refresh replaces the whole list rather
                // than appending to it.
                val adapter = getCollectionRecyclerViewAdapter()
                mRecyclerNote!!.layoutManager = linearLayoutManager
                mRecyclerNote!!.adapter = adapter
            }
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.GONE
            }
        } else {
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
            }
        }
        // Runs on both branches, so loading always ends whether or not modules arrived.
        if (mOnLoading != null) {
            mOnLoading!!.loadingFinish(false)
        }
    }

    /* Retorna el adaptador correspondiente para la lista del fragmento */
    open fun getCollectionRecyclerViewAdapter(): MDAdapterBase {
        // Subclasses override this to show the same modules with another adapter.
        return MDAdapterBase(mList, mOnNoticeClick, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetching only once the view exists lets the callbacks find the bound views.
        downloadBoard()
    }

    protected open fun downloadBoard() {
        // The strings "null" and "NULL" count as missing. Example: URL "home" calls
        // findBoardByMenuItem. A URL with "http" and an identifier containing "board" calls
        // findMoreView. Anything else shows the no-info container.
        if (mItem != null && mItem!!.getmUrl() != null && mItem!!.getmUrl() != "" && mItem!!.getmUrl() != "null" && mItem!!.getmUrl() != "NULL" && !mItem!!.getmUrl().contains("http")) {
            MDCamusSDK.findBoardByMenuItem(mItem, this)
        } else if (mItem != null && mItem!!.getmIdentifier() != null && mItem!!.getmIdentifier() != "" && mItem!!.getmIdentifier().contains("board")) {
            MDCamusSDK.findMoreView(mItem?.getmUrl(), this)
        } else {
            if (mOnLoading != null) {
                mOnLoading!!.loadingFinish(false)
            }
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the retry text starts a refresh. Clicks on other views are ignored.
        if (v == mTxtIntentar) {
            onRefresh()
        }
    }

    override fun onSucces(mdCamusResponse: MDCamusResponse?) {
        // The empty-string check rejects data that came back as "".
        if (mdCamusResponse != null && mdCamusResponse.getData() != null && mdCamusResponse.getData() != "") {
            var board: MDCamusBoard? = null
            // The data may arrive already parsed as a board or as a raw JSONObject, which is
            // parsed here.
            if (mdCamusResponse.getData() is MDCamusBoard) {
                board = mdCamusResponse.getData() as MDCamusBoard
            } else if (mdCamusResponse.getData() is JSONObject) {
                board = MDCamusBoard(mdCamusResponse.getData() as JSONObject)
            }
            setData(board!!.getmModules())
            // Passes the board's leader ad data to AdsLeader after the list is set.
            AdsLeader(board.getmAdLeader())
            if (mSwipeRefreshLayout != null) mSwipeRefreshLayout!!.setRefreshing(false)
        } else {
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
            }
            if (mOnLoading != null) {
                mOnLoading!!.loadingFinish(false)
            }
            if (mSwipeRefreshLayout != null) mSwipeRefreshLayout!!.setRefreshing(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Each cast below throws ClassCastException if the layout holds a different view type
        // under that id.
        val v: View = inflater.inflate(R.layout.md_list_news, container, false)
        mRecyclerNote = v?.findViewById(R.id.recyclerNote)
        mRecyclerNote?.setHasFixedSize(true)
        mSwipeRefreshLayout = v?.findViewById<View>(R.id.swRefresh) as SwipeRefreshLayout
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        mTxtInfo = v.findViewById<View>(R.id.txtInfo) as TextView
        mTxtQuery = v.findViewById<View>(R.id.txtQuery) as TextView
        mTxtOhNo = v.findViewById<View>(R.id.txtOhNo) as TextView
        mTxtIntentar = v.findViewById<View>(R.id.txtIntentar) as TextView
        mTxtIntentar!!.setOnClickListener(this)
        mSuggestionList = v.findViewById<View>(R.id.suggestionsList) as RecyclerView
        mLeaderAdContainer = v.findViewById<View>(R.id.adLeaderCont) as LinearLayout
        mContainerNoInfo = v.findViewById<View>(R.id.containerNoInfo) as ConstraintLayout
        mImgLogo = v.findViewById<View>(R.id.imageViewLogo) as ImageView
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (activity != null) {
            // Locks the activity to portrait before the fragment's own creation runs.
            activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    override fun onRefresh() { //descargar board
        // Unlike downloadBoard, a usable URL is required first, and the identifier test comes
        // before the "http" test. Example: identifier "board_1" with URL "x" calls findMoreView
        // here and in downloadBoard, while an empty URL now shows no-info.
        if (mItem != null && mItem!!.getmUrl() != null && mItem!!.getmUrl() != "" && mItem!!.getmUrl() != "null" && mItem!!.getmUrl() != "NULL") {
            if (mOnLoading != null) {
                // Loading is signalled with true before any request. Each path that ends without a
                // request turns it off with false.
                mOnLoading!!.loadingFinish(true)
            }
            if (mItem!!.getmIdentifier() != null && mItem!!.getmIdentifier() != "" && mItem!!.getmIdentifier().contains("board")) {
                MDCamusSDK.findMoreView(mItem?.getmUrl(), this)
            } else if (!mItem!!.getmUrl().contains("http")) {
                MDCamusSDK.findBoardByMenuItem(mItem, this)
            } else {
                if (mOnLoading != null) {
                    mOnLoading!!.loadingFinish(false)
                }
                if (mSwipeRefreshLayout != null) mSwipeRefreshLayout!!.setRefreshing(false)
            }
        } else {
            if (mContainerNoInfo != null) {
                mContainerNoInfo!!.visibility = View.VISIBLE
            }
            if (mSwipeRefreshLayout != null) mSwipeRefreshLayout!!.setRefreshing(false)
        }
    }
}
