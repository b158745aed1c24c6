/*
 * Data class holding an id, a token and a list of category topics.
 */
package com.ixtalix.android.models

data class MDCategoryData(val id: Int,
                          val token: String,
                          val categories: ArrayList<MDCategoryTopics>)
