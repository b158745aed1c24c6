package com.ixtalix.android.fragments

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums

/**
 * A section's news board: the collection's feed, named after its menu item.
 */
class MDFragmentCollectionNews : MDFragmentCollection() {

    val fragmentTitle: String
        get() = if (mItem == null) "" else mItem!!.getmTitle()

    fun fragmentHadItem() = mItem != null

    fun isFragmentPortada() = mItem?.getmTypeIcon() == MDCamusCatalogEnums.MDIconType.MDTypeIconPortada
}
