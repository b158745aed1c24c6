/*
 * Shows an opinion row with an author name and a photo, drawing the photo as a circle when
 * mIsLarge is true. bindInfoHolder lets the base class bind the module first, then fills the
 * author and photo through this class's own setText and setImage overrides. mIsLarge defaults to
 * false and must be set through mIsLarge(Boolean) before binding, because setImage reads it when
 * the load starts.
 */
package com.ixtalix.android.viewholder

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDOpinionViewHolder(itemView: View) : MDBaseViewHolder(itemView) {

    private var mTxtAuthor: TextView = itemView.findViewById(R.id.txtAuthor)
    protected var mIsLarge: Boolean? = false


    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        if (item is MDCamusModule) {
            super.bindInfoHolder(item, mdSelectedItem)
            // The author comes from getmAutor unless that is the empty string. Otherwise the
            // safe-call chain reads the content module's author name, and it yields null if any
            // link in the chain is null.
            setText(mTxtAuthor, if (item.getmAutor() != "") item.getmAutor() else item.getmContentModule()?.getmAuthor()?.getmName())
            // This reads mItemSelected, not item, and casts it to MDCamusModule. A null thumbnail
            // URL becomes the empty string, which this class's setImage ignores.
            setImage(mImgPhoto, if ((mItemSelected as MDCamusModule).getmThumbnail().getmUrl() != null) (mItemSelected as MDCamusModule).getmThumbnail().getmUrl() else "")
        }
    }


    fun mIsLarge(isLarge: Boolean){
        mIsLarge = isLarge
    }


    override fun setText(textView: TextView?, text: String?) {
        // Only the exact strings "", "null" and "NULL" hide the view. Any other value is written
        // and made visible.
        textView?.let { textView2 ->
            when (text) {
                "", "null", "NULL" -> {
                    textView2.visibility = View.GONE
                }
                else -> {
                    textView2.text = text
                    textView2.visibility = View.VISIBLE
                }
            }
        }
    }


    override fun setImage(image: ImageView?, url: String?) {
        image?.let { image2 ->
            when (url) {
                // For a missing URL, this branch leaves the view's current image and visibility
                // unchanged.
                null, "", "null" -> {

                }

                else -> {
                    // In large mode, the image is decoded as a bitmap and wrapped in a
                    // RoundedBitmapDrawable with isCircular set, so it is clipped to a circle.
                    // Otherwise the base setImage handles the URL.
                    if (mIsLarge == true) {
                        Glide.with(image2.context)
                                .asBitmap()
                                .load(url)
                                .placeholder(R.drawable.placeholder_section)
                                .into(object : BitmapImageViewTarget(image2) {
                                    override fun setResource(resource: Bitmap?) {
                                        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(image2.context.resources, resource)
                                        circularBitmapDrawable.isCircular = true
                                        image2.setImageDrawable(circularBitmapDrawable)
                                    }
                                })
                    } else {
                        super.setImage(image, url)
                    }
                }
            }
        }
    }
}
