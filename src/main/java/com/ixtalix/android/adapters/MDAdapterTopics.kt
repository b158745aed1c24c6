/*
 * Shows a list of topics or topic categories in a RecyclerView. The caller fixes one view type for
 * every row through holderView, which picks the layout and holder class. The untyped array is cast
 * to ArrayList on each use, and each bind passes the element and the owning fragment to the
 * holder.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.viewholder.MDCategoryTopicsHolder
import com.ixtalix.android.viewholder.MDTopicsHolder

class MDAdapterTopics (private val array : Any?, private val topicsFragment : Fragment, private val holderView : Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    // View types: 0 = topic item in the dialog, 1 = category, any other = topic item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            0 -> MDTopicsHolder(LayoutInflater.from(parent.context).inflate(R.layout.items_topics_notification_dialog, parent, false))
            1 -> MDCategoryTopicsHolder(LayoutInflater.from(parent.context).inflate(R.layout.items_category_notification, parent, false))
            else -> MDTopicsHolder(LayoutInflater.from(parent.context).inflate(R.layout.items_topics_notification, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder class created in onCreateViewHolder; any other holder type is
        // left unbound.
        when (holder){
            is MDTopicsHolder -> holder.bind((array as ArrayList<*>)[position], topicsFragment)
            is MDCategoryTopicsHolder -> holder.bind((array as ArrayList<*>)[position], topicsFragment)
        }

    }

    override fun getItemCount(): Int {
        // A null or non-ArrayList array throws here, since the cast is unchecked at construction.
        return (array as ArrayList<*>).size
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position reports the same type, so a single adapter never mixes categories and topics.
     */
    override fun getItemViewType(position: Int): Int {
        return holderView
    }


}
