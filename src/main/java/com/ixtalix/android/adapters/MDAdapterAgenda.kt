/*
 * Builds the rows of a match agenda list, with the agenda header layout inflated for every
 * position. Each MDCamusNewsMatch goes to MDAgendaViewHolder with a flag for whether to show its
 * competition header. The flag comes from comparing each item's competition id with the previous
 * item's, so the list's order decides where headers appear.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDAgendaViewHolder
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

import java.util.ArrayList

class MDAdapterAgenda(array: ArrayList<Any>?, mdOnNoticeListener: MDOnSelectedItem?) : MDAdapterBase(array, mdOnNoticeListener, false) {

    /**
     * Holds the same list given to the superclass constructor. Each element is cast to
     * MDCamusNewsMatch on bind, so any other element type throws ClassCastException.
     */
    private val arrayMatches: ArrayList<Any>?
    private val onNoticeListener: MDOnSelectedItem?

    init {
        arrayMatches = array
        this.onNoticeListener = mdOnNoticeListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.holder_agenda_header, parent, false)
        return MDAgendaViewHolder(v)
    }

    override fun getItemCount(): Int {
        // A null list reports zero rows, so RecyclerView never requests a bind and the !! in
        // onBindViewHolder is not reached.
        return arrayMatches?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MDAgendaViewHolder) {
            val competition = (arrayMatches!![position] as MDCamusNewsMatch).getmCompetitionId()
            // For competition ids A, A, B the flags are true, false, true. A null previous id is
            // replaced by an empty string before the comparison.
            val lastCompetition = if (position > 0) (arrayMatches[position - 1] as MDCamusNewsMatch).getmCompetitionId() ?: "" else ""
            // The competition header is shown on the first item and whenever the competition changes
            holder.setViewHolderInformation(arrayMatches[position] as MDCamusNewsMatch,
                position == 0 || !competition.equals(lastCompetition), onNoticeListener)
        }
    }
}
