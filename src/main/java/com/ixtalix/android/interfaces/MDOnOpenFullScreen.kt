/*
 * Callbacks for opening or dismissing full screen, each carrying an integer progress.
 */
package com.ixtalix.android.interfaces

interface MDOnOpenFullScreen {
    fun onListenerFragmentOpenFullScreen(open: Boolean, progress: Int)
    fun onDismissFullScreenDialog(progress: Int)
}
