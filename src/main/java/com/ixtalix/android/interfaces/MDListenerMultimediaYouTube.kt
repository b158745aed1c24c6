/*
 * Callback reporting a click on a YouTube media item, which may be null.
 */
package com.ixtalix.android.interfaces

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia

interface MDListenerMultimediaYouTube {
    fun onMultimediaYouTubeClick(mediaNoticia: MDCamusMedia?)
}
