/*
 * Checks, against the stub server, how the SDK parses the home board into modules and how the
 * collection fragment's setData trims them. The parsed board has two Club modules, and one remains
 * after setData. A board id the stub lacks must come back with the SDK's board-not-found code.
 * find() turns the SDK's callback into a return value by waiting until the callback has set the
 * response.
 */
package com.ixtalix.android.fragments

import com.ixtalix.android.Screen
import com.ixtalix.stubs.StubServer
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums.MDModuleTemplate
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusBoard
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home board as the SDK parses it from the stub, and the feed's rule on Club modules. */
@RunWith(RobolectricTestRunner::class)
class MDFragmentCollectionTest {
    @Before
    fun setUp() {
        StubServer.start()
        MDCamusSDK.initialize(RuntimeEnvironment.getApplication(), "test-key")
    }

    private fun find(item: MDCamusMenuItem): MDCamusResponse {
        var response: MDCamusResponse? = null
        MDCamusSDK.findBoardByMenuItem(item) { response = it }
        // If the wait gives false the assert fails the test, so the !! below only runs once a
        // response is set.
        assertTrue(Screen.waitFor { response != null })
        return response!!
    }

    /**
     * Each module is cast to MDCamusModule; an element of any other type throws ClassCastException
     * here.
     */
    private fun templates(modules: List<Any>) = modules.map { (it as MDCamusModule).getmModuleTemplate() }

    @Test
    fun homeBoardParsesIntoItsModulesAndTheFeedKeepsOneClub() {
        val item = MDCamusMenuItem(JSONObject("""{"identifier":"portada","title":"Portada","url":"1"}"""))
        val modules = (find(item).data as MDCamusBoard).getmModules()
        assertEquals(MDModuleTemplate.MDTemplateHeader, templates(modules).first())
        assertEquals(2, templates(modules).count { it == MDModuleTemplate.MDTemplateClub })

        // setData changes the list passed in: counting the same list again finds one Club module
        // where there were two.
        MDFragmentCollection().setData(modules)
        assertEquals(1, templates(modules).count { it == MDModuleTemplate.MDTemplateClub })
    }

    @Test
    fun aMissingBoardAnswersBoardNotFound() {
        val item = MDCamusMenuItem(JSONObject("""{"identifier":"nada","title":"Nada","url":"999"}"""))
        assertEquals(MDCamusResponse.getBoardNotFound().code, find(item).code)
    }
}
