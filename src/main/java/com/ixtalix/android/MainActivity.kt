package com.ixtalix.android

import Piano.SimpleDependenciesProvider
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.ixtalix.android.Utilities.MDBDSearch
import com.ixtalix.android.Utilities.ModalBottomSheet
import com.ixtalix.android.adapters.MDAdapterMenu
import com.ixtalix.android.fragments.MDDialogFragmentYouTube
import com.ixtalix.android.fragments.MDFragStories
import com.ixtalix.android.fragments.MDFragmentBase
import com.ixtalix.android.fragments.MDFragmentDetailProfile
import com.ixtalix.android.fragments.MDFragmentDetailGaleria
import com.ixtalix.android.fragments.MDFragmentDetailMediaStream
import com.ixtalix.android.fragments.MDFragmentDetailNews
import com.ixtalix.android.fragments.MDFragmentDetailWebView
import com.ixtalix.android.fragments.MDFragmentDetailYoutube
import com.ixtalix.android.fragments.MDFragmentDetalleFirma
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.android.interfaces.MDListenerMultimediaYouTube
import com.ixtalix.android.interfaces.MDListenerOnBackPressed
import com.ixtalix.android.interfaces.MDNoticiaSelectedInterface
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.interfaces.MDSearchQuery
import com.ixtalix.android.interfaces.MDWebViewClick
import com.ixtalix.android.notificaciones.MDNotificationManager
import com.ixtalix.android.models.MDMTTournament
import com.ixtalix.android.pagers.MDPagerAdapterMatch
import com.ixtalix.android.pagers.MDViewPagerTournament
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
import io.piano.android.id.PianoId
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's start: it loads the menu, shows it above the sections, opens the first entry, and
 * receives every selection the screens send up.
 */
class MainActivity : AppCompatActivity(), MDOnSelectedItem, MDNoticiaSelectedInterface, MDWebViewClick,
    MDListenerOnBackPressed, MDSearchQuery, MDListenerMultimediaYouTube, MDCamusMenuItem.MDCamusMenuDownloadListener {

    private val mMenuItems = ArrayList<Any>()
    private lateinit var mdbdSearch: MDBDSearch

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        MDCamusSDK.initialize(applicationContext, getString(R.string.camus_api_key))
        mdbdSearch = MDBDSearch(this, "busquedas.db", null, 1)
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
        FacebookSdk.sdkInitialize(applicationContext)
        MDNotificationManager.instance = MDNotificationManager(applicationContext)
        showTopicsSheet()
        MDCamusMenuItem().downloadMenu(this)
        if (savedInstanceState == null) {
            // The manager stores the push token in a main-thread callback, so the open is sent after it.
            Handler(Looper.getMainLooper()).post { pushOpened(intent) }
        }
    }

    /**
     * Widget taps, handed on to onItemSelected. "1": the most-viewed content with id "id" (sent as
     * text), as a module that names it. "2": match "id" (0-based, after the widget's removal of
     * repeated match_id) of the live ticker.
     */
    private fun handleIntent(intent: Intent) {
        when (intent.action) {
            "1" -> intent.extras?.get("id")?.toString()?.toIntOrNull()?.let { id ->
                onItemSelected(MDCamusModule(JSONObject().put("id", id).put("content", JSONObject().put("id", id))))
            }
            "2" -> MDCamusSDK.findMoreView("http://ticker.sportsnews.example/v1/ticker?status=Jugando") { response ->
                val matches = (response.data as? JSONObject)?.optJSONArray("matches") ?: return@findMoreView
                val live = (0 until matches.length()).map { matches.getJSONObject(it) }.distinctBy { it.optString("match_id", "") }
                live.getOrNull(intent.getIntExtra("id", 0))?.let { onItemSelected(MDCamusNewsMatch(0, it, applicationContext)) }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pushOpened(intent)
        handleIntent(intent)
    }

    /** An opened push notification's launch intent carries the FCM message id under this key. */
    private fun pushOpened(intent: Intent?) {
        intent?.getStringExtra("google.message_id")?.let { MDNotificationManager.instance.registrarpushopen(it) }
    }

    /** The first-run topics sheet, until one of its answers turns MostrarDialog off. */
    private fun showTopicsSheet() {
        if (!getSharedPreferences("Sharedpreferencestoken", MODE_PRIVATE).getBoolean("MostrarDialog", true)) return
        MDNotificationManager.instance.listTopicsItems.observe(this) { topics ->
            if (supportFragmentManager.findFragmentByTag(ModalBottomSheet.TAG) == null) {
                ModalBottomSheet(topics).show(supportFragmentManager, ModalBottomSheet.TAG)
            }
        }
        MDNotificationManager.instance.descargarTopis(true, false)
    }

    /** The options: the profile, and a search box whose submitted query is searched as a recent search is. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val searchView = SearchView(this)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                onSearchSelected(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })
        menu.add(R.string.buscar).setActionView(searchView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun camusMenuDownload(statusCode: Int, message: String?, data: Any?) {
        val array = data as? JSONArray ?: return
        mMenuItems.clear()
        for (i in 0 until array.length()) {
            mMenuItems.add(MDCamusMenuItem(array.getJSONObject(i)))
        }
        val menuList = findViewById<RecyclerView>(R.id.menuList)
        menuList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        menuList.adapter = MDAdapterMenu(mMenuItems, this)
        if (mMenuItems.isNotEmpty() && supportFragmentManager.findFragmentById(R.id.container) == null) {
            show(section(mMenuItems[0] as MDCamusMenuItem), false)
            // A widget tap that started the app opens above the first section.
            handleIntent(intent)
        }
    }

    override fun camusMenuError() {}

    private fun section(item: MDCamusMenuItem): MDFragmentTabs {
        val tabs = MDFragmentTabs()
        tabs.arguments = bundleOf("MenuItem" to item)
        tabs.setmSearchBD(mdbdSearch)
        tabs.setSearchQuery(this)
        return tabs
    }

    /**
     * Screens often follow a download, which can answer after the activity stopped: the screen is
     * then still put in place and shows on return. A destroyed activity drops it.
     */
    private fun show(fragment: Fragment, addToBackStack: Boolean = true) {
        if (isDestroyed) return
        if (fragment is MDFragmentBase) {
            fragment.setNoticeClick(this)
            fragment.setMDBackListener(this)
            fragment.setNoticiaSelectedInterface(this)
            fragment.setMDWebView(this)
        }
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commitAllowingStateLoss()
    }

    override fun onItemSelected(itemNoticia: Any?) {
        when (itemNoticia) {
            is MDCamusMenuItem -> if (itemNoticia.getmIdentifier() == SEARCH) search("") else show(section(itemNoticia))
            is MDCamusModule -> openModule(itemNoticia)
            is MDMTTournament -> openTournament(itemNoticia)
            is MDCamusNewsMatch -> show(MDPagerAdapterMatch().apply {
                arguments = bundleOf("objeto" to itemNoticia, "codeLeader" to "",
                    "matchBody" to (itemNoticia.getmBody() ?: ""), "mMediaMam" to (itemNoticia.getmMediaMam() ?: ""))
            })
            is Fragment -> show(itemNoticia)
        }
    }

    /** A tournament from the catalog has no seasons yet: they are loaded (…/latest) before it opens. */
    private fun openTournament(tournament: MDMTTournament) {
        tournament.loadUrlBase {
            show(MDViewPagerTournament().apply { arguments = bundleOf("objeto" to tournament) })
        }
    }

    /**
     * A frame module opens as a web page and a TV module in the player of its media; any other
     * module opens its content.
     */
    private fun openModule(module: MDCamusModule) {
        val video = if (module.getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleTV) module.getmMedia()?.getmFileType() else null
        when {
            module.getmModuleTemplate() == MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFrame ->
                show(MDFragmentDetailWebView().apply { arguments = bundleOf("modulo" to module) })
            video == MDCamusCatalogEnums.MDMediaType.MDMediaVideoYoutube ->
                show(MDFragmentDetailYoutube().apply { arguments = bundleOf("objeto" to module) })
            video == MDCamusCatalogEnums.MDMediaType.MDMediaVideoMediastream ->
                show(MDFragmentDetailMediaStream().apply { arguments = bundleOf("objeto" to module) })
            else -> openContent(module.getmidContent(), module.getmContentModule()?.getmSlug() ?: "", module)
        }
    }

    /**
     * Fetches a content by its id, or by the path of its slug or link when it has none, and opens
     * the screen its type calls for.
     */
    private fun openContent(id: Int, slug: String, module: MDCamusModule?) {
        if (id > 0) {
            MDCamusSDK.findContentById(id) { response -> (response.data as? MDCamusContent)?.let { showContent(it, module) } }
        } else {
            MDCamusContent.findResourceForContentWithSlug((Uri.parse(slug).path ?: "").trimStart('/'), object : MDCamusDownloader.MDCamusDownloaderListener {
                override fun downloadSucces(json: JSONObject?) {
                    json?.optJSONObject("data")?.let { showContent(MDCamusContent(it.optInt("id"), json, applicationContext), module) }
                }

                override fun downloadError() {}
            })
        }
    }

    private fun showContent(content: MDCamusContent, module: MDCamusModule?) {
        val fragment = when (content.getmType()) {
            MDCamusCatalogEnums.MDContentType.MDContentPhotogallery -> MDFragmentDetailGaleria()
            MDCamusCatalogEnums.MDContentType.MDContentOpinion -> MDFragmentDetalleFirma()
            // The host shows no loading indicator of its own.
            MDCamusCatalogEnums.MDContentType.MDContentStories -> MDFragStories().apply { setLoading {} }
            else -> MDFragmentDetailNews()
        }
        fragment.arguments = bundleOf("objeto" to content, "modulo" to module)
        show(fragment)
    }

    /**
     * "199" names the menu entry with that id; a site link to a topic is searched on the API's
     * topics, and any other site link opens the content at its path.
     */
    override fun onWebViewUrlClick(url: String, `object`: Any?) {
        if (url == "199") {
            mMenuItems.firstOrNull { (it as MDCamusMenuItem).getmId() == 199 }?.let { onItemSelected(it) }
        } else if (url.contains("/topics/")) {
            val topic = url.substringAfter("/topics/")
            onItemSelected(MDCamusMenuItem(JSONObject().put("title", topic).put("classType", 1).put("url", MDCamusConstants.kURL_BASE_API + "topics/" + topic)))
        } else {
            openContent(0, url, null)
        }
    }

    override fun onSearchSelected(query: String) {
        mdbdSearch.insertData(query)
        search(query)
    }

    /**
     * The menu's search entry: an empty query opens the Tabs fragment without an item, whose search
     * lists the recent searches; any other query searches the entry's URL for it.
     */
    private fun search(query: String) {
        val item = mMenuItems.map { it as MDCamusMenuItem }.firstOrNull { it.getmIdentifier() == SEARCH } ?: return
        val tabs = section(item)
        tabs.arguments = if (query.isEmpty()) Bundle() else
            bundleOf("MenuItem" to item, "query" to query, "urlSearch" to item.getmUrl() + "?text=" + Uri.encode(query))
        show(tabs)
    }

    override fun onMultimediaYouTubeClick(mediaNoticia: MDCamusMedia?) {
        MDDialogFragmentYouTube().apply { arguments = bundleOf("MediaYoutube" to mediaNoticia) }.show(supportFragmentManager, "MediaYoutube")
    }

    /**
     * "Mi perfil" signs in through Piano ID when no token is stored, then opens the user's profile
     * without the action bar; its sign-out or the back key shows the bar again.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.miPerfil) {
            val prefsStorage = SimpleDependenciesProvider.getInstance(this).prefsStorage
            if (prefsStorage.pianoIdToken == null) {
                prefsStorage.pianoIdToken = PianoId.signIn()
            }
            supportActionBar!!.hide()
            show(MDFragmentDetailProfile())
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        supportActionBar!!.show()
        super.onBackPressed()
    }

    private companion object {
        /** The identifier of the menu's search entry. */
        const val SEARCH = "mdAppSearch"
    }
}
