/*
 * Shows a module row whose title line combines the module's section and title, each in its own
 * color, and loads its image with Glide. The base binding runs first, and then the title is
 * rebuilt from the bound item.
 */
package com.ixtalix.android.viewholder

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDItemViewHolder (itemView: View) : MDBaseViewHolder(itemView) {

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // mItemSelected is read only after super.bindInfoHolder has run; an item that isn't an
        // MDCamusModule throws ClassCastException here.
        val mExtraInfoTxt = "<font color='#fbaf3f'>" +(mItemSelected as MDCamusModule).mSection+"</font> <font color='#FF242424'>" +(mItemSelected as MDCamusModule).mTitle+"</font>"
        if (mTitle != null) {
            mTitle!!.setText(Html.fromHtml(mExtraInfoTxt,Html.FROM_HTML_MODE_LEGACY),TextView.BufferType.SPANNABLE)
        }
    }

    override fun setImage(image: ImageView?, url: String?) {
        image?.apply {
            // A null URL, an empty URL or the literal text "null" hides the view instead of
            // loading anything.
            if(url != null && url != "" && url != "null") {
                this.visibility = View.VISIBLE
                Glide.with(context.applicationContext)
                    .load(url)
                    .placeholder(R.drawable.placeholder_nota)
                    .dontAnimate()
                    .into(this)
            }else{
                this.visibility = View.GONE
            }
        }
    }

}
