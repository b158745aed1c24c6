/*
 * Shows the notification topics screen: creating the view locks the activity to portrait, replaces
 * the shared MDNotificationManager, starts the topic download and shows a loading overlay. Two
 * LiveData observers bound to the view lifecycle drive the rest: each topic list emission rebuilds
 * the RecyclerView adapter, and each status emission hides the overlay and opens a confirmation or
 * error dialog.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.ixtalix.android.MDFragmentDialog.MDFragmentDialogPerzonalizado
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterTopics
import com.ixtalix.android.models.MDCategoryTopics
import com.ixtalix.android.notificaciones.MDNotificationManager

class MDFragmentNotification(mdFragmentTabs: MDFragmentTabs? = null) : MDFragmentCollection() {

    /**
     * These views and the lateinit animations are all assigned in onCreateView; showLoading and
     * cargarRVTopics dereference them, so calling either earlier throws.
     */
    var mloadingViewnoti: ConstraintLayout? = null
    var mloadingImagenoti: ImageView? = null
    var mrvTopics: RecyclerView? = null
    var mMDAdapterTopics: MDAdapterTopics? = null
    lateinit var mBtnGuardarTopics: Button
    private lateinit var mPulseIn: Animation
    private lateinit var mPulseOut: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        // requireActivity throws when the fragment is not attached, so the orientation is
        // requested only when activity is present.
        if (activity != null) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_m_d_notification, container, false)
        // Replaces the shared manager on every view creation, so each instance read below gets
        // this new instance and its LiveData.
        MDNotificationManager.instance = MDNotificationManager(FacebookSdk.getApplicationContext())
        mPulseIn = AnimationUtils.loadAnimation(context, R.anim.zoomin)
        mPulseOut = AnimationUtils.loadAnimation(context, R.anim.zoomout)
        mloadingImagenoti = view.findViewById(R.id.loadingImagenoti)
        mloadingViewnoti = view.findViewById(R.id.loadingViewnoti)
        mrvTopics = view.findViewById(R.id.rvTopics)
        mBtnGuardarTopics = view.findViewById(R.id.btnGuardarTopics)
        // Must come after the findViewById calls and animation loads above, since showLoading
        // needs all of them.
        showLoading(true)
        //Descargar Topis
        MDNotificationManager.instance.descargarTopis(false, false)
        val listTopicsCategory: LiveData<ArrayList<MDCategoryTopics>> =
            MDNotificationManager.instance.listTopicsCategory

        // The emitted list is ignored; cargarRVTopics reads listTopicsCategory.value from the
        // manager instead.
        listTopicsCategory.observe(
            viewLifecycleOwner
        ) {
            cargarRVTopics()
        }

        val status: LiveData<String> = MDNotificationManager.instance.status
        // Only the exact string "ok" counts as success; any other status takes the error dialog.
        // Both branches hide the overlay and use the tag "Data save".
        status.observe(viewLifecycleOwner
        ) { s: String ->
            if (s == "ok") {
                showLoading(false)
                //Mensaje de confirmación
                MDFragmentDialogPerzonalizado(R.string.actualizado_topics)
                    .show(
                        requireActivity().supportFragmentManager,
                        "Data save"
                    )
            } else {
                showLoading(false)
                //Mensaje de error
                MDFragmentDialogPerzonalizado(R.string.no_actualizado_topics)
                    .show(
                        requireActivity().supportFragmentManager,
                        "Data save"
                    )
            }
        }

        return view
    }

    private fun cargarRVTopics() {
        // Builds a new adapter on each emission instead of updating the old one, passing the
        // manager's current list, which may be null, with this fragment and 1.
        mMDAdapterTopics = MDAdapterTopics(
            MDNotificationManager.instance.listTopicsCategory.value,
            this,
            1
        )
        mrvTopics!!.adapter = mMDAdapterTopics
        mMDAdapterTopics!!.notifyDataSetChanged()
        // Hides the overlay once the list is bound, so a topic emission can end loading before any
        // status arrives.
        showLoading(false)
    }

    /**
     * true shows the overlay and starts the pulse animations on the image; false hides the overlay
     * and stops the image animation.
     */
    fun showLoading(visibility: Boolean) {
        if (visibility) {
            mloadingImagenoti!!.startAnimation(mPulseIn)
            mloadingImagenoti!!.startAnimation(mPulseOut)
            mloadingViewnoti!!.visibility = View.VISIBLE
        } else {
            mloadingViewnoti!!.visibility = View.GONE
            mloadingImagenoti!!.clearAnimation()
        }
    }

}
