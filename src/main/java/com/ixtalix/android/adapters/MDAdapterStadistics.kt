/*
 * Binds statistics rows, each inflated from the detail statistics layout into an
 * MDViewHolderStadistics. Each item and the listener come from MDAdapterBase. The isSlider flag is
 * only forwarded to the base constructor.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDViewHolderStadistics

import java.util.ArrayList

class MDAdapterStadistics(array: ArrayList<Any>?,
                          mdOnNoticeListener: MDOnSelectedItem?,
                          isSlider: Boolean) : MDAdapterBase(array, mdOnNoticeListener, isSlider) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val mView = LayoutInflater.from(parent.context).inflate(R.layout.row_detail_stadistics, parent, false)
        return MDViewHolderStadistics(mView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When mItem is null, binding is skipped instead of indexing into it. Holders of any other
        // type are likewise left unbound.
        if (holder is MDViewHolderStadistics && mItem != null) {
            holder.bindInfoHolder(mItem[position], mdOnNoticeListener)
        }
    }
}
