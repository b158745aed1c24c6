package com.ixtalix.android.fragments

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixtalix.android.interfaces.MDNoticiaSelectedInterface
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import org.json.JSONException
import org.json.JSONObject

/**
 * Author link span: a click asks the host activity, as MDNoticiaSelectedInterface, to open the
 * author listing.
 */
class MDFragmentDetailNewsAuthorsSpan(private var mSlug: String?, private var mCamusDetailNew : MDFragmentDetailNews) : ClickableSpan() {

    override fun onClick(widget: View) {
        var jObject : JSONObject? = null
        var mMenuSelected : MDCamusMenuItem? = null

        try {
            jObject = JSONObject()
            // A null mSlug yields the base URL followed by "null".
            jObject.put("url", MDCamusConstants.kURL_BASE_API + mSlug)
            jObject.put("classType", 1)
            jObject.put("identifier","autores")

            mMenuSelected = MDCamusMenuItem(jObject)
            // When the host activity is not an MDNoticiaSelectedInterface the click does nothing.
            (mCamusDetailNew.activity as? MDNoticiaSelectedInterface)?.onItemSelected(mMenuSelected)
        } catch (error: JSONException) {
            error.printStackTrace()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Links show bold without an underline.
        ds.isUnderlineText = false
        ds.typeface  = Typeface.DEFAULT_BOLD
    }
}
