/*
 * Shows one tournament as a portrait-locked pager with three tabs (Jornadas, Tabla General,
 * Estadísticas) and a season picker above it. The tournament arrives as a parcelable in the
 * fragment arguments and is read in onCreate. It then drives both the tab fragments built in
 * setTabs and the season spinner filled in onViewCreated. Each tab fragment gets the same
 * tournament and its identifier in its own arguments bundle. Picking a season, or selecting a tab,
 * hands a season from the tournament's season list to the standings fragment, and tab selection
 * also sends a Retargetly custom event.
 */
package com.ixtalix.android.pagers

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.tabs.TabLayout
import com.ixtalix.android.R
import com.ixtalix.android.fragments.MDFragmentBase
import com.ixtalix.android.fragments.MDFragmentCollectionRoundsTournament
import com.ixtalix.android.fragments.MDFragmentCollectionTeamsTournament
import com.ixtalix.android.fragments.MDFragmentCollectionsStandingsTournament
import com.ixtalix.android.fragments.MDFragmentTabs
import com.ixtalix.android.models.MDMTTournament
import com.nextdots.retargetly.utils.RetargetlyUtils

import java.util.LinkedList

/**
 * Acts as its own season-spinner listener, while tab selection arrives through the overridden
 * onTabSelected.
 */
class MDViewPagerTournament : MDFragmentTabs(), AdapterView.OnItemSelectedListener {
    /**
     * Read from the "objeto" argument in getArguments; it stays null when no arguments bundle is
     * present, and setTabs then builds no tabs.
     */
    private var mTournament: MDMTTournament? = null

    private var mHeaderTxt: TextView? = null
    private var mLeagueHeader: ImageView? = null
    /**
     * Holds the most recently created tab fragment, so after setTabs finishes it is the
     * Estadísticas instance; onTabSelected only checks it for null.
     */
    private var fragment: MDFragmentCollectionsStandingsTournament? = null

    private var mRoundsYear: Spinner? = null
    private var mSpinnerText: TextView? = null
    private var mSpinnerHeader: FrameLayout? = null
    private var mLinearPublicidad: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate and before the arguments are read.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        getArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.md_pager_tournament, container, false)
        initializeViews(rootView)

        return rootView
    }

    override fun initializeViews(rootView: View) {
        // The base class set-up runs first, before this fragment's own views are looked up.
        super.initializeViews(rootView)
        mHeaderTxt = rootView.findViewById(R.id.txtHeaderLeague) as TextView?
        mLeagueHeader = rootView.findViewById(R.id.imgHeader) as ImageView?
        mSpinnerText = rootView.findViewById(R.id.textSpinner) as TextView?
        mSpinnerHeader = rootView.findViewById(R.id.frameSpinnerHeader) as FrameLayout
        mRoundsYear = rootView.findViewById(R.id.spinnerRoundsPicker) as Spinner
        // Spinner selections are delivered to onItemSelected below.
        if (mRoundsYear != null) mRoundsYear!!.onItemSelectedListener = this
        mLinearPublicidad = rootView.findViewById(R.id.linearPublicidad) as RelativeLayout
        mAd = rootView.findViewById(R.id.adBox) as RelativeLayout
    }

    override fun getArguments(bundle: Bundle?) {
        if (bundle != null) {
            // From API 33 (TIRAMISU) the class-typed getParcelable overload is used; older
            // releases use the untyped one.
            mTournament = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable("objeto", MDMTTournament::class.java)
            } else {
                requireArguments().getParcelable("objeto")
            }
        }
        // Set whether or not a bundle was given.
        retainInstance = true
    }

    override fun setTabs() {
        if (mTournament != null) {
            setImageTeam(mLeagueHeader, mTournament!!.getmUrlThumbnail()!!)
            setText(mHeaderTxt, mTournament!!.getmLeagueLabel())

            mAdapterSections = MDViewPagerSection(childFragmentManager, requireContext())

            // Builds exactly three pages, adding the title for index i to titles at the same
            // index, so titles[i] later names tab i.
            var titlePosition = 0
            val titles = LinkedList<String>()
            while (titlePosition < 3) {

                val bundle = Bundle()

                when (titlePosition) {
                    0 -> {
                        fragment = MDFragmentCollectionRoundsTournament()
                        titles.add("Jornadas")
                    }
                    1 -> {
                        fragment = MDFragmentCollectionTeamsTournament()
                        titles.add("Tabla General")
                    }
                    2 -> {
                        fragment = MDFragmentCollectionsStandingsTournament()
                        titles.add("Estadísticas")
                    }
                }
                if (fragment != null) {
                    // idStat stays null when the tournament has no identifier, and is then stored
                    // as a null string.
                    var id_stat: String? = null
                    if (mTournament!!.getmIdentifier() != null)
                        id_stat = mTournament!!.getmIdentifier()
                    bundle.putString("idStat", id_stat)

                    bundle.putParcelable("tournament", mTournament)
                    // Every page shares this fragment as its loading handler and the base class's
                    // notice-click callback.
                    fragment!!.setLoading(this)
                    fragment!!.setNoticeClick(mOnNoticeClick)
                    fragment!!.arguments = bundle
                    mAdapterSections!!.addFragment(fragment!!)
                }

                titlePosition++
            }
            if (mViewPager != null) {
                mTabLayout!!.setupWithViewPager(mViewPager)
                mViewPager!!.adapter = mAdapterSections
                mViewPager!!.offscreenPageLimit = 0

                // Custom tab views are built in a posted runnable, after the current setup pass,
                // once the tabs for the adapter's pages exist; an index where getTabAt returns
                // null is skipped.
                mViewPager!!.post {
                    val customFont = ResourcesCompat.getFont(requireContext(), R.font.opensans_regular)
                    for (i in 0 until titles.size) {
                        val tab = mTabLayout!!.getTabAt(i)
                        if (tab != null) {
                            if (context != null) {
                                // Using the index as the tab id is what lets onTabSelected pass
                                // its tab.id > -1 test; a tab left with the default id
                                // (View.NO_ID, -1) is ignored there.
                                tab.id = i
                                tab.contentDescription = titles[i]
                                val textView = TextView(context)
                                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
                                textView.typeface = customFont
                                textView.text = titles[i]
                                textView.tag = titles[i]
                                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                tab.customView = textView
                            }
                            // Runs the first tab through onTabSelected here, without a user tap.
                            if (i == 0) onTabSelected(tab)
                        }
                    }
                }
            }
        }
        // Ends the loading state even when no tournament was present and no tabs were built.
        loadingFinish(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var position = 0
        val adapterSpinnerYears = ArrayList<String>()
        // The spinner lists every season only when there is at least one and the first has a
        // non-empty display name; otherwise it falls back to the single season label, and failing
        // that hides the picker.
        if (mTournament != null && mTournament!!.getmSeasons().size >= 1 && !mTournament!!.getmSeasons()[0]!!.getmDisplayName().equals("", ignoreCase = false)) {
            for (i in mTournament!!.getmSeasons().indices) {
                val year = mTournament!!.getmSeasons()[i]?.getmDisplayName()
                adapterSpinnerYears.add(year!!)

                // Both sides are turned into strings before comparing, so null reads as "null".
                // The preselected entry is the season whose league matches the tournament's season
                // id and whose identifier matches the tournament's identifier; the last match
                // wins, and position stays 0 when none match. Example: leagues [7, 7], seasonId 7,
                // identifiers ["a", "b"] and tournament identifier "b" give position 1.
                val id = mTournament!!.getmSeasons()[i]?.getmLeague().toString() + ""
                val idParams = mTournament!!.getmSeasonId().toString() + ""
                if (id == idParams) {
                    val idPostion = mTournament!!.getmSeasons()[i]?.getmIdentifier()
                    val idPositionParams = mTournament!!.getmIdentifier().toString() + ""
                    if (idPostion == idPositionParams)
                        position = i
                }
            }

            val roundsYearsLayoutAdapter = ArrayAdapter(requireContext(), R.layout.md_spinner_item, adapterSpinnerYears)
            roundsYearsLayoutAdapter.setDropDownViewResource(R.layout.md_dropdown_item)
            mRoundsYear!!.adapter = roundsYearsLayoutAdapter
            mRoundsYear!!.setSelection(position)
        } else if (mTournament!!.getmSeasonLabel() != null && !mTournament!!.getmSeasonLabel().equals("null", ignoreCase = false) && !mTournament!!.getmSeasonLabel().equals("", ignoreCase = false)) {
            adapterSpinnerYears.add(mTournament!!.getmSeasonLabel()!!)
            val roundsYearsLayoutAdapter = ArrayAdapter(requireContext(), R.layout.md_spinner_item, adapterSpinnerYears)
            roundsYearsLayoutAdapter.setDropDownViewResource(R.layout.md_dropdown_item)
            mRoundsYear!!.adapter = roundsYearsLayoutAdapter
        } else {
            // Both the label and its frame are hidden so no empty picker shows.
            mSpinnerText!!.visibility = View.GONE
            mSpinnerHeader!!.visibility = View.GONE
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (mAdapterSections != null) {
            // Positions outside the season list are ignored, so with the single-label spinner and
            // an empty season list nothing is updated. Each standings fragment in the adapter gets
            // the season at the chosen position, and other page types are skipped.
            if (mTournament!!.getmSeasons().size > 0 && mTournament!!.getmSeasons().size > position) {
                val fragmentList = mAdapterSections!!.getListFragment()
                for (fragment in fragmentList) {
                    val baseFragment = fragment as MDFragmentBase
                    if (baseFragment is MDFragmentCollectionsStandingsTournament) {
                        (baseFragment as MDFragmentCollectionsStandingsTournament).updateValues(
                            mTournament!!.getmSeasons()[position]!!
                        )
                    }
                }
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Only tabs whose id was set in setTabs (tab.id > -1), with a tournament that has seasons,
        // go on to the update.
        if (mAdapterSections!!.getItem(tab!!.position) != null && fragment != null && mTournament!!.getmSeasons() != null) {
            if (mTournament!!.getmSeasons().size > 0 && tab.id > -1) {
                retargetlyTorneoSeccion(tab, mTournament!!)
                // With no spinner selection (-1) the first season is used.
                val position = if (mRoundsYear!!.selectedItemPosition > -1) mRoundsYear!!.selectedItemPosition else 0
                (mAdapterSections!!.getItem(tab.position) as MDFragmentCollectionsStandingsTournament).updateValues(
                    mTournament!!.getmSeasons()[position]!!
                )
            }
        }
    }

    /**
     * Builds the key/value map for one Retargetly custom event; the string templates turn null
     * values into the text "null".
     */
    private fun retargetlyTorneoSeccion(tab: TabLayout.Tab, mTournament: MDMTTournament) {
        val round: String?
        val description = HashMap<String, String>()
        description["torneos.torneo"] = "${mTournament.getmLeagueLabel()}"
        description["torneos.torneo.temporada"] = "${mTournament.getmSeasonLabel()}"

        // The round is chosen by the first match. A season id equal to the first season's stats id
        // gives the round id, and one equal to the current round's season gives that round's
        // identifier. Two or fewer rounds give the round id; otherwise the round count is used.
        // Example: five rounds and no id match give "Jornada 5".
        if (mTournament.getmSeasonId() == mTournament.getmSeasons()[0]!!.getmIdStats())
            round = "${mTournament.getmRoundId()}"
        else if (mTournament.getmSeasonId() == mTournament.getmCurrentTournamentRound().getmCurrentSeason())
            round = mTournament.getmCurrentTournamentRound().getmIdentifier()
        else if (mTournament.getmRounds().size <= 2)
            round = "${mTournament.getmRoundId()}"
        else
            round = "${mTournament.getmRounds().size}"

        description["torneos.torneo.jornada"] = "Jornada ${round}"
        // The section key is added only for the three pager positions and uses the tab title
        // stored as its content description in setTabs.
        if (tab.position >= 0 && tab.position < 3)
            description["torneos.seccion"] = "${tab.contentDescription}"

        // Sent as "true" on every event.
        description["torneos.resultados"] = "true"

        RetargetlyUtils.callCustomEvent(description)
    }
}
