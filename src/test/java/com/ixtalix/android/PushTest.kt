/*
 * Exercises the push-topic features of the main activity with StubServer running: the topic
 * settings screen behind menu entry 4, the first-run bottom sheet offering topics, and the
 * reporting of notification opens. Results are checked on screen and also by fetching this
 * device's record from the topics backend, keyed by the Firebase messaging token. tapMenuEntry,
 * sheet and find are shared lookups, and every check polls through Screen.waitFor.
 */
package com.ixtalix.android

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.ixtalix.android.Utilities.ModalBottomSheet
import com.ixtalix.stubs.StubServer
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before
    fun server() = StubServer.start()

    @Test
    fun topicSettingsLoadAndASavedToggleReadsBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        tapMenuEntry(activity, 4)
        // The switches are built once the settings load, so the test waits for the "Liga MX" one
        // by its label.
        assertTrue(Screen.waitFor { find(root, Switch::class.java, "Liga MX") != null })
        val liga = find(root, Switch::class.java, "Liga MX")!!
        // The starting state is kept so the test holds whichever way the backend reports this
        // topic.
        val wasChecked = liga.isChecked
        liga.performClick()
        // Saving shows a dialog fragment tagged "Data save" whose message is the updated-topics
        // string.
        activity.findViewById<View>(R.id.btnGuardarTopics).performClick()
        assertTrue(Screen.waitFor {
            val dialog = activity.supportFragmentManager.findFragmentByTag("Data save") as DialogFragment?
            dialog?.view?.findViewById<TextView>(R.id.txtMensaje)?.text == activity.getString(R.string.actualizado_topics)
        })
        // Kept so the reopened screen can be told apart from this one.
        val settings = activity.supportFragmentManager.findFragmentById(R.id.container)
        tapMenuEntry(activity, 4)
        assertTrue(Screen.waitFor {
            // A new fragment that shows the flipped switch proves the choice was saved and read
            // back, not kept in the old view.
            activity.supportFragmentManager.findFragmentById(R.id.container) !== settings &&
                find(root, Switch::class.java, "Liga MX")?.isChecked == !wasChecked
        })
    }

    /** Topic settings that were showing when the process ended come back with their topics. */
    @Test
    fun theTopicSettingsComeBackAfterTheProcessEnds() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tapMenuEntry(controller.get(), 4)
        assertTrue(Screen.waitFor { find(controller.get().window.decorView, Switch::class.java, "Liga MX") != null })
        // The bundle carries the saved fragment state into a new activity, as after the process
        // ends.
        val saved = Bundle()
        // Pause, save and stop, as the system runs them before a process can be ended.
        controller.pause().saveInstanceState(saved).stop()
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(saved).get()
        assertTrue(Screen.waitFor { find(restored.window.decorView, Switch::class.java, "Liga MX") != null })
    }

    @Test
    fun theFirstRunSheetSavesTheChosenTopicsAndShowsOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.waitFor { sheet(activity)?.view?.let { find(it, CheckBox::class.java, "Selección Mexicana") } != null })
        find(sheet(activity)!!.requireView(), CheckBox::class.java, "Selección Mexicana")!!.performClick()
        sheet(activity)!!.mbtnSiTopics.performClick()
        // The sheet must be dismissed and the device record must list exactly these two topics, in
        // this order.
        assertTrue(Screen.waitFor { sheet(activity) == null && device()?.getJSONArray("topics")?.toString() == """["nacional","seleccion"]""" })
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The false result only comes after the full 3000 ms wait, so it shows that the second
        // activity never opens the sheet.
        assertFalse(Screen.waitFor(3000) { sheet(again) != null })
    }

    /** A rotation while the first-run sheet is open rebuilds it with its topics, and it still answers. */
    @Test
    fun theFirstRunSheetSurvivesARotation() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(Screen.waitFor { sheet(controller.get())?.view?.let { find(it, CheckBox::class.java, "Selección Mexicana") } != null })
        // recreate rebuilds the activity as a configuration change would, so the sheet comes back
        // from saved state.
        controller.recreate()
        val activity = controller.get()
        assertTrue(Screen.waitFor { sheet(activity)?.view?.let { find(it, CheckBox::class.java, "Selección Mexicana") } != null })
        // Pressing a button checks that the rebuilt sheet responds and is not only drawn.
        sheet(activity)!!.mbtnNoTopics.performClick()
        assertTrue(Screen.waitFor { sheet(activity) == null })
    }

    @Test
    fun answeringNoAlsoStopsTheSheet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Screen.waitFor { sheet(activity)?.view != null })
        // Declining also counts as an answer, so a new activity afterwards shows no sheet.
        sheet(activity)!!.mbtnNoTopics.performClick()
        assertTrue(Screen.waitFor { sheet(activity) == null })
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertFalse(Screen.waitFor(3000) { sheet(again) != null })
    }

    @Test
    fun aPushOpenIntentReachesTheStub() {
        val app = RuntimeEnvironment.getApplication()
        // The message id extra marks the launch as an open from a notification; the id is then
        // looked for in the backend record.
        val launch = Intent(app, MainActivity::class.java).putExtra("google.message_id", "0:1700000001%abc")
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // The id appears in the device's pushOpens array once the app has reported it.
        assertTrue(Screen.waitFor { device()?.getJSONArray("pushOpens")?.toString()?.contains("0:1700000001%abc") == true })
        // A second notification reaching the running activity goes through onNewIntent and must be
        // reported as well.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("google.message_id", "0:1700000002%def"))
        assertTrue(Screen.waitFor { device()?.getJSONArray("pushOpens")?.toString()?.contains("0:1700000002%def") == true })
    }

    /** This device's record on the stub push-topics backend, or null before it is registered. */
    private fun device(): JSONObject? = runCatching {
        // Reading result throws while the token task has not finished, and the request can fail;
        // runCatching turns both into null, so callers just poll again.
        JSONObject(URL("https://ccm-api.example/v1/devices?token=" + FirebaseMessaging.getInstance().token.result).readText())
    }.getOrNull()

    private fun sheet(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag(ModalBottomSheet.TAG) as ModalBottomSheet?

    private fun tapMenuEntry(activity: MainActivity, position: Int) {
        val menu = activity.findViewById<RecyclerView>(R.id.menuList)
        // The menu fills after setup, so the position must exist before it can be scrolled to.
        assertTrue(Screen.waitFor { (menu.adapter?.itemCount ?: 0) > position })
        menu.scrollToPosition(position)
        assertTrue(Screen.waitFor { menu.findViewHolderForAdapterPosition(position) != null })
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun <T : TextView> find(view: View, type: Class<T>, text: String): T? {
        // Depth-first search for the first view of the given TextView type whose text matches
        // exactly. The return inside the inline forEach leaves find itself, so the first match in
        // child order wins.
        if (type.isInstance(view) && (view as TextView).text.toString() == text) return type.cast(view)
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> find(view.getChildAt(i), type, text)?.let { return it } }
        return null
    }
}
