/*
 * Callback asking the listener to update the username; it takes no arguments.
 */
package com.ixtalix.android.interfaces

interface MDUpdateNameProfile {
    fun updateUsername()
}
