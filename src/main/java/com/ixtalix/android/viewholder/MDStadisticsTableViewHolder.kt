/*
 * Shows a short league standings table in a card. bindInfoHolder hides the list, results bar and
 * see-more button, wires the button's click, then calls downloadInfo. downloadInfo builds a
 * tournament from the selected module's id and requests its seasons, with this holder as listener.
 * onSucces chains three loads (the season link, the "standings" calendar stats, then the short
 * table contents), and only success at the last step shows the list, with a header row in front,
 * together with the bar and button. downloadInfo is open, so a subclass can load other data into
 * the same views.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDPositionsAdapter
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTStandingOptionModel
import com.ixtalix.android.models.MDMTTournament
import com.ixtalix.android.models.MDMTTournamentStandings
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONObject

open class MDStadisticsTableViewHolder(itemView: View) : MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener {

    //region Variables
    protected var mTournament: MDMTTournament? = null
    /**
     * These fields are non-null, so an item layout missing any of these ids makes construction
     * fail.
     */
    protected var mRecyclerGoalList: RecyclerView = itemView.findViewById(R.id.goal_list)
    protected var mSeeMore: Button = itemView.findViewById(R.id.btn_more)
    protected var mResultBar: LinearLayout = itemView.findViewById(R.id.linearResults)
    //endregion

    //region Override: MDBaseViewHolder

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // Every bind starts with these views hidden, so a recycled holder shows no stale rows
        // before its new data arrives.
        setVisibility(mRecyclerGoalList, false)
        setVisibility(mResultBar, false)
        setVisibility(mSeeMore, false)
        mSeeMore.setOnClickListener(this)

        // A new load starts on every bind, not only the first.
        downloadInfo()
    }

    open fun downloadInfo() {
        if (mItemSelected != null && mItemSelected is MDCamusModule) {
            val jsonObject = JSONObject()
            jsonObject.put("id", (mItemSelected as MDCamusModule).getmExtra().getmTournamentId())

            mTournament = MDMTTournament(jsonObject)
            mTournament!!.updateSeasons(this)

            // The title is set to "Tabla General" only when it is hidden; a visible title keeps
            // its text. mTitle!! expects the base binding to have set it.
            if (mTitle!!.visibility == View.GONE) {
                setVisibility(mTitle, true)
                setText(mTitle, "Tabla General")
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks do nothing until a tournament with a current round exists; after that, the whole
        // tournament goes to the listener.
        if(mdOnSelectedItem != null && mTournament != null && mTournament!!.getmCurrentTournamentRound() != null)
            mdOnSelectedItem!!.onItemSelected(mTournament)
    }
    //endregion

    //region Override: MDCamusResponseListener

    override fun onSucces(response: MDCamusResponse?) {
        // Runs once updateSeasons answers. The season id is emptied before the link and
        // "standings" stats are refreshed, and the lambda runs after those stats load.
        mTournament!!.setmSeasonId("")
        mTournament!!.updateLinkSeason()
        mTournament!!.updateCalendarStats("standings"){
            // Only the first season is read, cast to MDMTTournamentStandings; an empty season list
            // or a null table leaves the card hidden.
            if(mTournament!!.getmSeasons().size > 0 && (mTournament!!.getmSeasons()[0] as MDMTTournamentStandings).getmTable() != null) {

                (mTournament!!.getmSeasons()[0] as MDMTTournamentStandings).getmTable().updateContentShort(object : MDMTStandingOptionModel.StandingsListener{
                    override fun success() {
                        // The callback repeats the checks and adds one for null rows; any failed
                        // check leaves the views hidden.
                        if (mTournament!!.getmSeasons().size > 0 && (mTournament!!.getmSeasons()[0] as MDMTTournamentStandings).getmTable() != null && (mTournament!!.getmSeasons()[0] as MDMTTournamentStandings).getmTable().getmStandingRows() != null) {

                            val list: ArrayList<Any> = ArrayList()
                            // The "header" string goes first, so 18 standing rows give a 19-item
                            // list with the string at position 0.
                            list.add("header")
                            list.addAll((mTournament!!.getmSeasons()[0] as MDMTTournamentStandings).getmTable().getmStandingRows())

                            mRecyclerGoalList.layoutManager = LinearLayoutManager(mRecyclerGoalList.context, LinearLayoutManager.VERTICAL, false)
                            mRecyclerGoalList.adapter = MDPositionsAdapter(list, null, true, true)
                            setVisibility(mRecyclerGoalList, true)
                            setVisibility(mResultBar, true)
                            setVisibility(mSeeMore, true)
                        }
                    }

                    // On failure nothing changes, so the list, bar and button stay hidden as
                    // bindInfoHolder left them.
                    override fun failure() {

                    }

                })
            }
        }


    }

    //endregion
}
