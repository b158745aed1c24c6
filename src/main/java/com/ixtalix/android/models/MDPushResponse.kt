/*
 * Data class wrapping a single non-null status string.
 */
package com.ixtalix.android.models

data class MDPushResponse(val status: String)
