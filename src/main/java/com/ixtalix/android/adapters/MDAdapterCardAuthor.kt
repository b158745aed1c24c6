/*
 * Binds each author entry to an MDVHAuthor inflated from the author card layout. On every bind the
 * card is made visible first. The holder then receives the shared authorsSlug array before
 * bindInfoHolder is given the item and listener.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDVHAuthor

import java.util.ArrayList

import org.json.JSONArray

class MDAdapterCardAuthor(val arrayCardAuthor: ArrayList<Any>,
                          val mdOnNoticeListener: MDOnSelectedItem?,
                          val authorsSlug: JSONArray?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.holder_card_author, parent, false)
        return MDVHAuthor(mView)
    }

    override fun getItemCount(): Int {
        return arrayCardAuthor.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Visibility is reset on each bind because a recycled item view keeps whatever state its
        // previous row left on it.
        holder.itemView.findViewById<ConstraintLayout>(R.id.card_author).visibility = View.VISIBLE
        // The cast holds because onCreateViewHolder only creates MDVHAuthor holders.
        val mdVHAuthor: MDVHAuthor = holder as MDVHAuthor
        mdVHAuthor.authorsWithSlug(authorsSlug)
        mdVHAuthor.bindInfoHolder(arrayCardAuthor[position], this.mdOnNoticeListener)
    }

}
