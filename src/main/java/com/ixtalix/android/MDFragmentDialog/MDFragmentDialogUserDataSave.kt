package com.ixtalix.android.MDFragmentDialog

import com.ixtalix.android.R

/**
 * Shown after the profile is saved.
 */
class MDFragmentDialogUserDataSave : MDFragmentDialogPerzonalizado(R.string.datos_guardados)
