/*
 * Launches the main activity under Robolectric, with StubServer started before each test, and
 * checks the home feed, the side menu and pull-to-refresh by reading the texts the window shows.
 * Each test builds its own activity. Each test then polls with Screen.waitFor, because feed and
 * menu content show up only as the main looper runs on after setup.
 */
package com.ixtalix.android

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.stubs.StubServer
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun server() = StubServer.start()

    @Test
    fun startShowsTheMenuAndTheHomeFeed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The headline shows only once the home response has been loaded and bound to the feed.
        assertTrue(Screen.waitFor { "Halcones remonta en casa y avanza a la final" in Screen.texts(root) })
        val texts = Screen.texts(root)
        assertTrue(texts.containsAll(listOf("Portada", "Partidos")))
        // The container holds the tabbed fragment at start, which the refresh test relies on when
        // it looks up its child fragments.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs)
    }

    @Test
    fun tappingAMenuEntryOpensItsSection() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val menu = activity.findViewById<RecyclerView>(R.id.menuList)
        // The menu is filled after setup, so position 3 must exist before the list can be scrolled
        // to it.
        assertTrue(Screen.waitFor { (menu.adapter?.itemCount ?: 0) > 3 })
        menu.scrollToPosition(3)
        // Scrolling only asks for a layout; the holder exists once the looper has run that layout.
        assertTrue(Screen.waitFor { menu.findViewHolderForAdapterPosition(3) != null })
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(Screen.waitFor { "El goleador mexicano brilla en Europa con un doblete" in Screen.texts(root) })
    }

    @Test
    fun pullToRefreshReloadsTheFeedAndEnds() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "Halcones remonta en casa y avanza a la final" in Screen.texts(root) })
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swRefresh)
        val feed = activity.findViewById<RecyclerView>(R.id.recyclerNote)
        val before = feed.adapter
        // The spinner flag is set by hand because the listener is called directly below, not
        // through a swipe. The child fragment whose view owns this SwipeRefreshLayout is taken as
        // the listener.
        refresh.isRefreshing = true
        (activity.supportFragmentManager.findFragmentById(R.id.container) as MDFragmentTabs)
            .childFragmentManager.fragments.first { it.view?.findViewById<SwipeRefreshLayout>(R.id.swRefresh) === refresh }
            .let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // Passes only when the refresh both clears the spinner and installs a new feed adapter
        // instance.
        assertTrue(Screen.waitFor { !refresh.isRefreshing && feed.adapter !== before })
    }
}
