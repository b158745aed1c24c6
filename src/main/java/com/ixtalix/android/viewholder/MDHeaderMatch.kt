/*
 * Binds a match-lineup header row in one of two layouts, chosen by the type code. bindInfoHolder
 * does nothing for items that aren't MDMTPlayerMatchLineup. For type -3 it shows a centered fixed
 * label on the color_gris_claro background and collapses the other columns. Otherwise it shows one
 * team's logo and name with the extra fields on color_amarillo. Each branch resets every color,
 * visibility, gravity and guideline the other branch changes, so binding the same holder again
 * with another type leaves nothing behind.
 */
package com.ixtalix.android.viewholder

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTPlayerMatchLineup

class MDHeaderMatch(itemView: View) : MDBaseViewHolder(itemView) {

    /**
     * These casts are non-null, so a layout missing any of these ids fails when the holder is
     * constructed, not at bind time.
     */
    private val mtxtLocalTeam = itemView.findViewById<View>(R.id.txtTeaHome) as TextView
    private val mImgLocalTeam = itemView.findViewById<View>(R.id.img_local_team) as ImageView
    private val mConstraintContainer = itemView.findViewById<View>(R.id.containerElements) as ConstraintLayout
    private val mTxtField2 = itemView.findViewById<View>(R.id.txtField2) as TextView
    private val mTxtField3 = itemView.findViewById<View>(R.id.txtField3) as TextView
    private val mTxtField4 = itemView.findViewById<View>(R.id.txtField4) as TextView
    private val mImgField1 = itemView.findViewById<View>(R.id.txtField1) as ImageView

    /**
     * The four guidelines are moved on every bind to switch between the full-width label and the
     * column layout.
     */
    private val guide0 = itemView.findViewById<View>(R.id.guideline) as Guideline
    private val guide1 = itemView.findViewById<View>(R.id.guideline1) as Guideline
    private val guide2 = itemView.findViewById<View>(R.id.guideline2) as Guideline
    private val guide3 = itemView.findViewById<View>(R.id.guideline3) as Guideline


    /**
     * This three-argument overload takes the row type explicitly and never calls the base
     * bindInfoHolder, so everything shown comes from the code below.
     */
    fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?, type: Int) {

        if (item is MDMTPlayerMatchLineup) {
            val mItemSelected = item

            mConstraintContainer?.apply {
                // -3 marks the header of the substitutions section
                if(type == -3){
                    mConstraintContainer.setBackgroundColor(itemView.context.resources.getColor(R.color.color_gris_claro))
                    setText(mtxtLocalTeam,"CAMBIOS")
                    mtxtLocalTeam.setTextColor(Color.BLACK)


                    mtxtLocalTeam.gravity = Gravity.CENTER


                    mTxtField2.setTextColor(Color.BLACK)
                    mTxtField3.setTextColor(Color.BLACK)
                    mTxtField4.setTextColor(Color.BLACK)

                    mTxtField2.visibility = View.GONE
                    mTxtField3.visibility = View.GONE
                    mTxtField4.visibility = View.GONE
                    mImgField1.visibility = View.GONE

                    mImgLocalTeam.visibility = View.GONE

                    // A percent of 1f moves every guideline to the far edge, which leaves the
                    // label the whole width while the other fields are GONE.
                    guide0.setGuidelinePercent(1f)
                    guide1.setGuidelinePercent(1f)
                    guide2.setGuidelinePercent(1f)
                    guide3.setGuidelinePercent(1f)
                }else{

                    mConstraintContainer.setBackgroundColor(itemView.context.resources.getColor(R.color.color_amarillo))
                    mtxtLocalTeam.setTextColor(itemView.context.resources.getColor(R.color.color_gris_oscuro))


                    mtxtLocalTeam.gravity = (Gravity.CENTER_VERTICAL or Gravity.LEFT)


                    mTxtField2.setTextColor(itemView.context.resources.getColor(R.color.color_gris_oscuro))
                    mTxtField3.setTextColor(itemView.context.resources.getColor(R.color.color_gris_oscuro))
                    mTxtField4.setTextColor(itemView.context.resources.getColor(R.color.color_gris_oscuro))

                    mTxtField2.visibility = View.VISIBLE
                    mTxtField3.visibility = View.VISIBLE
                    mTxtField4.visibility = View.VISIBLE
                    mImgField1.visibility = View.VISIBLE

                    mImgLocalTeam.visibility = View.VISIBLE

                    // These split the row at 60, 70, 80 and 90 percent of its width; guide1 to
                    // guide3 are set in descending order, so guide3 is the leftmost of those
                    // three.
                    guide0.setGuidelinePercent(0.6f)
                    guide1.setGuidelinePercent(0.90f)
                    guide2.setGuidelinePercent(0.80f)
                    guide3.setGuidelinePercent(0.70f)


                    var mImg : String = ""

                    // The logo comes from the home side when the home name is non-empty and
                    // mLogoHome isn't "". Otherwise it comes from the away side under the same
                    // test, and if neither passes, mImg stays "".
                    if(mItemSelected.mTeamHomeName != null && mItemSelected.mTeamHomeName != "" && mItemSelected.mLogoHome != "") {
                        mImg = mItemSelected.mLogoHome!!
                    }
                    else{
                        if(mItemSelected.mTeamAwayName != null && mItemSelected.mTeamAwayName != "" && mItemSelected.mLogoAway != "") {
                            mImg = mItemSelected.mLogoAway!!
                        }
                    }

                    mImg.apply {
                        if(this != "") {
                            // Only a non-empty logo goes through setThumborImg, with 100 as its
                            // second argument, before reaching setImage.
                            val mURLImage = setThumborImg(mImg, 100)
                            setImage(mImgLocalTeam,mURLImage)
                        }
                        else{
                            setImage(mImgLocalTeam,"")
                        }
                    }

                    // The displayed name prefers the away team. Home "A" with away "B" shows "B";
                    // away null or "" with home "A" shows "A"; both empty shows "".
                    setText(mtxtLocalTeam,
                        if(mItemSelected.mTeamAwayName!= null && !(mItemSelected!!.mTeamAwayName.equals(""))){
                            if(mItemSelected.mTeamAwayName != null && !(mItemSelected!!.mTeamAwayName.equals(""))){
                                mItemSelected!!.mTeamAwayName
                            }else{
                                ""
                            }
                        }else if(mItemSelected.mTeamHomeName != null && !(mItemSelected!!.mTeamHomeName.equals(""))){
                            mItemSelected!!.mTeamHomeName
                        }else{
                            ""
                        })
                }
            }
        }
    }

}
