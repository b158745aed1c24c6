/*
 * Callback that hands over a dialog fragment and a Bundle, either of which may be null.
 */
package com.ixtalix.android.interfaces

import android.os.Bundle
import androidx.fragment.app.DialogFragment

interface MDOnDetailDialogClick {
    fun onDialog(dialog: DialogFragment?, datos: Bundle?)
}
