/*
 * Data class pairing device category data with a flat list of topic items.
 */
package com.ixtalix.android.models

data class MDCategoryResponse(val device: MDCategoryData,
                              val topics: ArrayList<MDTopicsCheckItems>
                              )
