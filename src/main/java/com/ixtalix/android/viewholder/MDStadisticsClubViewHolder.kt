/*
 * Shows one club's name and logo and the matches of the current round in a statistics card. After
 * the parent binding, bindInfoHolder hides the see-more button. downloadInfo builds a tournament
 * model from the selected module's tournament id and asks it to load the club season, with this
 * holder as the callback. onSucces then reads the tournament's current round: it either fills the
 * team bar and match list or hides the list, results bar and button. mTournament is set in
 * downloadInfo and must not be null by the time onSucces runs.
 */
package com.ixtalix.android.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixtalix.android.adapters.MDRoundMatchesAdapterClub
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTTournament
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONObject

class MDStadisticsClubViewHolder(itemView: View) : MDCalendarStadisticsViewHolder(itemView) {

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // Runs after super, so the button stays hidden whatever the parent binding did with it.
        setVisibility(mSeeMore, false)

    }

    override fun downloadInfo(){

        if (mItemSelected != null && mItemSelected is MDCamusModule) {
            val jsonObject = JSONObject()
            // The JSON holds only the "id" key, so the tournament model starts from the tournament
            // id alone.
            jsonObject.put("id", (mItemSelected as MDCamusModule).getmExtra().getmTournamentId())
            mTournament = MDMTTournament(jsonObject)
            // This holder is passed as the listener, so the load result arrives in onSucces.
            mTournament!!.updateSeasonClub(this)
        }
    }

    override fun onSucces(response: MDCamusResponse?) {
        if (mTournament!!.getmCurrentTournamentRound() != null && !mTournament!!.getmCurrentTournamentRound().getmMatchesList().isNullOrEmpty()) {
            setVisibility(mResultBar, false)
            setVisibility(mTeamBar, true)

            // Only the first match of the round is used to find the club, and the cast expects
            // MDCamusNewsMatch entries in the list.
            val match = mTournament!!.getmCurrentTournamentRound().getmMatchesList().get(0) as MDCamusNewsMatch
            // The side whose identifier equals the tournament's team identifier is taken as the
            // club. If the home side doesn't match, the away side is used without being checked.
            setText(mTeam, if (match.getmTeamHome().getmIdentifier() == mTournament!!.getmTeamIdentifier()) match.getmTeamHome().getmName() else match.getmTeamAway().getmName())

            // The same home-or-away choice picks the logo, which is passed through setThumborImg
            // with 100.
            var urlTeam = if (match.getmTeamHome().getmIdentifier() == mTournament!!.getmTeamIdentifier()) setThumborImg(match.getmTeamHome().getmLogo(), 100) else setThumborImg(match.getmTeamAway().getmLogo(), 100)
            setImage(mTeamImg, urlTeam)

            mRecyclerGoalList.layoutManager = LinearLayoutManager(mRecyclerGoalList.context, LinearLayoutManager.VERTICAL, false)
            mRecyclerGoalList.adapter = MDRoundMatchesAdapterClub(mTournament!!.getmCurrentTournamentRound().getmMatchesList(), null, true, true)
            setVisibility(mRecyclerGoalList, true)
            setVisibility(mTeamBar, true)
        }
        else{
            setVisibility(mRecyclerGoalList, false)
            setVisibility(mResultBar, false)
            setVisibility(mSeeMore, false)
        }

    }



}
