/*
 * Shows a roster as a header row followed by player rows, built from the list handed to
 * MDAdapterBase. Binding is not overridden here. The row count is the size of mItem, so the header
 * takes position 0 of that count rather than being added on top of it.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDBaseViewHolder
import com.ixtalix.android.viewholder.MDRosterPlayer

import java.util.ArrayList

class MDAdapterRoster(array: ArrayList<Any>?,
                      mdOnNoticeListener: MDOnSelectedItem?) : MDAdapterBase(array, mdOnNoticeListener,false) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the position, so only the first row gets the header layout
        return if (viewType == 0) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.mdmtheaderplanteltableviewcell, parent, false)
            MDBaseViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.mdmtplanteltableviewcell, parent, false)
            MDRosterPlayer(v)
        }
    }

    override fun getItemCount(): Int {
        return mItem.size
    }

    /**
     * Each row becomes its own view type. For three rows the types are 0, 1 and 2, and only type 0
     * inflates the header cell.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
