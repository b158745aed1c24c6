/*
 * Binds one goal in a match summary: the minute, scorer name, team logo and scorer photo, with
 * both images requested through setThumborImg at size 100.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchGoals

class MDResumenGolesViewHolder(itemView: View) : MDBaseViewHolder(itemView) {
    private var imgPlayerTeam: ImageView = itemView.findViewById(R.id.imgTeamPlayer)
    private var txtScoreHome: TextView = itemView.findViewById(R.id.txtScoreHome)
    private var txtScoreVisitor: TextView = itemView.findViewById(R.id.GoalHome)
    private var txtTimePlace: TextView = itemView.findViewById(R.id.txtTimePlace)
    private var txtPlayerName: TextView = itemView.findViewById(R.id.txtPlayerName)
    private var imgPlayer: ImageView = itemView.findViewById(R.id.imgPlayer)

    fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?, position: Int, isAway: Boolean) {
        if (item !is MDMatchGoals) return
        // The position number goes into txtScoreHome when isAway is true and into txtScoreVisitor
        // otherwise; the other field is left untouched.
        setText(if (isAway) txtScoreHome else txtScoreVisitor, position.toString())
        setText(txtTimePlace, item.getmMinute())
        setText(txtPlayerName, item.getmPlayerName())
        setImage(imgPlayerTeam, setThumborImg(item.getmLogo(), 100))
        // A null or empty photo URL is passed to setImage as an empty string and skips
        // setThumborImg.
        setImage(imgPlayer, if (item.getmPlayerImage().isNullOrEmpty()) "" else setThumborImg(item.getmPlayerImage() ?: "_", 100))
    }
}
