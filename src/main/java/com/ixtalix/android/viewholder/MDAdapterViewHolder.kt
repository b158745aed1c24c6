/*
 * Binds a row that lists the child modules of an MDCamusModule as inflated title rows, one per
 * child, and hides the container when there are none. Tapping a title passes that child module to
 * the holder's mdOnSelectedItem.
 */
package com.ixtalix.android.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDAdapterViewHolder(itemView: View) : MDBaseViewHolder(itemView) {
    private lateinit var mlinearApertura: LinearLayout

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        mlinearApertura = itemView.findViewById(R.id.linearApertura)

        // The cast throws ClassCastException if the item is not an MDCamusModule.
        val data = item as MDCamusModule
        if (data.getmModules().size != 0) {
            mlinearApertura.visibility = View.VISIBLE
            addChild(data.getmModules(), mlinearApertura)

        } else {
            mlinearApertura.visibility = View.GONE
        }

        super.bindInfoHolder(item, mdSelectedItem)

    }

    private fun addChild(array: ArrayList<Any>, container: LinearLayout) {
        // Existing children are cleared first because the holder is reused; without this, titles
        // from earlier binds would pile up.
        container.removeAllViewsInLayout()
        container.requestLayout()
        container.invalidate()


        for (i in array.indices) {
            val child = LayoutInflater.from(itemView.context).inflate(R.layout.holder_module_apertura, null, false) as RelativeLayout
            val txtTitle = child.findViewById<TextView>(R.id.txtTitleApertura)
            txtTitle.setOnClickListener {
                // mdOnSelectedItem is read at tap time, not at bind time, and a null listener at
                // that moment throws.
                mdOnSelectedItem!!.onItemSelected(array[i] as MDCamusModule)
            }

            setText(txtTitle, (array[i] as MDCamusModule).getmTitle())
            container.addView(child)
        }
    }
}
