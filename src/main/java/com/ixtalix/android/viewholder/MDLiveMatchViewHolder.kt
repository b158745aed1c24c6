/*
 * Fills one live-match row from an MDCamusModule, picking its look from the module's template:
 * four named templates plus a fallback. Every bind first sets the title and thumbnail. A when
 * block then fills scores, team names, period text and penalty counts. It also decides which of
 * the period label, team crests, score texts and penalty texts are visible, and how they are
 * coloured. Crests are fetched with Glide only in the plain score template and in the fallback.
 * Holders are reused, so any view a branch does not touch keeps what an earlier bind gave it.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

/**
 * Looks up the row's child views once in the constructor, so each bind only writes values into
 * them.
 */
class MDLiveMatchViewHolder: MDBaseViewHolder{

    private var mtxtTitle: TextView
    private var mscoreHome:TextView
    private var mscoreAway:TextView
    private var mtxtNameHome:TextView
    private var mtxtHour:TextView
    private var mtxtNameAway:TextView
    /**
     * The penalty texts show mTeamHomePenalty and mTeamAwayPenalty; the score template hides them
     * and the three penalty templates show them.
     */
    private var mpenalHome:TextView
    private var mpenalAway:TextView
    private var mimgPhoto:ImageView
    private var miconHome:ImageView
    private var miconAway:ImageView
    /**
     * Every named template gives this container the rounded_only_top background; the fallback
     * leaves its background alone.
     */
    private var mcontainerScore:LinearLayout

    /**
     * Constructor para recuperar las refencias de los ids
     */
    constructor(itemView: View):super(itemView) {
        // The fields are non-null, so the layout inflated for this holder must contain all twelve
        // ids looked up here.
        mtxtTitle = itemView.findViewById(R.id.txtTitle)
        mscoreHome = itemView.findViewById(R.id.scoreHome)
        mscoreAway = itemView.findViewById(R.id.scoreAway)
        mtxtNameHome = itemView.findViewById(R.id.txtNameHome)
        mtxtHour = itemView.findViewById(R.id.txtHour)
        mtxtNameAway = itemView.findViewById(R.id.txtNameAway)
        mpenalHome = itemView.findViewById(R.id.penalHome)
        mpenalAway = itemView.findViewById(R.id.penalAway)
        mimgPhoto = itemView.findViewById(R.id.imgPhoto)
        miconHome = itemView.findViewById(R.id.iconHome)
        miconAway = itemView.findViewById(R.id.iconAway)
        mcontainerScore = itemView.findViewById(R.id.containerScore)
    }

    /**
     * Baind que se usa para poner información en las vistas
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        // The base binding runs first. Items that are not MDCamusModule get only that and nothing
        // from this class.
        super.bindInfoHolder(item, mdSelectedItem)
        if(item is MDCamusModule){
            setText(mtxtTitle, item.mTitle);
            // A missing thumbnail passes an empty URL to setImage instead of null.
            setImage(mimgPhoto, if (item.mThumbnail != null) item.mThumbnail.mUrl else "")

            // The module template selects the branch. Any template without its own case goes to
            // else, which fills only names, crests, period and title.
            when (item.getmModuleTemplate()) {
                MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockScore -> {
                    mscoreHome.setText(item.mScoreHome)
                    mscoreAway.setText(item.mScoreAway)

                    // Glide is tied to the application context, so the load does not follow the
                    // screen's lifecycle. into() on the same ImageView replaces the request from
                    // the previous bind. The placeholder shows until the crest arrives, with no
                    // fade because of dontAnimate.
                    Glide.with(miconHome.context.applicationContext)
                            .load(item.mTeamHomeMedia)
                            .placeholder(R.drawable.placeholder_team)
                            .dontAnimate()
                            .into(miconHome)

                    Glide.with(miconAway.context.applicationContext)
                            .load(item.mTeamAwayMedia)
                            .placeholder(R.drawable.placeholder_team)
                            .dontAnimate()
                            .into(miconAway)

                    setText(mtxtNameHome, item.mTeamHome)
                    setText(mtxtNameAway, item.mTeamAway)
                    setText(mtxtTitle, item.mTitle)

                    // An empty home name hides its label; otherwise its visibility is left as it
                    // is.
                    if(item.mTeamHome.equals(""))
                        setVisibility(mtxtNameHome, false)

                    if(item.mTeamAway.equals(""))
                        setVisibility(mtxtNameAway, false)

                    // In this template the hour label shows mPeriodMatch as black text on a white
                    // box.
                    setText(mtxtHour,item.mPeriodMatch)

                    //icon
                    mcontainerScore.setBackgroundResource(R.drawable.rounded_only_top)
                    mtxtHour.setBackgroundResource(R.drawable.rectangle_color_white)
                    // ContextCompat.getColor turns the colour resource id into the ARGB int that
                    // setTextColor expects; passing R.color.black directly would be read as a
                    // colour value.
                    mtxtHour.setTextColor(ContextCompat.getColor(mtxtHour.context, R.color.black))

                    setVisibility(mtxtHour, true)

                    //Home
                    setVisibility(miconHome, true)
                    setVisibility(mscoreHome, true)
                    // The score template shows crests and scores and hides both penalty texts.
                    setVisibility(mpenalHome, false)

                    //Away
                    setVisibility(miconAway, true)
                    setVisibility(mscoreAway, true)
                    setVisibility(mpenalAway, false)
                    mscoreHome.setTextColor(ContextCompat.getColor(mscoreHome.context, R.color.black))
                    mscoreAway.setTextColor(ContextCompat.getColor(mscoreAway.context, R.color.black))
                    }
                // This penalty template hides the period label and replaces the crests with
                // penalty counts. The counts use colorbackground_penal text on white boxes, and
                // the scores are drawn in white.
                MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockPenalty ->{
                    setText(mscoreHome,item.mScoreHome);
                    setText(mscoreAway,item.mScoreAway);
                    setText(mtxtNameHome,item.mTeamHome);
                    setText(mtxtNameAway,item.mTeamAway);
                    setText(mtxtTitle,item.mTitle);

                    mcontainerScore.setBackgroundResource(R.drawable.rounded_only_top);

                    //Home
                    mtxtHour.setVisibility(View.GONE);
                    mscoreHome.setVisibility(View.VISIBLE);
                    mscoreHome.setTextColor(ContextCompat.getColor(mscoreHome.context, R.color.white));
                    mscoreAway.setVisibility(View.VISIBLE);
                    mscoreAway.setTextColor(ContextCompat.getColor(mscoreAway.context, R.color.white));
                    mpenalHome.setTextColor(ContextCompat.getColor(mpenalHome.context, R.color.colorbackground_penal));
                    mpenalAway.setTextColor(ContextCompat.getColor(mpenalAway.context, R.color.colorbackground_penal));
                    mpenalHome.setBackgroundResource(R.drawable.rectangle_color_white);
                    mpenalAway.setBackgroundResource(R.drawable.rectangle_color_white);

                    //Logo Home
                    miconHome.setVisibility(View.GONE);
                    mpenalHome.setVisibility(View.VISIBLE);
                    // Penalty counts are written straight from the module, next to the visible
                    // penalty box.
                    mpenalHome.setText(item.mTeamHomePenalty);
                    miconAway.setVisibility(View.GONE);
                    mpenalAway.setVisibility(View.VISIBLE);
                    mpenalAway.setText(item.mTeamAwayPenalty);
                    }
                // This differs from the penalty template in three ways. The period label stays
                // visible on a yellow box, the scores turn black, and the penalty boxes show white
                // text on black.
                MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockPenaltyFinal -> {

                    // This branch does not write the title again; it keeps what the common setText
                    // above the when wrote.
                    mscoreHome.setText(item.mScoreHome)
                    mscoreAway.setText(item.mScoreAway)

                    setText(mtxtNameHome, item.mTeamHome)
                    setText(mtxtNameAway, item.mTeamAway)

                    // Contenedor Score
                    mcontainerScore.setBackgroundResource(R.drawable.rounded_only_top)
                    // TxtPeriod
                    mtxtHour.setBackgroundResource(R.drawable.rectangle_color_yellow)
                    mtxtHour.setTextColor(ContextCompat.getColor(mtxtHour.context, R.color.black))
                    mtxtHour.setText(item.mPeriodMatch)

                    //Period
                    mtxtHour.setVisibility(View.VISIBLE);

                    //Logo Home
                    miconHome.setVisibility(View.GONE);
                    miconAway.setVisibility(View.GONE);

                    //Penalty
                    mpenalHome.setVisibility(View.VISIBLE);
                    mpenalAway.setVisibility(View.VISIBLE);

                    mscoreHome.setVisibility(View.VISIBLE);
                    mscoreAway.setVisibility(View.VISIBLE);

                    //Home
                    mscoreHome.setTextColor(ContextCompat.getColor(mscoreHome.context, R.color.black));
                    mscoreAway.setTextColor(ContextCompat.getColor(mscoreAway.context, R.color.black));

                    mpenalHome.setTextColor(ContextCompat.getColor(mpenalHome.context, R.color.white));
                    mpenalHome.setBackgroundResource(R.drawable.rectangle_color_black);

                    mpenalAway.setTextColor(ContextCompat.getColor(mpenalAway.context, R.color.white));
                    mpenalAway.setBackgroundResource(R.drawable.rectangle_color_black);


                    mpenalHome.setText(item.mTeamHomePenalty);

                    mpenalAway.setText(item.mTeamAwayPenalty);

                    }
                // Sets exactly the same text, colours, backgrounds and visibility as the
                // MDTemplateBlockPenalty branch.
                MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockPenaltyGrow -> {
                    setText(mscoreHome,item.mScoreHome);
                    setText(mscoreAway,item.mScoreAway);
                    setText(mtxtNameHome,item.mTeamHome);
                    setText(mtxtNameAway,item.mTeamAway);
                    setText(mtxtTitle,item.mTitle);

                    mcontainerScore.setBackgroundResource(R.drawable.rounded_only_top);

                    //Home
                    mtxtHour.setVisibility(View.GONE);
                    mscoreHome.setVisibility(View.VISIBLE);
                    mscoreHome.setTextColor(ContextCompat.getColor(mscoreHome.context, R.color.white));
                    mscoreAway.setVisibility(View.VISIBLE);
                    mscoreAway.setTextColor(ContextCompat.getColor(mscoreAway.context, R.color.white));
                    mpenalHome.setTextColor(ContextCompat.getColor(mpenalHome.context, R.color.colorbackground_penal));
                    mpenalAway.setTextColor(ContextCompat.getColor(mpenalAway.context, R.color.colorbackground_penal));
                    mpenalHome.setBackgroundResource(R.drawable.rectangle_color_white);
                    mpenalAway.setBackgroundResource(R.drawable.rectangle_color_white);

                    //Logo Home
                    miconHome.setVisibility(View.GONE);
                    mpenalHome.setVisibility(View.VISIBLE);
                    mpenalHome.setText(item.mTeamHomePenalty);
                    miconAway.setVisibility(View.GONE);
                    mpenalAway.setVisibility(View.VISIBLE);
                    mpenalAway.setText(item.mTeamAwayPenalty);

                }
                else ->{

                    // The fallback sets names, crests, period and title. It sets no scores,
                    // penalty texts, backgrounds, colours or visibility, so those keep their state
                    // from previous binds.
                    setText(mtxtNameHome, item.mTeamHome)
                    setText(mtxtNameAway, item.mTeamAway)

                    Glide.with(miconHome.context.applicationContext)
                            .load(item.mTeamHomeMedia)
                            .placeholder(R.drawable.placeholder_team)
                            .dontAnimate()
                            .into(miconHome)

                    Glide.with(miconAway.context.applicationContext)
                            .load(item.mTeamAwayMedia)
                            .placeholder(R.drawable.placeholder_team)
                            .dontAnimate()
                            .into(miconAway)

                    // Uses TextView.setText directly here, not the setText helper used in the
                    // other branches.
                    mtxtHour.setText(item.mPeriodMatch)
                    mtxtTitle.setText(item.mTitle)
                    }
            }
        }
    }
}
