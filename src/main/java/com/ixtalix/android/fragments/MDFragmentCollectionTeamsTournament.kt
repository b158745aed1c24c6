/*
 * Shows a tournament's general standings table in the parent standings layout, with both spinners
 * hidden and the screen locked to portrait. updateValues stores the standings object and forces a
 * reload of its table. On success it builds the list through setList, which gets an
 * MDPositionsAdapter over the table rows from getCollectionRecyclerViewAdapter. onResume writes
 * the column headers and glossary into inherited views every time the fragment resumes.
 * mtTournamentStandingsT is the shared state: the adapter reads it, and the success callback
 * checks that it still holds the object that started the load.
 */
package com.ixtalix.android.fragments

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDPositionsAdapter
import com.ixtalix.android.models.MDMTStandingOptionModel
import com.ixtalix.android.models.MDMTTournamentStandings
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication

/**
 * Fragment con la tabla general del torneo
 */
class MDFragmentCollectionTeamsTournament : MDFragmentCollectionsStandingsTournament() {

    /**
     * Contenedor del spinner
     */
    private var mContainerSpinner: FrameLayout? = null

    /**
     * Contendor spinner round
     */
    private var mContainerSpinnerRound: FrameLayout? = null

    /**
     * constraint container resultados
     */
    private var mConstraintResults: ConstraintLayout? = null

    /**
     * Textview de seccion
     */
    private var mTextSection: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation is requested before the base onCreate runs, and the call is skipped if
        // no activity is attached.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // These lookups need the base layout to contain these ids with these view types, otherwise
        // the casts throw.
        mContainerSpinner = view!!.findViewById<View>(R.id.containerSpinner) as FrameLayout
        mContainerSpinnerRound = view.findViewById<View>(R.id.containerRounds) as FrameLayout

        mConstraintResults = view.findViewById<View>(R.id.idConstraintResult) as ConstraintLayout
        mTextSection = view.findViewById<View>(R.id.txtTitle) as TextView

        mSwipeRefreshLayout?.let {
            mSwipeRefreshLayout!!.isEnabled = false
        }
        // The results container is always shown, and the section title is fixed text.
        mConstraintResults!!.visibility = View.VISIBLE
        mTextSection!!.text = "Tabla General"
        return view
    }

    override fun onResume() {
        super.onResume()
        // The headers are rewritten and the spinners hidden on every resume, after the base
        // onResume.
        configTagsPositions()
        mContainerSpinnerRound!!.visibility = View.GONE
        mContainerSpinner!!.visibility = View.GONE
    }

    override fun setList() {

        // The adapter is built only when both the standings and the recycler view exist, but
        // loading is ended either way.
        if (mtTournamentStandingsT != null && mrecyclerViewnews != null) {
            newsAdapter = getCollectionRecyclerViewAdapter()

            if (newsAdapter != null) {
                setVisibility(mContainerNoInfo, false)
                mrecyclerViewnews!!.layoutManager = LinearLayoutManager(mrecyclerViewnews!!.context, RecyclerView.VERTICAL, false)
                mrecyclerViewnews!!.adapter = newsAdapter
            }
        }
        if (mOnLoading != null) {
            mOnLoading!!.loadingFinish(false)
        }
    }

    override fun updateValues(mdmtTournamentStandingsG: MDMTTournamentStandings) {
        if (mOnLoading != null) {
            // Loading is marked as started before the table reload.
            mOnLoading!!.loadingFinish(true)
        }
        mtTournamentStandingsT = mdmtTournamentStandingsG
        // If the standings have no table, loading ends at once and the no-info container is shown.
        if (mtTournamentStandingsT!!.getmTable() != null) {
            mtTournamentStandingsT!!.getmTable()!!.updateContentForced(object : MDMTStandingOptionModel.StandingsListener {
                override fun success() {

                    // A season change may have replaced the standings while this table loaded.
                    if (mtTournamentStandingsT === mdmtTournamentStandingsG) setList()

                    // Tagging uses the current standings, not the one that started this load. So
                    // if updateValues(A) is followed by updateValues(B) before A succeeds, A's
                    // callback skips setList but tags B's identifier.
                    mtTournamentStandingsT?.let {
                        tagView(false, MDCamusTagAplication("tablageneral " + mtTournamentStandingsT!!.getmIdentifier(), "", "", "", "", "", "", "", "", "", "", ""))
                    }
                }

                // On a failed reload, loading ends and the no-info container is shown, leaving any
                // earlier list in place.
                override fun failure() {
                    if (mOnLoading != null) {
                        mOnLoading!!.loadingFinish(false)
                    }
                    setVisibility(mContainerNoInfo, true)
                }
            })
        } else {
            if (mOnLoading != null) {
                mOnLoading!!.loadingFinish(false)
            }
            setVisibility(mContainerNoInfo, true)
        }
    }

    /**
     * Metodo encargado de configurar los tags del adaptador
     */
    private fun configTagsPositions() {

        // Labels go into textViews by index, so textViews[0] gets "PTS" and textViews[7] gets
        // "JJ". textViews must therefore hold at least eight views.
        val list = ArrayList<String>()
        list.add("PTS")
        list.add("DG")
        list.add("GC")
        list.add("GF")
        list.add("JP")
        list.add("JE")
        list.add("JG")
        list.add("JJ")

        // The glossary lists the same eight abbreviations in the opposite order to the header
        // views.
        mGlossary!!.text = "PTS | Puntos  JJ | Juegos Jugados  JG | Juegos Ganados  JE | Juegos Empatados  JP | Juegos Perdidos  GF | Goles a Favor  GC | Goles en contra DG | Diferencia de goles"

        val size = list.size
        for (i in 0 until size) {
            textViews!![i].text = list[i]
        }
    }

    override fun getCollectionRecyclerViewAdapter(): MDAdapterBase {
        // This relies on the table being non-null, which updateValues checks before any reload
        // that can lead to setList.
        return MDPositionsAdapter(mtTournamentStandingsT!!.getmTable()!!.getmStandingRows(), mOnNoticeClick, false, false)
    }

}
