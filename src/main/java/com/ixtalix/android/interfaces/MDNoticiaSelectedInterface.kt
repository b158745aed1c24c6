/*
 * Callback reporting a selected item, typed as Any and possibly null.
 */
package com.ixtalix.android.interfaces

interface MDNoticiaSelectedInterface {
    fun onItemSelected(itemNoticia: Any?)
}
