package com.ixtalix.android.MDFragmentDialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.MDZoomViewPager
import com.ixtalix.android.interfaces.MDOnOpenFullScreen
import com.ixtalix.android.pagers.MDPagerAdapterMultimediaFullscreen
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia

/**
 * Fullscreen gallery of a note's media ("MediaFS"), opened at "PositionItem". The video progress
 * ("ProgressVideo") is handed back to the listener when the dialog goes.
 */
class MDFragmentFullscreen : DialogFragment() {

    private var mListener: MDOnOpenFullScreen? = null
    private var mProgress = 0

    fun setListenerOpenFullScreen(listener: MDOnOpenFullScreen) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        mProgress = arguments?.getInt("ProgressVideo", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val pager = MDZoomViewPager(requireContext())
        pager.id = R.id.pager
        pager.setBackgroundColor(Color.BLACK)
        val medias = arguments?.getParcelableArrayList<MDCamusMedia>("MediaFS")
        pager.adapter = MDPagerAdapterMultimediaFullscreen(medias ?: ArrayList())
        pager.currentItem = arguments?.getInt("PositionItem", 0) ?: 0
        return pager
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The gallery plays no video, so the progress it was given goes back unchanged.
        mListener?.onDismissFullScreenDialog(mProgress)
    }
}
