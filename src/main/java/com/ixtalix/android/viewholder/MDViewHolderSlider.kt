/*
 * Binds a catalog module as a horizontal slider row: the module's child modules feed a new
 * MDAdapterBase shown in a horizontal RecyclerView, and the header views around it are shown or
 * hidden from the module's template, thumbnail and sponsor. Views are looked up once in init and
 * reused on every bind, and bindInfoHolder runs the base binding before changing this holder's own
 * views. Items that are not an MDCamusModule are ignored.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDViewHolderSlider(itemView: View) : MDBaseViewHolder(itemView) {

    private val mImgPatrocinado: ImageView?
    private val mPatrocinado: TextView?
    protected var mImgSeccion: ImageView?
    protected var mRecyclerSlider: RecyclerView?
    private var sliderAdapter: MDAdapterBase? = null
    private var mImageSeccion: ImageView

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {

        if (item is MDCamusModule) {


            super.bindInfoHolder(item, mdSelectedItem)
            if (item.getmModuleTemplate()
                    .equals(MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClub)
            ) {
                // Club-template modules hide the title and the section image here, but the
                // thumbnail check below sets that image's visibility again.
                setVisibility(mTitle, false)
                setVisibility(mImageSeccion, false)


            }
            // A fresh adapter is built on every bind from the child modules, with the inherited
            // mdOnSelectedItem field passed as its listener.
            sliderAdapter =
                MDAdapterBase(item.getmModules(), mdOnSelectedItem, true)
            val linearLayoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            // The !! calls throw if the layout has no sliderPager view. setHasFixedSize tells
            // RecyclerView that adapter content changes won't change its own size.
            mRecyclerSlider!!.layoutManager = linearLayoutManager
            mRecyclerSlider!!.setHasFixedSize(true)
            mRecyclerSlider!!.adapter = sliderAdapter
            // A null thumbnail URL hides the section image; any other value shows it and loads it.
            if (item.getmThumbnail().getmUrl() == null) {
                setVisibility(mImgSeccion, false)
            } else {
                setVisibility(mImgSeccion, true)
                setImage(mImgSeccion, item.getmThumbnail().getmUrl())
            }

            // The sponsor label and image are hidden together when there is no sponsor or its
            // media is empty, and shown together otherwise.
            if (item.getmSponsor() == null || item.getmSponsor().getmMedia().equals("")) {
                setVisibility(mPatrocinado, false)
                setVisibility(mImgPatrocinado, false)
            } else {
                setImage(mImgPatrocinado, item.getmSponsor().getmUrlSponsor())
                setImage(mImgPatrocinado, item.getmSponsor().getmMedia())
                setVisibility(mImgPatrocinado, true)
                setVisibility(mPatrocinado, true)
            }

        }
    }

    init {
        mImgSeccion = itemView.findViewById(R.id.imgSeccion)
        mRecyclerSlider = itemView.findViewById(R.id.sliderPager)
        mPatrocinado = itemView.findViewById(R.id.textSponsor)
        mImgPatrocinado = itemView.findViewById(R.id.imgSponsor)
        // mImgSeccion and mImageSeccion are looked up by the same id, so they refer to the same
        // view.
        mImageSeccion = itemView.findViewById(R.id.imgSeccion)

    }


}
