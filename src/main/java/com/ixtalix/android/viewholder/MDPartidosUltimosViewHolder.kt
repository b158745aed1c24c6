/*
 * Fills a recent-match row from either MDMatchPrevio or MDCamusNewsMatch, writing both into the
 * same names, scores, crests and status badge. For MDMatchPrevio, the badge shows a result code.
 * For MDCamusNewsMatch, it shows the match phase, and the row also gets a formatted kickoff date.
 * Any other item type leaves the row unchanged, and the base bindInfoHolder is never called.
 */
package com.ixtalix.android.viewholder

import android.graphics.Color
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchPrevio

class MDPartidosUltimosViewHolder(itemView: View): MDBaseViewHolder(itemView)  {
    private val mTxtHome : TextView = itemView.findViewById(R.id.txt_local_team)
    private val mTxtAway : TextView = itemView.findViewById(R.id.txt_visit_team)
    private val mTxtHomeScore : TextView = itemView.findViewById(R.id.GoalHome)
    private val mTxtAwayScore : TextView = itemView.findViewById(R.id.GoalAway)
    private val mImgHome : ImageView = itemView.findViewById(R.id.img_local_team)
    private val mImgAway : ImageView = itemView.findViewById(R.id.img_visit_team)
    private val mStatus : TextView = itemView.findViewById(R.id.txtStatus)
    private val mTxtMDate: TextView = itemView.findViewById(R.id.txt_match_date)

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        if (item is MDMatchPrevio) {
            // Each side is filled only when that side is non-null, so a missing side keeps
            // whatever the views held before. Names and scores are written straight to the
            // TextViews rather than through setText.
            item.let{match ->
                match.getmHome()?.let{home ->
                    mTxtHome.text = home.getmName()
                    mTxtHomeScore.text = home.getmScore()
                    setImage(mImgHome, setThumborImg(home.getmLogo(), 100))
                }

                match.getmAway()?.let{away ->
                    mTxtAway.text = away.getmName()
                    mTxtAwayScore.text = away.getmScore()
                    setImage(mImgAway, setThumborImg(away.getmLogo(), 100))
                }

                // The codes "P", "G" and "E" map to PERDIDO, GANADO and EMPATADO, each with its
                // own background color. Any other code clears the text but leaves the previous
                // background, and a null result leaves the badge unchanged.
                match.getmResult()?.let{ result ->
                    when(result){
                        "P" -> {
                            mStatus.text = "PERDIDO"
                            mStatus.setBackgroundColor(Color.parseColor("#ff0000"))
                        }
                        "G" -> {
                            mStatus.text = "GANADO"
                            mStatus.setBackgroundColor(Color.parseColor("#34B88A"))
                        }
                        "E" -> {
                            mStatus.text = "EMPATADO"
                            mStatus.setBackgroundColor(Color.parseColor("#FBAF3F"))
                        }
                        else -> {
                            mStatus.text = ""
                        }
                    }
                }
            }
        } else if (item is MDCamusNewsMatch) {

            item.let { match ->
                match.getmTeamHome()?.let{home ->
                    mTxtHome.text = home.getmName()
                    // In this branch the scores come from the match itself, not from the team
                    // objects.
                    mTxtHomeScore.text = match.getmScoreHome()
                    setImage(mImgHome, setThumborImg(home.getmLogo(), 100))
                }

                match.getmTeamAway()?.let{away ->
                    mTxtAway.text = away.getmName()
                    mTxtAwayScore.text = match.getmScoreAway()
                    setImage(mImgAway, setThumborImg(away.getmLogo(), 100))
                }

                // "PreMatch" and "Postponed" show PREV, while "Abandoned", "FullTime" and
                // "Cancelled" show RES. Any other non-null status, such as "HalfTime", shows VIVO.
                // Badge colors come from color resources.
                match.getmStatus()?.let { status ->
                    when(status){
                        "PreMatch", "Postponed" -> {
                            mStatus.text = "PREV"
                            mStatus.setBackgroundColor(ContextCompat.getColor(mStatus.context, R.color.colorbackground_TA))
                        }
                        "Abandoned", "FullTime", "Cancelled" -> {
                            mStatus.text = "RES"
                            mStatus.setBackgroundColor(ContextCompat.getColor(mStatus.context, R.color.colorbackground_penal))
                        }
                        else -> {
                            mStatus.text = "VIVO"
                            mStatus.setBackgroundColor(ContextCompat.getColor(mStatus.context, R.color.colorbackground_vivo))
                        }
                    }
                }

                // The day-month pattern ends with a space so the two parts join cleanly: day 5 of
                // March at 20:30 gives "05 March 20:30", with the month name following the device
                // locale.
                val formatHoras = DateFormat.format("HH:mm", match.getmMatchDate()) as String
                val formatDiasMes = DateFormat.format("dd MMMM ", match.getmMatchDate()) as String
                setText(mTxtMDate, formatDiasMes + formatHoras)
            }

        }
    }
}
