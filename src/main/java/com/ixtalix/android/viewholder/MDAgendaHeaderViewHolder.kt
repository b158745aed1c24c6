/*
 * Holds an agenda header row whose setup method does nothing.
 */
package com.ixtalix.android.viewholder

import android.view.View

class MDAgendaHeaderViewHolder(itemView: View) : MDBaseViewHolder(itemView) {

    fun setViewHolderInformation() {
    }
}
