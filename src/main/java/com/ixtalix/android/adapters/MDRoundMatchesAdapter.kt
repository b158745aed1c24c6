/*
 * Shows a list of matches with one holder type for the whole list. The team calendar flag selects
 * the last-matches holder; otherwise a round-match holder is used, with its layout chosen by
 * slider mode. Slider mode shows at most six matches.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDPartidosUltimosViewHolder
import com.ixtalix.android.viewholder.MDRoundMatchesViewHolder

import java.util.ArrayList

open class MDRoundMatchesAdapter(array: ArrayList<Any>, mdOnNoticeListener: MDOnSelectedItem?, isSlider: Boolean, isTeamCalendar: Boolean) : MDAdapterBase(array, mdOnNoticeListener, isSlider) {

    /**
     * onCreateViewHolder ignores viewType and reads this flag instead, so changing it later only
     * affects holders created afterwards.
     */
    var teamCalendar: Boolean = false

    init {
        teamCalendar = isTeamCalendar
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (teamCalendar) {
            val cellView = LayoutInflater.from(parent.context).inflate(R.layout.holder_partidos_ultimos, parent, false)
            MDPartidosUltimosViewHolder(cellView)
        } else {
            val cellView = LayoutInflater.from(parent.context).inflate(if (mIsSlider)R.layout.cell_calendar_stadistics else R.layout.holder_standings_results, parent, false)
            MDRoundMatchesViewHolder(cellView)
        }

    }

    override fun getItemCount(): Int {
        // For example, 10 matches in slider mode display as 6 rows.
        return if (mIsSlider) if (mItem.size > 6) 6 else mItem.size else mItem.size
    }

    /**
     * The payloads list is never read, so a partial update rebinds the whole item exactly like a
     * full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(holder is MDRoundMatchesViewHolder  && mItem != null){
            val json : Any = mItem[position]
            holder.setViewHolderInformation(json, mdOnNoticeListener)
        } else if (holder is MDPartidosUltimosViewHolder  && mItem != null){
            val json: Any = mItem[position]
            holder.bindInfoHolder(json, mdOnNoticeListener)
        }
    }

}
