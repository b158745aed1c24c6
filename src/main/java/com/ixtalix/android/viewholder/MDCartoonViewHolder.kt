/*
 * Shows the author name of a module's content in the row. The label is cleared first, so a reused
 * row stays blank when the module has no content or no author.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDCartoonViewHolder (itemView: View):
        MDBaseViewHolder(itemView){

    private var mAuthor: TextView = itemView.findViewById<View>(R.id.txtAuthor) as TextView

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item,mdSelectedItem)

        mAuthor.text = ""
        // The cast throws if the bound item is not an MDCamusModule.
        if((mItemSelected as MDCamusModule).getmContentModule() != null){
            if((mItemSelected as MDCamusModule).getmContentModule().getmAuthor() != null){
                setText(mAuthor,((mItemSelected as MDCamusModule).getmContentModule().getmAuthor().getmName()))
            }
        }
    }
}
