/*
 * Checks the recent-searches store against a database file opened on Robolectric's application
 * context, through inserts and reads of its ordered list.
 */
package com.ixtalix.android

import com.ixtalix.android.Utilities.MDBDSearch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MDBDSearchTest {
    @Test
    fun recentSearchesKeepTheLastFiveAndMoveARepeatedTermToTheEnd() {
        val recent = MDBDSearch(RuntimeEnvironment.getApplication(), "busquedas.db", null, 1)
        listOf("a", "b", "c", "d", "e", "f").forEach { recent.insertData(it) }
        // Six inserts against a list kept at five drop the oldest term, "a".
        assertEquals(listOf("b", "c", "d", "e", "f"), recent.getSearch())
        recent.insertData("c")
        // Inserting "c" again removes its earlier entry, so the list stays at five with "c" last.
        assertEquals(listOf("b", "d", "e", "f", "c"), recent.getSearch())
    }
}
