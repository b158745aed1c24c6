/*
 * Binds an MDCamusModule to an opening video card whose layout holds three alternative template
 * blocks. The module's template picks which block is made visible and how heading, title, abstract
 * and body map onto the shared text views. Templates without a branch only get the thumbnail. The
 * base bindInfoHolder runs last, after this holder has filled its own views.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

public class MDVideoAperturaHolder(itemView: View) : MDBaseViewHolder(itemView) {

    /**
     * One container per template; a bind sets at most one of them to VISIBLE.
     */
    private var mconstraintTemplateSpecialTv: ConstraintLayout
    private var mconstraintTemplateLive: ConstraintLayout
    private var mconstraintTemplateSpecialTvList: ConstraintLayout

    private var mtxtSpecialTV: TextView
    private var mtxtLive: TextView
    private var mtxtSpecialTVList: TextView

    private var mtxtTitleAperture: TextView
    private var mtxtHeadingTitleenvivo: TextView
    private var mtxtDescriptionAperture: TextView
    private var mimgPhoto: ImageView



    init {
        mconstraintTemplateSpecialTv = itemView.findViewById(R.id.constraintTemplateSpecialTv) as ConstraintLayout
        mconstraintTemplateLive = itemView.findViewById(R.id.constraintTemplateLive) as ConstraintLayout
        mconstraintTemplateSpecialTvList = itemView.findViewById(R.id.constraintTemplateSpecialTvList) as ConstraintLayout

        mtxtSpecialTV = itemView.findViewById(R.id.txtSpecialTV) as TextView
        mtxtLive = itemView.findViewById(R.id.txtLive) as TextView
        mtxtSpecialTVList = itemView.findViewById(R.id.txtSpecialTVList) as TextView

        mtxtTitleAperture = itemView.findViewById(R.id.txtTitleAperture) as TextView
        mtxtHeadingTitleenvivo = itemView.findViewById(R.id.txtHeadingTitleenvivo) as TextView
        mtxtDescriptionAperture= itemView.findViewById(R.id.txtDescriptionAperture) as TextView

        mimgPhoto = itemView.findViewById(R.id.imgPhoto) as ImageView


    }

    override fun bindInfoHolder(item: Any, mdSelectedItem : MDOnSelectedItem?){
        val module : MDCamusModule = item as MDCamusModule

        // Example: an MDTemplateLive module shows the live block, puts its heading in mtxtLive and
        // fills the shared title and description views with its title and abstract.
        when(module.getmModuleTemplate()){
            MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialTV -> {
                mconstraintTemplateSpecialTv.visibility = View.VISIBLE
                setText(mtxtSpecialTV,module.getmHeading())
                setText(mtxtTitleAperture,module.getmTitle())
                setText(mtxtDescriptionAperture,module.getmAbstract())

            }
            MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLive -> {
                mconstraintTemplateLive.visibility = View.VISIBLE
                setText(mtxtLive,module.getmHeading())
                setText(mtxtTitleAperture,module.getmTitle())
                setText(mtxtDescriptionAperture,module.getmAbstract())

            }
            // This template shifts the fields: the title goes to the list header, the abstract to
            // the title view and the body to the description view, while the heading view gets a
            // fixed label instead of module data.
            MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialTVList -> {
                mconstraintTemplateSpecialTvList.visibility = View.VISIBLE
                setText(mtxtHeadingTitleenvivo,"EN VIVO")
                setText(mtxtSpecialTVList,module.getmTitle())
                setText(mtxtTitleAperture,module.getmAbstract())
                setText(mtxtDescriptionAperture,module.getmBody())
            }
            else ->{}
        }

        // The thumbnail is set for every template, including ones without a branch.
        setImage(mimgPhoto,module.getmThumbnail().getmUrl())

        // Runs after this holder's own binding, whereas the author and list holders call it first.
        super.bindInfoHolder(item, mdSelectedItem)
    }
}
