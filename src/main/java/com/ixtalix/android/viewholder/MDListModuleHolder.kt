/*
 * Binds a module card with a title, a body, an image and links to up to three of the module's
 * sub-modules. Each link shows a sub-module's title and, when tapped, passes that sub-module to
 * mdOnSelectedItem. The base bindInfoHolder runs last, after every view has been filled.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

public class MDListModuleHolder(itemView: View) : MDBaseViewHolder(itemView), MDCamusSDK.MDCamusResponseListener {

    val mtxtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
    val mtxtBody = itemView.findViewById<TextView>(R.id.txtBody)
    val mtxtRec1 = itemView.findViewById<TextView>(R.id.txtRec1)
    val mtxtRec2 = itemView.findViewById<TextView>(R.id.txtRec2)
    val mtxtRec3 = itemView.findViewById<TextView>(R.id.txtRec3)
    val mimgUrl = itemView.findViewById<ImageView>(R.id.imgUrl)

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        setText(mtxtTitle,(item as MDCamusModule).mTitle)
        // A body equal to "" falls back to mAbstract.
        setText(mtxtBody,
            if (!item.mBody.equals(""))
                    item.mBody
                else
                    item.mAbstract
        )
        // Each link checks the size of mModules both when binding and when tapped. With two
        // sub-modules, mtxtRec3 shows "" and tapping it does nothing.
        setText(mtxtRec1,if (item.mModules.size > 0) (item.mModules[0] as MDCamusModule).mTitle else "" )
        mtxtRec1.setOnClickListener {
            // mdOnSelectedItem is read only at tap time, so it must be non-null by then, or the !!
            // throws.
            if(item.mModules.size > 0) mdOnSelectedItem!!.onItemSelected(item.mModules[0] as MDCamusModule)
        }

        setText(mtxtRec2,if (item.mModules.size > 1)  (item.mModules[1] as MDCamusModule).mTitle else "")
        mtxtRec2.setOnClickListener {
            if(item.mModules.size > 1) mdOnSelectedItem!!.onItemSelected(item.mModules[1] as MDCamusModule)
        }

        setText(mtxtRec3,if (item.mModules.size > 2) (item.mModules[2] as MDCamusModule).mTitle else "")
        mtxtRec3.setOnClickListener {
            if(item.mModules.size > 2) mdOnSelectedItem!!.onItemSelected(item.mModules[2] as MDCamusModule)
        }
        // The media URL wins; the thumbnail URL is used only when mMedia.mUrl is null.
        setImage(mimgUrl,if (item.mMedia.mUrl != null) item.mMedia.mUrl else item.mThumbnail.mUrl)

        super.bindInfoHolder(item, mdSelectedItem)
    }

    override fun onSucces(response: MDCamusResponse?) {
        TODO("Not yet implemented")
    }

}
