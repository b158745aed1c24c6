/*
 * Data class grouping topic items under a category name and description in three lists, of which
 * only listtopics can be reassigned after construction.
 */
package com.ixtalix.android.models

data class MDCategoryTopics(val categoryName: String,
                            val description: String,
                            val topics: ArrayList<MDTopicsCheckItems>,
                            val remainingTopics: ArrayList<MDTopicsCheckItems>,
                            var listtopics: ArrayList<MDTopicsCheckItems>
                            )
