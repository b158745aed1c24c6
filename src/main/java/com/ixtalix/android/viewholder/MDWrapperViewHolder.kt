/*
 * After the base binding, shows or hides a title view based on the inherited mItemSelected.
 */
package com.ixtalix.android.viewholder

import android.view.View
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDWrapperViewHolder(itemView: View) : MDBaseViewHolder(itemView) {


    private var mViewTitle: View?


    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // The view is hidden only for an MDCamusModule whose title is non-null and empty. A null
        // or non-empty title shows it, and a null or non-module mItemSelected leaves it unchanged.
        if (mItemSelected != null) {
            if (mItemSelected is MDCamusModule) {

                if ((mItemSelected as MDCamusModule).getmTitle() != null) {


                    if ((mItemSelected as MDCamusModule).getmTitle().equals("")) {
                        setVisibility(mViewTitle, false)
                        return
                    }

                }
                setVisibility(mViewTitle, true)
            }

        }
    }
    init {
        mViewTitle = itemView.findViewById(R.id.view3)
    }
}
