package com.ixtalix.android

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.Utilities.MDBDSearch
import com.ixtalix.android.adapters.MDAdapterMenu
import com.ixtalix.android.fragments.MDDialogFragmentYouTube
import com.ixtalix.android.fragments.MDFragStories
import com.ixtalix.android.fragments.MDFragmentBase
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
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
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
        MDCamusMenuItem().downloadMenu(this)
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

    private fun show(fragment: Fragment, addToBackStack: Boolean = true) {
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
        transaction.commit()
    }

    override fun onItemSelected(itemNoticia: Any?) {
        when (itemNoticia) {
            is MDCamusMenuItem -> show(section(itemNoticia))
            is MDCamusModule -> openModule(itemNoticia)
            is Fragment -> show(itemNoticia)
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

    override fun onSearchSelected(query: String) {}

    override fun onMultimediaYouTubeClick(mediaNoticia: MDCamusMedia?) {
        MDDialogFragmentYouTube().apply { arguments = bundleOf("MediaYoutube" to mediaNoticia) }.show(supportFragmentManager, "MediaYoutube")
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
