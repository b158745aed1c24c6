/*
 * Feeds a RecyclerView of tournament standings built from a mixed item list. JSONObjects with a
 * non-empty "name" become group headers, the String "header" becomes a fixed header row, and every
 * other item becomes a team position row. getItemViewType classifies each item, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the item to its holder. Slider mode
 * cuts the list to nine rows and uses a compact row layout.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDBaseViewHolder
import com.ixtalix.android.viewholder.MDHeaderGroup
import com.ixtalix.android.viewholder.MDTournamentPositionViewHolder

import java.util.ArrayList

import org.json.JSONObject

class MDPositionsAdapter(array: ArrayList<Any>, mdOnNoticeListener: MDOnSelectedItem?, isSlider: Boolean, smallSize: Boolean) : MDAdapterBase(array, mdOnNoticeListener, isSlider) {

    /**
     * Row colouring flag passed to every position row at bind time; it starts at 0, switches to 1
     * once a group header holder is created, and nothing resets it.
     */
    private var colorSwap: Int = 0
    private var mSize: Boolean = false


    init {
        mSize = smallSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            1 -> {
                val cellView = LayoutInflater.from(parent.context).inflate(R.layout.md_header_groups, parent, false)
                // The flag is set when the header holder is created, not when it is bound, so
                // every row bound after the first header holder exists receives 1.
                colorSwap = 1
                return MDHeaderGroup(cellView)
            }
            2 -> {
                val cellView = LayoutInflater.from(parent.context).inflate(R.layout.block_header_stadistics, parent, false)
                // This holder is never bound in onBindViewHolder, so the row shows only its
                // inflated layout.
                return MDBaseViewHolder(cellView)
            }
            else -> {
                val cellView: View
                if (mIsSlider) {
                    cellView = LayoutInflater.from(parent.context).inflate(R.layout.block_team_stadistics, parent, false)
                    return MDTournamentPositionViewHolder(cellView)
                } else {
                    cellView = LayoutInflater.from(parent.context).inflate(R.layout.md_standings_tournament_general_table_row, parent, false)
                    return MDTournamentPositionViewHolder(cellView)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Slider mode shows at most nine items: 15 items give 9 rows, while 4 items give 4.
        return if (mIsSlider) if (mItem.size > 9) 9 else mItem.size else mItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MDTournamentPositionViewHolder) {
            val json: Any = mItem[position]
            // In slider mode the index passed to the row is shifted down by one, so position 1 is
            // sent as 0.
            holder.bindInfoHolder(json, mdOnNoticeListener, if (mIsSlider) position - 1 else position, colorSwap, mSize)
        } else if (holder is MDHeaderGroup) {
            val json: Any = mItem[position]
            holder.bindInfoHolder(json, mdOnNoticeListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (mItem != null && mItem[position] != null) {
            if (mItem[position] is JSONObject) {
                val item = mItem[position] as JSONObject
                val name = item.optString("name")
                // optString yields an empty string for a missing key, so an object without a name
                // falls through to the later checks and ends as type 0.
                if (name != null && name.isNotEmpty()) {
                    return 1
                }
            }
            if (mItem[position] is String) {
                val item = mItem[position] as String
                if (item == "header") {
                    return 2
                }
            }
        }
        return 0
    }

}
