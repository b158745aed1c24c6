/*
 * Builds a tabbed news screen whose ViewPager gets one child fragment per supported sub-item of a
 * menu item, or a single news, notification or search fragment when the item has no sub-items.
 * onCreate reads the menu item, search URL and query from the arguments, onCreateView inflates the
 * layout and wires the pager, tabs and loading views, and onViewCreated shows the loading overlay
 * and then calls setTabs. Each child receives this fragment through setLoading, so it can reach
 * loadingFinish. Selecting a tab moves the pager and sends a Retargetly custom event carrying the
 * selected page's title.
 */
package com.ixtalix.android.fragments

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.instantapps.InstantApps
import com.google.android.material.tabs.TabLayout
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.MDBDSearch
import com.ixtalix.android.interfaces.MDSearchQuery
import com.ixtalix.android.interfaces.OnLoading
import com.ixtalix.android.pagers.MDViewPagerSection
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.nextdots.retargetly.utils.RetargetlyUtils

/**
 * Acts as tab listener for its own TabLayout and as the OnLoading callback given to every child
 * fragment it creates.
 */
open class MDFragmentTabs : MDFragmentBase(), TabLayout.OnTabSelectedListener, OnLoading {

    /*********** Properties **********/
    private lateinit var mQuery: String
    /**
     * Search URL passed to a search child as "urlSearch". Set only in getArguments when arguments
     * exist, so as a lateinit it must not be read before that.
     */
    private lateinit var mUrl: String
    /**
     * The loading views and pulse animations stay null until initializeViews runs. loadingFinish
     * does nothing while the two views are null.
     */
    protected var mProgress: ImageView? = null
    protected var mPulseIn: Animation? = null
    protected var mPulseOut: Animation? = null
    protected var mLoadingContainer: ConstraintLayout? = null


    /*********** Override methods **********/
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.md_pager_news, container, false)
        // Must run before onViewCreated, because setTabs dereferences mTabLayout and mViewPager
        // with !!.
        initializeViews(view)
        return view
    }

    /**
     * Reselecting runs the full selection logic, so tapping the current tab again sends its
     * analytics event again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        onTabSelected(tab)
    }

    /**
     * Sets the pager to the tab's position. It then compares the fragment at page 0 with the
     * fragment now shown, and sends an event only when both are news or both are statistics
     * fragments.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null && mViewPager != null){
            mViewPager!!.currentItem = tab.position
            // Page 0 serves as the reference for what kind of sections this tab bar holds. Its
            // fragmentHadItem and isFragmentPortada checks decide which event key is used.
            val fragment = (mViewPager!!.adapter as MDViewPagerSection).getListFragment()[0] as MDFragmentBase
            val currentFragment = (mViewPager!!.adapter as MDViewPagerSection).getListFragment()[mViewPager!!.currentItem] as MDFragmentBase
            when {
                fragment is MDFragmentCollectionNews && currentFragment is MDFragmentCollectionNews -> {
                    val fragmentLeft: MDFragmentCollectionNews = fragment
                    val fragmentRight = currentFragment
                    if (fragmentLeft.fragmentHadItem()){
                        if (fragmentLeft.isFragmentPortada()){
                            val mapData: MutableMap<String, Any?> = HashMap()
                            mapData["shortcut.bar.noticias"] = fragmentRight.fragmentTitle
                            RetargetlyUtils.callCustomEvent(mapData)
                            // Returning here keeps a portada selection from also sending the
                            // "mas.subsection" event below.
                            return
                        }
                        val mapData: MutableMap<String, Any?> = HashMap()
                        mapData["mas.subsection"] = fragmentRight.fragmentTitle
                        RetargetlyUtils.callCustomEvent(mapData)
                    }
                }
                // Statistics tabs report under a single key, with no portada distinction.
                fragment is MDFragmentStatidistics && currentFragment is MDFragmentStatidistics -> {
                    val fragmentLeft: MDFragmentStatidistics = fragment
                    val fragmentRight = currentFragment
                    if (fragmentLeft.fragmentHadItem()){
                        val mapData: MutableMap<String, Any?> = HashMap()
                        mapData["shortcut.bar.partidos"] = fragmentRight.getFragmentTitle()
                        RetargetlyUtils.callCustomEvent(mapData)
                    }
                }
            }
        }

    }

    /**
     * Left empty: only selection and reselection produce events.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is shown before the sections are built. It is hidden again by
        // loadingFinish(false).
        loadingFinish(true)
        setTabs()
    }

    /*********** Class methods **********/
    open fun initializeViews(view: View){
        mViewPager = view.findViewById(R.id.pager)
        mTabLayout = view.findViewById(R.id.tab_layout)
        // Linked here with no adapter yet. setTabs links the tabs again once the adapter is
        // attached, so the tabs are rebuilt from its pages.
        mTabLayout?.setupWithViewPager(mViewPager)
        mTabLayout?.addOnTabSelectedListener(this)
        // These casts require the layout's loadingContainer and progressbar views to be a
        // ConstraintLayout and an ImageView.
        mLoadingContainer = view.findViewById<View>(R.id.loadingContainer) as ConstraintLayout
        mProgress = view.findViewById<View>(R.id.progressbar) as ImageView
        mPulseIn = AnimationUtils.loadAnimation(context, R.anim.zoomin)
        mPulseOut = AnimationUtils.loadAnimation(context, R.anim.zoomout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading arguments in onCreate makes mItem, mUrl and mQuery available before
        // onViewCreated calls setTabs.
        getArguments(arguments)
    }

    override fun getArguments(arguments: Bundle?) {
        if (arguments != null){
            // API 33 and later use the type-checked getParcelable overload. Older versions use the
            // deprecated untyped one.
            mItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments.getParcelable("MenuItem", MDCamusMenuItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable("MenuItem")
            }
            // Without an explicit search URL, derive it from the topic URL of the menu item
            mUrl = if (arguments.getString("urlSearch")!= null) {
                arguments.getString("urlSearch")!!
            } else {
                // The literal string "null" from the menu item counts as no URL. For example, a
                // URL ending in /topics/futbol becomes one ending in /v1/find/?text=futbol.
                if (mItem != null && mItem?.getmUrl() != "null") {
                    mItem?.getmUrl()!!.replace("/topics/", "/v1/find/?text=")
                } else {
                    ""
                }
            }
            // An explicit "query" argument wins. Otherwise the query is the topic segment, so the
            // URL ending in /topics/futbol yields "futbol". A URL on another host keeps its full
            // text, because neither prefix matches.
            mQuery = if (arguments.getString("query")!= null) {
                arguments.getString("query")!!
            } else {
                if (mItem != null && mItem?.getmUrl() != "null") {
                    mItem?.getmUrl()!!.replace("http://api.ixtalix.com/topics/", "")
                        .replace("https://api.ixtalix.com/topics/", "")
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Builds a fresh adapter on every call, so calling it again replaces all pages rather than
     * appending to them.
     */
    open fun setTabs(){
        if (mItem?.getmMenuItemsList() != null) {
            mAdapterSections = MDViewPagerSection(childFragmentManager, requireContext())
            mTabLayout?.removeAllTabs()
            val tabContext = mTabLayout!!.context
            setColorTabs(tabContext)

            // Instant apps skip these tab-visibility and scrolling adjustments.
            if (!InstantApps.isInstantApp(requireContext())){
                when {
                    // With two or more sub-items the tabs stay visible, except for the "mtLigaMX"
                    // identifier. With zero or one sub-item they are hidden.
                    mItem!!.getmMenuItemsList()!!.size>1 -> {
                        if (mItem!!.getmIdentifier() == "mtLigaMX"){
                            mTabLayout!!.visibility =View.GONE
                        }
                    }
                    else -> {
                        mTabLayout!!.visibility =View.GONE
                    }
                }

                // Four or more sub-items switch the tabs to scrollable mode so they do not squeeze
                // into fixed widths.
                if (mItem!!.getmMenuItemsList()!!.size>3){
                    mTabLayout!!.isHorizontalScrollBarEnabled = true
                    mTabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
                }
            }
            val fontSubSection = ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
            // Maps pager position to sub-item index, because unsupported sub-items get no page.
            // For example, sub-items [news, video, statistics] with no fragment for video give [0,
            // 2], so tab 1 shows sub-item 2's title.
            val addedSections = ArrayList<Int>()
            for (index in mItem?.getmMenuItemsList()!!.indices){
                val args = Bundle()

                // A null result means the sub-item gets no page and no tab.
                val fragment = when {
                    !InstantApps.isInstantApp(requireContext()) ->
                        when (mItem!!.getmMenuItemsList()!![index].getMdClassType()) {
                            MDCamusCatalogEnums.MDClassType.MDContentNews -> {
                                MDFragmentCollectionNews()
                            }
                            MDCamusCatalogEnums.MDClassType.MDContentStadistics -> {
                                MDFragmentStatidistics()
                            }
                            MDCamusCatalogEnums.MDClassType.MDContentTorneos -> {
                                MDFragmentCollectionTournament()
                            }
                            // An unknown class type still gets a tournament page when its title is
                            // exactly "Torneos".
                            MDCamusCatalogEnums.MDClassType.MDContentUnknow -> {
                                when (mItem!!.getmMenuItemsList()!![index].getmTitle()) {
                                    "Torneos" -> {
                                        MDFragmentCollectionTournament()
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }
                            else -> null
                        }
                    else ->{
                        // In an instant app every sub-item yields null, so no sub-item gets a page
                        // and the tabs are hidden.
                        mTabLayout?.visibility = View.GONE
                        null
                    }
                }
                // The adapter is attached while handling the last index. The posted block runs
                // only after this loop ends, so by then addedSections also holds the last index.
                if (index == mItem!!.getmMenuItemsList()!!.size -1){
                    mViewPager!!.adapter = mAdapterSections
                    // Keeps one page on each side of the current page alive.
                    mViewPager?.offscreenPageLimit = 1
                    mTabLayout?.setupWithViewPager(mViewPager)
                    mViewPager!!.post {
                        // Replaces each tab's view with a TextView showing the mapped sub-item's
                        // title. The menu item itself is stored as the tag.
                        for (pos in 0 until mAdapterSections!!.count){
                            val tab: TabLayout.Tab? = mTabLayout?.getTabAt(pos)
                            // The context check guards against the posted block running after the
                            // fragment has detached.
                            if (tab != null && context != null) {
                                val tabTextView = TextView(context)
                                tabTextView.text = mItem!!.getmMenuItemsList()!![addedSections[pos]].getmTitle()
                                tabTextView.tag = mItem!!.getmMenuItemsList()!![addedSections[pos]]
                                tabTextView.typeface = fontSubSection
                                tabTextView.setTextColor(Color.parseColor("#000000"))
                                tabTextView.gravity = Gravity.CENTER
                                tabTextView.setPadding(8,16,8,16)
                                tabTextView.textSize = 15f
                                tab.customView = tabTextView
                                if (pos == 0){
                                    // Selecting page 0 here sends the initial analytics event,
                                    // because TabLayout does not call the listener for the default
                                    // tab.
                                    onTabSelected(tab)
                                }

                            }
                        }
                    }
                }
                // Only created fragments record their index in addedSections, which keeps the
                // position-to-index mapping aligned with the adapter's pages.
                if (fragment != null) {
                    args.putParcelable("section", mItem!!.getmMenuItemsList()!![index])
                    addedSections.add(index)
                    fragment.arguments = args
                    fragment.setNoticeClick(mOnNoticeClick)
                    fragment.setLoading(this)
                    mAdapterSections!!.addFragment(fragment)
                }
            }
        }
        else{
            // Without sub-items the screen shows a single page with the tabs hidden. Instant apps
            // get no page at all.
            if (!InstantApps.isInstantApp(requireContext())){
                mTabLayout?.visibility = View.GONE
                mAdapterSections = MDViewPagerSection(childFragmentManager, requireContext())
                val args = Bundle()
                var fragment : MDFragmentBase? = null
                if (mItem?.getMdClassType() != null){
                    when (mItem!!.getMdClassType()) {
                        MDCamusCatalogEnums.MDClassType.MDContentNews ->  {
                            // A news item whose mCtype is 13 gets the notification fragment, which
                            // also receives this fragment in its constructor.
                            fragment = if(mItem!!.getmCtype() == 13){
                                MDFragmentNotification(this)
                            }
                            else{
                                MDFragmentCollectionNews()
                            }
                        }
                        MDCamusCatalogEnums.MDClassType.MDContentSearch ->  {
                            fragment = MDFragmentCollectionSearch()

                            // The search fragment receives the URL and query derived in
                            // getArguments.
                            args.putString("urlSearch", mUrl)
                            args.putString("query", mQuery)

                        }
                        else -> {}
                    }
                    // Any other class type leaves fragment null, so no page is added and the
                    // adapter is not attached.
                    if (fragment != null) {
                        args.putString("identifier", mItem!!.getmIdentifier())
                        args.putParcelable("section", mItem)
                        mViewPager!!.adapter = mAdapterSections
                        fragment.arguments = args
                        fragment.setLoading(this)
                        fragment.setNoticeClick(mOnNoticeClick)
                        mAdapterSections!!.addFragment(fragment)
                    }
                }
                else{
                    // A missing class type, including a null mItem, falls back to an empty search
                    // page. setSearchQuery must have been called before setTabs, or the !! on
                    // mdSearchQuery throws.
                    fragment = MDFragmentCollectionSearch()
                    fragment.setmSearchMDBD(mdbdSearch)
                    fragment.setmSearchQuery(mdSearchQuery!!)
                    args.putString("query", "")
                    args.putString("identifier", "SearchMenu")
                    mViewPager!!.adapter = mAdapterSections
                    fragment.arguments = args
                    fragment.setLoading(this)
                    fragment.setNoticeClick(mOnNoticeClick)
                    mAdapterSections!!.addFragment(fragment)
                }

            }
        }
    }

    /**
     * Unselected tab text is light gray, while the selected text and the indicator are black.
     * Called before the tabs are rebuilt.
     */
    open fun setColorTabs(context: Context){
        mTabLayout!!.setTabTextColors(
            ContextCompat.getColor(context, R.color.color_gris_claro),
            ContextCompat.getColor(context, R.color.black)
        )
        mTabLayout!!.setSelectedTabIndicatorColor(
            ContextCompat.getColor(context, R.color.black)
        )
    }

    /**
     * With true, the pulse animations start and the overlay becomes visible. With false, both
     * views are hidden and the animation is cleared.
     */
    override fun loadingFinish(show: Boolean) {
        if (mLoadingContainer != null && mProgress != null){
            when (show) {
                true -> {
                    mProgress?.startAnimation(mPulseIn)
                    mProgress?.startAnimation(mPulseOut)
                    mProgress?.visibility = View.VISIBLE
                    mLoadingContainer?.visibility = View.VISIBLE
                }
                false -> {
                    mLoadingContainer!!.visibility = View.GONE
                    mProgress!!.visibility = View.GONE
                    mProgress!!.clearAnimation()
                }
            }
        }
    }

    /**
     * Stored for the fallback search page. It must be set before setTabs runs to reach that page.
     */
    open fun setmSearchBD(mdbdSearch: MDBDSearch){
        this.mdbdSearch = mdbdSearch
    }

    /**
     * Required before setTabs whenever the menu item has no class type, because the fallback
     * dereferences it with !!.
     */
    open fun setSearchQuery(mdSearchQuery: MDSearchQuery){
        this.mdSearchQuery = mdSearchQuery
    }


}
