/*
 * Fills a past-match row from an MDCamusNewsMatch: both crests, round and competition, date, both
 * scores and both team names. Any other item type leaves every view untouched. Crest URLs go
 * through setThumborImg with 100 before setImage, and all text goes through setText.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

class MDPartidosAnteriores(itemView: View): MDBaseViewHolder(itemView){

    private val txtJornada : TextView =  itemView.findViewById(R.id.txtJornada)
    private val txtWeekday : TextView =  itemView.findViewById(R.id.txtDate)
    private val txtTeamHome : TextView = itemView.findViewById(R.id.txtTeamHome)
    private val imgTeamHome : ImageView = itemView.findViewById(R.id.imgTeamHome)
    private val txtScoreHome : TextView = itemView.findViewById(R.id.txtScoreHome)
    private val txtTeamVisitor : TextView = itemView.findViewById(R.id.txtTeamVisitor)
    private val imgTeamVisitor : ImageView = itemView.findViewById(R.id.imgTeamVisitor)
    private val txtScoreVisitor : TextView = itemView.findViewById(R.id.GoalHome)

    /**
     * The base bindInfoHolder is not called, and mdSelectedItem is not used.
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        if (item is MDCamusNewsMatch) {
            setImage(imgTeamVisitor, setThumborImg(item.getmVisitImage(), 100))
            setImage(imgTeamHome, setThumborImg(item.getmHomeImage(), 100))
            // Round and competition are joined by one space, so "Round 3" and "Cup" give "Round 3
            // Cup".
            setText(txtJornada, item.getmMatchRound() + " " + item.getmMatchCompetition())
            setText(txtWeekday, item.getmDate())
            setText(txtScoreHome, item.getmScoreHome())
            setText(txtScoreVisitor, item.getmScoreAway())
            // A missing team object passes the empty string to setText instead of calling
            // getmLabel on null.
            setText(txtTeamHome, if (item.getmHome() != null) item.getmHome().getmLabel() else "")
            setText(txtTeamVisitor, if (item.getmVisitor() != null) item.getmVisitor().getmLabel() else "")

        }
    }
}
