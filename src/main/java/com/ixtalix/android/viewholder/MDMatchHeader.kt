/*
 * Binds a section header from either an MDMatchPrevio, using its mLabel, or a plain String. Both
 * get the same black title and visible top and bottom dividers.
 */
package com.ixtalix.android.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchPrevio

class MDMatchHeader: MDBaseViewHolder {
    private val mTxtTitle : TextView
    private var mTopDiv : View
    private var mBotDiv : View

    constructor(itemView: View):super(itemView){
        this.mTxtTitle = itemView.findViewById(R.id.txtTitle)
        this.mTopDiv = itemView.findViewById(R.id.topDiv)
        this.mBotDiv = itemView.findViewById(R.id.botDiv)
    }

    /**
     * The base bindInfoHolder is not called here. Items of any other type leave the header views
     * unchanged.
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        if (item is MDMatchPrevio) {
            setText(this.mTxtTitle, item.mLabel);
            // Color.BLACK is already an ARGB int, so no resource lookup is needed.
            this.mTxtTitle.setTextColor(Color.BLACK);
            this.mTopDiv.visibility = View.VISIBLE;
            this.mBotDiv.visibility = View.VISIBLE;
        }
        else if (item is String) {
            setText(this.mTxtTitle, item)
            this.mTxtTitle.setTextColor(Color.BLACK);
            this.mTopDiv.visibility = View.VISIBLE;
            this.mBotDiv.visibility = View.VISIBLE;
        }
    }

}
