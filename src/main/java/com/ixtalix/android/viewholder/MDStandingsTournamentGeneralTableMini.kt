/*
 * Shows one statistic per row in a compact tournament table. The base class binds the row first.
 * This class then uses the inherited idStats key to choose one field of the JSON row. It writes
 * that field's value into every view in the inherited textViews list and relabels the optional
 * header and content columns. The base class must have filled textViews and idStats before the
 * switch runs, because every matched branch dereferences textViews with !! and casts item to
 * JSONObject.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem

import org.json.JSONObject

open class MDStandingsTournamentGeneralTableMini(itemView: View) : MDStandingsTournamentGeneralTable(itemView) {
    /**
     * Optional column labels. findViewById gives null when the inflated layout lacks these ids, so
     * each branch checks them before setting text.
     */
    private var mTxtHeader: TextView? = itemView.findViewById(R.id.txtHeader)
    private var mTxtCont: TextView? = itemView.findViewById(R.id.txtContent)

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        // The base binding runs first, so any values it put in textViews are then overwritten by
        // the chosen statistic.
        super.bindInfoHolder(item, mdSelectedItem)
        // A null key or an unknown key leaves the row exactly as the base class bound it,
        // including the header labels.
        when (idStats) {
            null -> {
            }
            "passes" -> {
                // The same value goes into each view in textViews, so a list of three views shows
                // the pass count three times.
                for (index in textViews!!.indices) {
                    // The default "0" applies only when the key is absent. A key present with a
                    // JSON null comes back as "null" and is turned into "0" by checkIfNull. For
                    // example, {"successful_passes":12} shows "12".
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("successful_passes", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_pa)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "goalkeeper" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("saves", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_at)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "free-kick" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("freekick_goal", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_tla)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "penaltie" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("penalty_goal", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_pnla)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "amonested" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("total_yel_card", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_ta)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "amonested-by-team" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("total_yel_card", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_ta)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_team)
            }
            "expelled" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("total_red_card", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.player_tr)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "expelled-by-team" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("total_red_card", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.player_tr)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_team)
            }
            "defense" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("outfielder_block", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_tblq)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "defense-by-team" -> {
                // The team defence view reads "locks", not "outfielder_block", so the two key sets
                // are not interchangeable.
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("locks", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_blq)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_team)
            }

            "scorers" -> {
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("total_goals", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_ga)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_player)
            }
            "scorers-by-team" -> {
                // Team scoring reads the "for" field rather than "total_goals".
                for (index in textViews!!.indices) {
                    textViews!![index].text = checkIfNull((item as JSONObject).optString("for", "0"))
                }
                if (mTxtHeader != null)
                    mTxtHeader!!.setText(R.string.stats_gf)
                if (mTxtCont != null)
                    mTxtCont!!.setText(R.string.title_team)
            }
            else -> {
            }
        }
    }

    // JSON nulls come back from optString as the literal "null"; show them as 0.
    fun checkIfNull(text: String): String {
        // The comparison is exact and case-sensitive, so "NULL" and an empty string pass through
        // unchanged.
        return if (text == "null") "0" else text
    }

}
