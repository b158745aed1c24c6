/*
 * Fills an agenda row for one football match: an optional competition header, team names and
 * crests, kickoff time, round, and a status badge. The match status picks one of three layouts.
 * Finished matches show the score and a RES badge. Pre-match or postponed matches show the time
 * and PREV. Any other status is treated as live and shows the score, a VIVO badge and a phase
 * label from setStatus. The selection listener is stored on the holder and called when the badge
 * is tapped.
 */
package com.ixtalix.android.viewholder

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

class MDAgendaViewHolder(itemView: View): MDBaseViewHolder(itemView) {
    private val linearHeader: LinearLayout = itemView.findViewById(R.id.linearLayoutHeader)
    private val imgHeader: ImageView = itemView.findViewById(R.id.agendaImgHeader)
    private val txtHeader: TextView = itemView.findViewById(R.id.agendaTxtHeader)
    private val txtTeamLocal: TextView = itemView.findViewById(R.id.txt_local_team)
    private val txtTeamVisit: TextView = itemView.findViewById(R.id.txt_visit_team)
    private val imgTeamLocal:ImageView = itemView.findViewById(R.id.img_local_team)
    private val imgTeamVisit:ImageView = itemView.findViewById(R.id.img_visit_team)
    private val txtTime: TextView = itemView.findViewById(R.id.txtTime)
    private val txtScore:TextView = itemView.findViewById(R.id.txtMatchScore)
    private val txtPhase:TextView = itemView.findViewById(R.id.match_phase)
    private val txtStatus:TextView = itemView.findViewById(R.id.match_stat)
    private val topView:View = itemView.findViewById(R.id.view5)

    fun setViewHolderInformation(
        itemMatch: MDCamusNewsMatch, showHeader: Boolean,
        onSelectedItem: MDOnSelectedItem?
    ) {
        // Stored in the base-class field, so the badge click listener reads the listener from the
        // latest bind.
        mdOnSelectedItem = onSelectedItem
        val match: MDCamusNewsMatch = itemMatch

        if(showHeader){
            linearHeader.visibility = View.VISIBLE
            topView.visibility = View.VISIBLE
            setText(txtHeader, match.getmCompetitionName())
        } else {
            linearHeader.visibility = View.GONE
            topView.visibility = View.GONE
        }

        // The competition image is set even when the header is hidden.
        setImage(imgHeader, setThumborImg(match.getmLinkCompetition(), 100))
        setText(txtTeamLocal, match.getmHomeShortName())
        setImage(imgTeamLocal, setThumborImg(match.getmHomeImage(), 100))
        setText(txtTeamVisit, match.getmAwayShortName())
        setImage(imgTeamVisit, setThumborImg(match.getmVisitImage(), 100))
        // The HH:mm pattern gives 24-hour hours and minutes, for example 21:05.
        setText(txtTime, DateFormat.format("HH:mm", match.getmMatchDate()) as String)
        // Drops the last five characters of the date string. A string shorter than five characters
        // throws StringIndexOutOfBoundsException; a 12-character date keeps its first 7. The
        // finished and live branches below overwrite this text.
        setText(txtPhase, "${match.getmDate().substring(0,match.getmDate().length - 5)} - ${match.getmCompetitionRound()}")

        // The match must be exactly "FullTime": "FullTime90" fails this test and the next, so it
        // lands in the live branch with VIVO and the label 90'.
        if (match.getmStatus() == "FullTime"){
            setText(txtStatus,"RES")
            setText(txtScore,"${match.getmScoreHome()} - ${match.getmScoreAway()}")
            setText(txtPhase, "Finalizado - ${match.getmCompetitionRound()}")
            txtScore.visibility = View.VISIBLE
            txtTime.visibility = View.GONE
            txtStatus.setBackgroundColor(ContextCompat.getColor(txtStatus.context, R.color.colorbackground_penal))
        } else if(match.getmStatus() == "PreMatch" || match.getmStatus() == "Postponed"){
            // This branch shows the kickoff time and hides the score.
            setText(txtStatus,"PREV")
            txtScore.visibility = View.GONE
            txtTime.visibility = View.VISIBLE
            txtStatus.setBackgroundColor(ContextCompat.getColor(txtStatus.context, R.color.color_amarillo))
        } else {
            setText(txtStatus, "VIVO")
            setText(txtScore,"${match.getmScoreHome()} - ${match.getmScoreAway()}")
            // A status code that setStatus does not list yields an empty label, so the text
            // becomes just " - " followed by the round.
            setText(txtPhase, "${setStatus(match.getmStatus())} - ${match.getmCompetitionRound()}")
            txtScore.visibility = View.VISIBLE
            txtTime.visibility = View.GONE
            txtStatus.setBackgroundColor(ContextCompat.getColor(txtStatus.context, R.color.blue_twitter))
        }

        // Set again on every bind and closing over this match, so a recycled row reports the match
        // it currently shows.
        txtStatus.setOnClickListener{
            if(mdOnSelectedItem!= null){
                mdOnSelectedItem!!.onItemSelected(match)
            }
        }
    }

    // Maps a live match status code to its short display label
    private fun setStatus(status: String): String{
        // Unlisted codes return this empty default. FullTimePens and ShootOut both map to Penales.
        var statusNew = ""
        when(status){
            "FirstHalf" -> statusNew = "1T"
            "HalfTime" -> statusNew = "Medio Tiempo"
            "SecondHalf" -> statusNew = "2T"
            "FullTime90" -> statusNew = "90'"
            "FullTimePens" -> statusNew = "Penales"
            "ExtraFirstHalf" -> statusNew = "Extra 1T"
            "ExtraHalfTime" -> statusNew = "Extra Medio tiempo"
            "ExtraSecondHalf" -> statusNew = "Extra 2T"
            "ShootOut" -> statusNew = "Penales"
        }
        return statusNew
    }
}
