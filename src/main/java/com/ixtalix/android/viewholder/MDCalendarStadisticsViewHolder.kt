/*
 * Shows a tournament's current round label and its match list inside a list row. Binding hides the
 * match list, results bar and "see more" button, then calls downloadInfo. downloadInfo builds a
 * tournament from the module's tournament id and starts a season update, with this holder as the
 * listener. onSucces then chains further tournament updates, sets the round label and fills the
 * recycler once the latest matches arrive, and only then shows the hidden views. mTournament is
 * the state shared by these steps and by onClick, which passes it to the selection listener.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDRoundMatchesAdapter
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTTournament
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONObject

open class MDCalendarStadisticsViewHolder (itemView: View) : MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener  {

    /**
     * Views are looked up once per holder; each cast to a non-null type throws if the layout lacks
     * that id.
     */
    protected var mRecyclerGoalList: RecyclerView = itemView.findViewById<View>(R.id.goal_list) as RecyclerView
    protected var mJornada: TextView = itemView.findViewById<View>(R.id.txtJornada) as TextView
    /**
     * Set by downloadInfo and read by onSucces and onClick; it stays null until a module item has
     * been bound.
     */
    protected var mTournament: MDMTTournament? = null
    protected var mSeeMore: Button = itemView.findViewById<View>(R.id.btn_more) as Button
    protected var mTeam: TextView = itemView.findViewById<View>(R.id.txtTitleTeam) as TextView
    protected var mTeamImg: ImageView = itemView.findViewById<View>(R.id.imgTeam) as ImageView
    protected var mResultBar: LinearLayout  = itemView.findViewById<View>(R.id.linearResults) as LinearLayout
    protected var mTeamBar: LinearLayout  = itemView.findViewById<View>(R.id.linearTeam) as LinearLayout

    /**
     * The three result views are hidden on every bind, so a reused row shows none of the previous
     * item's matches until onSucces reveals them again.
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item,mdSelectedItem)
            setVisibility(mRecyclerGoalList, false)
            setVisibility(mResultBar, false)
            setVisibility(mSeeMore, false)
            mSeeMore.setOnClickListener(this)
            downloadInfo()
    }

    /**
     * A click does nothing unless there is a listener, a tournament and a current round for that
     * tournament.
     */
    override fun onClick(v: View?) {
        if(mdOnSelectedItem != null && mTournament != null){
            if(mTournament?.getmCurrentTournamentRound() != null) {
                mdOnSelectedItem?.onItemSelected(mTournament!!)
            }
        }
    }

    /*****************
     * DOWNLOAD INFO
     ********************/

    open fun downloadInfo() {

        // Only MDCamusModule items start a download; for any other item mTournament keeps its
        // earlier value.
        if (mItemSelected != null && mItemSelected is MDCamusModule) {

            // The tournament is built from JSON holding only the id, e.g. {"id": <tournament id>}.
            val itemObject = JSONObject()
            val mModule = mItemSelected as MDCamusModule

            itemObject.put("id", mModule.getmExtra().getmTournamentId())

            mTournament = MDMTTournament(itemObject)
            // Passing this makes onSucces the continuation once the seasons are updated.
            mTournament?.updateSeasons(this)

            // The title is forced visible with fixed text only when it is gone; the !! throws if
            // the base holder has no title view.
            if(mTitle!!.visibility == View.GONE) {
                setVisibility(mTitle,true)
                setText(mTitle, "Calendario")
            }

        }
    }

    override fun onSucces(reponse: MDCamusResponse?) {
        // The next step runs inside the callback of updateCalendarStats, so the label and matches
        // come after the calendar data.
        mTournament!!.setmSeasonId("")
        mTournament!!.updateLinkSeason()
        mTournament!!.updateCalendarStats("calendars", {
            // Show the label of the tournament's current round
            if(mTournament!!.getmRounds() != null && (mTournament!!.getmRounds().size > 0)) {
                // The first round whose identifier equals the tournament's round id sets the
                // label; if none matches, mJornada keeps its previous text.
                for (i in mTournament!!.getmRounds()) {
                    if (mTournament!!.getmRoundId() == i.getmIdentifier()) {

                        var roundName: String? = null

                        // Two-leg names are mapped to fixed labels: "1st Leg" shows "IDA", "2nd
                        // Leg" shows "VUELTA", and any other name shows the round's own label.
                        if (i.getmName() == "1st Leg") {
                            roundName = "IDA"
                        } else if (i.getmName() == "2nd Leg") {
                            roundName = "VUELTA"
                        } else {
                            roundName = i.getmLabel()
                        }

                        setText(mJornada, roundName)
                        break
                    }
                }
            }

            if (
                    mTournament!!.getmCurrentTournamentRound() != null
            ) {
                // The current round is read again inside the callback rather than captured before
                // it.
                mTournament!!.getmCurrentTournamentRound().updateRoundLatest{
                    if (
                            mTournament!!.getmCurrentTournamentRound() != null
                    ) {
                        // A null or empty match list leaves the result views hidden.
                        if (mTournament!!.getmCurrentTournamentRound().getmMatchesList() != null && mTournament!!.getmCurrentTournamentRound().getmMatchesList().size > 0) {
                            if (mRecyclerGoalList != null) {

                                var context = mRecyclerGoalList.context
                                // The layout manager and a new adapter are set each time this
                                // callback runs.
                                mRecyclerGoalList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))

                                var adapter: MDRoundMatchesAdapter = MDRoundMatchesAdapter(mTournament!!.getmCurrentTournamentRound().getmMatchesList(), mdOnSelectedItem, true,false )
                                mRecyclerGoalList.adapter = adapter

                                // The views become visible only here, after the adapter holds at
                                // least one match.
                                setVisibility(mRecyclerGoalList, true)
                                setVisibility(mResultBar, true)
                                setVisibility(mSeeMore, true)
                            }
                        }
                    }
                }
            }
        })
    }

}
