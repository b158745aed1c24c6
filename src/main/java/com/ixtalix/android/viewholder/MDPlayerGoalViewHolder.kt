/*
 * Binds one player row of a match lineup: it picks a display name, shades the row by its position,
 * shows the shirt number and turns the player's match events into icons with their minutes. The
 * adapter is expected to call setmPos before bindInfoHolder, because the row shade reads the
 * stored position. Every event view is hidden first and only shown again by a matching event, so a
 * recycled row keeps nothing from its previous player.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTPlayerMatchLineup

class MDPlayerGoalViewHolder(itemView: View) : MDBaseViewHolder(itemView) {
    private val mContainerFile: CardView = itemView.findViewById(R.id.containerFile)
    private val mPlayerName: TextView = itemView.findViewById(R.id.playerName)
    private val mShirt: TextView = itemView.findViewById(R.id.Shirt)
    private val mYellowCard: ImageView = itemView.findViewById(R.id.YellowCard)
    private val mRedCard: ImageView = itemView.findViewById(R.id.RedCard)
    private val mPlayerGol: ImageView = itemView.findViewById(R.id.Goal)
    private val mUpadtePlayer: ImageView = itemView.findViewById(R.id.UpdatePlayer)
    private val mtxtUpdate: TextView = itemView.findViewById(R.id.txtUpdate)
    private val mtxtRed: TextView = itemView.findViewById(R.id.txtRed)
    private val mtxtYellow: TextView = itemView.findViewById(R.id.txtYellow)
    private val mtxtGol: TextView = itemView.findViewById(R.id.txtGol)

    /**
     * Row index used only for the shading; it stays 0 until setmPos is called, so a holder that
     * was never given a position gets the even-row grey.
     */
    private var mPosition: Int = 0

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        // Any other item type leaves the row exactly as it was last bound.
        if (item !is MDMTPlayerMatchLineup) return

        // The name falls back in this order: display name, then nickname, then first and last name
        // joined by a space. The strings "NULL" and "null" count as missing, and so does an empty
        // display name or nickname. An empty first or last name still passes, which gives a name
        // with a leading or trailing space.
        setText(mPlayerName, when {
            item.getmPlayerDisplayName() != null && item.getmPlayerDisplayName() != "NULL" && item.getmPlayerDisplayName() != "null" && item.getmPlayerDisplayName() != "" -> item.getmPlayerDisplayName()
            item.getmPlayerNickname() != null && item.getmPlayerNickname() != "NULL" && item.getmPlayerNickname() != "null" && item.getmPlayerNickname() != "" -> item.getmPlayerNickname()
            item.getmPlayerFirstName() != null && item.getmPlayerLastName() != null && item.getmPlayerFirstName() != "NULL" && item.getmPlayerFirstName() != "null" && item.getmPlayerLastName() != "NULL" && item.getmPlayerLastName() != "null" -> "${item.getmPlayerFirstName()} ${item.getmPlayerLastName()}"
            else -> ""
        })

        // Alternate row background colors
        if (mPosition % 2 != 0) {
            // Odd positions get white: position 3 gives 3 % 2 = 1. Positions 0 and 4 get the light
            // grey.
            mContainerFile.setBackgroundColor(mContainerFile.getResources().getColor(R.color.white))
        } else {
            mContainerFile.setBackgroundColor(mContainerFile.getResources().getColor(R.color.color_gris_claro))
        }

        mtxtUpdate.setVisibility(View.GONE)
        mtxtRed.setVisibility(View.GONE)
        mtxtYellow.setVisibility(View.GONE)
        mtxtGol.setVisibility(View.GONE)
        mYellowCard.setVisibility(View.GONE)
        mRedCard.setVisibility(View.GONE)
        mPlayerGol.setVisibility(View.GONE)
        mUpadtePlayer.setVisibility(View.GONE)
        // Any shirt number from 0 up is shown, so 0 displays "0"; -1 or below leaves the field
        // empty.
        setText(mShirt, if (item.getmShirt() > -1) item.getmShirt().toString() else "")

        if (item.getmEvents() != null) {
            // Events are applied in list order, and each type writes to one fixed pair of views. A
            // second yellow card therefore overwrites the first one's minute, and Goal and Autogol
            // share the goal views, so the later event wins. Types not listed are ignored.
            for (i in 0 until item.getmEvents().size) {
                val event = item.getmEvents()[i]
                when (event.getMtType()) {
                    "Substitution" -> {
                        mUpadtePlayer.setVisibility(View.VISIBLE)
                        mtxtUpdate.setVisibility(View.VISIBLE)
                        mtxtUpdate.setText(event.getmMinute().toString())
                        // Bench players get the entering icon and starters the leaving one.
                        Glide.with(mUpadtePlayer.getContext()).load(if (item.isBench()) R.drawable.entra else R.drawable.sale).into(mUpadtePlayer)
                    }
                    "Yellow" -> {
                        mYellowCard.setVisibility(View.VISIBLE)
                        mtxtYellow.setVisibility(View.VISIBLE)
                        mtxtYellow.setText(event.getmMinute().toString())
                        Glide.with(mYellowCard.getContext()).load(R.drawable.icn_yc).into(mYellowCard)
                    }
                    "Red" -> {
                        mRedCard.setVisibility(View.VISIBLE)
                        mtxtRed.setVisibility(View.VISIBLE)
                        mtxtRed.setText(event.getmMinute().toString())
                        Glide.with(mRedCard.getContext()).load(R.drawable.icn_rc).into(mRedCard)
                    }
                    "Goal" -> {
                        mPlayerGol.setVisibility(View.VISIBLE)
                        mtxtGol.setVisibility(View.VISIBLE)
                        mtxtGol.setText(event.getmMinute().toString())
                        Glide.with(mPlayerGol.getContext()).load(R.drawable.gol).into(mPlayerGol)
                    }
                    "Autogol" -> {
                        mPlayerGol.setVisibility(View.VISIBLE)
                        mtxtGol.setVisibility(View.VISIBLE)
                        mtxtGol.setText(event.getmMinute().toString())
                        Glide.with(mPlayerGol.getContext()).load(R.drawable.autogol).into(mPlayerGol)
                    }
                }
            }
        }
    }

    fun setmPos(position: Int) {
        this.mPosition = position
    }
}
