/*
 * Shows a module title and fills a nested list with the ticker's matches, grouped by competition.
 * Every bind starts a fresh download. findMore adapts the downloader's success callback into an
 * MDCamusResponse for onSucces. onSucces filters and groups the matches and then installs a new
 * adapter.
 */
package com.ixtalix.android.viewholder

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.Utilities.ADThreadDownloaderStats
import com.ixtalix.android.adapters.MDAdapterAgenda
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import org.json.JSONObject

class MDStadisticsAgendaFut(itemView: View) : MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener {

    protected var recyclerAgenda: RecyclerView = itemView.findViewById(R.id.recyclerAgenda)

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        setText(mTitle, (item as MDCamusModule).getmTitle())

        // Runs on every bind, so a recycled holder downloads again and replaces its list when the
        // response arrives.
        onDownloadTicker()
    }

    fun onDownloadTicker() {
        findMore("https://api.sports-app.example/ws/ticker", this)
    }

    /**
     * Takes its listener as a parameter instead of using this. Success is reported as status 200
     * with the JSON as the response data. Nothing is passed on for an error.
     */
    fun findMore(url: String?, nListener: MDCamusSDK.MDCamusResponseListener) {
        ADThreadDownloaderStats(url, object : MDCamusDownloader.MDCamusDownloaderListener {
            override fun downloadError() {

            }

            override fun downloadSucces(nJson: JSONObject) {
                nListener.onSucces(MDCamusResponse.getResponseWithData(200, "Success old service", "Descarga", nJson))
            }
        })
    }

    /**
     * Returns without touching the list unless the response holds a non-empty JSONObject with a
     * data object that contains a matches array. A bad or empty payload therefore leaves the
     * previous adapter and visibility in place.
     */
    override fun onSucces(response: MDCamusResponse?) {
        if (response != null) {
            if (response.getData() != null) {
                if (response.getData() is JSONObject && (response.getData() as JSONObject).length() > 0) {
                    val json = response.getData() as JSONObject
                    if (json.optJSONObject("data") != null) {
                        val matchArray = json.optJSONObject("data").optJSONArray("matches") ?: return

                        val matches: MutableCollection<MDCamusNewsMatch> = ArrayList()
                        val matchesList: ArrayList<Any> = ArrayList()
                        val competitionsList: MutableList<String> = ArrayList()

                        for (i in 0 until matchArray.length()) {
                            val match = MDCamusNewsMatch(0, matchArray.optJSONObject(i), itemView.context)
                            // Drops abandoned, postponed and cancelled matches; every other
                            // status, finished ones included, stays.
                            if (!match.getmStatus().equals("Abandoned") && !match.getmStatus().equals("Postponed") && !match.getmStatus().equals("Cancelled")) {
                                matches.add(match)
                            }

                        }

                        // Group the matches by competition, in the order the competitions first appear
                        for (match in matches) {
                            val competitionId = match.getmCompetitionId()
                            // The first match of a competition pulls in all of that competition's
                            // matches at once, keeping their input order. With competition ids A,
                            // B, A, C the list becomes A, A, B, C. The scan is quadratic in the
                            // match count.
                            if (!competitionsList.contains(competitionId)) {
                                competitionsList.add(competitionId)
                                for (match2 in matches) {
                                    if (match2.getmCompetitionId().equals(competitionId)) {
                                        matchesList.add(match2)
                                    }
                                }
                            }
                        }

                        // A new adapter and layout manager replace the previous ones on each
                        // successful response, and the list is made visible only after it has
                        // data.
                        val adapter  = MDAdapterAgenda(matchesList,mdOnSelectedItem)

                        recyclerAgenda.adapter = adapter
                        recyclerAgenda.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                        recyclerAgenda.visibility = View.VISIBLE
                    }
                }
            }
        }


    }
}
