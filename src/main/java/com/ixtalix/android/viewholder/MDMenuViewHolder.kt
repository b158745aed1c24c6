/*
 * Binds a menu entry. Its title goes into mTitle, and its icon type picks a bundled drawable. Any
 * icon type without a drawable of its own loads mUrlIcono with Glide instead. An entry with no
 * icon type, or an item that is not an MDCamusMenuItem, leaves the icon as an earlier bind left
 * it.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem

class MDMenuViewHolder: MDBaseViewHolder{


    /**
     * Declares no views of its own; it only passes itemView on to MDBaseViewHolder.
     */
    constructor(itemView: View):super(itemView) {
    }

    /**
     * Baind que se usa para poner información en las vistas
     */
    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        // The base binding runs before the title and icon are set here.
        super.bindInfoHolder(item, mdSelectedItem)
        if(item is MDCamusMenuItem){
            setText(mTitle,item.mTitle)

            // A null mTypeIcon skips the whole icon step, so neither a drawable nor a URL is
            // applied.
            if(item.mTypeIcon != null){
                when(item.mTypeIcon){
                    MDCamusCatalogEnums.MDIconType.MDTypeIconPortada -> {
                        // mImgIcon is nullable; the ?. call does nothing when it is null, in this
                        // and every other branch.
                        mImgIcon?.setImageResource(R.drawable.portada)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconPartidos -> {
                        mImgIcon?.setImageResource(R.drawable.partidos)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconTorneos -> {
                        mImgIcon?.setImageResource(R.drawable.torneos)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconAmericano ->{
                        mImgIcon?.setImageResource(R.drawable.icon_americano)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconAutomovilismo ->{
                        mImgIcon?.setImageResource(R.drawable.icon_automovilismo)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconBeisbol ->{
                        mImgIcon?.setImageResource(R.drawable.icon_base)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconBasket ->{
                        mImgIcon?.setImageResource(R.drawable.icon_basquet)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconDeportesOlimpicos ->{
                        mImgIcon?.setImageResource(R.drawable.icon_deportes_olimp)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconFutbol ->{
                        mImgIcon?.setImageResource(R.drawable.icon_futbol)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconLuchaLibre ->{
                        mImgIcon?.setImageResource(R.drawable.icon_lucha_libre)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconOtrosMundos ->{
                        mImgIcon?.setImageResource(R.drawable.icon_otros_mundos)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconTenis ->{
                        mImgIcon?.setImageResource(R.drawable.icon_tenis)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconMTradio ->{
                        mImgIcon?.setImageResource(R.drawable.icon_mtradio)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconNFL ->{
                        mImgIcon?.setImageResource(R.drawable.icon_nfl)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeMasDeportes ->{
                        mImgIcon?.setImageResource(R.drawable.masdeportes)
                    }
                    MDCamusCatalogEnums.MDIconType.MDTypeIconTokyo20 ->{
                        mImgIcon?.setImageResource(R.drawable.icon_tokio20)
                    }
                    else -> {
                        // Icon types with no bundled drawable fall back to the remote icon URL.
                        setImageUrl(mImgIcon,item.mUrlIcono)
                    }
                }
            }
        }
    }

    /**
     * Loads url into image with Glide on the application context, showing placeholder_section
     * until it arrives. Nothing happens when image or url is null, url is empty, or url is the
     * text "null"; in those cases the view keeps its previous image.
     */
    private fun setImageUrl(image: ImageView?, url: String?) {
        if (image != null && url != null && url != "" && url != "null") {
            Glide.with(image.context.applicationContext)
                    .load(url)
                    .placeholder(R.drawable.placeholder_section)
                    .dontAnimate()
                    .into(image)
        }
    }
}
