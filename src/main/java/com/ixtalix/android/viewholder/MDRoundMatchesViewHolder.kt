/*
 * Binds one match from the SDK model into a list row and reports taps on the row to a selection
 * listener. onClick forwards whatever match setViewHolderInformation last stored, which is null
 * before the first bind. Binding also writes back into the model: it sets the match URL from its
 * id and caches the parsed kickoff date. The status string picks the badge text, the badge colour
 * and whether scores appear.
 */
package com.ixtalix.android.viewholder

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class MDRoundMatchesViewHolder : MDBaseViewHolder, View.OnClickListener {
    /**
     * Last bound match, handed to the listener on click.
     */
    private var mMatch: MDCamusNewsMatch? = null

    private val mTxtHome: TextView
    private val mTxtAway: TextView
    private val mTxtHomeScore: TextView
    private val mTxtAwayScore: TextView
    private val mImgHome: ImageView
    private val mImgAway: ImageView
    private val mStatus: TextView
    private val mTxtMatchDate: TextView
    private val mTxtMatcHour: TextView
    /**
     * Nullable because findViewById returns null when the row layout has no view with that id.
     */
    private val mtxtPlace: TextView?
    private val mtxtSeason: TextView?
    override fun onClick(v: View?) {
        if (mdOnSelectedItem != null) {
            mdOnSelectedItem!!.onItemSelected(mMatch)
        }
    }

    /**
     * When nInformation is not a MDCamusNewsMatch, only the listener is stored, so the views keep
     * the previous row's content.
     */
    fun setViewHolderInformation(nInformation: Any, nMdListener: MDOnSelectedItem?) {
        mdOnSelectedItem = nMdListener
        if (nInformation is MDCamusNewsMatch) {
            mMatch = nInformation
            mMatch!!.setmUrl("https://api.sports-app.example/ws/game/" + mMatch!!.getmId())

            // Finished, cancelled and abandoned matches show the result; scheduled ones the preview; the rest are live
            if (mMatch!!.getmStatus() == "FullTime" || mMatch!!.getmStatus() == "Cancelled" || mMatch!!.getmStatus() == "Abandoned") {
                mStatus.text = "RES"
                mStatus.setBackgroundColor(ContextCompat.getColor(mStatus.context, R.color.colorbackground_penal))
                // Scores are written only in the result and live branches. The preview branch
                // clears the score views.
                setText(mTxtHomeScore, mMatch!!.getmScoreHome())
                setText(mTxtAwayScore, mMatch!!.getmScoreAway())
            } else if (mMatch!!.getmStatus() == "PreMatch" || mMatch!!.getmStatus() == "Postponed") {
                mStatus.text = "PREV"
                mStatus.setBackgroundColor(ContextCompat.getColor(mStatus.context, R.color.color_amarillo))
                mTxtHomeScore.text = ""
                mTxtAwayScore.text = ""
            } else {
                // Reached for every other status string, null included, since == with null is
                // false for each listed value.
                mStatus.text = "VIVO"
                mStatus.setBackgroundColor(ContextCompat.getColor(mStatus.context, R.color.blue_twitter))
                setText(mTxtHomeScore, mMatch!!.getmScoreHome())
                setText(mTxtAwayScore, mMatch!!.getmScoreAway())
            }
            // Parsing runs once per model object, because the result is stored back on the match
            // and later binds find it non-null. The pattern expects yyyy-MM-dd HH:mm:ss with a
            // literal space, read as UTC. A string in any other form makes parse throw
            // ParseException, which nothing here catches.
            if (mMatch!!.getmMatchDate() == null) {
                val date_format = SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss", Locale.US)
                date_format.timeZone = TimeZone.getTimeZone("UTC")
                mMatch!!.setmMatchDate(date_format.parse(mMatch!!.getmDate()))
            }
            // android.text.format.DateFormat formats in the device's default time zone, so a
            // kickoff stored as 18:30:00 UTC shows as 20:30 on a device two hours ahead of UTC.
            val str = DateFormat.format("HH:mm", mMatch!!.getmMatchDate()) as String
            val hour_match = str.uppercase()
            // The date view shows the unparsed source string; only the hour view uses the parsed
            // value.
            setText(mTxtMatchDate, mMatch!!.getmDate())
            setText(mTxtMatcHour, hour_match)
            // Names and logos are written only when both teams are present; otherwise these views
            // keep what an earlier bind set.
            if (mMatch!!.getmTeamAway() != null && mMatch!!.getmTeamHome() != null) {
                setText(mTxtHome, mMatch!!.getmTeamHome().getmName())
                setText(mTxtAway, mMatch!!.getmTeamAway().getmName())
                // An empty logo string is replaced by "image" before it reaches setThumborImg,
                // while a null logo is passed as is.
                setImage(mImgHome, setThumborImg(if (mMatch!!.getmTeamHome()
                                .getmLogo() == "") "image" else mMatch!!.getmTeamHome().getmLogo(), 100))
                setImage(mImgAway, setThumborImg(if (mMatch!!.getmTeamAway()
                                .getmLogo() == "") "image" else mMatch!!.getmTeamAway().getmLogo(), 100))
            }

            setText(mtxtSeason, mMatch!!.getmSeason())
            setText(mtxtPlace, mMatch!!.getmVenueName())
        }
    }

    /**
     * Makes the whole row clickable with this holder as its listener, then looks up each child
     * view once so that every bind reuses them.
     */
    constructor(itemView: View) : super(itemView) {
        itemView.setOnClickListener(this)

        mTxtHome = itemView.findViewById(R.id.txt_local_team)
        mTxtAway = itemView.findViewById(R.id.txt_visit_team)
        mTxtHomeScore = itemView.findViewById(R.id.GoalHome)
        mTxtAwayScore = itemView.findViewById(R.id.GoalAway)
        mImgHome = itemView.findViewById(R.id.img_local_team)
        mImgAway = itemView.findViewById(R.id.img_visit_team)
        mStatus = itemView.findViewById(R.id.txtStatus)
        mTxtMatchDate = itemView.findViewById(R.id.txt_match_date)
        mTxtMatcHour = itemView.findViewById(R.id.txtHour)
        mtxtPlace = itemView.findViewById(R.id.txtPlace)
        mtxtSeason = itemView.findViewById(R.id.txtSeason)
    }
}
