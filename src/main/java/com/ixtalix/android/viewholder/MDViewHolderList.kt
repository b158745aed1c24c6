/*
 * Shows a module's child modules as a vertical list in a nested RecyclerView.
 */
package com.ixtalix.android.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterList
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

public class MDViewHolderList(itemView: View) : MDBaseViewHolder(itemView) {


    protected val mRecycler: RecyclerView

    init {
        mRecycler = itemView.findViewById(R.id.recyclerNews) as RecyclerView
    }

    /**
     * Each bind creates a new LinearLayoutManager and a new MDAdapterList over getmModules(), so
     * the nested list is rebuilt every time. The item must be an MDCamusModule, and the adapter
     * gets the inherited mdOnSelectedItem field, not the parameter.
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)

        if (mRecycler != null) {
            val lManager: LinearLayoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL,
                    false)
            mRecycler.layoutManager = lManager
            // Nested scrolling is turned off.
            mRecycler.isNestedScrollingEnabled = false
            val mAdapter: MDAdapterList = MDAdapterList((item as MDCamusModule).getmModules(), mdOnSelectedItem, false)
            mRecycler.adapter = mAdapter
        }

    }

}
