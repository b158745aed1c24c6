/*
 * Binds a tournament row: base binding first, then league label and thumbnail for an
 * MDMTTournament.
 */
package com.ixtalix.android.viewholder

import android.view.View

import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.models.MDMTTournament

class MDTournamentViewHolder(itemView: View) : MDBaseViewHolder(itemView) {
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        super.bindInfoHolder(item, mdSelectedItem)
        // Other item types get only the base class binding.
        if (item is MDMTTournament) {
            val tournament = item
            setText(mTitle, tournament.mLeagueLabel)
            setImage(mImgPhoto, tournament.mUrlThumbnail)
        }
    }
}
