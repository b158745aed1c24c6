/*
 * Tests search from the main activity with StubServer running. A typed query and a tapped recent
 * search must each replace the home feed with matching stories and be written to the
 * recent-searches database. The database is read back through a second MDBDSearch on the same
 * file.
 */
package com.ixtalix.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.Utilities.MDBDSearch
import com.ixtalix.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before
    fun server() = StubServer.start()

    @Test
    fun aQueryShowsTheStubsMatchesAndIsRecorded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Both the home headline and the search view must exist before typing, so the query
        // reaches a loaded screen.
        assertTrue(Screen.waitFor { HOME in Screen.texts(root) && find(root, SearchView::class.java) != null })
        // Passing true submits the query, as pressing the search key would.
        find(root, SearchView::class.java)!!.setQuery("venados", true)
        // The home headline being gone shows that the results replaced the feed instead of being
        // added to it.
        assertTrue(Screen.waitFor { Screen.texts(root).let { "Venados renueva a su capitán hasta 2027" in it && HOME !in it } })
        assertTrue("Halcones vs Venados, minuto a minuto" in Screen.texts(root))
        assertEquals(listOf("venados"), MDBDSearch(activity, "busquedas.db", null, 1).getSearch())
    }

    @Test
    fun aRecentSearchTappedSearchesAgainAndIsRecorded() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val recent = MDBDSearch(activity, "busquedas.db", null, 1)
        // Written before the screen opens, so the recent list holds "estadio" then "goleador".
        recent.insertData("estadio")
        recent.insertData("goleador")
        val root = activity.window.decorView
        val menu = activity.findViewById<RecyclerView>(R.id.menuList)
        assertTrue(Screen.waitFor { (menu.adapter?.itemCount ?: 0) > 5 })
        menu.scrollToPosition(5)
        assertTrue(Screen.waitFor { menu.findViewHolderForAdapterPosition(5) != null })
        // Menu entry 5 opens the recent searches.
        menu.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("estadio", "goleador")) })
        (find(root, TextView::class.java) { it.text == "estadio" }!!.parent as View).performClick()
        // The click goes to the row that holds the text. Afterwards results for "estadio" show and
        // the recent list is gone.
        assertTrue(Screen.waitFor { Screen.texts(root).let { "Halcones presenta el proyecto de su nuevo estadio" in it && "goleador" !in it } })
        // Searching "estadio" again moves it to the end, after "goleador".
        assertEquals(listOf("goleador", "estadio"), recent.getSearch())
    }

    private companion object {
        const val HOME = "Halcones remonta en casa y avanza a la final"
    }

    /**
     * Depth-first finder with an optional predicate that accepts everything by default; the first
     * match in child order wins.
     */
    private fun <T : View> find(view: View, type: Class<T>, where: (T) -> Boolean = { true }): T? {
        if (type.isInstance(view) && where(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i), type, where)?.let { return it } }
        return null
    }
}
