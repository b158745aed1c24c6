/*
 * Shows one football match: a header with teams, score, status, kickoff date and logos, a leader
 * banner ad, and a swipeable tab strip whose pages are built from the match's own tab list.
 * onCreate reads the match and three strings from the fragment arguments. onCreateView binds the
 * views and starts the ad request, and onViewCreated fills the header and starts a 30-second
 * timer. setTabs maps each tab name to a fragment type, points that tab's data at an endpoint for
 * the match id, and hands the fragments to a MDViewPagerSection. Every method reads the match
 * through mNoticia cast to MDCamusNewsMatch, and title, news and tags are shared between the
 * tab-building loop and later callbacks.
 */
package com.ixtalix.android.pagers

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.text.format.DateFormat
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.tabs.TabLayout
import com.ixtalix.android.R
import com.ixtalix.android.fragments.MDFragmentBase
import com.ixtalix.android.fragments.MDFragmentCollectionMatchMinuteToMinute
import com.ixtalix.android.fragments.MDFragmentDetailAntecedentes
import com.ixtalix.android.fragments.MDFragmentDetailResumen
import com.ixtalix.android.fragments.MDFragmentDetailStadistics
import com.ixtalix.android.fragments.MDFragmentDetailSummaryMatch
import com.ixtalix.android.fragments.MDFragmentPrevio
import com.ixtalix.android.fragments.MDFragmentTabs
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTNewsMostViewed
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchGoals
import com.nextdots.retargetly.utils.RetargetlyUtils
import com.squareup.pollexor.Thumbor
import org.json.JSONObject
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Acts as a fragment (through MDFragmentTabs) and as the tab-selection, downloader and response
 * listener for its own pages; setTabs passes itself to each child fragment's setLoading.
 */
class MDPagerAdapterMatch : MDFragmentTabs(), TabLayout.OnTabSelectedListener, MDCamusDownloader.MDCamusDownloaderListener, MDCamusSDK.MDCamusResponseListener {

    private var mconstraintTeams: ConstraintLayout? = null
    private var mtxtLocalTeam: TextView? = null
    private var mtxtVisitTeam: TextView? = null
    private var mtxtMatchDate: TextView? = null
    private var mTournamentDate: TextView? = null
    private var mtxtStatus: TextView? = null
    private var mtxtGoalLocal: TextView? = null
    private var mtxtGoalVisit: TextView? = null
    private var mImgLocalTeam: ImageView? = null
    private var mImgVisitTeam: ImageView? = null
    private var mtxtCompetition: TextView? = null
    private var matchDate: Date? = null
    /**
     * Filled from the "objeto" argument in onCreate. Every read casts it to MDCamusNewsMatch, so
     * any other Parcelable stored there throws ClassCastException on first use.
     */
    private var mNoticia: Any? = null
    /**
     * Reassigned on each pass of the setTabs loop to the current tab's data object. After the loop
     * it holds the last tab's data.
     */
    private lateinit var news: Any
    /**
     * Titles of the tabs actually handed to the adapter, in the same order. The posted block in
     * setTabs relies on index i here matching page i.
     */
    private val tags = LinkedList<String>()

    //publicidad
    private var mLinearPublicidad: RelativeLayout? = null
    /**
     * Ad unit id from the "codeLeader" argument, or "" when absent. onCreate runs before
     * onCreateView, so setAdView sees the value already set.
     */
    private var mCodeLeader: String = ""
    /**
     * This field and mMediaMam come from the arguments and are forwarded only to the "En Vivo"
     * tab.
     */
    private var mMatchBody: String = ""
    private var mMediaMam: String = ""

    private var mtxtTime: TextView? = null
    var mAdLayout: RelativeLayout? = null
    /**
     * Holds the name of the tab being built. After setTabs it keeps the last tab's name, which
     * onSucces reads. Reading it before setTabs has assigned it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: String
    private var mHandler: Handler? = null
    /**
     * The self-reposting task created in refreshMin. mHandler and this field are always assigned
     * together there.
     */
    private var mRunnable: Runnable? = null

    private var mPositionTab: Int = 0

    /**
     * Builds the pages when a match is present; otherwise hides the pager and tab strip and shows
     * a dialog. Each call creates a new adapter, but tags is never cleared, so a second call would
     * append the titles again after the first set.
     */
    override fun setTabs() {
        mconstraintTeams?.visibility = View.VISIBLE
        if (mNoticia != null) {
            // Uses mTabLayout!!, so the tab layout must already be bound by onCreateView.
            setColorTabs(mTabLayout!!.context)
            mTabLayout?.setHorizontalScrollBarEnabled(false)
            // More than four tabs switch the strip to scrolling. For example, 6 tabs scroll, while
            // 4 tabs share the full width in fixed mode.
            if ((mNoticia as MDCamusNewsMatch).mdCamusMatchTabs != null && (mNoticia as MDCamusNewsMatch).mdCamusMatchTabs.size > 4) {
                mTabLayout?.setHorizontalScrollBarEnabled(true)
                mTabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            } else {
                mTabLayout?.setHorizontalScrollBarEnabled(false)
                mTabLayout?.tabMode = TabLayout.MODE_FIXED
                mTabLayout?.tabGravity = TabLayout.GRAVITY_FILL
            }

            mTabLayout?.addOnTabSelectedListener(this)
            // Built on childFragmentManager, so the page fragments are owned by this fragment
            // rather than by the activity.
            mAdapterSections = MDViewPagerSection(childFragmentManager, requireContext())
            if ((mNoticia as MDCamusNewsMatch).mdCamusMatchTabs != null) {
                for (i in (mNoticia as MDCamusNewsMatch).mdCamusMatchTabs.indices) {
                    var fragment: MDFragmentBase?

                    val arg = Bundle()
                    this.news = (mNoticia as MDCamusNewsMatch).mdCamusMatchTabs[i].data
                    title = (mNoticia as MDCamusNewsMatch).mdCamusMatchTabs[i].mName
                    // Names must match exactly, including the accent in "Estadísticas". Any other
                    // name leaves fragment null, so that tab is silently dropped and is not added
                    // to tags.
                    when (title) {
                        "Previo" -> {
                            fragment = MDFragmentPrevio()
                            fragment.setLoading(this)
                            (news as MDCamusContent).mSlug =
                                "https://api.partidos.example/ws/streak/" + (mNoticia as MDCamusNewsMatch).mId
                            if ((news as MDMTNewsMostViewed).mSlug != null) {
                                arg.putParcelable("partido", mNoticia as Parcelable)
                                arg.putBoolean("showAd", false)
                            }
                        }
                        "Resumen" -> {
                            fragment = MDFragmentDetailResumen()
                            fragment.setLoading(this)
                            (news as MDCamusContent).mSlug =
                                "https://api.partidos.example/ws/goals/" + (mNoticia as MDCamusNewsMatch).mId
                            // contains() also matches "FullTime90" and "FullTimePens", so those
                            // statuses also turn off back navigation and the ad for this tab.
                            if ((mNoticia as MDCamusNewsMatch).mStatus
                                    .contains("FullTime")
                            ) {
                                if ((news as MDMatchGoals).mSlug != null) {
                                    arg.putBoolean("backEnable", false)
                                    arg.putBoolean("showAd", false)
                                }
                            }

                        }
                        "Antecedentes" -> {
                            fragment = MDFragmentDetailAntecedentes()
                            fragment.setLoading(this)
                            (news as MDCamusContent).mSlug =
                                "https://api.partidos.example/ws/history-detail/" + (mNoticia as MDCamusNewsMatch).mId
                            if ((news as MDCamusContent).mSlug != null) {
                                arg.putBoolean("showAd", false)
                            }

                        }
                        "Estadísticas" -> {
                            fragment = MDFragmentDetailStadistics()
                            fragment.setLoading(this)
                            (news as MDCamusContent).mSlug =
                                "https://api.partidos.example/ws/stats/" + (mNoticia as MDCamusNewsMatch).mId
                            // The ad flag is set to false for every status except those containing
                            // "PreMatch". For example, "HalfTime" disables the ad and "PreMatch"
                            // leaves it unset.
                            if (!(mNoticia as MDCamusNewsMatch).mStatus
                                    .contains("PreMatch")
                            ) {
                                arg.putBoolean("showAd", false)
                            }
                        }
                        "Ficha" -> {
                            fragment = MDFragmentDetailSummaryMatch()
                            fragment.setLoading(this)
                            (news as MDCamusNewsMatch).mSlug =
                                "https://api.partidos.example/ws/lineup/" + (mNoticia as MDCamusNewsMatch).mId
                            arg.putString("tabTitle", title)
                        }
                        "En Vivo" -> {
                            // This is the only page built without setLoading(this).
                            fragment = MDFragmentCollectionMatchMinuteToMinute()
                            (news as MDCamusContent).mSlug =
                                "https://api.partidos.example/ws/comment/" + (mNoticia as MDCamusNewsMatch).mId
                            // "Terminado" is put as true only when the status does not contain
                            // "FullTime". For example, "SecondHalf" puts it and "FullTimePens"
                            // does not.
                            if (!(mNoticia as MDCamusNewsMatch).mStatus
                                    .contains("FullTime")
                            ) {
                                if ((news as MDCamusContent).mSlug != null) {
                                    arg.putBoolean("Terminado", true)

                                }
                            }
                            arg.putString("matchBody", mMatchBody)
                            arg.putString("mMediaMam", mMediaMam)
                        }

                        else -> fragment = null
                    }
                    if (fragment != null) {
                        // Every kept page receives its own tab data under "objeto", separate from
                        // the match this fragment received.
                        arg.putParcelable("objeto", news as Parcelable)

                        // Checks this fragment's own arguments, not arg. If the match parcel is
                        // missing, the tab is only logged and skipped. API 33 and later use the
                        // typed overload of getParcelable.
                        if ((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable("objeto", Parcelable::class.java)
                            else requireArguments().getParcelable<Parcelable>("objeto")) != null
                        ) {
                            // Title, arguments and adapter insertion happen together, so tags and
                            // the adapter pages stay index-aligned.
                            tags.add(title)
                            fragment.arguments = arg
                            mAdapterSections!!.addFragment(fragment)
                        } else {
                            Log.d("section0", "no entro")
                        }
                    }


                }

            }

            if (mViewPager != null) {

                mViewPager!!.adapter = mAdapterSections
                mViewPager!!.offscreenPageLimit = 0

                // setupWithViewPager rebuilds the tabs from the adapter. The posted block below
                // then runs after that rebuild and replaces each tab's view.
                mTabLayout?.setupWithViewPager(mViewPager)
                mViewPager!!.post {
                    for (i in tags.indices) {
                        val tab = mTabLayout!!.getTabAt(i)
                        if (tab != null) {
                            // Each tab gets a centered black TextView whose text and tag are the
                            // tab title. This replaces the default tab label.
                            val textView = context?.let { TextView(it) }
                            if (textView != null) {
                                tab.customView = textView

                                textView.setTextColor(
                                    ContextCompat.getColor(
                                        textView.context,
                                        R.color.black
                                    )
                                )
                                textView.text = tags[i]
                                textView.tag = tags[i]
                                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                            }


                            // Calls onTabSelected directly for tab 0, after its custom view is
                            // set, so that handler's effect reaches the first page without waiting
                            // for a selection event.
                            if (i == 0) {
                                this.onTabSelected(tab)
                            }
                        }
                    }
                }
            }
        } else {
            // With no match, both views are hidden and an alert is shown. The !! means the layout
            // must already have bound them.
            mTabLayout!!.visibility = View.GONE
            mViewPager!!.visibility = View.GONE
            showMessageEmpty(requireContext())
        }
    }

    /**
     * Binds every header view and the base class's pager, tabs, loading container and pulse
     * animations, then starts the ad request. The inflated layout must contain all these ids,
     * because the non-null casts throw otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater!!.inflate(R.layout.content_mdmedio_tiempo_main, container, false)
        if (view != null) {
            mLinearPublicidad = view.findViewById<View>(R.id.linearPublicidad) as RelativeLayout
            mtxtLocalTeam = view.findViewById(R.id.txt_local_team)

            // The layout's pager must be declared as WrappingContentPager for this cast to
            // succeed.
            mViewPager = view.findViewById<View>(R.id.pager) as WrappingContentPager?
            mTabLayout = view.findViewById(R.id.tab_layout)
            mViewPager!!.offscreenPageLimit = 0

            mtxtCompetition = view.findViewById(R.id.txtCompetition)
            mtxtStatus = view.findViewById(R.id.txtFin)
            mconstraintTeams = view.findViewById(R.id.constraint_teams)
            mtxtVisitTeam = view.findViewById(R.id.txt_visit_team)
            mtxtMatchDate = view.findViewById(R.id.txt_match_date)
            mImgLocalTeam = view.findViewById(R.id.img_local_team)
            mImgVisitTeam = view.findViewById(R.id.img_visit_team)
            mtxtGoalLocal = view.findViewById(R.id.txt_goal_Home)
            mtxtGoalVisit = view.findViewById(R.id.txt_goal_Away)
            mtxtTime = view.findViewById(R.id.txtTime)
            mAdLayout = view.findViewById(R.id.adLayout)

            mLoadingContainer = view.findViewById<View>(R.id.loadingContainer) as ConstraintLayout
            mProgress = view.findViewById<View>(R.id.progressbar) as ImageView
            mPulseIn = AnimationUtils.loadAnimation(context, R.anim.zoomin)
            mPulseOut = AnimationUtils.loadAnimation(context, R.anim.zoomout)

        }
        // Called after mAdLayout is bound, because the ad callbacks add the banner to it or hide
        // it.
        setAdView()
        return view
    }

    /**
     * Requests a 320x50 banner for mCodeLeader. On load it is attached centered inside mAdLayout;
     * on failure the error and unit id are logged and mAdLayout is hidden.
     */
    private fun setAdView() {
        //Banner de Leader
        val adViewEnvivoLeader = AdView(requireContext())
        adViewEnvivoLeader.adUnitId = mCodeLeader
        adViewEnvivoLeader.adSize = AdSize(320, 50)

        adViewEnvivoLeader.adListener = object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                val errorDescription = "${adViewEnvivoLeader.adUnitId}"
                Log.e("Failed Leader Envivo", "$loadAdError, $errorDescription")
                mAdLayout?.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                adViewEnvivoLeader.layoutParams = params

                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. Detaching first lets repeated load callbacks re-add the same banner.
                if (adViewEnvivoLeader.parent != null) {
                    (adViewEnvivoLeader.parent as ViewGroup).removeView(
                        adViewEnvivoLeader
                    )
                }
                mAdLayout?.addView(adViewEnvivoLeader)
                Log.e("Load Leader Envivo", "${adViewEnvivoLeader.adUnitId}")
            }
        }

        val adRequestDetailLeader = AdRequest.Builder().build()
        adViewEnvivoLeader.loadAd(adRequestDetailLeader)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setDetail runs after onCreateView has bound the header views and after onCreate has set
        // mNoticia.
        setDetail()
        refreshMin()
    }

    /**
     * Fills the header from the match and sends a tracking event for it. Nothing happens when
     * mNoticia is null.
     */
    private fun setDetail() {
        if (mNoticia != null) {
            setText(mtxtLocalTeam, getTeamName(true))
            setText(mtxtVisitTeam, getTeamName(false))
            setText(
                mtxtCompetition,
                (mNoticia as MDCamusNewsMatch).mCompetitionName.uppercase(Locale.getDefault())
            )
            setText(
                mtxtGoalLocal,
                if ((mNoticia as MDCamusNewsMatch).mScoreHome != "") (mNoticia as MDCamusNewsMatch).mScoreHome else "-"
            )
            setText(
                mtxtGoalVisit,
                if ((mNoticia as MDCamusNewsMatch).mScoreAway != "") (mNoticia as MDCamusNewsMatch).mScoreAway else "-"
            )
            // Maps the status code to a short Spanish label. Any unlisted status becomes "", and
            // the block below then hides the status view.
            setText(mtxtStatus, when ((mNoticia as MDCamusNewsMatch).mStatus) {
                "FirstHalf" -> "1T"
                "SecondHalf" -> "2T"
                "FullTime" -> "Finalizado"
                "ShootOut" -> "Penales"
                "FullTimePens" -> "Penales"
                "FullTime90" -> "90"
                "ExtraFirstHalf" -> "Extra 1T"
                "ExtraSecondHalf" -> "Extra 2T"
                "ExtraHalfTime" -> "Extra Medio tiempo"
                "HalfTime" -> "Medio Tiempo"
                "PreMatch" -> "-"
                "Postponed" -> "-"
                else -> ""
            })

            if (mtxtStatus != null) {
                if (mtxtStatus!!.text.isEmpty()) {
                    mtxtStatus!!.visibility = View.GONE
                }
            }
            // Fires once per header fill, keyed by the exact status string.
            retargetlyPartidos(
                (mNoticia as MDCamusNewsMatch).mStatus,
                getTeamName(true),
                getTeamName(false)
            )
            if (mNoticia != null) {
                if ((mNoticia as MDCamusNewsMatch).mMatchDate != null) {
                    if ((mNoticia as MDCamusNewsMatch).mMatchDate != null) {
                        // The pattern gives, for example, "MAR 05 | 20:30" after uppercasing. The
                        // month text follows the device locale.
                        val formattedDate = (DateFormat.format(
                            "MMM dd | HH:mm",
                            (mNoticia as MDCamusNewsMatch).mMatchDate
                        ) as String).uppercase(Locale.getDefault())
                        setText(mtxtMatchDate, formattedDate)

                        if (mTournamentDate != null) {
                            mTournamentDate!!.text = formattedDate
                        }
                    }
                }
            }

            val builderLocal = Thumbor.create(
                "https://images.partidos.example/",
                "THUMBOR_KEY_PLACEHOLDER"
            )
            // Picks the team logo, then the team image, then the literal "image". It strips the
            // two CDN prefixes so Thumbor receives a relative path, and builds a 100x100 resize
            // URL on the image host using the key given to Thumbor.create.
            val requestUrlLocal = builderLocal.buildImage(
                if ((mNoticia as MDCamusNewsMatch).mTeamHome.mLogo !=
                    ""
                ) {
                    (mNoticia as MDCamusNewsMatch).mTeamHome.mLogo
                } else {
                    if ((mNoticia as MDCamusNewsMatch).mHomeTeamImage != "") {
                        (mNoticia as MDCamusNewsMatch).mHomeTeamImage
                    } else {
                        "image"
                    }
                }
                    .replace("https://cdn.partidos.example/", "")
                    .replace("https://stats-cdn.partidos.example/", "")
                    .replace("https://stats-cdn.partidos.example/", "")
            ).resize(100, 100).toUrl()
            setImageTeam(mImgLocalTeam, requestUrlLocal)

            val builderVisit = Thumbor.create(
                "https://images.partidos.example/",
                "THUMBOR_KEY_PLACEHOLDER"
            )
            // Same fallback chain and resize as the home logo, applied to the away team.
            val requestUrlVisit = builderVisit.buildImage(
                if ((mNoticia as MDCamusNewsMatch).mTeamAway.mLogo !=
                    ""
                ) {
                    (mNoticia as MDCamusNewsMatch).mTeamAway.mLogo
                } else {
                    if ((mNoticia as MDCamusNewsMatch).mAwayTeamImage != "") {
                        (mNoticia as MDCamusNewsMatch).mAwayTeamImage
                    } else {
                        "image"
                    }
                }
                    .replace("https://cdn.partidos.example/", "")
                    .replace("https://stats-cdn.partidos.example/", "")
                    .replace("https://stats-cdn.partidos.example/", "")
            ).resize(100, 100).toUrl()
            setImageTeam(mImgVisitTeam, requestUrlVisit)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the timer on every resume. refreshMin removes the previous callback first, so
        // only one chain is ever queued.
        refreshMin()
    }

    /**
     * Cancels any queued task and then schedules a task every 30000 ms (30 s) that only reposts
     * itself. The no-argument Handler binds to the calling thread's Looper, which is the main
     * thread for these lifecycle calls.
     */
    private fun refreshMin() {

        mRunnable?.let { mHandler?.removeCallbacks(it) }
        mHandler = Handler()
        mRunnable = Runnable {
            mHandler!!.postDelayed(mRunnable!!, 30000)
        }
        mHandler!!.postDelayed(mRunnable!!, 30000)
    }


    /**
     * Applies the base colouring first, then forces a white tab strip background.
     */
    override fun setColorTabs(context: Context) {
        super.setColorTabs(context)
        if (mTabLayout != null) {
            mTabLayout!!.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun onDestroy() {
        if (mHandler != null) {
            // mRunnable!! does not throw here, because refreshMin assigns mHandler and mRunnable
            // together.
            mHandler!!.removeCallbacks(mRunnable!!)
        }
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retainInstance keeps this fragment instance, and therefore mNoticia and the other
        // fields, across configuration changes.
        retainInstance = true
        if (requireArguments() != null) {
            // On API 33 and later the typed overload is asked for Any::class.java; older versions
            // use the untyped getter.
            mNoticia = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireArguments().getParcelable("objeto", Any::class.java)
            else requireArguments().getParcelable<Parcelable>("objeto")
            // getString with a default returns "" when the key is missing, so these three fields
            // end up "" rather than null.
            mCodeLeader = arguments?.getString("codeLeader", "").toString()
            mMatchBody = arguments?.getString("matchBody", "").toString()
            mMediaMam = arguments?.getString("mMediaMam", "").toString()
        }
    }

    /**
     * Ignores the parent's height constraint and always measures at an exact height. For example,
     * a 2000 px tall screen gives 1800 px.
     */
    class WrappingContentPager : ViewPager {

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

        // Fixes the pager height to 90% of the screen height
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((context.resources.displayMetrics.heightPixels * 0.9).toInt(), View.MeasureSpec.EXACTLY))
        }

    }

    /**
     * Shows a modal alert whose only button just dismisses it.
     */
    private fun showMessageEmpty(context: Context) {
        val alertDialog = AlertDialog.Builder(context).create()
        alertDialog.setTitle("Partidos App")
        alertDialog.setMessage("No hay información disponible del partido.")
        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "Continuar"
        ) { _, _ -> }
        alertDialog.show()
    }

    /**
     * Prefers the short name and falls back to the team's full name when the short name is null or
     * "". For example, a short name of "" for the home side returns mTeamHome.mName.
     */
    private fun getTeamName(isHome: Boolean): String {
        var returnString = ""
        if (isHome) {
            var shortName = (mNoticia as MDCamusNewsMatch).mHomeShortName
            returnString = if (shortName != "" && shortName != null) {
                shortName
            } else {
                (mNoticia as MDCamusNewsMatch).mTeamHome.mName
            }
        } else {
            var shortName = (mNoticia as MDCamusNewsMatch).mAwayShortName
            returnString = if (shortName != "" && shortName != null) {
                shortName
            } else {
                (mNoticia as MDCamusNewsMatch).mTeamAway.mName
            }
        }
        return returnString
    }

    /**
     * Intentionally left empty; download results are not handled here.
     */
    override fun downloadSucces(json: JSONObject?) {}

    override fun downloadError() {
        TODO("not implemented")
    }

    /**
     * Branches on title, which holds the last tab name set by setTabs, not the tab that issued the
     * request.
     */
    override fun onSucces(response: MDCamusResponse?) {
        if (response?.getData() != null) {
            val dataResponse = response.getData() as JSONObject
            when (this.title) {
                "Antecedentes" -> {
                    dataResponse.getInt("")
                }
            }
        }
    }

    /**
     * Chooses the key pair by exact status: "FullTime" gives the past-match keys and "PreMatch"
     * gives the upcoming-match keys. Every other status, including "FullTime90" and "Postponed",
     * gives the live keys.
     */
    private fun retargetlyPartidos(status: String , mHome: String, mAway: String) {
        var infoPartidos = HashMap<String, String?>()
        if (status == "FullTime"){
            infoPartidos.put("partidos.pasados.a", mHome)
            infoPartidos.put("partidos.pasados.b", mAway)
        }else if (status == "PreMatch"){
            infoPartidos.put("partidos.proximos.a", mHome)
            infoPartidos.put("partidos.proximos.b", mAway)
        }else{
            infoPartidos.put("partidos.en.vivo.a", mHome)
            infoPartidos.put("partidos.en.vivo.b", mAway)
        }
        RetargetlyUtils.callCustomEvent(infoPartidos)
    }
}
