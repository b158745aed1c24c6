/*
 * Binds one roster player to a row built on a ConstraintLayout. Tagged TextViews are filled from
 * the player's raw JSON, and the number, name and photo go to views from MDBaseViewHolder.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTPlayersRoster

open class MDRosterPlayer(itemView: View) : MDBaseViewHolder(itemView) {
    /**
     * Looked up once when the holder is created, so the layout must contain constraintPlantel.
     */
    private var contraint: ConstraintLayout = itemView.findViewById(R.id.constraintPlantel)

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        // Any other item type leaves the row exactly as it was.
        if (item !is MDMTPlayersRoster)
            return
        // Tagged TextViews show the JSON field named by their tag
        for (i in 0 until contraint.childCount) {
            if (contraint.getChildAt(i) is TextView && contraint.getChildAt(i).tag != null) {
                val viewChil = contraint.getChildAt(i) as TextView
                // A missing key yields "", which blanks the view instead of leaving text from a
                // recycled row.
                setText(viewChil, item.mJsonRaw.optString(contraint.getChildAt(i).tag.toString(),""))
            }
        }
        setText(mTxtPosition, item.mPlayerNumber)
        // An empty photo path is replaced by "img" before the thumbnail URL is built.
        val pathUrl= if(item.mUrlPlayer != "") item.mUrlPlayer else "img"
        val url= setThumborImg(pathUrl, 100)
        setImage(mImgIcon, url)
        setText(mTitle, item.mPlayerName)
    }
}
