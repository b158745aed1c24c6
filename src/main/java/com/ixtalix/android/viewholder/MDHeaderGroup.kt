/*
 * Shows a group header's name taken from a JSON object.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.TextView

import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem

import org.json.JSONObject

class MDHeaderGroup(itemView: View) : MDBaseViewHolder(itemView) {

    private var mTxtGroup: TextView? = itemView.findViewById<View>(R.id.txtTeamName) as TextView

    /**
     * The base bind is not called; for items that are not JSONObject the text is left unchanged,
     * and a missing "name" key shows empty text.
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        if (mTxtGroup != null){
            if (item is JSONObject){
                setText(mTxtGroup,item.optString("name"))
            }
        }
    }

}
