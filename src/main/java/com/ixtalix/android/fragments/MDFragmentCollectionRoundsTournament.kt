/*
 * Shows a tournament's rounds and their match results. One spinner chooses a season round, a
 * second chooses a round or leg inside it, and a list shows that round's matches. The tournament
 * comes from the fragment arguments, and onResume and updateValues rebuild the season-round
 * spinner through CustomAddValues. Choosing a season round loads it and then fills the option
 * spinner in updateSpinnerContentOptions; choosing an option loads its matches and ends in
 * setList, which shows either the match list or the no-info container. currentSeasonRound is the
 * state shared along this chain, and clearing it makes a pending option load skip setList.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDRoundMatchesAdapter
import com.ixtalix.android.models.MDMTTournament
import com.ixtalix.android.models.MDMTTournamentRound
import com.ixtalix.android.models.MDMTTournamentSeasonRound
import com.ixtalix.android.models.MDMTTournamentStandings
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication

import java.util.ArrayList
import java.util.Locale

/**
 * Reuses the standings fragment's layout, spinners, list and loading callbacks, and replaces the
 * standings table with round results.
 */
class MDFragmentCollectionRoundsTournament: MDFragmentCollectionsStandingsTournament() {

    /**
     * Round read from the tournament in getArguments; here it is used only to build the view tag.
     */
    private var mTournamentRound: MDMTTournamentRound? = null
    /**
     * Season round whose rounds fill the option spinner and whose matches fill the list. It is
     * null until a season round is chosen, and null again after updateValues.
     */
    private var currentSeasonRound: MDMTTournamentSeasonRound? = null
    private var mcontraintContentFields: ConstraintLayout? = null
    private var mconstraintContainerDef: ConstraintLayout? = null
    private var mConstaintPhases: FrameLayout? = null
    private var mconstraintResultText: ConstraintLayout? = null
    private var mTextSection: TextView? = null
    private var mconstraintGames: ConstraintLayout? = null

    /**
     * Reads the "tournament" parcelable, using the class-typed getParcelable overload from API 33
     * (TIRAMISU) onward and the older overload below it. If there is no Bundle, no tournament or
     * no current round, nothing is set and no tag is sent.
     */
    override fun getArguments(arguments: Bundle?) {
        arguments?.let {
            mTournament = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arguments.getParcelable("tournament", MDMTTournament::class.java)
                else {
                    arguments.getParcelable("tournament")
                }
            )
            mTournament?.let { tourn->
                mTournamentRound = tourn.getmCurrentTournamentRound()
                mTournamentRound?.let { round->
                    tagView(false, MDCamusTagAplication("jornadas ${round.mIdTournament}", "", "", "", "", "", "", "", "", "", "", ""))
                }
            }
        }
    }

    /**
     * Portrait orientation is requested before the base onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
       this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class inflates the layout and sets up the shared views, so this fragment only
        // looks up its extra views. Each cast throws if its id is missing from that layout.
        val nCurrentView: View = super.onCreateView(inflater, container, savedInstanceState)!!
        mcontraintContentFields = nCurrentView.findViewById<View>(R.id.contentFields) as ConstraintLayout
        mconstraintContainerDef = nCurrentView.findViewById<View>(R.id.contianerDef) as ConstraintLayout
        mconstraintResultText = nCurrentView.findViewById<View>(R.id.idConstraintResult) as ConstraintLayout
        mTextSection = nCurrentView.findViewById<View>(R.id.txtTitle) as TextView
        mconstraintGames = nCurrentView.findViewById<View>(R.id.idConstraintGames) as ConstraintLayout
        mConstaintPhases = nCurrentView.findViewById<View>(R.id.containerRounds) as FrameLayout

        // Pull-to-refresh is turned off because reloads come from spinner choices instead.
        if (mSwipeRefreshLayout != null)
            (mSwipeRefreshLayout as SwipeRefreshLayout).isEnabled= false

        if (mRoundSpinner != null) {
            (mRoundSpinner as Spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // The position indexes mSeasonRounds directly, because CustomAddValues builds the
                // spinner entries in the same order as that list.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    currentSeasonRound = mTournament!!.mSeasonRounds[position]
                    updateTableWithSeasonRound(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>) {}
            }
        }
        // The option spinner reports to this fragment's onItemSelected, which loads the matches of
        // the chosen round.
        mOptionSpinner?.onItemSelectedListener = this
        mconstraintResultText?.visibility = View.VISIBLE
        mTextSection?.text = "Resultados"
        mconstraintGames?.visibility = View.VISIBLE
        return nCurrentView
    }

    /**
     * Indexes past the end of mSeasonRounds go straight to setList with whatever
     * currentSeasonRound holds. A valid index points the round at season mSeasonId and refreshes
     * it, and the option spinner is rebuilt only once that refresh calls back.
     */
    private fun updateTableWithSeasonRound(nIndex: Int) {
        mTournament!!.let { tourn->
            if (nIndex < tourn.mSeasonRounds.size) {
                currentSeasonRound = tourn.mSeasonRounds[nIndex]
                currentSeasonRound!!.let {m->
                    m.setmUrlSeasonRound(tourn.mSeasonId, m.mIdentifier, "")
                    m.updateRoundForced(false) { response ->
                        updateSpinnerContentOptions()
                    }
                }
            } else {
                setList()
            }
        }
    }
    /**
     * currentSeasonRound and the option adapter are cleared first, so a round load still in flight
     * sees null and skips setList. The season spinner is rebuilt only after the calendar for the
     * new league has loaded.
     */
    override fun updateValues(mdmtTournamentStandingsG: MDMTTournamentStandings) {
        currentSeasonRound = null
        mOptionSpinner?.adapter = null
        mTournament?.let { tournament ->
            tournament.setmSeasonData(mdmtTournamentStandingsG.mLeague, mdmtTournamentStandingsG.getmDisplayName())
            tournament.updateLinkSeason()
            tournament.updateCalendarForced(false) { response ->
                mTournament!!.mSeasonId = mdmtTournamentStandingsG.mLeague
                CustomAddValues()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // These standings-only containers are hidden each time the fragment resumes, and then the
        // season-round spinner is rebuilt.
        mcontraintContentFields?.visibility = View.GONE
        mconstraintContainerDef?.visibility = View.GONE
        CustomAddValues()
    }

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Nothing happens until a season round is set, so selections fired while updateValues is
        // reloading are ignored.
        currentSeasonRound?.let { seasonRound ->
            mOnLoading?.loadingFinish(true)
            // A position of -1, or a season round without rounds, builds the URL from the season
            // id alone, with empty round ids.
            if(position == -1 || seasonRound.mRounds == null) {
                seasonRound.setmUrlSeasonRound(mTournament!!.mSeasonId, "", "")
            } else {
                seasonRound.setmUrlSeasonRound(mTournament!!.mSeasonId, seasonRound.mRounds[position].mSeasonRoundId!!, seasonRound.mRounds[position].mIdentifier)
            }
            seasonRound.updateRoundForced(true) {
                // This is checked again inside the callback because updateValues may have cleared
                // currentSeasonRound while the round was loading.
                if(currentSeasonRound!= null ) {
                    mOnLoading?.loadingFinish(true)
                    setList()
                }
            }
        }
    }

    override fun setList() {
        // The match list is shown only when the current season round has at least one match. A
        // null round or an empty list shows the no-info container instead.
        if (currentSeasonRound?.mMatchesList != null && currentSeasonRound?.mMatchesList?.isNotEmpty() == true ) {
            mlinearContainerElements!!.visibility = View.VISIBLE
            setVisibility(mContainerNoInfo as View?, false)
            if (mrecyclerViewnews != null) {
                // A new adapter and layout manager are set on every call, so the list always
                // reflects the current round's matches.
                newsAdapter = getCollectionRecyclerViewAdapter()
                if (newsAdapter != null) {
                    mrecyclerViewnews!!.layoutManager = LinearLayoutManager(mrecyclerViewnews!!.context,
                        RecyclerView.VERTICAL, false)
                    mrecyclerViewnews!!.adapter = newsAdapter
                }
            }
        } else {
            setVisibility(mContainerNoInfo as View?, true)
        }
        // The loading state is always ended with false, whichever branch ran.
        mOnLoading?.loadingFinish(false)
    }


    /**
     * With more than one season round, their titles fill the round spinner and the choice drives
     * the loading. With exactly one, that round loads directly and the spinner's parent is hidden.
     * With no list at all, the no-info container is shown.
     */
    override fun CustomAddValues() {

        val names = ArrayList<String>()
        if (mTournament != null && mTournament?.mSeasonRounds != null) {
            if ((mTournament?.mSeasonRounds?.size ?: 0) > 1) {
                var nIndexCurrent = 0
                val nCount = mTournament?.mSeasonRounds?.size?:0
                var i = 0
                while (i < nCount) {
                    // The comparison is case-sensitive, and the last matching entry wins. For
                    // example, with identifiers [a, b, c] and mSeasonRoundId "b", nIndexCurrent
                    // becomes 1.
                    if (mTournament?.mSeasonRounds?.get(i)?.mIdentifier.equals(mTournament?.mSeasonRoundId, false)) {
                        nIndexCurrent = i
                    }
                    names.add(
                        mTournament?.mSeasonRounds?.get(i)?.mLabelTitle!!.uppercase(Locale.ROOT)
                    )
                    i++
                }
                if (context != null && names.size > 0) {
                    val adapter = ArrayAdapter(requireContext(), R.layout.md_spinner_item_tournament, names)
                    adapter.setDropDownViewResource(R.layout.md_dropdown_item)
                    mRoundSpinner!!.adapter = adapter
                    // Falls back to the previous round when the stored index is past the end of the list
                    currentSeasonRound = if (names.size <= (mTournament?.indexCurSeasonRound ?: 0)) {
                        mTournament?.mSeasonRounds?.get((mTournament?.indexCurSeasonRound ?:0 )- 1)
                    } else {
                        mTournament?.mSeasonRounds?.get((mTournament?.indexCurSeasonRound ?:0 ))
                    }
                    // The spinner listener, when it fires for this selection, replaces
                    // currentSeasonRound with the round at nIndexCurrent and starts loading it.
                    mRoundSpinner!!.setSelection(nIndexCurrent)
                    mRoundSpinner!!.visibility = View.VISIBLE
                }
                (mRoundSpinner?.parent as FrameLayout).visibility = View.VISIBLE
            } else {
                // Index 0 loads the single season round. If the list is empty, it instead falls
                // through to setList.
                updateTableWithSeasonRound(0)
                (mRoundSpinner?.parent as FrameLayout).visibility = View.GONE
            }
            setVisibility(mContainerNoInfo as View?, false)
        } else {
            (mRoundSpinner?.parent as FrameLayout).visibility = View.GONE
            setVisibility(mContainerNoInfo as View?, true)
        }
    }

    /**
     * Builds one label per round: "1st Leg" becomes "IDA", "2nd Leg" becomes "VUELTA", and any
     * other round uses its uppercased label. Setting the adapter and selection then reports the
     * choice to onItemSelected.
     */
    private fun updateSpinnerContentOptions() {
        val names = ArrayList<String>()
        var nIndexCurrent = 0
        if (currentSeasonRound?.mRounds != null) {
            setVisibility(mOptionSpinner as View?, true)
            for (i in currentSeasonRound!!.mRounds.indices) {
                names.add(
                    if ( currentSeasonRound!!.mRounds[i].mName.equals("1st Leg", false)) {
                        "IDA"
                    } else {
                        if ( currentSeasonRound!!.mRounds[i].mName.equals("2nd Leg", false)) {
                            "VUELTA"
                        } else {
                            currentSeasonRound!!.mRounds[i].mLabel!!.uppercase(Locale.ROOT)
                        }
                    }
                )

                // The tournament's mRoundId is preselected only when both ids are non-empty and
                // match exactly. Otherwise the first round is selected.
                if (!currentSeasonRound!!.mRounds[i].mIdentifier.equals("", false) && !mTournament!!.mRoundId.equals("", false)
                    && currentSeasonRound!!.mRounds[i].mIdentifier.equals(mTournament!!.mRoundId, false)
                ) {
                    nIndexCurrent = i
                }
            }
            if (context != null && names.size > 0) {
                val adapter = ArrayAdapter(requireContext(), R.layout.md_spinner_item_tournament, names)
                adapter.setDropDownViewResource(R.layout.md_dropdown_item)
                mOptionSpinner!!.adapter = adapter
                mOptionSpinner!!.setSelection(nIndexCurrent)
            }
            // The option spinner stays visible only when there is at least one round label.
            setVisibility(mOptionSpinner as View?, names.size >= 1)
        } else {
            setVisibility(mContainerNoInfo as View?, true)
        }
    }

    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase {
        // The adapter is built from the current season round's matches and the shared click
        // listener. It requires currentSeasonRound to be set, as setList ensures before calling
        // it.
        return MDRoundMatchesAdapter(currentSeasonRound!!.mMatchesList, mOnNoticeClick, false, false)
    }

    /**
     * An empty selection leaves the current list unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
