/*
 * Binds an MDCamusModule to a featured-opinion card, setting title, author, section, column name
 * and thumbnail from the module's getters into views that are looked up once at construction.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

public class MDVHOpinionDestacada(itemView: View) : MDBaseViewHolder(itemView) {

    private val mTxtTitle: TextView
    private val mtxtAuthor: TextView
    private val mtxtSection: TextView
    private val mtxtColumn : TextView
    private val mimgPhoto : ImageView
    private val mtxtVermas: TextView

    /**
     * Each cast fails at construction if the layout lacks the id or holds a different view type
     * there.
     */
    init {
        mTxtTitle = itemView.findViewById(R.id.txtTitle) as TextView
        mtxtAuthor = itemView.findViewById(R.id.txtAuthor) as TextView
        mtxtSection = itemView.findViewById(R.id.txtSection) as TextView
        mtxtColumn = itemView.findViewById(R.id.txtColumn) as TextView
        mimgPhoto = itemView.findViewById(R.id.imgPhoto) as ImageView
        mtxtVermas = itemView.findViewById(R.id.txtVermas) as TextView

    }

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?){
        // Non-module items throw ClassCastException here; the column text is taken from
        // getmColumnBlog.
        val module : MDCamusModule = item as MDCamusModule

        setText(mTxtTitle,module.getmTitle())
        setText(mtxtAuthor,module.getmAutor())
        setText(mtxtSection,module.getmHeading())
        setText(mtxtColumn,module.getmColumnBlog())
        setImage(mimgPhoto,module.getmThumbnail().getmUrl())
    }

}
