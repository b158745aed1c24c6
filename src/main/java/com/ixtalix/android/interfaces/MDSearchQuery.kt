/*
 * Callback passing a selected search query, which is never null by type.
 */
package com.ixtalix.android.interfaces

interface MDSearchQuery {
    fun onSearchSelected(query: String)
}
