/*
 * Shows a tournament's standings as a list, with a round spinner that picks which standings entry
 * to show. updateValues stores the parent standings and fills the round spinner with the display
 * names of its league entries. Picking a round puts that entry in mdmtTournamentStandings and
 * calls refreshStandings. That method forces a content update, and on success setList builds the
 * adapter. The adapter calls back headerFieldsList to label up to eight header columns and the
 * glossary. The loading indicator is raised in refreshStandings and lowered when the update fails
 * or when setList ends.
 */
package com.ixtalix.android.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDStandingsTournamentAdapter
import com.ixtalix.android.models.MDMTStandingOptionModel
import com.ixtalix.android.models.MDMTTournament
import com.ixtalix.android.models.MDMTTournamentStandings
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication

open class MDFragmentCollectionsStandingsTournament : MDFragmentBase(),
    AdapterView.OnItemSelectedListener,
    MDStandingsTournamentAdapter.MDMTHeaderFieldListener {

    //region properties
    protected var mTournament: MDMTTournament? = null
    /**
     * The standings entry currently shown. It is set by a spinner selection and then read by
     * refreshStandings, setList and getCollectionRecyclerViewAdapter.
     */
    protected var mdmtTournamentStandings: MDMTTournamentStandings? = null

    protected var newsAdapter: MDAdapterBase? = null

    protected var mrecyclerViewnews: RecyclerView? = null
    /**
     * Parent standings passed to updateValues. The round spinner's items come from its league list
     * in the same order, so a spinner position is also an index into that list.
     */
    protected var mtTournamentStandingsT: MDMTTournamentStandings? = null

    protected var mSpinnerContainer: FrameLayout? = null
    protected var mContentField: ConstraintLayout? = null
    protected var mStandingTitle: TextView? = null
    protected var mRoundSpinner: Spinner? = null
    protected var mOptionSpinner: Spinner? = null

    protected var mTxtJugador: TextView? = null
    protected var mlinearContainerElements: LinearLayout? = null

    protected var mIdConstraintResult: ConstraintLayout? = null

    protected var mConstraintGames: ConstraintLayout? = null

    /**
     * Filled in onCreateView in txtHeader1 to txtHeader8 order, which is the index order
     * headerFieldsList writes to.
     */
    protected var textViews: ArrayList<TextView>? = null
    protected var mGlossary: TextView? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getArguments(arguments)
    }

    override fun getArguments(arguments: Bundle?) {
        if (arguments != null) {
            // A view is tagged only when an idStat argument exists. For example, idStat "scorers"
            // gives the first tag field "estadisticas scorers".
            val idStat = arguments.getString("idStat")
            if (idStat != null) {
                tagView(
                    false,
                    MDCamusTagAplication("estadisticas $idStat", "", "", "", "", "", "", "", "", "", "", "")
                )
            }
        }
        // Keeps the fragment instance across configuration changes. Fields such as
        // mtTournamentStandingsT survive while onCreateView rebuilds the views.
        retainInstance = true

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView =
            inflater.inflate(R.layout.md_collection_tournament_standings_table, container, false)
        // Each lookup here uses an `as` cast, which throws if the inflated layout lacks that id.
        val recyclerViewnews = rootView.findViewById<View>(R.id.recicleviewnews) as RecyclerView
        this.mrecyclerViewnews = recyclerViewnews

        mTxtJugador = rootView.findViewById<View>(R.id.txtjugador) as TextView
        val idConstraintResult = rootView.findViewById<View>(R.id.idConstraintResult) as ConstraintLayout
        mIdConstraintResult = idConstraintResult
        val idConstraintGames = rootView.findViewById<View>(R.id.idConstraintGames) as ConstraintLayout
        mConstraintGames = idConstraintGames
        mlinearContainerElements = rootView.findViewById<View>(R.id.containerElements) as LinearLayout
        mContainerNoInfo = rootView.findViewById<View>(R.id.containerNoInfo) as ConstraintLayout
        this.mrecyclerViewnews?.setHasFixedSize(true)
        mRoundSpinner = rootView.findViewById<View>(R.id.spinnerRounds) as Spinner
        mOptionSpinner = rootView.findViewById<View>(R.id.SpinnerStandingsTitle) as Spinner
        mContentField = rootView.findViewById<View>(R.id.contentFields) as ConstraintLayout
        // Maps a round position to the same index in the parent's league list. Selections are
        // ignored until updateValues has stored the parent.
        mRoundSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                if (mtTournamentStandingsT != null) {
                    this@MDFragmentCollectionsStandingsTournament.mdmtTournamentStandings =
                        this@MDFragmentCollectionsStandingsTournament.mtTournamentStandingsT!!.getmStandingsLeague()[position]
                    refreshStandings()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        mStandingTitle = rootView.findViewById<View>(R.id.StandingsTitle) as TextView
        // Pull-to-refresh is turned off, so new content loads only through a round selection.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout!!.isEnabled = false
        }
        // Insertion order fixes which header column each index of headerFieldsList writes to.
        textViews = ArrayList()
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader1) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader2) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader3) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader4) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader5) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader6) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader7) as TextView)
        textViews!!.add(rootView.findViewById<View>(R.id.txtHeader8) as TextView)
        mGlossary = rootView.findViewById<View>(R.id.txtDef) as TextView
        // The result and games sections start hidden, and no code in this class shows them again.
        mIdConstraintResult!!.visibility = View.GONE
        mConstraintGames!!.visibility = View.GONE
        mSpinnerContainer = rootView.findViewById<View>(R.id.containerSpinner) as FrameLayout

        return rootView

    }

    /**
     * A null view is skipped. A null visibility throws at the !!. False uses GONE, so the view
     * also gives up its layout space.
     */
    fun setVisibility(view: View?, visibility: Boolean?) {
        if (view != null) {
            if (visibility!!)
                view.visibility = View.VISIBLE
            else
                view.visibility = View.GONE
        }
    }

    /**
     * Needs onCreateView to have run first. Otherwise every view is null and only the stored
     * parent takes effect.
     */
    open fun updateValues(mdmtTournamentStandingsG: MDMTTournamentStandings) {
        this.mtTournamentStandingsT = mdmtTournamentStandingsG
        setVisibility(mStandingTitle, false)
        setVisibility(mSpinnerContainer, false)
        val arrayTeams = mdmtTournamentStandingsG.getmStandingsLeague()
        if (arrayTeams != null && arrayTeams.size > 0) {
            val arrayString = ArrayList<String>()
            for (i in arrayTeams.indices) {
                val standing = arrayTeams[i]
                // Every league entry must have a display name, or the !! throws.
                val displayName = standing.getmDisplayName()
                arrayString.add(displayName!!)
            }
            // With no attached context the spinner gets no adapter, so no round can be picked.
            // Once the adapter is set, the spinner usually reports position 0 as its initial
            // selection, and that loads the first entry.
            if (context != null) {
                val adapter = ArrayAdapter(requireContext(), R.layout.md_spinner_item_tournament, arrayString)
                adapter.setDropDownViewResource(R.layout.md_dropdown_item)
                mRoundSpinner?.adapter = adapter
                setVisibility(mRoundSpinner, true)
                setVisibility(mContentField, true)
            }
        } else {
            // An empty or null league list shows the no-info container and hides the title, the
            // spinner container and the content area.
            setVisibility(mContainerNoInfo, true)
            setVisibility(mStandingTitle, false)
            setVisibility(mSpinnerContainer, false)
            setVisibility(mContentField, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Any loading state left when the fragment resumes is cleared.
        mOnLoading?.loadingFinish(false)
    }

    open fun CustomAddValues() {
        // Hides the option spinner. Subclasses can override this to add their own values.
        setVisibility(mOptionSpinner, false)
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes mTournament's seasons. mTournament must be set, and the entry must
        // be an MDMTTournamentStandings, or this throws.
        mdmtTournamentStandings =
            mTournament!!.getmSeasons()[position] as MDMTTournamentStandings
        refreshStandings()
    }

    private fun refreshStandings() {
        // Loading stays up until the success path reaches setList or the failure path clears it.
        mOnLoading?.loadingFinish(true)
        // The forced update runs only for a selected entry. Success builds the list. Failure shows
        // the no-info container.
        mdmtTournamentStandings?.updateContentForced(object: MDMTStandingOptionModel.StandingsListener {
            override fun success() {
                setList()
            }

            override fun failure() {
                mOnLoading?.loadingFinish(false)
                setVisibility(mContainerNoInfo, true)
            }
        })
    }

    open fun setList() {
        // The list is built only when the recycler exists, an entry is selected and it has at
        // least one row. Every other case shows the no-info container.
        if (mrecyclerViewnews != null && mdmtTournamentStandings != null &&
            mdmtTournamentStandings!!.getmStandingRows() != null &&
            mdmtTournamentStandings!!.getmStandingRows().size > 0
        ) {
            Log.d(
                "standingSize",
                mdmtTournamentStandings!!.getmStandingRows().size.toString() + ""
            )

            if (mdmtTournamentStandings!!.getmIdStats() != null) {
                val idStat = mdmtTournamentStandings!!.getmIdStats()
                // Per-player stats show the player column header, while "-by-team" ids and
                // "standings" hide it. For example, "scorers" shows it and "scorers-by-team" hides
                // it. An id not listed leaves the header as it was.
                when (idStat) {
                    "expelled" -> setVisibility(mTxtJugador, true)
                    "expelled-by-team" -> setVisibility(mTxtJugador, false)
                    "passes" -> setVisibility(mTxtJugador, true)
                    "defense-by-team" -> setVisibility(mTxtJugador, false)
                    "free-kick" -> setVisibility(mTxtJugador, true)
                    "goalkeeper" -> setVisibility(mTxtJugador, true)
                    "scorers-by-team" -> setVisibility(mTxtJugador, false)
                    "penaltie" -> setVisibility(mTxtJugador, true)
                    "amonested" -> setVisibility(mTxtJugador, true)
                    "amonested-by-team" -> setVisibility(mTxtJugador, false)
                    "defense" -> setVisibility(mTxtJugador, true)
                    "scorers" -> setVisibility(mTxtJugador, true)
                    "standings" -> setVisibility(mTxtJugador, false)
                }
            }
            newsAdapter = getCollectionRecyclerViewAdapter()
            if (newsAdapter != null) {
                for (i in mdmtTournamentStandings!!.getmStandingRows().indices) {
                    val mdStandingsTournamentAdapter =
                        newsAdapter as MDStandingsTournamentAdapter?
                    if (mdStandingsTournamentAdapter != null) {
                        // Registers this fragment with the adapter so it can report header labels
                        // and the glossary through headerFieldsList.
                        mdStandingsTournamentAdapter.setTypeStandingAndListenerHeader(this)
                    }
                }
                if (newsAdapter != null) {
                    val context = mrecyclerViewnews!!.context
                    // A new vertical layout manager is attached each time a fresh adapter replaces
                    // the old one.
                    val llm = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    mrecyclerViewnews!!.layoutManager = llm
                    mrecyclerViewnews!!.adapter = newsAdapter
                    setVisibility(mRoundSpinner, true)
                    setVisibility(mContainerNoInfo, false)
                } else {
                    setVisibility(mRoundSpinner, false)
                    setVisibility(mContainerNoInfo, true)
                }
            }
        } else {
            setVisibility(mContainerNoInfo, true)
        }
        // Every path through setList ends by clearing the loading state, which closes the one
        // raised in refreshStandings.
        mOnLoading?.loadingFinish(false)
    }


    /**
     * The default adapter covers the selected entry's rows. It requires mdmtTournamentStandings to
     * be non-null, which setList checks before calling it.
     */
    open fun getCollectionRecyclerViewAdapter(): MDAdapterBase? {
        return MDStandingsTournamentAdapter(
            mdmtTournamentStandings!!.getmStandingRows(),
            mOnNoticeClick,
            mdmtTournamentStandings!!,
            false
        )
    }

    /**
     * Label i goes to header i, and fields past the eighth are ignored. With fewer fields, the
     * remaining headers keep their earlier text. For example, ten fields fill all eight headers
     * and drop two. The glossary is set only when at least one field arrives, and a null list
     * throws.
     */
    override fun headerFieldsList(arrayFields: ArrayList<String>?, glossary: String?) {
        for (i in arrayFields!!.indices) {
            if (i < textViews!!.size) {
                textViews!![i].text = arrayFields[i]
                mGlossary!!.text = glossary
            }
        }

    }

    /**
     * A cleared selection needs no action, because the current entry and list stay as they are.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
