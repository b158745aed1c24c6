/*
 * Closed set of outcomes for a user deletion: success or failure.
 */
package com.ixtalix.android.Utilities

sealed class StateUser {
    object userDeleteSuccess : StateUser()
    object userDeleteFail : StateUser()
}
