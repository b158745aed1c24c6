/*
 * Shows a medium-rectangle banner ad inside a list row, using the ad unit code carried by an
 * MDCamusModule item. Each bind tears down the row's previous AdView, creates a new one when the
 * code is non-empty, and requests an ad. The container is shown and the view attached only after
 * the ad loads, and the container is hidden if loading fails. The mAdView field is shared between
 * the bind and the listener callbacks, which compare against it so that results from a replaced
 * load are ignored.
 */
package com.ixtalix.android.viewholder

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ixtalix.android.R
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

class MDADViewHolder(itemView: View) : MDBaseViewHolder(itemView) {
    private var mViewContainer: RelativeLayout = itemView.findViewById(R.id.publicidad)
    private var mAdView: AdView? = null

    override fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {

        if (item is MDCamusModule) {

            // Rows are recycled, so the old ad is detached and destroyed before rebinding;
            // otherwise it would stay in the container.
            mAdView?.let {
                mViewContainer.removeView(it)
                it.destroy()
            }
            mAdView = null

            // With a null or empty code no AdView is created, and the container's visibility is
            // left as it was.
            if (item.getmCode() != null && item.getmCode()!="" ) {

                val adView = AdView(itemView.context)
                mAdView = adView
                adView.adUnitId = item.getmCode()
                adView.adSize = AdSize.MEDIUM_RECTANGLE

                adView.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        // A recycled row may already have started a newer load, so this identity
                        // check drops callbacks from an AdView that mAdView no longer holds.
                        if (adView !== mAdView) return
                        Log.e("AD FailedLoad viewHoad${AdSize.MEDIUM_RECTANGLE}", p0.toString())
                        mViewContainer.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        if (adView !== mAdView) return
                        val params = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        params.addRule(RelativeLayout.CENTER_IN_PARENT)

                        mViewContainer.visibility = View.VISIBLE
                        adView.layoutParams = params

                        // Detach from any previous parent before adding to this container
                        if (adView.parent != null) {
                            (adView.parent as RelativeLayout).removeView(adView)
                        }
                        mViewContainer.addView(adView)
                        Log.e("AD Load viewHoad", AdSize.MEDIUM_RECTANGLE.toString())
                    }
                }

                adView.loadAd(AdRequest.Builder().build())
            }
        }
    }
}
