/*
 * Callback that lets a listener handle a back-button press.
 */
package com.ixtalix.android.interfaces

interface MDListenerOnBackPressed {
    fun onBackPressed()
}
