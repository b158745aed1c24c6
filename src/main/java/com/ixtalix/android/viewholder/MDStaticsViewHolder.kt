/*
 * Binds a match card from a news match model. It loads team crests and the competition logo with
 * Glide and fills in the names, date, odds and scores. It then shows either the odds block or the
 * score block, depending on the match status. The last bound match is kept in mMatch. onClick
 * reads it to build an external link from the match's bet id when the odds container is tapped,
 * and passes any other click to the selection listener. The overridden setText shows "--" in place
 * of missing values throughout binding.
 */
package com.ixtalix.android.viewholder

import android.content.Intent
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch

class MDStaticsViewHolder(itemView: View) : MDBaseViewHolder(itemView) {
    private var mtxtDate: TextView? = null
    private var mTxtVisitName: TextView? = null
    private var mTxtLocalName: TextView? = null
    private var mTxtBetLocal: TextView? = null
    private var mTxtBetVisit: TextView? = null
    private var mTxtFinish: TextView? = null
    private var mTxtBetDraw: TextView? = null
    private var mTxtGoalHome: TextView? = null
    private var mTxtGoalAway: TextView? = null
    private var mImgHome: ImageView? = null
    private var mImgAway: ImageView? = null
    private var mImgLogo: ImageView? = null
    private var mContainerBets: ConstraintLayout? = null
    private var mContainerGoals: ConstraintLayout? = null
    /**
     * This is set only when a MDCamusNewsMatch is bound. A click before the first such bind passes
     * null to the listener or builds the link with an empty bet id.
     */
    private var mMatch: MDCamusNewsMatch? = null

    /**
     * The views are looked up once per holder and reused across binds. Text views that are missing
     * are skipped by setText, but the image views are passed to Glide with !!.
     */
    init {
        mtxtDate = itemView.findViewById(R.id.txt_match_date)
        mTxtVisitName = itemView.findViewById(R.id.txt_visit_team)
        mTxtLocalName = itemView.findViewById(R.id.txt_local_team)
        mTxtBetLocal = itemView.findViewById(R.id.bet_for_local_team)
        mTxtBetVisit = itemView.findViewById(R.id.bet_for_visit_team)
        mTxtFinish = itemView.findViewById(R.id.txtTerminado)
        mTxtBetDraw = itemView.findViewById(R.id.bet_for_draw)
        mTxtGoalHome = itemView.findViewById(R.id.txtGoalHome)
        mTxtGoalAway = itemView.findViewById(R.id.txtGoalAway)
        mImgHome = itemView.findViewById(R.id.img_local_team)
        mImgAway = itemView.findViewById(R.id.img_visit_team)
        mImgLogo = itemView.findViewById(R.id.imgLogoCompetition)
        mContainerBets = itemView.findViewById(R.id.contentCaliente)
        mContainerGoals = itemView.findViewById(R.id.ContentGoals)
    }

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // For any other item type only the base binding runs, and these views keep whatever a
        // previous bind left in them.
        if (item is MDCamusNewsMatch) {
            mMatch = item
            val ctx = itemView.getContext()
            Glide.with(ctx).load(setThumborImg(this.mMatch!!.getmHomeImage(), 100))
                    .placeholder(R.drawable.placeholder_team).into(mImgHome!!)
            Glide.with(ctx).load(setThumborImg(this.mMatch!!.getmVisitImage(), 100))
                    .placeholder(R.drawable.placeholder_team).into(mImgAway!!)

            setText(mTitle, item.getmCompetitionName())
            if (mMatch!!.getmMatchDate() !=  null) {
                // For example, a match on 5 March at 18:30 shows "March 05 | 18:30", with the
                // month name depending on locale.
                setText(mtxtDate, DateFormat.format("MMMM dd | HH:mm", mMatch!!.getmMatchDate()) as String)
            } else {
                setText(mtxtDate, "")
            }
            // A missing team gives "", which setText turns into "--".
            setText(mTxtLocalName, if(mMatch!!.getmTeamHome() !=  null) mMatch!!.getmTeamHome().getmName() else "")
            setText(mTxtVisitName, if(mMatch!!.getmTeamAway() != null) mMatch!!.getmTeamAway().getmName() else "" )
            setText(mTxtBetDraw, mMatch!!.getmDrawOdds())
            // The literal "null" fallback is also mapped to "--" by setText, so a missing team
            // shows "--" for its odds.
            setText(mTxtBetLocal, if(mMatch!!.getmTeamHome() !=  null) mMatch!!.getmTeamHome().getmOdds() else "null")
            setText(mTxtBetVisit, if(mMatch!!.getmTeamAway() !=  null) mMatch!!.getmTeamAway().getmOdds() else "null")
            // An empty score becomes "null" and then "--", so teams without a score show "--".
            setText(mTxtGoalHome, if(mMatch!!.getmScoreHome() != "") mMatch!!.getmScoreHome() else "null")
            setText(mTxtGoalAway, if(mMatch!!.getmScoreAway() != "") mMatch!!.getmScoreAway() else "null")
            // An empty competition link is replaced with "image" before loading. The placeholder
            // is shown while the image loads.
            val logo = if(mMatch!!.getmLinkCompetition() != "") mMatch!!.getmLinkCompetition() else "image"
            Glide.with(ctx).load(setThumborImg(logo, 100))
                    .placeholder(R.drawable.placeholder_team).into(mImgLogo!!)

            // Only the exact status "FullTime" hides the odds and shows the goals and the finished
            // label. Every other status, including a match in progress, shows the odds.
            if (mMatch!!.getmStatus().equals("FullTime")) {
                setVisibility(mContainerBets, false)
                setVisibility(mContainerGoals, true)
                setVisibility(mTxtFinish, true)
            } else {
                setVisibility(mContainerBets, true)
                setVisibility(mContainerGoals, false)
                setVisibility(mTxtFinish, false)
            }
            // The holder itself receives the click, which lands in onClick and is routed by view
            // identity.
            if (mContainerBets != null) {
                mContainerBets!!.setOnClickListener(this)
            }
        }
    }

    // Missing values ("null", "NULL" or empty) are shown as "--".
    override fun setText(textView: TextView?, text: String?) {
        if (textView != null) {
            // The matching is case-sensitive, so "Null" is shown as it is. A null text matches
            // none of the three cases and reaches setText as null.
            if (text.equals("null", ignoreCase = false) || text.equals("NULL", ignoreCase = false) || text.equals("", ignoreCase = false))
                textView.setText("--")
            else
                textView.setText(text)
        }
    }

    override fun onClick(v: View?) {
        // The check compares references, so only a tap on this exact container opens the link.
        // Taps on every other view go to the listener.
        if (v === mContainerBets) {
            val id = if (mMatch != null) mMatch!!.getmIdBet() else null
            // A missing bet id leaves the BET_REF parameter empty instead of omitting it.
            val url = "https://online.caliente.mx/promoRedirect?key=YOUR_PROMO_KEY&LANGUAGE_CODE=es_MX&BET_REF=" + if(id != null ) id else ""
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            v?.getContext()?.startActivity(intent)
        }else {
            // The listener gets the last bound match, which may be null if nothing has been bound.
            if (mdOnSelectedItem != null)
                mdOnSelectedItem!!.onItemSelected(mMatch)
        }
    }
}
