/*
 * Lists recent searches, binding each entry to an MDRecentSearch holder together with the
 * MDSearchQuery callback. The list and callback are public vars. A caller that replaces them has
 * to notify the adapter before the RecyclerView shows the change.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDSearchQuery
import com.ixtalix.android.viewholder.MDRecentSearch

import java.util.ArrayList

class MDAdapterRecentSearch(array: ArrayList<Any>?, searchQuery: MDSearchQuery) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var recentSearch: ArrayList<Any>?
    var searchInterface: MDSearchQuery

    init {
        recentSearch = array
        searchInterface = searchQuery
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.holder_recent_search, parent, false)
        return MDRecentSearch(v)
    }

    override fun getItemCount(): Int {
        // A null list is not treated as empty here: the !! throws NullPointerException as soon as
        // the RecyclerView asks for the count.
        return recentSearch!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MDRecentSearch) {
            holder.setViewHolderInformation(recentSearch!![position], searchInterface)
        }
    }
}
