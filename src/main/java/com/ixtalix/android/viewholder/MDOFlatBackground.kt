/*
 * Changes only how images are shown: a null, empty or literal "null" URL hides the view, and any
 * other URL makes it visible and loads it with Glide, showing placeholder_noticia while the load
 * is pending.
 */
package com.ixtalix.android.viewholder

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.ixtalix.android.R

class MDOFlatBackground(itemView: View) : MDBaseViewHolder(itemView) {

    override fun setImage(image: ImageView?, url: String?) {
        image?.let { image2 ->
            when (url) {
                null, "", "null" -> {
                    image2.visibility = View.GONE
                }
                else -> {
                    image2.visibility = View.VISIBLE
                    // Because the application context is used, the request follows the
                    // application's lifecycle rather than a screen's.
                    Glide.with(image2.context.applicationContext)
                            .load(url)
                            .placeholder(R.drawable.placeholder_noticia)
                            .dontAnimate()
                            .into(image2)
                }
            }
        }
    }
}
