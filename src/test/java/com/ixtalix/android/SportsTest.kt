/*
 * Tests the sports screens: the match ticker behind menu entry 1, a tournament behind entry 2, and
 * a match's six tabs, all with StubServer running and team names from one fixed list. start builds
 * a fresh activity for each test; navigation then goes through openMenu, openTournament and
 * tapRow. Page texts are read through view, which selects the tab as a user would and waits for
 * the page's view. Order checks filter the shown texts down to team names, and a table row is read
 * as the eight texts after a team's name.
 */
package com.ixtalix.android

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixtalix.android.fragments.MDFragmentStatidistics
import com.ixtalix.android.pagers.MDPagerAdapterMatch
import com.ixtalix.android.pagers.MDViewPagerTournament
import com.ixtalix.stubs.StubServer
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sports screens, from the menu's "Partidos" and "Torneos" entries (a tall screen, so every row is laid out). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class SportsTest {
    /**
     * Every team name used in these screens; teamsOn keeps only these from a page's texts.
     */
    private val teams = listOf("Halcones de Monterrey", "Venados del Bajío", "Toros de la Laguna", "Marinos del Puerto")
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        StubServer.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Downloads a test leaves running (a tab beside the last one shown) answer before it ends, not in the next. */
    @After
    fun settle() {
        // The condition never holds, so this always runs the looper for the full 500 ms.
        Screen.waitFor(500) { false }
    }

    @Test
    fun tickerTabsSplitTheMatchesByStatus() {
        openMenu(1)
        // Tab 0 holds the matches still to be played.
        assertTrue(shows(0, "Halcones de Monterrey", "Toros de la Laguna", "Venados del Bajío", "Marinos del Puerto"))
        assertEquals(listOf("Halcones de Monterrey", "Toros de la Laguna", "Venados del Bajío", "Marinos del Puerto"), teamsOn(0))
        assertTrue(shows(1, "Finalizado"))
        assertEquals(listOf("Halcones de Monterrey", "Venados del Bajío", "Toros de la Laguna", "Marinos del Puerto"), teamsOn(1))
        // Tab 1 holds two finished matches, with one "Finalizado" label each.
        assertEquals(2, texts(1).count { it == "Finalizado" })
        // Tab 2 holds the matches under way.
        assertTrue(shows(2, "Venados del Bajío"))
        assertEquals(listOf("Venados del Bajío", "Toros de la Laguna", "Marinos del Puerto", "Halcones de Monterrey"), teamsOn(2))
    }

    @Test
    fun aTappedTournamentOpensWithItsRoundsAndTable() {
        openTournament()
        assertTrue(Screen.waitFor { Screen.texts(top().requireView()).containsAll(listOf("Liga Nacional", "Temporada 2024", "Jornadas", "Tabla General", "Estadísticas")) })
        // The picker has two seasons; index 1 is 2023, as the season-change test uses.
        assertEquals(2, top().requireView().findViewById<Spinner>(R.id.spinnerRoundsPicker).adapter.count)
        // the current round, Jornada 2: Venados 1–1 Toros and Marinos 0–1 Halcones, both under way
        assertTrue(shows(0, "JORNADA 2", "VIVO"))
        assertEquals(listOf("Venados del Bajío", "Toros de la Laguna", "Marinos del Puerto", "Halcones de Monterrey"), teamsOn(0))
        // the table from the season's finished matches (PTS DG GC GF JP JE JG JJ)
        assertTrue(shows(1, "Venados del Bajío"))
        assertEquals(listOf("Halcones de Monterrey", "Toros de la Laguna", "Marinos del Puerto", "Venados del Bajío"), teamsOn(1))
        // Halcones won its only finished match 2–1: 3 points, difference +1 from 1 against and 2
        // for, none lost or drawn, one won of one played.
        assertEquals(listOf("3", "1", "1", "2", "0", "0", "1", "1"), after(texts(1), "Halcones de Monterrey", 8))
        // Venados has the mirror row for that match: 0 points, −1, 2 against, 1 for, one loss of
        // one played.
        assertEquals(listOf("0", "-1", "2", "1", "1", "0", "0", "1"), after(texts(1), "Venados del Bajío", 8))
    }

    @Test
    fun aTappedMatchOpensWithItsTabsData() {
        openMenu(1)
        tapRow(1, R.id.recyclerNote) // Pasados: Halcones 2–1 Venados
        // A pager of six tabs means the match detail has replaced the ticker.
        assertTrue(Screen.waitFor { top() is MDPagerAdapterMatch && pager().adapter?.count == 6 })
        assertTrue(Screen.texts(top().requireView()).containsAll(listOf("LIGA NACIONAL", "Halcones de Monterrey", "2", "1", "Venados del Bajío", "Finalizado")))
        // Tab 0, Antecedentes, lists the Jornada 1 match Venados 0–2 Halcones.
        assertTrue(shows(0, "Jornada 1 Liga Nacional", "Venados", "0", "2", "Halcones"))
        val tabs = top().requireView().findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Antecedentes", "Previo", "En Vivo", "Ficha", "Estadísticas", "Resumen"),
            (0 until 6).map { (tabs.getTabAt(it)!!.customView as TextView).text })
        assertTrue(shows(1, "Últimos partidos de Halcones", "GANADO", "Últimos partidos de Venados", "PERDIDO"))
        // The live tab renders into a WebView; its content is the HTML last passed to
        // loadDataWithBaseURL.
        assertTrue(Screen.waitFor { "Gol: Óscar Medina (Halcones)" in webBody(view(2)) })
        assertTrue(shows(3, "Rubén Garza", "Tomás Ibarra", "CAMBIOS", "Emilio Treviño", "Iván Lozano"))
        assertTrue(shows(4, "58", "42", "7", "3"))
        assertTrue(shows(5, "Julián Peña", "34'", "Tomás Ibarra", "81'", "Óscar Medina", "88'"))
    }

    /** The summary's goal rows keep their numbers when the list binds them again. */
    @Test
    fun theSummaryKeepsItsGoalNumbersOnARebind() {
        openMenu(1)
        tapRow(1, R.id.recyclerNote)
        assertTrue(shows(5, "Julián Peña", "34'", "Óscar Medina", "88'"))
        // Snapshot taken before the rebind; the goal rows must show the same texts afterwards.
        val before = texts(5)
        view(5).findViewById<RecyclerView>(R.id.recyclerNote).adapter!!.notifyDataSetChanged()
        // Waits until the layout requested by the notify call has run, so the rows have been bound
        // again.
        assertTrue(Screen.waitFor(3000) { !view(5).findViewById<RecyclerView>(R.id.recyclerNote).isLayoutRequested })
        assertEquals(before, texts(5))
    }

    @Test
    fun previoRevisitedHasItsRowsOnce() {
        openMenu(1)
        tapRow(1, R.id.recyclerNote)
        assertTrue(shows(1, "Últimos partidos de Halcones"))
        // Row count on the first visit; the second visit must not add to it.
        val rows = view(1).findViewById<RecyclerView>(R.id.recyclerNote).adapter!!.itemCount
        // Selecting the last tab moves the pager far enough that page 1 releases its view.
        view(5)
        // The tab's scroll ends as drawn frames would end it, and the far Previo page lets its view go.
        assertTrue(Screen.waitFor { pager().computeScroll(); page(1).view == null })
        val list = view(1).findViewById<RecyclerView>(R.id.recyclerNote)
        assertTrue(Screen.waitFor { list.adapter != null })
        // Equal counts mean the rebuilt view did not append a second copy of its rows.
        assertEquals(rows, list.adapter!!.itemCount)
    }

    @Test
    fun aSeasonChangeReloadsTheTournamentTabs() {
        openTournament()
        assertTrue(shows(0, "JORNADA 2"))
        // Index 1 is the 2023 season.
        top().requireView().findViewById<Spinner>(R.id.spinnerRoundsPicker).setSelection(1)
        // 2023 has one match, Venados 0–2 Halcones in Jornada 1: it makes the whole table, with no yellow cards
        assertTrue(Screen.waitFor { "Temporada 2023" in Screen.texts(top().requireView()) })
        assertTrue(shows(0, "JORNADA 1", "RES", "Estadio La Cañada"))
        assertEquals(listOf("Venados del Bajío", "Halcones de Monterrey"), teamsOn(0))
        // The table changes after the header, so it is polled. Halcones won 2–0: 3 points, +2,
        // none against, 2 for, one win of one played.
        assertTrue(Screen.waitFor { after(texts(1), "Halcones de Monterrey", 8) == listOf("3", "2", "0", "2", "0", "0", "1", "1") })
        // Venados' mirror row: −2, 2 against, 0 for, one loss of one played.
        assertEquals(listOf("0", "-2", "2", "0", "1", "0", "0", "1"), after(texts(1), "Venados del Bajío", 8))
        assertTrue(shows(2, "Información no disponible."))
    }

    /** The status filter, fed as the downloader feeds it: each status goes to one tab at most, an empty tab says so. */
    @Test
    fun statusFilterPutsCancelledInPastAndUnknownStatusesLive() {
        openMenu(1)
        // One match per status. Home team i plays away team (i + 1) % 4, so the last match wraps
        // round to teams[0].
        val matches = JSONArray(listOf("Cancelled", "Abandoned", "ExtraHalfTime", "Suspended").mapIndexed { i, status ->
            JSONObject().put("id", "7000$i").put("status", status).put("competition", "Liga Nacional").put("match_date", "2024-06-01 19:00:00")
                .put("home_team_name", teams[i]).put("away_team_name", teams[(i + 1) % 4])
                .put("home_team_logo", "https://cdn.partidos.example/escudos/$i.png").put("away_team_logo", "https://cdn.partidos.example/escudos/x.png")
        })
        // Wrapped as a 200 response with the list under data.matches, then handed to each page's
        // onSucces directly.
        val response = MDCamusResponse.getResponseWithData(200, "", "", JSONObject().put("data", JSONObject().put("matches", matches)))
        // Tab 0 gets nothing. Tab 1 gets Cancelled and Abandoned, teams 0–1 and 1–2. Tab 2 gets
        // ExtraHalfTime and Suspended, teams 2–3 and 3–0.
        val expected = listOf(emptyList(), listOf(teams[0], teams[1], teams[1], teams[2]), listOf(teams[2], teams[3], teams[3], teams[0]))
        for (i in 0 until 3) {
            // Waits for the page's own load to show first, so the fed list appears after it and
            // not before it.
            assertTrue(shows(i, "Liga Nacional"))
            (page(i) as MDFragmentStatidistics).onSucces(response)
            assertTrue(Screen.waitFor { teamsOn(i) == expected[i] })
            if (i == 0) assertTrue(shows(0, "No hay partidos próximos a jugarse."))
        }
    }

    private fun top(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    private fun pager(): ViewPager = top().requireView().findViewById(R.id.pager)

    /**
     * The tests read the returned fragment's view, so they depend on getItem giving the fragment
     * the pager shows.
     */
    private fun page(i: Int): Fragment = (pager().adapter as FragmentStatePagerAdapter).getItem(i)

    /** Selects a tab as a user would; its page's view once it is made. */
    private fun view(i: Int): View {
        assertTrue(Screen.waitFor { (pager().adapter?.count ?: 0) > i })
        val tab = top().requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(i)!!
        // The tab is selected only when needed, because selecting an already selected TabLayout
        // tab reports a reselect instead.
        if (!tab.isSelected) tab.select()
        assertTrue(Screen.waitFor { page(i).view != null })
        return page(i).requireView()
    }

    private fun texts(i: Int) = Screen.texts(view(i))

    /** Whether tab i comes to show all these texts. */
    private fun shows(i: Int, vararg wanted: String) = Screen.waitFor { texts(i).containsAll(wanted.toList()) }

    /** The team names tab i shows, in order. */
    private fun teamsOn(i: Int) = texts(i).filter { it in teams }

    /**
     * When first is missing, indexOf gives −1, so the result starts from the first text.
     */
    private fun after(texts: List<String>, first: String, n: Int) = texts.drop(texts.indexOf(first) + 1).take(n)

    private fun openTournament() {
        openMenu(2)
        // Row 0 of tab 0 is the tournament these tests open.
        tapRow(0, R.id.recyclerNote)
        assertTrue(Screen.waitFor { top() is MDViewPagerTournament })
    }

    private fun openMenu(position: Int) {
        val menu = activity.findViewById<RecyclerView>(R.id.menuList)
        // Unlike the other test files, this waits for the holder without scrolling, because the
        // tall screen lays out every menu row.
        assertTrue(Screen.waitFor { menu.findViewHolderForAdapterPosition(position) != null })
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // A pager adapter means the section's tabs have been set up.
        assertTrue(Screen.waitFor { pager().adapter != null })
    }

    /** Taps the first row of tab i's list. */
    private fun tapRow(i: Int, listId: Int) {
        val list = view(i).findViewById<RecyclerView>(listId)
        assertTrue(Screen.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /**
     * Joins the HTML of every WebView under the view; the result is empty when none has loaded.
     */
    private fun webBody(view: View): String = when (view) {
        is WebView -> shadowOf(view).lastLoadDataWithBaseURL?.data ?: ""
        is ViewGroup -> (0 until view.childCount).joinToString("") { webBody(view.getChildAt(it)) }
        else -> ""
    }
}
