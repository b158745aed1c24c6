/*
 * Callback reporting a new list position together with an expand flag.
 */
package com.ixtalix.android.interfaces

interface OnChangeListPosition {
    fun changePosition(formExpand: Boolean, mPos: Int)
}
