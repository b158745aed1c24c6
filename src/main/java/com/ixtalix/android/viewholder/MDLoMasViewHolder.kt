/*
 * Binds a row that shows only an hour: the content module's mHour goes into txtHour, or an empty
 * string when there is no content module.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDLoMasViewHolder : MDBaseViewHolder  {
    private var mHour: TextView

    constructor(itemView: View):super(itemView) {
        mHour = itemView.findViewById(R.id.txtHour)
    }

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // Precondition: any item that is not an MDCamusModule throws ClassCastException here.
        val module = item as MDCamusModule
        setText(mHour, if (module.mContentModule != null) module.mContentModule.mHour else "");
    }
}
