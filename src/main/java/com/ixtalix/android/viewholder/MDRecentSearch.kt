/*
 * Shows one recent search term, and when the row is tapped it sends that same text to the search
 * callback. setViewHolderInformation must run before any tap, because onClick dereferences the
 * callback with !!.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDSearchQuery

class MDRecentSearch(itemView: View) : MDBaseViewHolder(itemView) {
    private var mTextView: TextView? = itemView.findViewById(R.id.txtSearch)

    private var searchQuery: MDSearchQuery? = null

    init {
        itemView.setOnClickListener(this)
    }

    fun setViewHolderInformation(recentElement: Any, searchInterface: MDSearchQuery) {
        mTextView!!.setText(recentElement.toString())
        searchQuery = searchInterface
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        searchQuery!!.onSearchSelected(mTextView!!.getText().toString())
    }
}
