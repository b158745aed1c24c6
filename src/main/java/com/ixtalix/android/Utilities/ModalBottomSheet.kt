/*
 * A bottom sheet dialog that shows a list of topics in a two-column grid. It receives the list
 * through its constructor rather than through fragment arguments.
 */
package com.ixtalix.android.Utilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterTopics
import com.ixtalix.android.models.MDTopicsCheckItems

/**
 * A sheet rebuilt without its list, after a rotation or a restore, closes, and the activity shows
 * a new one with the topics.
 */
class ModalBottomSheet(var bottomSheet: ArrayList<MDTopicsCheckItems>? = null) : BottomSheetDialogFragment() {
    lateinit var mrvTopicsList: RecyclerView
    var mMDAdapterTopics: MDAdapterTopics? = null
    lateinit var mbtnNoTopics: Button
    lateinit var mbtnSiTopics: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the framework recreates the fragment, it uses the no-argument constructor, so the
        // list is null. The state-loss variant of dismiss avoids an exception if state has already
        // been saved.
        if (bottomSheet == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Use this layout for the content.
        val contentLayout = inflater.inflate(R.layout.modal_bottom_sheet_content, container, false)
        // The three views come from modal_bottom_sheet_content; each cast throws if its id is
        // missing or the view has another type.
        mrvTopicsList = contentLayout.findViewById(R.id.rvTopicsList) as RecyclerView
        mbtnNoTopics = contentLayout.findViewById(R.id.btnNoTopics) as Button
        mbtnSiTopics = contentLayout.findViewById(R.id.btnSiTopics) as Button
        // Falls back to an empty list so the view can still be built while the dismissal is
        // pending.
        mMDAdapterTopics = MDAdapterTopics(bottomSheet ?: ArrayList<MDTopicsCheckItems>(), this, 0)

        mrvTopicsList.layoutManager = GridLayoutManager(activity, 2)
        mrvTopicsList.adapter = mMDAdapterTopics
        mMDAdapterTopics!!.notifyDataSetChanged()

        return contentLayout
    }

    companion object {
        const val TAG = "ModalBottomSheet"
    }
}
