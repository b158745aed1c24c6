/*
 * Shows a list of modules, one MDMundialHolder per row, all inflated from the same layout because
 * no view type is overridden. Each row's item is bound together with the shared selection
 * listener.
 */
package com.ixtalix.android.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.viewholder.MDMundialHolder

import java.util.ArrayList

class MDAdapterMundial(var mModules: ArrayList<Any>, var mdSelectedItem: MDOnSelectedItem?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_module_mundial, parent, false)
        return MDMundialHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is MDMundialHolder) {
            // Passes true as the third argument for every row. The type check leaves any other
            // holder type unbound.
            holder.bindInfoHolder(mModules[position], mdSelectedItem, true)
        }
    }

    override fun getItemCount(): Int {
        return mModules.size
    }

}
