package com.ixtalix.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.Utilities.MDBDSearch
import com.ixtalix.android.adapters.MDAdapterMenu
import com.ixtalix.android.fragments.MDFragmentBase
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.android.interfaces.MDListenerMultimediaYouTube
import com.ixtalix.android.interfaces.MDListenerOnBackPressed
import com.ixtalix.android.interfaces.MDNoticiaSelectedInterface
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.ixtalix.android.interfaces.MDSearchQuery
import com.ixtalix.android.interfaces.MDWebViewClick
import com.ixtalix.android.models.MDMTTournament
import com.ixtalix.android.pagers.MDPagerAdapterMatch
import com.ixtalix.android.pagers.MDViewPagerTournament
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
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
     * "199" names the menu entry with that id; any other link is a site path, searched as a topic.
     */
    override fun onWebViewUrlClick(url: String, `object`: Any?) {
        if (url == "199") {
            mMenuItems.firstOrNull { (it as MDCamusMenuItem).getmId() == 199 }?.let { onItemSelected(it) }
        } else {
            onItemSelected(MDCamusMenuItem(JSONObject().put("title", url.substringAfterLast("/")).put("classType", 1).put("url", url)))
        }
    }

    override fun onSearchSelected(query: String) {}

    override fun onMultimediaYouTubeClick(mediaNoticia: MDCamusMedia?) {}

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
