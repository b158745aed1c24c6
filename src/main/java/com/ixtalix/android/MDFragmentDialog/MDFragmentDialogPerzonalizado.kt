/*
 * Dialog holding one message and an accept button that dismisses it; subclasses only pass the
 * string resource to show.
 */
package com.ixtalix.android.MDFragmentDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.ixtalix.android.R

/**
 * Shows the given message; its button closes the dialog.
 */
open class MDFragmentDialogPerzonalizado(@StringRes private val message: Int) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_mensaje, container, false)
        // setText with an Int reads it as a resource id, so message must name a string resource,
        // not a number to print.
        view.findViewById<TextView>(R.id.txtMensaje).setText(message)
        view.findViewById<Button>(R.id.btnAceptar).setOnClickListener { dismiss() }
        return view
    }
}
