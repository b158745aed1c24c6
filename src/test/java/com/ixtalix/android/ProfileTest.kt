/*
 * Drives the profile screen reached from the action bar's "Mi perfil" item, with a stored sign-in
 * token or with none, while StubServer runs. Tests read the user's record back through the app's
 * own user API client to confirm that saving and deletion reached the backend. They also check
 * that the action bar is hidden while the profile shows and comes back when the user leaves it.
 * openProfile runs first in each test, because it writes the token and sets the push manager
 * before the item is selected.
 */
package com.ixtalix.android

import Piano.ApiClient
import Piano.ApiInterface
import Piano.SimpleDependenciesProvider
import Piano.UserResponse
import android.app.AlertDialog
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ixtalix.android.MDFragmentDialog.MDFragmentDialogUserDataSave
import com.ixtalix.android.fragments.MDFragmentDetailProfile
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.android.notificaciones.MDNotificationManager
import com.ixtalix.stubs.StubServer
import io.piano.android.id.models.PianoIdToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenu
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun server() = StubServer.start()

    /**
     * Starts the app with the token a sign-in would have stored, or with none, and opens "Mi perfil"
     * from the action bar. The push manager the profile's topic switches use is set as the app would.
     */
    private fun openProfile(token: String?): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Written after setup, so the token is seen by code that reads the preferences later, such
        // as the profile opened below.
        SimpleDependenciesProvider.getInstance(activity).prefsStorage.pianoIdToken = token?.let { PianoIdToken(it) }
        MDNotificationManager.instance = MDNotificationManager(activity.applicationContext)
        // The profile is opened only once the start fragment is in the container, so leaving the
        // profile can be expected to return to MDFragmentTabs.
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs })
        // The activity fills a Robolectric menu object, so the item can be selected without a
        // rendered action bar.
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        val item = menu.findItem(R.id.miPerfil)
        // Checking the title as well makes the test fail if the id leads to a different entry.
        assertEquals("Mi perfil", item.title)
        activity.onOptionsItemSelected(item)
        return activity
    }

    /** The app's own client of the sign-in service's user API. */
    private fun userApi(): ApiInterface = ApiClient().getClient("https://id-api.example").create(ApiInterface::class.java)

    /** The stub's record for a token, read through the app's own user call. */
    private fun stubUser(token: String): UserResponse? = userApi().getUserBasicData(token).execute().body()!!.user

    @Test
    fun miPerfilSignsInANewUserWhoseSavedNameFillsTheNewRecord() {
        // With no token, opening the profile leads to a sign-in that stores one, read on the next
        // line; the non-null assertion fails if none was stored.
        val activity = openProfile(null)
        val token = SimpleDependenciesProvider.getInstance(activity).prefsStorage.pianoIdToken!!.accessToken
        val root = activity.window.decorView
        // The profile's fields are filled only after the loading view is gone.
        assertTrue(Screen.waitFor { root.findViewById<View>(R.id.loadingView).visibility == View.GONE })
        val firstName = root.findViewWithTag<EditText>("first_name")
        // A new user's record has no first name, so the tagged field starts empty.
        assertEquals("", firstName.text.toString())

        firstName.setText("Sofía")
        root.findViewById<Button>(R.id.btnUpdate).performClick()
        // The save is confirmed by polling the user API until the record for this token carries
        // the typed name.
        assertTrue(Screen.waitFor { stubUser(token)!!.first_name == "Sofía" })
    }

    @Test
    fun profileShowsTheUsersDataFromTheStubAndSavingUpdatesIt() {
        val activity = openProfile("token-ana-robles")
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "ana.robles@correo.example" in Screen.texts(root) })
        // The profile hides the action bar while it is shown.
        assertFalse(activity.supportActionBar!!.isShowing)
        // The birth date shows as day/month/year here, while the record below holds it as
        // 1990-03-05.
        assertTrue(Screen.texts(root).containsAll(listOf("Ana Robles", "Ana", "Robles", "05/03/1990", "México", "Jalisco", "Guadalajara")))

        root.findViewWithTag<EditText>("first_name").setText("Ana María")
        root.findViewWithTag<EditText>("mdp_city").setText("Zapopan")
        root.findViewById<Button>(R.id.btnUpdate).performClick()
        // The save confirmation is a dialog fragment added under the tag "Data save".
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentByTag("Data save") is MDFragmentDialogUserDataSave })
        assertTrue(Screen.waitFor { stubUser("token-ana-robles")!!.first_name == "Ana María" })
        val fields = stubUser("token-ana-robles")!!.custom_fields!!.associate { it.fieldName to it.value }
        // After the save the record holds every custom field, not only the edited city: the date
        // in ISO form, country and state as one-element JSON arrays, and the city as plain text.
        assertEquals(mapOf("mdp_birth_date" to "1990-03-05", "mdp_country" to "[\"México\"]", "mdp_state" to "[\"Jalisco\"]", "mdp_city" to "Zapopan"), fields)

        // The back key leaves the profile and shows the action bar again.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // A full press is sent, down then up, as a device would deliver it.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs })
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun signingOutForgetsTheTokenShowsTheActionBarAndGoesBack() {
        val activity = openProfile("token-luis-campos")
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "luis.campos@correo.example" in Screen.texts(root) })
        // Signing out must clear the stored token and return to the tabs.
        root.findViewById<TextView>(R.id.lblCerrarSesion).performClick()
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs })
        assertTrue(activity.supportActionBar!!.isShowing)
        assertNull(SimpleDependenciesProvider.getInstance(activity).prefsStorage.pianoIdToken)
    }

    @Test
    fun deletingTheAccountRemovesItFromTheStubAndSignsOut() {
        val activity = openProfile("token-marta-ibarra")
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "marta.ibarra@correo.example" in Screen.texts(root) })
        root.findViewById<TextView>(R.id.txtDeleteUser).performClick()
        // Confirms the deletion in the latest alert dialog, found through Robolectric's shadow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Screen.waitFor { activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentTabs })
        // The success message comes in a second alert, which is now the latest one.
        assertEquals("La cuenta ha sido eliminada correctamente.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(activity.supportActionBar!!.isShowing)
        // A publisher call for the deleted record's uid finds nothing.
        assertNull(userApi().getUserCompleteData("", "YOUR_APP_ID", "PNIe8Wp3Hs", "YOUR_API_TOKEN").execute().body()!!.user)
    }

    @Test
    fun aFailedDeletionSaysSoAndKeepsTheUserSignedIn() {
        val activity = openProfile("token-jorge-salas")
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "jorge.salas@correo.example" in Screen.texts(root) })
        // The record goes away elsewhere before the user asks to delete it.
        userApi().deleteUser("YOUR_APP_ID", "PNIg2Dv6Nz", "YOUR_API_TOKEN", "all").execute()
        // The app's delete now targets a record the backend no longer has, so the request fails.
        root.findViewById<TextView>(R.id.txtDeleteUser).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the failure message is awaited; the lines below check that nothing else changed.
        assertTrue(Screen.waitFor { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == "No se pudo eliminar la cuenta." })
        // On failure the profile stays in the container and the stored token is kept.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MDFragmentDetailProfile)
        assertEquals("token-jorge-salas", SimpleDependenciesProvider.getInstance(activity).prefsStorage.pianoIdToken!!.accessToken)
    }
}
