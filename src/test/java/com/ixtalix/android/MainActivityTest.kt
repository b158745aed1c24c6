package com.ixtalix.android

import androidx.recyclerview.widget.RecyclerView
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
        assertTrue(Screen.waitFor { "Halcones remonta en casa y avanza a la final" in Screen.texts(root) })
        val texts = Screen.texts(root)
        assertTrue(texts.containsAll(listOf("Portada", "Partidos")))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs)
    }

    @Test
    fun tappingAMenuEntryOpensItsSection() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        val menu = activity.findViewById<RecyclerView>(R.id.menuList)
        assertTrue(Screen.waitFor { (menu.adapter?.itemCount ?: 0) > 3 })
        menu.scrollToPosition(3)
        assertTrue(Screen.waitFor { menu.findViewHolderForAdapterPosition(3) != null })
        menu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(Screen.waitFor { "El goleador mexicano brilla en Europa con un doblete" in Screen.texts(root) })
    }
}
