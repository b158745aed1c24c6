/*
 * A list row that shows a short statistics table for a tournament when its item is a
 * MDCamusModule. Binding hides the content views and builds a tournament from the module's
 * tournament id. It then requests the seasons with this holder as the listener, so onSucces
 * continues the flow. onSucces loads calendar stats and picks a standings entry from the current
 * season, or else the first one. setResults fills the list and reveals the views. Callbacks
 * compare a captured tournament with mTournament, so results for an earlier bind are dropped.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDStandingsTournamentAdapter
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTStandingOptionModel
import com.ixtalix.android.models.MDMTTournament
import com.ixtalix.android.models.MDMTTournamentStandings
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import org.json.JSONObject

open class MDStadisticsTeamsViewHolder(itemView: View) : MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener {

    protected lateinit var mRecyclerGoalList: RecyclerView
    protected lateinit var mJornada: TextView
    protected var mTournament: MDMTTournament? = null
    protected lateinit var mSeeMore: Button
    protected lateinit var mResultBar: LinearLayout

    /**
     * The views are hidden before each download so a recycled row shows no table from an earlier
     * item. Only a successful setResults makes them visible again.
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)

        setVisibility(mJornada, false)
        setVisibility(mRecyclerGoalList, false)
        setVisibility(mResultBar, false)
        setVisibility(mSeeMore, false)

        mSeeMore.setOnClickListener(this)

        downloadInfo()
    }

    /**
     * The lateinit view fields are filled here once per holder, so they are set before any bind
     * touches them.
     */
    init {
        this.mRecyclerGoalList = itemView.findViewById(R.id.goal_list)
        this.mJornada = itemView.findViewById(R.id.txtJornada)
        this.mSeeMore = itemView.findViewById(R.id.btn_more)
        this.mResultBar = itemView.findViewById(R.id.linearResults)
    }

    /**
     * This does nothing unless the item is a MDCamusModule. The tournament is built from a JSON
     * holding only the id, and each call replaces mTournament.
     */
    fun downloadInfo() {

        if (mItemSelected == null) return

        if (mItemSelected is MDCamusModule) {
            val tournamentJson = JSONObject()
            tournamentJson.put("id", (mItemSelected as MDCamusModule).getmExtra().getmTournamentId())
            mTournament = MDMTTournament(tournamentJson)
            mTournament!!.updateSeasons(this)
        }
    }

    /**
     * Clicks are ignored until a listener, a tournament and its current round all exist.
     */
    override fun onClick(v: View?) {
        if (mdOnSelectedItem == null || mTournament == null || mTournament!!.getmCurrentTournamentRound()==null) return
        mdOnSelectedItem!!.onItemSelected(mTournament)
    }

    /**
     * The response argument is not read. Only the fact that the seasons call finished matters
     * here.
     */
    override fun onSucces(mMDResponse: MDCamusResponse?) {

        if (mItemSelected is MDCamusModule) {

           mTournament?.updateLinkSeason()

            if (mTournament != null) {
                val tournament = mTournament
                val mItemCamusObject = mItemSelected as MDCamusModule
                // The template is mapped to a stat code for updateCalendarStats, and the
                // callback's argument is ignored. The callback searches only the season whose id
                // equals mSeasonId and shows its first entry accepted by getStatId.
                mTournament!!.updateCalendarStats(setCalendarStat(mItemCamusObject.getmModuleTemplate().toString())) { _ ->
                    if (tournament !== mTournament) return@updateCalendarStats
                    // Returning on an empty season list also keeps the index 0 access below from
                    // failing.
                    if (mTournament!!.getmSeasons().size <= 0) return@updateCalendarStats
                    for (i in mTournament!!.getmSeasons()) {
                        if (i.getmIdStats() == mTournament!!.getmSeasonId()) {
                            for(j in i.getmStandingsLeague()) {
                                if(getStatId(j)){
                                    setResults(j)
                                    return@updateCalendarStats
                                }
                            }
                            // After the matching season is checked, the loop stops even if nothing
                            // was shown, and control falls through to the first season. For
                            // example, a current season whose entries are all rejected leads to
                            // seasons[0] being tried.
                            break
                        }
                    }
                    // Falls back to the first season when the current one has no matching stat
                    if (!mTournament!!.getmSeasons()[0].getmStandingsLeague().isEmpty()) {
                        for(i in mTournament!!.getmSeasons()[0].getmStandingsLeague()){
                            if(getStatId(i)){
                                setResults(i)
                                return@updateCalendarStats
                            }
                        }
                    }
                    return@updateCalendarStats
                }
            }
        }
    }

    /**
     * The tournament is captured before the async call so a success arriving after a rebind leaves
     * the new item's views alone.
     */
    private fun setResults(standings: MDMTTournamentStandings){
        val tournament = mTournament

        standings.updateContentShort(object : MDMTStandingOptionModel.StandingsListener {
            override fun success() {
                if (tournament !== mTournament) return
                if (mRecyclerGoalList != null) {
                    mRecyclerGoalList.setLayoutManager(LinearLayoutManager(mRecyclerGoalList.context, LinearLayoutManager.VERTICAL, false))
                    val stats = ArrayList<Any>()
                    // The list starts with one empty-string entry ahead of the standing rows, and
                    // the adapter receives it as is.
                    stats.add("")
                    standings.getmStandingRows().let { stats.addAll(it) }
                    val mStandingsTournamentAdapter = MDStandingsTournamentAdapter(stats, null, standings, true)
                    mRecyclerGoalList.setAdapter(mStandingsTournamentAdapter)
                    setVisibility(mRecyclerGoalList, true)
                    setVisibility(mResultBar, true)
                    setVisibility(mSeeMore, true)

                }
            }

            // On failure the views stay hidden from the bind.
            override fun failure() {

            }
        })
    }

    /**
     * Unknown templates give an empty string. Several templates share a code; for example,
     * MDTemplateDefenses and MDTemplateBlocking both give short-defense.
     */
    private fun setCalendarStat(template: String): String {
        return when (template) {
            "MDTemplateDefenses" -> "short-defense"
            "MDTemplateExpulsions" -> "short-expelled"
            "MDTemplateTeamExpulsions" -> "short-expelled-by-team"
            "MDTemplateAmonestations" -> "short-amonested"
            "MDTemplateTeamAmonestations" -> "short-amonested-by-team"
            "MDTemplateGoalers" -> "short-scorers"
            "MDTemplateGoalKeeperSaves" -> "short-goalkeeper"
            "MDTemplateStadisticsLeagueTeamsScore" -> "short-scorers-by-team"
            "MDTemplateTeamDefenses" -> "short-defense-by-team"
            "MDTemplateTeamExpulsion" -> "short-expelled-by-team"
            "MDTemplateStadisticsLeagueDefensorTeamsScore" -> "short-goalkeeper"
            "MDTemplateTeamGoalers" -> "short-scorers-by-team"
            "MDTemplatePasses" -> "short-passes"
            "MDTemplateBlocking" -> "short-defense"
            else -> ""
        }
    }

    /**
     * Ten stat ids are accepted. The check ignores the module template, so whichever accepted
     * entry comes first in the season is shown.
     */
    private fun getStatId(standing: MDMTTournamentStandings): Boolean{
        return standing.getmIdStats().equals("goalkeeper")
                || standing.getmIdStats().equals("passes")
                || standing.getmIdStats().equals("scorers")
                || standing.getmIdStats().equals("scorers-by-team")
                || standing.getmIdStats().equals("defense")
                || standing.getmIdStats().equals("defense-by-team")
                || standing.getmIdStats().equals("expelled")
                || standing.getmIdStats().equals("expelled-by-team")
                || standing.getmIdStats().equals("amonested")
                || standing.getmIdStats().equals("amonested-by-team")
    }
}
