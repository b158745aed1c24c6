/*
 * Reuses the calendar statistics holder's layout to show a tournament roster in the view named
 * mRecyclerGoalList. downloadInfo starts a roster fetch keyed by the selected module's tournament
 * id, with this holder as the listener. onSucces then reads the players from that roster object
 * rather than from the response. It therefore relies on downloadInfo having run first; otherwise
 * the lateinit field throws.
 */
package com.ixtalix.android.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.adapters.MDAdapterRoster
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTRosterInformation
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONObject

class MDStadisticsClubRosterViewHolder : MDCalendarStadisticsViewHolder {

    constructor(itemView: View) : super(itemView)

    private lateinit var mdRoster: MDMTRosterInformation

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)

        // The see-more view is hidden after the base bind has run.
        setVisibility(mSeeMore, false)
    }

    override fun downloadInfo() {
        if (mItemSelected != null && mItemSelected is MDCamusModule) {
            var objeto = JSONObject()
            objeto.put("id", (mItemSelected as MDCamusModule).getmExtra().getmTournamentId())

            mdRoster = MDMTRosterInformation()
            mdRoster.updateRosterTeam((mItemSelected as MDCamusModule).getmExtra().getmTournamentId(), this)
        }

    }

    override fun onSucces(response: MDCamusResponse?) {
        // With no players, the list, result bar and see-more view are hidden. With players, the
        // team bar appears only when mTeam has text.
        if (mdRoster.getmPlayersList() != null && mdRoster.getmPlayersList().size > 0) {
            mRecyclerGoalList.layoutManager = LinearLayoutManager(mRecyclerGoalList.context, RecyclerView.VERTICAL, false)
            mRecyclerGoalList.adapter = MDAdapterRoster(mdRoster.getmPlayersList(), null)
            setVisibility(mRecyclerGoalList, true)
            setVisibility(mTeamBar, mTeam.text != "")

        } else {
            setVisibility(mRecyclerGoalList, false)
            setVisibility(mResultBar, false)
            setVisibility(mSeeMore, false)
        }
    }
}
