/*
 * Round-match adapter that shows every item, even in slider mode, dropping the parent's six-item
 * cap while keeping its layout choice.
 */
package com.ixtalix.android.adapters

import com.ixtalix.android.interfaces.MDOnSelectedItem

import java.util.ArrayList

class MDRoundMatchesAdapterClub(array: ArrayList<Any>, mdOnNoticeListener: MDOnSelectedItem?, isSlider: Boolean, isTeam: Boolean) : MDRoundMatchesAdapter(array, mdOnNoticeListener, isSlider, isTeam) {

    override fun getItemCount(): Int {
        return mItem.size
    }
}
