/*
 * Drives the two home-screen widgets and MainActivity under Robolectric against the stub server,
 * which each test starts first. place() returns a view getter, and text() and tap() go through
 * that getter. The shadow at the top turns the widgets' provider-keyed updates into id-keyed ones,
 * so those updates reach the placed widget. The widget tests check the first item shown and that
 * the end arrow steps to the next. They also check that the intent a tap starts opens the matching
 * screen, either in a running activity through newIntent or in one started with it.
 */
package com.ixtalix.android

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ixtalix.android.fragments.MDFragmentDetailNews
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.android.pagers.MDPagerAdapterMatch
import com.ixtalix.android.widget.WidgetMasVistos
import com.ixtalix.android.widget.WidgetsTickets
import com.ixtalix.stubs.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WidgetsTest.ShadowWidgetManager::class])
class WidgetsTest {
    /** Robolectric's widget manager takes updates by widget id only; the widgets update by provider. */
    @Implements(AppWidgetManager::class)
    class ShadowWidgetManager : ShadowAppWidgetManager() {
        /**
         * Resolves the provider to the widget ids Robolectric holds for it and applies the views
         * to those ids, so an update sent by provider reaches the widgets placed by place().
         */
        @Implementation
        protected fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadow of the application's widget manager: place() creates widgets through it, and the
     * getter it returns reads their views through it.
     */
    private val manager = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun server() = StubServer.start()

    /** Places the widget and sends it the system's update; the widget's view is read anew each time, as updates may rebuild it. */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int): () -> View {
        val id = manager.createWidget(provider, layout)
        // createWidget does not run the provider, so the update broadcast is delivered to it by
        // hand to make it fill the widget with its first item.
        manager.getAppWidgetProviderFor(id).onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
        return { manager.getViewFor(id) }
    }

    /**
     * Reads the text of a TextView in the widget's current view, found by id through the getter.
     */
    private fun (() -> View).text(id: Int) = this().findViewById<TextView>(id).text.toString()

    /** Taps a view of the widget and returns the intent it starts. */
    private fun (() -> View).tap(id: Int): Intent {
        this().findViewById<View>(id).performClick()
        // Takes the next intent Robolectric recorded as started, which here is the one the click
        // started.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun mostViewedShowsTheFirstItemMovesOnAndItsTapOpensTheItemShown() {
        val widget = place(WidgetMasVistos::class.java, R.layout.widget_mas_vistos)
        // The stub's most-viewed list is sorted by views, so the first item, numbered 1, is the
        // content with the most views.
        assertTrue(Screen.waitFor { widget.text(R.id.textTitle) == "Halcones remonta en casa y avanza a la final" })
        assertEquals("1", widget.text(R.id.textNum))

        widget().findViewById<View>(R.id.arrowEnd).performClick()
        assertTrue(Screen.waitFor { widget.text(R.id.textTitle) == "Halcones vs Venados, minuto a minuto" })
        assertEquals("2", widget.text(R.id.textNum))
        // The intent is taken while item 2 shows; after five seconds of main-looper time the
        // widget shows a later item, yet the detail opened below must still be item 2's.
        val tap = widget.tap(R.id.widgetMasVistos)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(Screen.waitFor { widget.text(R.id.textTitle) == "La Selección convoca a tres debutantes para la gira de junio" })

        // the app already open: the tap reaches it through onNewIntent
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // newIntent hands the tap to the running activity, which must swap its container to the
        // news detail.
        main.newIntent(tap)
        assertTrue(Screen.waitFor { main.get().supportFragmentManager.findFragmentById(R.id.container) is MDFragmentDetailNews })
        // The detail shows the tapped item's title upper-cased.
        assertTrue(Screen.waitFor { "HALCONES VS VENADOS, MINUTO A MINUTO" in Screen.texts(main.get().window.decorView) })
    }

    @Test
    fun aColdStartFromAWidgetTapKeepsTheHomeSectionBeneath() {
        // The downloads asked for while the app starts are held, then run newest first: the tapped
        // content may come back before the menu, as over a real network.
        val held = ArrayList<Runnable>()
        var holding = true
        // Every AsyncTask started while holding is true is queued in held instead of running;
        // afterwards each task gets a thread of its own.
        ShadowPausedAsyncTask.overrideExecutor { task -> if (holding) held.add(task) else Thread(task).start() }
        val tap = Intent(app, MainActivity::class.java).setAction("1").putExtra("id", "102")
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        holding = false
        // Holding ends once setup has returned; the queued tasks then run one after another on a
        // single thread, last submitted first.
        Thread { held.reversed().forEach { it.run() } }.start()
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentDetailNews })
        // Back from the detail must reveal the tabs, so the home section has to sit beneath the
        // detail even when its download finished after the detail's.
        activity.onBackPressed()
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs })
    }

    @Test
    fun ticketsShowsTheFirstLiveMatchAndItsTapOpensTheMatchShown() {
        val widget = place(WidgetsTickets::class.java, R.layout.widget_ticket)
        assertTrue(Screen.waitFor { widget.text(R.id.txtTeamNameHome) == "Venados del Bajío" })
        assertEquals("Toros de la Laguna", widget.text(R.id.txtTeamNameVisitor))

        widget().findViewById<View>(R.id.arrowEnd).performClick()
        assertTrue(Screen.waitFor { widget.text(R.id.txtTeamNameHome) == "Marinos del Puerto" })
        val tap = widget.tap(R.id.widgetTickets)
        // The tickets tap must carry action "2", unlike the action "1" the cold-start test above
        // builds for a content id.
        assertEquals("2", tap.action)

        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // Started with the tap, the activity must open the match pager and show both teams of the
        // match shown at the tap, not the first match.
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDPagerAdapterMatch })
        assertTrue(Screen.waitFor { Screen.texts(activity.window.decorView).containsAll(listOf("Marinos del Puerto", "Halcones de Monterrey")) })
    }
}
