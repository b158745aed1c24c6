/*
 * Binds the rows of a tournament standings table. Row data comes from the inherited item list,
 * while header and stats metadata come from a MDMTTournamentStandings object given at
 * construction. Each position gets its own view type: in slider mode position 0 inflates a header
 * layout and the others a compact row; otherwise every row uses the general table layout. A header
 * listener set through setTypeStandingAndListenerHeader is forwarded to each full table row.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTTournamentStandings
import com.ixtalix.android.viewholder.MDStandingsTournamentGeneralTable
import com.ixtalix.android.viewholder.MDStandingsTournamentGeneralTableMini

import java.util.ArrayList

class MDStandingsTournamentAdapter(array: ArrayList<Any>, mdOnNoticeListener: MDOnSelectedItem?, mItem: Any, mIsSlider: Boolean) : MDAdapterBase(array, mdOnNoticeListener, mIsSlider) {

    /**
     * Stays null until setTypeStandingAndListenerHeader is called, and is passed to rows as it is.
     */
    protected var mListener: MDMTHeaderFieldListener? = null
    private var mdmtTournamentStandings: MDMTTournamentStandings? = null

    //Interface submethodslist
    interface MDMTHeaderFieldListener {
        fun headerFieldsList(nList: ArrayList<String>?, nGlossary: String?)
    }

    fun setTypeStandingAndListenerHeader(nListener: MDMTHeaderFieldListener) {
        this.mListener = nListener
    }

    init {
        // Here mItem is the constructor parameter, not the inherited list; any object other than
        // MDMTTournamentStandings throws ClassCastException.
        mdmtTournamentStandings = mItem as MDMTTournamentStandings
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Inside this method mItem and mIsSlider are the inherited members, not the constructor
        // parameters; slider mode caps the table at nine rows.
        return if (mIsSlider) if (mItem.size > 9) 9 else mItem.size else mItem.size
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cellView: View
        if (mIsSlider) {
            // Only position 0 gets view type 0, so only the first slider row uses the header
            // layout.
            cellView = LayoutInflater.from(parent.context).inflate(if (viewType == 0) R.layout.mdmtheaderdefensegoals else R.layout.mdmdefensegoals, parent, false)
            return MDStandingsTournamentGeneralTableMini(cellView)
        } else {
            cellView = LayoutInflater.from(parent.context).inflate(R.layout.md_standings_tournament_general_table_row, parent, false)
            return MDStandingsTournamentGeneralTable(cellView)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MDStandingsTournamentGeneralTable){
            val view: MDStandingsTournamentGeneralTable? = holder
            if (view != null){
                // Rank is shown one-based outside slider mode: position 0 is shown as 1.
                view.setmPos(if (mIsSlider) position else position + 1)
                view.setHeaderFieldListener(mListener)
                // Both !! calls throw if the standings object or its stats id is null.
                view.setHeaders(mdmtTournamentStandings!!.getmStandingHeaders())
                view.setIdStatsI(mdmtTournamentStandings!!.getmIdStats()!!)
                view.bindInfoHolder(mItem[position], mdOnNoticeListener)
            }
        }
    }

    override  fun getItemViewType(position: Int): Int {
        // Returning the position gives every row a distinct view type, so a holder is only reused
        // for the same position.
        return position
    }
}
