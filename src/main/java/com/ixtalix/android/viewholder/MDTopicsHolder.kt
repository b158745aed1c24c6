/*
 * Binds one topic row for three host screens, picking widgets and the target list by the
 * fragment's runtime type. Each branch fills the row from an MDTopicsCheckItems, clears the old
 * listener before setting the checked state, then installs a listener that copies each toggle into
 * a list shared through MDNotificationManager.instance, matched by the topic name kept in the
 * widget tag. Nothing is persisted on toggle; saving happens only through the host's buttons,
 * which call guardarTopics.
 */
package com.ixtalix.android.viewholder

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.View

import androidx.fragment.app.Fragment

import com.ixtalix.android.Utilities.ModalBottomSheet
import com.ixtalix.android.fragments.MDFragmentDetailProfile
import com.ixtalix.android.fragments.MDFragmentNotification
import com.ixtalix.android.models.MDTopicsCheckItems
import com.ixtalix.android.notificaciones.MDNotificationManager

class MDTopicsHolder(itemView: View) : MDBaseViewHolder(itemView) {

    /**
     * Opened only in the ModalBottomSheet branch, so both stay null for the other hosts; each bind
     * there replaces them.
     */
    var mSharedPreferences: SharedPreferences? = null
    var mEditor: SharedPreferences.Editor? = null
    /**
     * Every branch casts item to MDTopicsCheckItems, so another item type throws
     * ClassCastException; a host of any other type leaves the row untouched.
     */
    fun bind(item: Any, topicsFragment: Fragment) {
       if (topicsFragment is MDFragmentNotification) {
           var data = item as MDTopicsCheckItems
           mSwitch!!.text = data.title
           // Detaching first stops the isChecked assignment from firing the listener left by a
           // previously bound item when the holder is recycled.
           mSwitch!!.setOnCheckedChangeListener(null)
           mSwitch!!.isChecked = data.check
           setImage(mimgTopicIcono, data.image)
           // The listener reads this tag at toggle time, so it always matches whichever item is
           // currently bound.
           mSwitch!!.tag = data.name
           mtxtTopicName!!.text = data.description
           // Mirror the switch state onto the matching topic in every category
           mSwitch!!.setOnCheckedChangeListener { compoundButton, b ->
               for (i in 0 until MDNotificationManager.instance
                   .listTopicsCategory.value!!.size) {
                   // A name found in several categories is updated in each; a null listtopics
                   // throws.
                   for (j in 0 until MDNotificationManager.instance
                       .listTopicsCategory.value!![i].listtopics!!.size) {
                       if (mSwitch!!.tag == MDNotificationManager.instance
                               .listTopicsCategory.value!![i].listtopics!![j].name
                       ) {
                           MDNotificationManager.instance
                               .listTopicsCategory.value!![i].listtopics!![j].check = b
                       }
                   }
               }
           }
           // Reassigned on every bind with the same action, so the last bound row's listener is
           // the one kept.
           topicsFragment.mBtnGuardarTopics!!.setOnClickListener {
               MDNotificationManager.instance.guardarTopics(true, false, false)
               topicsFragment.showLoading(true)
           }

       } else if (topicsFragment is ModalBottomSheet) {
           mSharedPreferences =
               topicsFragment.requireContext().getSharedPreferences(
                   "Sharedpreferencestoken",
                   Context.MODE_PRIVATE
               )
           mEditor = mSharedPreferences!!.edit()
           // Padding is in pixels: 20 here against 2 with a bold face in the profile branch.
           mconstccheck!!.setPadding(20, 20, 20, 20)
           mcbTopicName!!.setTypeface(Typeface.DEFAULT)
           val data = item as MDTopicsCheckItems
           mcbTopicName!!.text = data.title
           mcbTopicName!!.setOnCheckedChangeListener(null)
           mcbTopicName!!.isChecked = data.check
           mcbTopicName!!.tag = data.name
           mcbTopicName!!.setOnCheckedChangeListener { compoundButton, b ->
                for(i in 0 until MDNotificationManager.instance.listTopicsItems.value!!.size ) {
                    // This host uses the flat listTopicsItems list, not the categories.
                    if (mcbTopicName!!.tag == MDNotificationManager.instance.listTopicsItems.value!![i].name) {
                        MDNotificationManager.instance.listTopicsItems.value!![i].check = b
                    }
               }
            }
            // Either answer stops the dialog from being shown again
            topicsFragment.mbtnSiTopics!!.setOnClickListener {
                MDNotificationManager.instance.guardarTopics(false, true, false)
                mEditor!!.putBoolean("MostrarDialog",false)
                // commit writes synchronously, so the flag is stored before the dialog is
                // dismissed.
                mEditor!!.commit()
                topicsFragment.dismiss()
            }

            // Declining only records the flag; the topics are not saved.
            topicsFragment.mbtnNoTopics!!.setOnClickListener {
                mEditor!!.putBoolean("MostrarDialog",false)
                mEditor!!.commit()
                topicsFragment.dismiss()
            }

       } else if (topicsFragment is MDFragmentDetailProfile) {
          // Writes into listTopicsItemsjut, and no save button is wired from this branch.
          mconstccheck!!.setPadding(2, 2, 2, 2)
          mcbTopicName!!.setTypeface(Typeface.DEFAULT_BOLD)
          val data = item as MDTopicsCheckItems
          mcbTopicName!!.text = data.title
          mcbTopicName!!.setOnCheckedChangeListener(null)
          mcbTopicName!!.isChecked = data.check
          mcbTopicName!!.tag = data.name
          mcbTopicName!!.setOnCheckedChangeListener { compoundButton, b ->
              for (i in 0 until MDNotificationManager.instance.listTopicsItemsjut.value!!.size) {
                  if (mcbTopicName!!.tag == MDNotificationManager.instance.listTopicsItemsjut.value!![i].name) {
                      MDNotificationManager.instance.listTopicsItemsjut.value!![i].check = b
                  }
              }
          }

         }
      }
}
