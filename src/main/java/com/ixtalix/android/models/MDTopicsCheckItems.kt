/*
 * Data class describing one topic item; check is its only var, so that flag can be toggled on an
 * existing item.
 */
package com.ixtalix.android.models

data class MDTopicsCheckItems(val id: Int,
                              val label: String,
                              val name: String,
                              val title: String,
                              val description: String,
                              val image: String,
                              var check: Boolean
                              )
