/*
 * Robolectric tests that start MainActivity with a stub server running and walk its detail
 * screens. tap finds a home-feed row or nested card by its text and clicks it. Each test then
 * waits for the fragment in the container and checks on-screen texts, HTML loaded into WebViews
 * through Robolectric shadows, or listener calls. Waits go through Screen.waitFor, whose result
 * most tests assert. Some tests call activity callbacks or show fragments directly instead of
 * tapping.
 */
package com.ixtalix.android

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import am.mediastre.mediastreamplatformsdkandroid.MediastreamPlayerConfig
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtalix.android.MDFragmentDialog.MDFragmentFullscreen
import com.ixtalix.android.fragments.MDDialogFragmentYouTube
import com.ixtalix.android.fragments.MDFragStories
import com.ixtalix.android.fragments.MDFragmentDetailComments
import com.ixtalix.android.fragments.MDFragmentDetailGaleria
import com.ixtalix.android.fragments.MDFragmentDetailMediaStream
import com.ixtalix.android.fragments.MDFragmentDetailNews
import com.ixtalix.android.fragments.MDFragmentDetailWebView
import com.ixtalix.android.fragments.MDFragmentDetailYoutube
import com.ixtalix.android.fragments.MDFragmentDetalleFirma
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.android.interfaces.MDWebViewClick
import com.ixtalix.android.pagers.MDViewPagerSection
import com.ixtalix.android.viewholder.MDWebViewViewHolder
import com.ixtalix.stubs.StubServer
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailScreensTest {
    /**
     * The stub server is started before every test, ahead of building the activity.
     */
    @Before
    fun server() = StubServer.start()

    /**
     * setup moves the activity through create, start, resume and visible before it is returned.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Detail screens replace the fragment in this container, so tests tell the current screen by
     * its class or instance.
     */
    private fun shown(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** Taps the home feed's row, or the card inside a row, that shows the text. */
    private fun tap(activity: MainActivity, text: String) {
        val matches = { view: View -> text in Screen.texts(view) }
        val feed = homeFeed(activity)
        // Rows are visited in adapter order; the first row or nested card that matches is clicked,
        // and the test fails if none does.
        for (i in 0 until feed.adapter!!.itemCount) {
            // The row is asked for in the middle, where a hidden ad row of no height stays laid out,
            // and at each try: the board's setData may run again and set a new layout manager.
            assertTrue(Screen.waitFor {
                (feed.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, feed.height / 2)
                feed.findViewHolderForAdapterPosition(i) != null
            })
            // The holder is fetched again after the wait, because the holder for a position can
            // change between scrolls.
            row(feed.findViewHolderForAdapterPosition(i)!!.itemView, matches)?.let {
                it.performClick()
                return
            }
        }
        fail("no feed row shows $text")
    }

    private fun homeFeed(activity: MainActivity): RecyclerView {
        assertTrue(Screen.waitFor { activity.findViewById<ViewPager>(R.id.pager)?.adapter != null })
        // The section pager's first page is the home section whose list is searched.
        val home = (activity.findViewById<ViewPager>(R.id.pager).adapter as MDViewPagerSection).getItem(0)
        // Waits until that page's view exists and its list has items before the list is used.
        assertTrue(Screen.waitFor { (home.view?.findViewById<RecyclerView>(R.id.recyclerNote)?.adapter?.itemCount ?: 0) > 0 })
        return home.requireView().findViewById(R.id.recyclerNote)
    }

    /** The matching item view: a nested list's card first, else the row itself. */
    private fun row(item: View, matches: (View) -> Boolean): View? {
        // Depth-first: each nested list is scrolled item by item and its cards searched before the
        // row itself, so a carousel row containing the text yields the matching card.
        nested(item).forEach { list ->
            for (j in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(j)
                // This wait is not asserted; if the holder is still absent, the !! below throws
                // instead.
                Screen.waitFor { list.findViewHolderForAdapterPosition(j) != null }
                row(list.findViewHolderForAdapterPosition(j)!!.itemView, matches)?.let { return it }
            }
        }
        return if (matches(item)) item else null
    }

    /**
     * Stops at the first RecyclerView on each branch, and row reaches that list's items through
     * its adapter.
     */
    private fun nested(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { nested(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tappingAnArticleOpensItsDetail() {
        val activity = start()
        tap(activity, "La Selección convoca a tres debutantes para la gira de junio")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews })
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "El técnico apuesta por juventud para los amistosos de preparación." in Screen.texts(root) })
        // Back returns to the home feed, whose headline must show again.
        activity.onBackPressed()
        assertTrue(Screen.waitFor { "Halcones remonta en casa y avanza a la final" in Screen.texts(root) })
    }

    /** An article whose download answers after the app was left shows when the user comes back. */
    @Test
    fun anArticleThatLoadsWhileTheAppIsAwayShowsOnReturn() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        homeFeed(activity)
        // The activity is paused and stopped before the tap, so the article's download answers
        // while it is in the background.
        controller.pause().stop()
        tap(activity, "La Selección convoca a tres debutantes para la gira de junio")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews })
        // The article body is expected only after start and resume.
        controller.start().resume()
        assertTrue(Screen.waitFor { "El técnico apuesta por juventud para los amistosos de preparación." in Screen.texts(activity.window.decorView) })
    }

    @Test
    fun backFromARelatedItemShowsTheArticleWithItsRelatedStrip() {
        val activity = start()
        tap(activity, "La Selección convoca a tres debutantes para la gira de junio")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews })
        val article = shown(activity)
        // Looked up anew on each call, because the article's view can be rebuilt while another
        // detail is on top.
        val strip = { article!!.view?.findViewById<RecyclerView>(R.id.reyclerMoreVideos)?.findViewHolderForAdapterPosition(0) }
        assertTrue(Screen.waitFor { strip() != null })
        strip()!!.itemView.performClick()
        // The identity check proves that a new article screen replaced the first one, rather than
        // the same one being shown again.
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews && shown(activity) !== article })
        activity.onBackPressed()
        // Back must restore the same fragment instance, with its related strip populated again.
        assertTrue(Screen.waitFor { shown(activity) === article && strip() != null })
    }

    @Test
    fun theArticleCommentsIconOpensItsComments() {
        val activity = start()
        tap(activity, "La Selección convoca a tres debutantes para la gira de junio")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews })
        activity.findViewById<View>(R.id.commentsImg).performClick()
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailComments })
        // The comments WebView's last loaded HTML must carry the article's public page address in
        // data-href.
        val page = shadowOf(activity.findViewById<WebView>(R.id.webViewTwitter)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("data-href=\"https://www.ixtalix.com/futbol/seleccion/tres-debutantes-en-la-convocatoria\""))
    }

    @Test
    fun tappingAnOpinionOpensTheColumn() {
        val activity = start()
        tap(activity, "La final que nadie esperaba")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetalleFirma })
        val texts = Screen.texts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("La final que nadie esperaba", "Ramiro Fuentes")))
    }

    @Test
    fun tappingTheColumnistOpensHisBoard() {
        val activity = start()
        tap(activity, "La final que nadie esperaba")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetalleFirma })
        activity.findViewById<View>(R.id.relativeHeaderAutor).performClick()
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "Columnista. Exjugador y entrenador de fuerzas básicas." in Screen.texts(root) })
        // Checked after the columnist's text appears, by which time the container must hold the
        // tabs screen.
        assertTrue(shown(activity) is MDFragmentTabs)
    }

    @Test
    fun tappingAGalleryOpensItsPhotos() {
        val activity = start()
        tap(activity, "Galería: las imágenes del clásico del norte")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailGaleria })
        val root = activity.window.decorView
        // Checks the first photo's caption and the position counter for the first of three photos.
        assertTrue(Screen.waitFor { Screen.texts(root).containsAll(listOf("La afición llenó las gradas desde temprano", "1 de 3")) })
    }

    @Test
    fun tappingStoriesOpensTheirPages() {
        val activity = start()
        tap(activity, "Cinco claves del campeonato")
        assertTrue(Screen.waitFor { shown(activity) is MDFragStories })
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "1. La defensa menos goleada del torneo." in Screen.texts(root) })
        // a page whose template the pager does not draw is built empty
        val pager = root.findViewById<ViewPager>(R.id.storiesPager)
        // Moving to the third story makes the pager build its neighbouring pages; the wait passes
        // once a view tagged 3 exists.
        pager.currentItem = 2
        assertTrue(Screen.waitFor { pager.findViewWithTag<View>(3) != null })
    }

    @Test
    fun tappingAYouTubeModulePlaysItsVideo() {
        val activity = start()
        tap(activity, "Resumen en video de la semifinal de vuelta")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailYoutube })
        val player = activity.findViewById<WebView>(R.id.player_youtube_wv)
        // The HTML last loaded into the player WebView must embed the video's id.
        assertTrue(shadowOf(player).lastLoadData.data.contains("https://www.youtube.com/embed/hV7xQ2rN4sE"))
    }

    @Test
    fun tappingAMediastreamModulePlaysItsVideo() {
        val activity = start()
        tap(activity, "Conferencia de prensa del técnico regiomontano")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailMediaStream })
        // The player configuration is a private field, so it is read by reflection and its id
        // compared with the module's.
        val config = MDFragmentDetailMediaStream::class.java.getDeclaredField("config").apply { isAccessible = true }
        assertEquals("64f1c2a9e7b3d50012ab34cd", (config.get(shown(activity)) as MediastreamPlayerConfig).id)
    }

    @Test
    fun tappingAFrameModuleOpensItsPage() {
        val activity = start()
        // The frame row's WebView has no height here, so the row is never laid out: its holder is
        // made and bound as the feed would, then tapped.
        val feed = homeFeed(activity)
        val adapter = feed.adapter!!
        // Every row gets a fresh holder created and bound as the adapter would, and the first
        // frame holder is kept; first throws if the feed has none.
        val row = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(feed, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) } }
            .first { it is MDWebViewViewHolder }
        row.itemView.performClick()
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailWebView })
        val page = activity.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("<td>Halcones</td><td>34</td>"))
    }

    @Test
    fun aYouTubeMediaOpensTheYouTubeDialog() {
        val activity = start()
        // The media is built from JSON with the YouTube provider and handed straight to the
        // activity callback.
        val media = MDCamusMedia(JSONObject().put("providerName", "camus.media.youtube_provider").put("idYoutube", "hV7xQ2rN4sE"))
        activity.onMultimediaYouTubeClick(media)
        assertTrue(Screen.waitFor { activity.supportFragmentManager.fragments.any { it is MDDialogFragmentYouTube } })
    }

    /** The full-screen media of a note opens on a video among its photos. */
    @Test
    fun theFullScreenMediaOpensOnAVideo() {
        val activity = start()
        val photo = MDCamusMedia(JSONObject().put("providerName", "camus.media.image_provider").put("url", "https://cdn.newsportal.example/fotos/1.jpg"))
        val video = MDCamusMedia(JSONObject().put("providerName", "camus.media.youtube_provider").put("idYoutube", "hV7xQ2rN4sE"))
        val fullscreen = MDFragmentFullscreen()
        // The arguments carry both media and open at position 1, the video; the wait needs the
        // dialog's root ViewPager on that item and shown.
        fullscreen.arguments = Bundle().apply { putParcelableArrayList("MediaFS", arrayListOf(photo, video)); putInt("PositionItem", 1) }
        fullscreen.show(activity.supportFragmentManager, "MDFragmentDialogMediaFullscreen")
        assertTrue(Screen.waitFor { (fullscreen.view as ViewPager?)?.currentItem == 1 && fullscreen.requireView().isShown })
    }

    @Test
    fun theArticleBodyFillsTheNewsTemplate() {
        val activity = start()
        tap(activity, "La Selección convoca a tres debutantes para la gira de junio")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews })
        val web = activity.findViewById<WebView>(R.id.webNews)
        assertTrue(Screen.waitFor { shadowOf(web).lastLoadDataWithBaseURL != null })
        val page = shadowOf(web).lastLoadDataWithBaseURL
        // The body is loaded with the site's base URL and must not keep the #scriptinstagram
        // marker while it has no embed.
        assertEquals("http://www.sportsite.example", page.baseUrl)
        assertTrue(page.data.contains("<div id=\"contenido\"><p>La lista incluye a un portero"))
        assertFalse(page.data.contains("#scriptinstagram"))
        // modules set into the body fill their hour and section
        assertTrue(page.data.contains("<span class=\"hour\">13:15</span>"))
        assertTrue(page.data.contains("data-camus-section>Selección</span>"))
        // inline styles are stripped, and an Instagram embed brings its script
        (shown(activity) as MDFragmentDetailNews).setConfigurationWebNews("<style>p{color:red}</style><p>a</p><style>b{}</style><blockquote data-instgram-captioned></blockquote>")
        val embed = shadowOf(web).lastLoadDataWithBaseURL.data
        assertTrue(embed.contains("<div id=\"contenido\"><p>a</p><blockquote"))
        assertFalse(embed.contains("<style>p{"))
        assertTrue(embed.contains("platform.instagram.com/en_US/embeds.js"))
    }

    @Test
    fun bodyLinksAreRoutedBySite() {
        val activity = start()
        tap(activity, "La Selección convoca a tres debutantes para la gira de junio")
        assertTrue(Screen.waitFor { shown(activity) is MDFragmentDetailNews })
        val web = activity.findViewById<WebView>(R.id.webNews)
        assertTrue(Screen.waitFor { shadowOf(web).webViewClient != null })
        val clicked = ArrayList<String>()
        (shown(activity) as MDFragmentDetailNews).setMDWebView(object : MDWebViewClick {
            override fun onWebViewUrlClick(url: String, `object`: Any?) { clicked.add(url) }
        })
        // Each link must be intercepted: same-site links go to the MDWebViewClick listener, and
        // the other site's link starts an activity with its URL.
        fun follow(url: String) = assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Request(url)))
        follow("https://www.sportsite.example/temas/f%C3%BAtbol+mx")
        follow("https://www.sportsite.example/liga-mx/tabla-general")
        follow("https://www.otro-diario.example/nota/123")
        // The topic link f%C3%BAtbol+mx reaches the listener as an API topic URL ending in
        // futbol-mx, and the table link arrives as 199, in that order.
        assertEquals(listOf("http://api.sportsite.example/topics/futbol-mx", "199"), clicked)
        assertEquals("https://www.otro-diario.example/nota/123", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun siteLinksOpenTheirTopicOrContent() {
        val activity = start()
        val root = activity.window.decorView
        assertTrue(Screen.waitFor { "Halcones remonta en casa y avanza a la final" in Screen.texts(root) })
        // The activity callback opens a topic link as its board and a content path as its article,
        // each confirmed by its text.
        activity.onWebViewUrlClick("http://api.sportsite.example/topics/doblete", null)
        assertTrue(Screen.waitFor { "El goleador mexicano brilla en Europa con un doblete" in Screen.texts(root) })
        activity.onWebViewUrlClick("http://api.sportsite.example/futbol/seleccion/tres-debutantes-en-la-convocatoria", null)
        assertTrue(Screen.waitFor { "El técnico apuesta por juventud para los amistosos de preparación." in Screen.texts(root) })
    }

    /**
     * A minimal request for shouldOverrideUrlLoading: a main-frame GET with a user gesture, not a
     * redirect, and without headers.
     */
    private class Request(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
