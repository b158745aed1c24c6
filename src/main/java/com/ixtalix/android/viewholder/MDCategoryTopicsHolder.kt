/*
 * Shows a category's name and its topics in a nested list, creating a new topics adapter on each
 * bind.
 */
package com.ixtalix.android.viewholder

import android.view.View

import androidx.fragment.app.Fragment

import com.ixtalix.android.adapters.MDAdapterTopics
import com.ixtalix.android.models.MDCategoryTopics

class MDCategoryTopicsHolder(itemView: View) : MDBaseViewHolder(itemView) {

    var mMDAdapterTopics: MDAdapterTopics? = null

    public fun bind (item: Any, topicsFragment: Fragment){
        // The item must be an MDCategoryTopics; both views come from the base holder, and the !!
        // throws if they are null.
        mTxtCategory!!.setText((item as MDCategoryTopics).categoryName)
        mMDAdapterTopics = MDAdapterTopics(item.listtopics, topicsFragment,2)
        mRvCategoryTopics!!.adapter =mMDAdapterTopics
        mMDAdapterTopics!!.notifyDataSetChanged()
    }


}
