/*
 * Binds an MDCamusModule into a row with a title, heading, summary, two images and an optional
 * top-link strip, and also registers as an MDCamusSDK.MDCamusResponseListener. The three-argument
 * bindInfoHolder takes one of two paths, chosen by the modulo flag. The title-only path makes a
 * title click report the item. The full path fills every view, splits the item's child modules
 * into a top link and the rest, and passes the rest to mgridLayoutMundial. Both paths end by
 * handing the item to the base class's two-argument bindInfoHolder.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusUtility
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDMundialHolder(itemView: View): MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener {
    override fun onSucces(response: MDCamusResponse) {
        TODO("Not yet implemented")
    }

    val mlinTopLink: LinearLayout = itemView.findViewById(R.id.linearTopLink)
    val mtxtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    val mtxtResum: TextView = itemView.findViewById(R.id.txtResum)
    val mtxtTopLink: TextView = itemView.findViewById(R.id.txtTopLink)
    val mtxtHeading: TextView = itemView.findViewById(R.id.txtHeading)
    val mimgUrl: ImageView = itemView.findViewById(R.id.imgUrl)
    val mimgHeading: ImageView = itemView.findViewById(R.id.imgHeading)


    /**
     * Both paths cast item to MDCamusModule, so any other type throws ClassCastException. The
     * click handlers read mdOnSelectedItem, not the mdSelectedItem parameter, and the !! throws if
     * that property is null when the view is clicked.
     */
    fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?, modulo: Boolean) {
        val listItem: ArrayList<Any> = ArrayList()
        val listItemLink : ArrayList<Any> = ArrayList()
        if (modulo){
           item as MDCamusModule
            setText(mtxtTitle, item.getmTitle())
            mtxtTitle.setOnClickListener{
                mdOnSelectedItem!!.onItemSelected(item)
            }
        }else{
            item as MDCamusModule
            setText(mtxtTitle, item.getmTitle())
            setText(mtxtHeading, item.getmHeading())
            // The summary falls back to the body only when the abstract is exactly the empty
            // string, and either text then passes through MDCamusUtility.cleanString.
            setText(mtxtResum, MDCamusUtility.cleanString(if (item.getmAbstract().equals("")) item.getmBody() else item.getmAbstract()))
            // The main image prefers the media URL and uses the thumbnail URL only when the media
            // URL is null.
            setImage(mimgUrl, if (item.getmMedia().getmUrl() != null) item.getmMedia().getmUrl() else item.getmThumbnail().getmUrl())
            setImage(mimgHeading, item.getmHeadingMedia())
            // Children keep their original order. Each child must be an MDCamusModule because of
            // the cast. Those with template MDTemplateRowLinkTop go to listItemLink, and every
            // other child goes to listItem.
            for (filtro in item.getmModules().indices) {
                if ((item.getmModules().get(filtro) as MDCamusModule).getmModuleTemplate() == MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowLinkTop) {
                    listItemLink.add(item.getmModules().get(filtro))
                } else {
                    listItem.add(item.getmModules().get(filtro))
                }
            }
            // Only the first top-link child is shown. With two MDTemplateRowLinkTop children, the
            // strip shows the first one's title and the second is dropped. With none, the strip is
            // set to GONE.
            if (!listItemLink.isEmpty()) {
                mlinTopLink.visibility = View.VISIBLE
                setText(mtxtTopLink, (listItemLink[0] as MDCamusModule).getmTitle())
                mtxtTopLink.setOnClickListener{
                    mdOnSelectedItem!!.onItemSelected(listItemLink[0] as MDCamusModule)
                }
            } else {
                mlinTopLink.visibility = View.GONE
            }
            // The non-top-link children go to the grid together with the listener that came in as
            // the parameter.
            mgridLayoutMundial(listItem, mdSelectedItem)
        }
        // The base binding runs last, after all the views above are filled.
        super.bindInfoHolder(item, mdSelectedItem)
    }


}
