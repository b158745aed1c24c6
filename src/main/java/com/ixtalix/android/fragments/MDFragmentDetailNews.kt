/*
 * Shows one news item in detail: setData fills the title, summary, date and author line, media
 * pager, live match header and author cards from an MDCamusContent, and it runs again for each new
 * view, each manual refresh and each rebuilt download. Answers from MDCamusSDK come back through
 * onSucces, which either builds the horizontal related-news strip or, only once, applies a match
 * lineup and timeline to mMatch. donwloaderFinished turns a raw downloaded note into an
 * MDCamusContent and passes it back into setData. Ad views are created in onResume, tracked in
 * mAdViews and destroyed in onPause, and the pager's player is stopped in onDestroy. The match
 * from the arguments, the current pager position and the saved live-status switch are state that
 * several callbacks share.
 */
package com.ixtalix.android.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.instantapps.InstantApps
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtalix.android.MDFragmentDialog.MDFragmentFullscreen
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.FormatDate
import com.ixtalix.android.adapters.MDAdapterBase
import com.ixtalix.android.adapters.MDAdapterCardAuthor
import com.ixtalix.android.adapters.MDAdapterRelated
import com.ixtalix.android.interfaces.MDListenerMultimediaYouTube
import com.ixtalix.android.interfaces.MDListenerOnBackPressed
import com.ixtalix.android.interfaces.MDNoticiaSelectedInterface
import com.ixtalix.android.interfaces.MDOnDetailDialogClick
import com.ixtalix.android.interfaces.MDOnOpenFullScreen
import com.ixtalix.android.interfaces.OnLoading
import com.ixtalix.android.models.MDTimeLine
import com.ixtalix.android.pagers.MDPagerAdapterMultimedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloadTask
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusNewsMatch
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTNewsMostViewed
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchWidget
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own listener for SDK answers, downloads, pager pages, clicks, switch
 * changes, full-screen dismissal, detail dialogs and loading, so every callback works on the same
 * fields. initElements must run before setData, because setData uses several header views with !!.
 */
open class MDFragmentDetailNews() : MDFragmentBase(), MDCamusSDK.MDCamusResponseListener,
    MDOnOpenFullScreen, ViewPager.OnPageChangeListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, MDCamusDownloadTask.MDDownloadThreadFinished,
    MDOnDetailDialogClick, OnLoading {
    protected var mTxtTitle: TextView? = null

    protected var mTxtResumen: TextView? = null

    protected var mRecyclerRelatedNews: RecyclerView? = null

    protected var mRvCardAuthor: RecyclerView? = null

    protected var mPagerNews: ViewPager? = null

    protected var mAdapterPager: MDPagerAdapterMultimedia? = null

    private var mAdapterRelatedNews: MDAdapterBase? = null

    private var mRecyclerView: RecyclerView? = null

    private var mRecyclerComments: RecyclerView? = null

    protected var mImageShare: ImageView? = null

    protected var mImageComments: ImageView? = null

    protected var mHandler: Handler? = null

    protected var mRunnable: Runnable? = null

    /**
     * Only the top banner in showAds depends on this flag. getArguments overwrites it from the
     * "showAd" argument, and Bundle.getBoolean returns false when that key is absent.
     */
    protected var mShowAd: Boolean? = true

    private var mStadium: TextView? = null

    private var mRecyclerViewVideos: RecyclerView? = null

    protected var mButtonBack: ImageView? = null

    protected var mImageInMam: ImageView? = null

    /**
     * Built in onSucces from the three ids of mMatch (match, competition, season) and passed to
     * detail dialogs in onDialog under "news". It stays null until a lineup answer arrives.
     */
    private var mMatchWidget: MDMatchWidget? = null

    private var mLinearPublicidad: RelativeLayout? = null

    private var mAdContainer: ConstraintLayout? = null

    private var mTxtFooter: TextView? = null

    private var mTxtDateNota: TextView? = null

    private var mTxtAutorNota: TextView? = null

    private var mTxtTitleEDT: TextView? = null

    private var mTxtSummaryEDT: TextView? = null

    private var mTxtPlaceEDT: TextView? = null

    private var mTxtAuthorEDT: TextView? = null

    private var mPulseIn: Animation? = null

    private var mPulseOut: Animation? = null

    private var mdTimeLine: MDTimeLine? = null

    private var mFrameLayoutLoading: FrameLayout? = null

    private var mImageHome: ImageView? = null

    protected var mdAdapterCardAuthor: MDAdapterCardAuthor? = null

    /**
     * Match read from the "partido" argument. setData uses its mId to request match data, and
     * onSucces updates it in place from the lineup answer.
     */
    protected var mMatch: MDCamusNewsMatch? = null

    private var mAnimationProgress: ImageView? = null

    /**
     * Index of the page shown in the media pager, kept current by onPageSelected. It chooses the
     * footer caption and the item the full-screen gallery opens on, and it is kept across
     * refreshes.
     */
    protected var mPositionMedia: Int = 0

    private var mContext: Context? = null

    private var mBtnActualizar: Button? = null

    private var mConstraintInfoMatch: ConstraintLayout? = null

    private var _metrics: DisplayMetrics? = null

    private var mContainerRelatedNews: LinearLayout? = null

    private var mImageVisit: ImageView? = null

    private var mImgHeaderContent: ImageView? = null

    private var mImgTimeLine: ImageView? = null

    private var _txtNoComentarios: TextView? = null

    private var mEspectadores: TextView? = null

    private var mListenerYouTube: MDListenerMultimediaYouTube? = null

    private var mArbitro: TextView? = null

    private var _layoutManagerOther: LinearLayoutManager? = null

    private var _recyclerViewComentarios: RecyclerView? = null

    private var mAdViewTop: RelativeLayout? = null

    private var containerEDT: ConstraintLayout? = null

    private var containerTitle: ConstraintLayout? = null

    private var constraintUpdate: ConstraintLayout? = null

    private var txtGoalHome: TextView? = null

    private var txtNameHome: TextView? = null

    private var txtGoalVisit: TextView? = null

    private var txtNameVisit: TextView? = null

    private var txtCenterElement: TextView? = null

    private var btmNavView: BottomNavigationView? = null

    private var fd: FormatDate? = null

    /**
     * Text that the last formatfecha call produced; the header lines read it right after each
     * call, so it only holds the date that was formatted most recently.
     */
    var fecha: String? = null

    private var _txtComentar: TextView? = null

    private var _editCajaTexto: EditText? = null

    private var _imgPerfil: ImageView? = null

    private var _noticia: MDCamusContent? = null

    private var _comentarContainer: ConstraintLayout? = null

    /**
     * Author array that setAuthors parsed most recently, passed on to MDAdapterCardAuthor together
     * with the author cards.
     */
    var authorsSlug: JSONArray? = null

    private var _swipeRefreshLayout: SwipeRefreshLayout? = null

    private var _categoria: String? = null

    private var mChalkContainer: ImageView? = null

    private var mContainerHeaderEDT: ConstraintLayout? = null

    private var txtPeriodoEDT: TextView? = null

    private var txtDateEDTLive: TextView? = null

    private var mtxtDetailPhoto: TextView? = null

    private var mContainerCanvas: ImageView? = null

    /**
     * Copy of the saved live-status switch, read from preferences in setData and written by
     * onCheckedChanged.
     */
    private var mStatus = false

    private var mIsfromMatchTap = false

    /**
     * Set once the related-list request is sent, so repeated setData calls on the same view ask
     * only once; onViewCreated clears it for each new view.
     */
    private var mRelatedDownload = false

    /**
     * Set when the first lineup answer is applied. This private flag is never cleared, so later
     * lineup answers to this instance are ignored.
     */
    private var mTimeLineDraw = false

    private var mHeatContainer: FrameLayout? = null

    private var mImgFieldHeatMap: ImageView? = null

    /**
     * Pause-on-scroll listener that setData added to the pager, kept so the next setData call can
     * remove it before adding a new one.
     */
    private var mPausePlayerListener: ViewPager.OnPageChangeListener? = null

    /**
     * Every ad view that showAds creates. onPause destroys and detaches each one and clears the
     * list, so each resume starts with an empty list.
     */
    private val mAdViews = ArrayList<AdManagerAdView>()

    /**
     * Binds every view reference and sets this fragment as click listener for back, share,
     * comments and refresh, and as page listener for the pager. An id that is missing from the
     * inflated layout leaves its field null; the null-safe calls accept this, but setData later
     * uses several header views with !!. Loading the animations needs a context, so this must run
     * while the fragment is attached.
     */
    fun initElements(view: View) {
        mTxtTitle = view.findViewById(R.id.txtTitle)
        mTxtResumen = view.findViewById(R.id.txtDescription)
        mRecyclerRelatedNews = view.findViewById(R.id.reyclerMoreVideos)
        mRvCardAuthor = view.findViewById(R.id.rvCardAuthor)
        mWebNews = view.findViewById(R.id.webNews)
        mFrameLayoutLoading = view.findViewById(R.id.containerLoading)
        mPulseIn = AnimationUtils.loadAnimation(context, R.anim.zoomin)
        mPulseOut = AnimationUtils.loadAnimation(context, R.anim.zoomout)
        mAnimationProgress = view.findViewById(R.id.animationProgress);
        mContainerRelatedNews = view.findViewById(R.id.containerRelatedNews);
        mPagerNews = view.findViewById(R.id.pagerNews)
        mPagerNews?.addOnPageChangeListener(this)
        mButtonBack = view.findViewById(R.id.backImg)
        mButtonBack?.setOnClickListener(this)
        mImageShare = view.findViewById(R.id.shareImg)
        mImageShare?.setOnClickListener(this)
        mImageComments = view.findViewById(R.id.commentsImg)
        mImageComments?.setOnClickListener(this)
        mAdContainer = view.findViewById(R.id.linearPatrocinador)
        mConstraintInfoMatch = view.findViewById(R.id.constraintInfoGame)
        mStadium = view.findViewById(R.id.txtStadium)
        mRecyclerViewVideos = view.findViewById(R.id.reyclerMoreViewVideos)
        mEspectadores = view.findViewById(R.id.txtEspectadores)
        mArbitro = view.findViewById(R.id.txtArbitro)
        mContainerNoInfo = view.findViewById(R.id.containerNoInfo)
        mAd = view.findViewById(R.id.adBox)
        mLinearPublicidad = view.findViewById(R.id.linearPublicidad)
        mTxtFooter = view.findViewById(R.id.txtFooter)
        mTxtDateNota = view.findViewById(R.id.txtDateNota)
        mTxtAutorNota = view.findViewById(R.id.txtAutorNota)
        mContainerHeaderEDT = view.findViewById(R.id.containerHeaderEDT)
        mTxtTitleEDT = view.findViewById(R.id.txtTitleEDT)
        mTxtSummaryEDT = view.findViewById(R.id.txtSummaryEDT)
        mTxtPlaceEDT = view.findViewById(R.id.txtPlaceEDT)
        mTxtAuthorEDT = view.findViewById(R.id.txtAuthorEDT)
        mBtnActualizar = view.findViewById(R.id.btnActualizar)
        mBtnActualizar?.setOnClickListener(this)
        mAdViewTop = view.findViewById(R.id.adViewTop)
        containerEDT = view.findViewById(R.id.containerEDTFutbol)
        containerTitle = view.findViewById(R.id.containerTitle)
        constraintUpdate = view.findViewById(R.id.constraintLayout4)
        txtGoalHome = view.findViewById(R.id.goalHome)
        txtNameHome = view.findViewById(R.id.nameHome)
        txtGoalVisit = view.findViewById(R.id.goalVisit)
        txtNameVisit = view.findViewById(R.id.nameVisit)
        txtCenterElement = view.findViewById(R.id.centerElement)
        txtPeriodoEDT = view.findViewById(R.id.txtPeriodoTitleEDT)
        txtDateEDTLive = view.findViewById(R.id.txtDateEDTLive)

        btmNavView = view.findViewById(R.id.bottomNavigationView)

        mImgHeaderContent = view.findViewById(R.id.imgHeaderContent)
        mImageHome = view.findViewById(R.id.imgHome)
        mImageVisit = view.findViewById(R.id.imgVisit)
    }

    /**
     * Inflates the instant-app layout when the app runs as an instant app and the full layout
     * otherwise, then binds the views before registering this fragment through setLoading.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = if (!InstantApps.isInstantApp(MDCamusSDK.getmContext())) {
            inflater.inflate(R.layout.detail_news, container, false)
        } else {
            inflater.inflate(R.layout.detail_news_instant, container, false)
        }
        initElements(view)
        setLoading(this)
        return view;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The host activity is set to portrait each time this fragment is created, before
        // super.onCreate runs.
        this.activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
    }

    override fun donwloaderFinished(httpString: String?) {
        // Runs only when a body arrived, content is present and the current content is not one
        // that this method built itself (identifier 2, the value it passes below). The raw text is
        // parsed outside the try, so text that is not a JSON object throws JSONException out of
        // this method.
        if (httpString != null && mContent != null && (mContent?.mIdentifier == null || mContent?.mIdentifier != 2)) {
            val json = JSONObject(httpString)
            // Rebuilds the downloaded note in the module structure that MDCamusContent reads
            val jsonObject = JSONObject()
            val jsonModules = JSONObject()
            val jsonHead = JSONObject()
            val jsonHeadTitle = JSONObject()
            val jsonNdContentBody = JSONObject()
            val jsonBody = JSONObject()
            val elementMedia = JSONObject()
            val arrayMedia = JSONArray()
            val jsonData = JSONObject()
            val jsonAuthor = JSONObject()
            try {
                // The "imagenes" field must itself hold JSON object text. When the key is absent,
                // the empty default fails to parse before anything else is put.
                val jsonImages = JSONObject(json.optString("imagenes", ""))
                // Field mapping: {"titulo":"T","autor":"A","contenido":"<p>x</p>"} becomes
                // data.modules.head.nd_title_headline_base.title = "T" and
                // data.modules.body.nd_content_body_base with body "<p>x</p>" and author.name "A".
                // The image object becomes the only media entry of sli_opening_gallery.
                jsonAuthor.put("name", json.optString("autor", ""))
                jsonNdContentBody.put("body", json.optString("contenido", ""))
                arrayMedia.put(jsonImages)
                elementMedia.put("media", arrayMedia)
                jsonNdContentBody.put("author", jsonAuthor)
                jsonBody.put("nd_content_body_base", jsonNdContentBody)
                jsonBody.put("sli_opening_gallery", elementMedia)
                jsonHeadTitle.put("title", json.optString("titulo", ""))
                jsonHead.put("nd_title_headline_base", jsonHeadTitle)
                jsonModules.put("head", jsonHead)
                jsonModules.put("body", jsonBody)
                jsonData.put("modules", jsonModules)
                jsonObject.put("data", jsonData)
                // The replacement content gets identifier 2, so later calls of this method skip,
                // and setData then draws the rebuilt note.
                mContent = MDCamusContent(2, jsonObject, context)
                setData(mContent!!)
            } catch (e: JSONException) {
                // a note without valid images is ignored
            }
        }
    }

    /**
     * Wraps one key and value in a new JSONObject. If put rejects the value, for example a
     * non-finite double, the stack trace is printed and an empty object is returned.
     */
    private fun generateJSONWithKeyAndObject(key: String, value: Any): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(key, value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each new view, as when the back stack comes back to this screen, fills its own related strip.
        mRelatedDownload = false
        super.onViewCreated(view, savedInstanceState)
        // Content that is already held is drawn again into the new view. Because the flag was just
        // cleared, this also sends the related-list request again.
        if (mContent != null) {
            mContent?.let { setData(it) }
        }
    }

    /**
     * Receives every MDCamusSDK answer sent with this fragment as listener and tells them apart by
     * shape: a top-level "data" array is the related list, and a "matchLineup" object is match
     * detail. A null answer or any other shape changes nothing.
     */
    override fun onSucces(response: MDCamusResponse?) {
        if (response != null && response.data != null) {
            val json = response.data as JSONObject
            if (json.optJSONArray("data") != null) {
                val arrayContent = ArrayList<Any?>()
                val size = json.optJSONArray("data").length()
                // Each item is changed in place before it is wrapped. For example,
                // {"id":7,"url":"/n","tipo":"NWS","imagen":"p.jpg"} gains content
                // {"id":7,"slug":"/n","tipo":"NWS"} and media {"image":"p.jpg"}; missing fields
                // become 0 or empty strings. If a put fails, the item is still wrapped with
                // whatever was added before the failure.
                for (i in 0 until size) {
                    val jsonElement = json.optJSONArray("data").optJSONObject(i)
                    try {
                        val jsonContent = JSONObject()
                        jsonContent.put("id", json.optJSONArray("data").optJSONObject(i).optInt("id", 0));
                        jsonContent.put("slug", json.optJSONArray("data").optJSONObject(i).optString("url", ""));
                        jsonContent.put("tipo", json.optJSONArray("data").optJSONObject(i).optString("tipo", ""));
                        val jsonMedia = JSONObject()
                        jsonMedia.put("image", json.optJSONArray("data").optJSONObject(i).optString("imagen",""))
                        jsonElement.put("media", jsonMedia)
                        jsonElement.put("content",jsonContent)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    arrayContent.add(MDCamusModule(jsonElement))
                }
                val mdAdapterRelated = MDAdapterRelated(
                    arrayContent, mOnNoticeClick,true
                )
                // The strip appears only when the layout has the related RecyclerView. It scrolls
                // horizontally, and nested scrolling is off so it does not take part in the page's
                // vertical scroll.
                if (mRecyclerRelatedNews != null) {
                    setVisibility(mContainerRelatedNews, true)
                    mRecyclerRelatedNews?.visibility = View.VISIBLE
                    val layoutManager = LinearLayoutManager(mContext)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    mRecyclerRelatedNews?.layoutManager = layoutManager
                    mRecyclerRelatedNews?.adapter = mdAdapterRelated
                    mRecyclerRelatedNews?.isNestedScrollingEnabled = false
                }
            }
            else if ((json.opt("matchLineup") != null) && (json.opt("matchLineup") is JSONObject) && !mTimeLineDraw){
                // The flag is set before any processing, so a lineup that is only partly applied
                // is not retried.
                mTimeLineDraw = true
                // A match block refreshes the match time, raw JSON and properties of mMatch. The
                // tabs are rebuilt even when that block is missing.
                if (json.optJSONObject("matchLineup").optJSONObject("match") != null) {
                    val jsonMatch: JSONObject = if (json.optJSONObject("matchLineup") != null &&
                        json.optJSONObject("matchLineup").optJSONObject("match") != null) {json.optJSONObject("matchLineup")?.optJSONObject("match") ?: JSONObject()} else {JSONObject()}
                    mMatch?.calculateMatchTime(jsonMatch)
                    mMatch?.setmJsonRaw(jsonMatch)
                    mMatch?.setPropertiesWithJSONRaw()
                }
                mMatch?.setMdCamusMatchTabs(mMatch?.getArrayFromTabs())

                // Lineups and events are applied to a team only when mMatch has that team. The
                // arrays come from home_lineup and home_events, or from away_lineup and
                // away_events.
                if(mMatch?.getmTeamHome() != null){
                    mMatch?.getmTeamHome()!!.setLineupWithJson((json.opt("matchLineup") as JSONObject).optJSONArray("home_lineup"))
                    mMatch?.getmTeamHome()!!.setMatchEventsWithJson((json.opt("matchLineup") as JSONObject).optJSONArray("home_events"))
                }
                if(mMatch?.getmTeamAway() != null){
                    mMatch?.getmTeamAway()!!.setLineupWithJson((json.opt("matchLineup") as JSONObject).optJSONArray("away_lineup"))
                    mMatch?.getmTeamAway()!!.setMatchEventsWithJson((json.opt("matchLineup") as JSONObject).optJSONArray("away_events"))
                }

                // The widget is rebuilt from the three ids of mMatch, and each id is null when
                // mMatch is null.
                mMatchWidget = MDMatchWidget(mMatch?.getmMatchOptaId(), mMatch?.getmCompetitionOptaId(), mMatch?.getmSeasonOptaId())

                // The timeline is requested only for most-viewed content that already has a
                // widget; its answer comes back to this fragment as listener.
                if (mContent is MDMTNewsMostViewed && (mContent as MDMTNewsMostViewed).mMatchWidget != null){
                    mMatchWidget?.findTimeLine(this)
                }
            }
        }
    }

    /**
     * Reads the match under "partido" with the typed getParcelable on API 33 and later and with
     * the untyped form before that, then reads the ad flag.
     */
    override fun getArguments(arguments: Bundle?) {
        super.getArguments(arguments)
        if (arguments != null) {

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                mMatch = arguments.getParcelable("partido", MDCamusNewsMatch::class.java)
            }else{
                mMatch = arguments.getParcelable("partido")
            }

            mShowAd = arguments.getBoolean("showAd")
            if (mShowAd == null) {
                mShowAd = true
            }
        }

    }

    /**
     * Draws modules when it is an MDCamusContent; any other type only triggers the related-list
     * request. The call always ends by hiding the loading indicator, and refreshEnDirecto relies
     * on this to close its spinner.
     */
    override fun setData(modules: Any) {
        // The related list is requested once per view; refreshes that call setData again do not
        // repeat it.
        if (!mRelatedDownload) {
            MDCamusSDK.findMoreView(KURL_MASVISTASMT, this)
            mRelatedDownload = true
        }
        if (modules is MDCamusContent) {
            mContent = modules
            // A note with no body but with a URL is requested again from that URL. When there is a
            // match, the match endpoint built from mMatch.mId is requested as well. The answers
            // come back through this fragment's listeners, while the partial note is drawn now.
            if ((mContent?.mBody == null || mContent?.mBody == "") && mContent?.mUrl != null) {
                MDCamusSDK.findMoreView(mContent?.mUrl, this)
                if (mMatch != null) {
                    MDCamusSDK.findMoreView(
                        "https://api.sportsnews.example/v1/soccer/matches/" + mMatch?.mId + "/app",
                        this
                    )
                }
            }
            mContent?.setTag("")
            tagView(false, mContent?.mdCamusTagAplication)//SE LLAMA PARA COLOCAR TAGS

            if (mContent?.mHead != null) {
                setText(mTxtTitle, mContent?.mHead?.mTitle.toString())
                if ((mContent?.mHead?.mSummary != null) && (mContent?.mHead?.mSummary != "")) {
                    setText(mTxtResumen, mContent?.mHead?.mSummary)
                }
                else{
                    setVisibility(mTxtResumen, false)
                }
                // A live block switches the header to the live layout. The saved status switch
                // counts as true when it was never set.
                if (mContent?.mHead?.mdCamusContentLive != null) {
                    val preferences = requireContext().getSharedPreferences(SHARED_PREFERENTS_FILE, Context.MODE_PRIVATE)
                    mStatus = preferences.getBoolean(KEY_STATUS_MIN, true)
                    setHeaderEnDirecto()
                }
                // Standard date line: the published date as day.month.year with time, joined to
                // the place as "Place / date". A null date becomes the text "null" through string
                // concatenation.
                val simpleDateFormat =
                    SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
                formatfecha(simpleDateFormat, mContent?.mPublishedDate)
                setText(mTxtDateNota, mContent?.mPlace + " / " + fecha)
                if (mTxtAutorNota != null) {
                    setAuthors(mContent!!,mTxtAutorNota!!)
                }
            }

            // The host activity is used as the YouTube listener only when it implements that
            // interface; otherwise the pager adapter gets null.
            if (activity is MDListenerMultimediaYouTube) {
                mListenerYouTube = activity as MDListenerMultimediaYouTube
            }

            // The pager is shown only for a non-empty media list, and the adapter gets this
            // fragment so it can request full screen.
            if (mContent?.mMedias != null && mContent?.mMedias?.size!! > 0) {
                mAdapterPager = MDPagerAdapterMultimedia(
                    mContent?.mMedias!!,
                    this,
                    mListenerYouTube
                )
                if (mPagerNews != null) {
                    setVisibility(mPagerNews, true)
                    // setData can run several times on one view (refresh, rebuilt download), so
                    // the previous pause listener is removed first. Without this, listeners would
                    // pile up and each scroll would pause the player once per listener.
                    mPausePlayerListener?.let { mPagerNews?.removeOnPageChangeListener(it) }
                    // Any scroll movement, even a partial drag, pauses the current player.
                    mPausePlayerListener = object : ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                            super.onPageScrolled(
                                position,
                                positionOffset,
                                positionOffsetPixels
                            )
                            if (mAdapterPager != null) {
                                mAdapterPager?.let { safeAdapterPager ->
                                    safeAdapterPager.pausePlayer()
                                }
                            }
                        }
                    }
                    mPagerNews?.addOnPageChangeListener(mPausePlayerListener!!)
                    if (mAdapterPager != null) {
                        if (mAdapterPager!!.mArrayMedia.size > 0) {
                            mPagerNews!!.adapter = mAdapterPager
                        } else {
                            mPagerNews!!.visibility = View.GONE
                        }
                    } else {
                        mPagerNews!!.visibility = View.GONE
                    }
                }
            } else {
                setVisibility(mPagerNews, false)
            }
            // The footer is redrawn for the stored page index, and the web body is reloaded from
            // the current content.
            setFooter(mPositionMedia)
            setConfigurationWebNews(mContent!!.mBody)
            // An empty score means the live note has no match header
            if (mContent?.mHead?.mdCamusContentLive?.mScoreHome != "" &&
                mContent?.mHead?.mdCamusContentLive?.mScoreAway != "") {
                // When there is no live block, both safe-call chains above give null, which is not
                // equal to "". The outer branch is then entered, and this inner check skips all of
                // it. The else below runs only for a live block with at least one empty score.
                if (mContent?.mHead != null && mContent?.mHead?.mdCamusContentLive != null) {
                    // The summary is shown only if setHeaderEnDirecto, which always runs earlier
                    // in this call for a live block, wrote text into it.
                    if (mTxtSummaryEDT!!.text != "") {
                        mTxtSummaryEDT!!.visibility = View.VISIBLE
                    } else {
                        mTxtSummaryEDT!!.visibility = View.GONE
                    }
                    mTxtAuthorEDT!!.visibility = View.VISIBLE
                    containerEDT!!.visibility = View.VISIBLE
                    containerTitle!!.visibility = View.GONE
                    constraintUpdate!!.visibility = View.VISIBLE
                    txtPeriodoEDT!!.visibility = View.VISIBLE
                    txtDateEDTLive!!.visibility = View.VISIBLE
                    constraintUpdate!!.setBackgroundColor(resources.getColor(R.color.color_gris_claro))

                    setText(txtNameHome, mContent!!.mHead.mdCamusContentLive.mTeamHome)
                    setImage(
                        mImageHome, mContent!!.mHead.mdCamusContentLive.mTeamHomeMedia
                    )
                    setImage(mImageVisit, mContent!!.mHead.mdCamusContentLive.mTeamAwayMedia)
                    setImage(mImgHeaderContent, mContent!!.mHead.mdCamusContentLive.mMedia)
                    setText(txtGoalHome, mContent!!.mHead.mdCamusContentLive.mScoreHome)
                    setText(txtNameVisit, mContent!!.mHead.mdCamusContentLive.mTeamAway)
                    setText(txtGoalVisit, mContent!!.mHead.mdCamusContentLive.mScoreAway)
                    setText(txtCenterElement, mContent!!.mHead.mdCamusContentLive.mPeriodMatch)
                    // The live title is upper-cased before the paragraph tags are removed, so both
                    // <p> and <P> are stripped here. In setHeaderEnDirecto only the upper-case
                    // tags are removed.
                    setText(txtPeriodoEDT, mContent!!.mHead.mdCamusContentLive.mTitle.uppercase(Locale.getDefault()).replace("<P>","").replace("</P>",""))
                    // Same format and text that setHeaderEnDirecto already wrote, so the live date
                    // line is set twice with the same value.
                    val simpleDateFormat =
                        SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    formatfecha(simpleDateFormat, mContent?.mPublishedDate)
                    setText(txtDateEDTLive, mContent!!.mPlace + " / " + fecha)
                    if (mTxtAuthorEDT != null) {
                        setAuthors(mContent!!,mTxtAuthorEDT!!)
                    }
                }
            } else {
                // Plain note, or live note with an empty score: the title container is shown, and
                // the match container and period label are hidden.
                if (mTxtSummaryEDT!!.text != "") {
                    mTxtSummaryEDT!!.visibility = View.VISIBLE
                } else {
                    mTxtSummaryEDT!!.visibility = View.GONE
                }
                mTxtAuthorEDT!!.visibility = View.VISIBLE
                txtDateEDTLive!!.visibility = View.VISIBLE
                containerTitle!!.visibility = View.VISIBLE
                containerEDT!!.visibility = View.GONE
                txtPeriodoEDT!!.visibility = View.GONE
                constraintUpdate!!.visibility = View.VISIBLE
                constraintUpdate!!.setBackgroundColor(resources.getColor(R.color.gray))
            }
            // Author cards appear only when the list has entries. When it is empty, the
            // RecyclerView keeps its previous visibility and adapter.
            if (mRvCardAuthor != null) {
                if (!mContent?.mCardAuthors?.isEmpty()!! &&
                    (mContent?.mCardAuthors?.size!! > 0)
                ) {
                    mRvCardAuthor!!.setVisibility(View.VISIBLE)
                    mdAdapterCardAuthor = MDAdapterCardAuthor(mContent?.mCardAuthors!!, mOnNoticeClick, authorsSlug)
                    mRvCardAuthor!!.setLayoutManager(LinearLayoutManager(mContext))
                    mRvCardAuthor!!.setAdapter(mdAdapterCardAuthor)
                }
            }
        }

        // Runs on every call, including calls with other argument types, so the loading indicator
        // from refreshEnDirecto always closes here.
        loadingFinish(false)
    }

    /**
     * Writes a linked author line into textView. The view is reset first. The JSON author list
     * from getmAuthors is stored in authorsSlug, and each entry is appended with a separator; an
     * empty list falls back to the single getmAuthor string.
     */
    fun setAuthors(noticia: MDCamusContent, textView: TextView) {
        setAuthorText(SpannableString(SpannableString.valueOf("")), textView, false)

        if (noticia.getmAuthors().isNotEmpty()) {
            val slug = JSONArray(noticia.getmAuthors())
            authorsSlug = slug
            for (i in 0 until slug.length()) {
                try {
                    val autor: JSONObject = slug.getJSONObject(i)
                    val authorSpan = autor.optString("name", "")
                    val authorSlug = autor.optString("slug", "")
                    // An entry with an empty or "null" name ends the loop: the single author
                    // string, if any, is shown instead, and later entries are not read.
                    if (authorSpan == "" || authorSpan == "null") {
                        val authorBackUp = noticia.getmAuthor()
                        if(authorBackUp.isNotEmpty()) {
                            setAuthorText(SpannableString(SpannableString.valueOf(noticia.getmAuthor())),textView,false)
                        } else {
                            setText(textView, "")
                        }
                        break
                    } else {
                        val authorsSpanable = SpannableString(authorSpan)
                        // A name becomes a clickable span carrying its slug only for NWS, RPG, MAM
                        // and EDT content, and only when the slug is real.
                        if (authorSlug != "" && authorSlug != "null" && (noticia.getmTypeContent().equals("NWS") ||
                                    noticia.getmTypeContent().equals("RPG") || noticia.getmTypeContent().equals("MAM") ||
                                    noticia.getmTypeContent().equals("EDT"))) {
                            authorsSpanable.setSpan(MDFragmentDetailNewsAuthorsSpan(authorSlug,this), 0, authorSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        // Separator before an author, once the view already holds text. With three
                        // authors the second gets ", " (i=1 < 2) and the third gets " y " (i=2 is
                        // last). With two authors the second gets " y ", because the list is not
                        // longer than two.
                        var text = ""
                        if (textView.text.toString() != "" && slug.length() > 1) {
                            text =
                                if (slug.length() > 2 && i < slug.length() - 1) ", " else " y "
                        }
                        textView.append(text)
                        setAuthorText(authorsSpanable,textView,true)
                    }
                }
                catch (e: Exception){
                    // A malformed entry is logged and skipped, and the loop goes on with the next
                    // author.
                    Log.e("ExceptionAutores","$e")
                }
            }
        } else {
            setAuthorText(SpannableString(SpannableString.valueOf(noticia.getmAuthor())),textView,false)
        }
    }

    /**
     * Swaps the standard header for the live one: hides the title, summary, pager, date and author
     * lines, then fills the live title, summary, place, authors and date. Only upper-case <P> tags
     * are removed. The title falls back to the note title and the place to "MINUTO A MINUTO" when
     * they are empty. The live block is used without checks, so it must exist, as setData makes
     * sure.
     */
    fun setHeaderEnDirecto() {
        setVisibility(mContainerHeaderEDT, true)
        setVisibility(mTxtTitle, false)
        setVisibility(mTxtResumen, false)
        setVisibility(mPagerNews, false)
        setVisibility(mTxtDateNota, false)
        setVisibility(mTxtAutorNota, false)

        setText(mTxtTitleEDT, if (mContent!!.mHead.mdCamusContentLive.mTitle != "")
            mContent!!.mHead.mdCamusContentLive.mTitle.replace("<P>","").replace("</P>","") else mContent!!.mTitleNote.mContent)
        setText(mTxtSummaryEDT, mContent!!.mHead.mdCamusContentLive.mSummary.replace("<P>","").replace("</P>",""))
        setText(mTxtPlaceEDT, if (mContent!!.mHead.mdCamusContentLive.mShortTitle != "")
            mContent!!.mHead.mdCamusContentLive.mShortTitle.replace("<P>","").replace("</P>","") else "MINUTO A MINUTO")

        if (mTxtAuthorEDT != null) {
            setAuthors(mContent!!,mTxtAuthorEDT!!)
        }

        val simpleDateFormat =
            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        formatfecha(simpleDateFormat, mContent?.mPublishedDate)
        setText(txtDateEDTLive, mContent!!.mPlace + " / " + fecha)
    }

    /**
     * Shows the match score container instead of the title container; setLiveHeader does the
     * reverse. Both need the containers to be bound.
     */
    fun setMatchHeader() {
        containerEDT!!.visibility = View.VISIBLE
        containerTitle!!.visibility = View.GONE
    }

    fun setLiveHeader() {
        containerTitle!!.visibility = View.VISIBLE
        containerEDT!!.visibility = View.GONE
    }

    /**
     * Requests up to three ad slots, each only when its container exists and the content has an ad
     * unit code: a medium rectangle in mAd from mCodeBox, a banner in mLinearPublicidad from
     * mCodeLeader, and a top banner in mAdViewTop from the head's mPublicityLeader when mShowAd is
     * true. Each view is registered in mAdViews before it loads, so onPause can destroy it. Every
     * request carries the custom targeting top=1.
     */
    fun showAds() {
        if (mAd != null && mContent != null && mContent?.mCodeBox != null && mContent?.mCodeBox != "") {
            if (context != null) {
                val adDFPView1 = AdManagerAdView(requireContext())
                mAdViews.add(adDFPView1)
                adDFPView1.adUnitId = mContent!!.mCodeBox
                adDFPView1.setAdSizes(AdSize.MEDIUM_RECTANGLE)
                adDFPView1.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        // On load the ad fills its container and is centred there. It is first
                        // removed from any current parent, which the cast expects to be a
                        // RelativeLayout, because a view can have only one parent.
                        val layoutParams = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams
                                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                        adDFPView1.setLayoutParams(layoutParams)
                        if ((adDFPView1.parent != null)) {
                            val parentAd: RelativeLayout = adDFPView1.parent as RelativeLayout
                            parentAd.removeView(adDFPView1)
                        }
                        if (mAd != null) {
                            mAd!!.addView(adDFPView1)
                            mAd!!.visibility = View.VISIBLE
                        }
                        Log.e("LoadAD DetailNews", AdSize.MEDIUM_RECTANGLE.toString())
                    }

                    // A failed request hides the slot, so no empty box is left on the page.
                    override fun onAdFailedToLoad(i: LoadAdError) {
                        super.onAdFailedToLoad(i)
                        if (mAd != null) {
                            mAd!!.visibility = View.GONE
                        }
                        Log.e("FailedAD DetailNews" + AdSize.MEDIUM_RECTANGLE, i.toString())
                    }
                }
                adDFPView1.loadAd(AdManagerAdRequest.Builder().addCustomTargeting("top", "1").build())
            }
        }
        if (mLinearPublicidad != null && mContent != null && mContent?.mCodeLeader != null &&
            mContent?.mCodeLeader != "") {
            if (context != null) {
                val adDFPView = AdManagerAdView(requireContext())
                mAdViews.add(adDFPView)
                adDFPView.adUnitId = mContent!!.mCodeLeader
                adDFPView.setAdSizes(AdSize.BANNER)
                adDFPView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        params.addRule(RelativeLayout.CENTER_IN_PARENT)
                        adDFPView.layoutParams = params
                        if ((adDFPView.parent != null)) {
                            val parentAd: RelativeLayout = adDFPView.parent as RelativeLayout
                            parentAd.removeView(adDFPView)
                        }
                        if (mLinearPublicidad != null) {
                            mLinearPublicidad!!.addView(adDFPView)
                            mLinearPublicidad!!.visibility = View.VISIBLE
                        }
                        Log.e("LoadAD DetailNews", AdSize.BANNER.toString())
                    }

                    override fun onAdFailedToLoad(i: LoadAdError) {
                        super.onAdFailedToLoad(i)
                        if (mLinearPublicidad != null) {
                            mLinearPublicidad!!.visibility = View.GONE
                        }
                        Log.e("FailedAD DetailNews" + AdSize.BANNER, i.toString())
                    }
                }
                adDFPView.loadAd(AdManagerAdRequest.Builder().addCustomTargeting("top", "1").build())
            }
        }

        if (mAdViewTop != null && context != null && mShowAd == true && mContent != null &&
            mContent?.mHead != null && mContent!!.mHead?.mPublicityLeader != null && mContent!!.mHead?.mPublicityLeader != "") {
            val adDFPView = AdManagerAdView(requireContext())
            mAdViews.add(adDFPView)
            adDFPView.adUnitId = mContent!!.mHead!!.mPublicityLeader
            adDFPView.setAdSizes(AdSize.BANNER)
            adDFPView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The flag is checked again when the ad arrives; if it is false at that point,
                    // the loaded view is never attached.
                    if (mShowAd == true) {
                        if (mAdViewTop != null) {
                            mAdViewTop!!.visibility = View.VISIBLE
                        }
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                        )
                        params.addRule(RelativeLayout.CENTER_IN_PARENT)
                        adDFPView.layoutParams = params
                        if ((adDFPView.parent != null)) {
                            val parentAd: RelativeLayout = adDFPView.parent as RelativeLayout
                            parentAd.removeView(adDFPView)
                        }
                        mAdViewTop!!.addView(adDFPView)
                    }
                    Log.e("LoadAD DetailNews", AdSize.MEDIUM_RECTANGLE.toString())
                }

                override fun onAdFailedToLoad(i: LoadAdError) {
                    super.onAdFailedToLoad(i)
                    if (mAdContainer != null) {
                        mAdContainer!!.visibility = View.GONE
                    }
                    Log.e("FailedAD DetailNews" + AdSize.MEDIUM_RECTANGLE, i.toString())
                }
            }
            adDFPView.loadAd(AdManagerAdRequest.Builder().addCustomTargeting("top", "1").build())
        }
    }

    /**
     * Opens the media gallery dialog at the current pager page, passing the whole media list, the
     * page index and the playback progress. With no media nothing opens. This fragment is the
     * dialog's listener, so onDismissFullScreenDialog gets the progress back.
     */
    override fun onListenerFragmentOpenFullScreen(isVideo: Boolean, progress: Int) {
        var fullscreen: MDFragmentFullscreen
        val bundle: Bundle
        if (activity != null) {
            if (mContent?.mMedias != null && mContent?.mMedias!!.size > 0) {
                fullscreen = MDFragmentFullscreen()
                bundle = Bundle()
                bundle.putParcelableArrayList("MediaFS", mContent?.mMedias)
                bundle.putInt("PositionItem", mPositionMedia)
                bundle.putInt("ProgressVideo", progress)
                fullscreen.arguments = bundle
                fullscreen.setListenerOpenFullScreen(this)
                fullscreen.show(childFragmentManager, "MDFragmentDialogMediaFullscreen")
            }
        }
    }

    /**
     * Passes the progress that the closing full-screen dialog reported to the pager adapter's
     * setProgress.
     */
    override fun onDismissFullScreenDialog(progress: Int) {
        if (mAdapterPager != null) {
            mAdapterPager?.setProgress(progress)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Stores the chosen page index for the full-screen dialog, and the caption follows the page.
     */
    override fun onPageSelected(position: Int) {
        mPositionMedia = position
        setFooter(position)
    }

    /**
     * Shows the caption of the media at position. It is hidden for any video type, shown when the
     * title is neither empty nor the text "null", and hidden otherwise. An index outside the list,
     * a missing footer view or a null media entry leave the footer as it was.
     */
    private fun setFooter(position: Int) {
        var media: MDCamusMedia?
        if (mTxtFooter != null && mContent != null && mContent?.mMedias != null &&
            mContent?.mMedias!!.size > 0 && position < mContent?.mMedias!!.size) {
            media = mContent?.mMedias!![position]
            if (media != null) {
                if ((media.mFileType == MDCamusCatalogEnums.MDMediaType.MDMediaVideo ||
                            media.mFileType == MDCamusCatalogEnums.MDMediaType.MDMediaVideoYoutube ||
                            media.mFileType == MDCamusCatalogEnums.MDMediaType.MDMediaVideoMediastream)) {
                    setVisibility(mTxtFooter, false)
                } else if (media.mMediaTitle != null && media.mMediaTitle != "" &&
                    media.mMediaTitle != "null"
                ) {
                    setText(mTxtFooter, media.mMediaTitle)
                    setVisibility(mTxtFooter, true)
                } else {
                    setVisibility(mTxtFooter, false)
                }
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE, so hidden views give up their space. A null view is
     * ignored, and the flag must not be null.
     */
    fun setVisibility(view: View?, visiblity: Boolean?) {
        if (view != null) {
            if (visiblity!!) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses the action by comparing the clicked view by identity with the bound share, refresh,
     * back and comments views; other views do nothing.
     */
    override fun onClick(view: View?) {
        if (view === mImageShare) {
            // Share sends the head title as subject when the note has a title note. As text it
            // sends the site address followed by the slug, or the site root when there is no slug.
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            if (mContent?.mTitleNote != null) {
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    mContent?.mHead?.mTitle
                )
            }
            intent.putExtra(
                Intent.EXTRA_TEXT,
                mContent?.mSlug?.let {
                    "https://www.sportsnews.example$it"
                } ?: "https://www.sportsnews.example/"
            )
            startActivity(
                Intent.createChooser(
                    intent, resources
                        .getText(R.string.action_settings)
                )
            )
        } else if (view === mBtnActualizar) {
            refreshEnDirecto()
        } else if (view === mButtonBack) {
            // Back goes through the base class's back listener; when none is set, nothing happens.
            if (mOnBackPressed != null) {
                mOnBackPressed!!.onBackPressed()
            }
        } else if (view === mImageComments) {
            // Comments open a new comments fragment that gets the whole content under "item". It
            // is shown through the item-selected listener, and only when that listener exists.
            val fragmentDetailComments = MDFragmentDetailComments()
            val bundle = Bundle()
            bundle.putParcelable("item", mContent)
            fragmentDetailComments.arguments = bundle
            if (mNoticiaSelected != null) {
                mNoticiaSelected!!.onItemSelected(
                    fragmentDetailComments
                )
            }
        }
    }

    /**
     * Shows the loading indicator and reloads the content by its identifier. An answer that is
     * content replaces mContent and is redrawn, and setData closes the loader; any other answer
     * leaves the indicator visible. mContent must not be null here.
     */
    private fun refreshEnDirecto() {
        loadingFinish(true)
        MDCamusSDK.findContentById(
            mContent!!.mIdentifier,
            object : MDCamusSDK.MDCamusResponseListener {
                override fun onSucces(response: MDCamusResponse?) {
                    if (response != null && response.data != null &&
                        (response.data is MDCamusContent)) {
                        mContent = response.data as MDCamusContent
                        setData(mContent!!)

                        loadingFinish(false)

                    }
                }
            })
    }

    /**
     * Private preferences file "MDMT"; needs an attached context.
     */
    private fun getSettings(): SharedPreferences {
        val preferences = requireContext().getSharedPreferences(SHARED_PREFERENTS_FILE, Context.MODE_PRIVATE)
        return preferences
    }

    /**
     * Stores the switch state under "STATUS" with apply, which writes to disk asynchronously. A
     * null argument throws.
     */
    private fun statusSharedPreferences(statusSwitch: Boolean?) {
        val editor = getSettings().edit()
        editor.putBoolean(KEY_STATUS_MIN, statusSwitch!!)
        editor.apply()
    }

    /**
     * Shared by setData, which reads the status with default true, and statusSharedPreferences,
     * which writes it.
     */
    private val SHARED_PREFERENTS_FILE = "MDMT"
    private val KEY_STATUS_MIN = "STATUS"

    /**
     * Any switch change is saved, copied into mStatus and followed by a full reload of the
     * content.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        statusSharedPreferences(isChecked)
        mStatus = isChecked
        refreshEnDirecto()
    }

    /**
     * Puts the current match widget into the dialog's arguments under "news" and shows the dialog
     * with an empty tag. A null arguments bundle leaves the dialog with no arguments, so the
     * widget is not passed.
     */
    override fun onDialog(fragment: DialogFragment?, arguments: Bundle?) {
        arguments?.putParcelable("news", mMatchWidget)
        fragment?.arguments = arguments
        fragment?.show(requireFragmentManager(), "")
    }

    /**
     * Builds a FormatDate from the given date string and format, then assigns mContent's published
     * date to its textdate (when there is one) and reads textdate back into fecha. A null date
     * string leaves fd and fecha null.
     */
    open fun formatfecha(simpleDateFormat: SimpleDateFormat, getmPublishedDate: String?) {
        fd = getmPublishedDate?.let { FormatDate(it, simpleDateFormat) }
        if (mContent != null && mContent?.mPublishedDate != null) {
            fd?.textdate = mContent!!.mPublishedDate
        }
        fecha = fd?.textdate;
    }

    /**
     * true shows the progress image and the loading frame and starts the pulse animations; false
     * hides both and clears the animation. Null views are skipped, so calls before binding do
     * nothing.
     */
    override fun loadingFinish(status: Boolean) {
        if (status) {
            if (mAnimationProgress != null) {
                mAnimationProgress?.startAnimation(mPulseIn)
            }
            if (mAnimationProgress != null) {
                mAnimationProgress?.startAnimation(mPulseOut)
            }
            if (mAnimationProgress != null) {
                mAnimationProgress!!.visibility = View.VISIBLE
            }
            if (mFrameLayoutLoading != null) {
                mFrameLayoutLoading!!.visibility = View.VISIBLE
            }
        } else {
            if (mAnimationProgress != null) {
                mAnimationProgress!!.visibility = View.GONE
            }
            if (mAnimationProgress != null) {
                mAnimationProgress!!.clearAnimation()
            }
            if (mFrameLayoutLoading != null) {
                mFrameLayoutLoading!!.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Stops the pager's player before the fragment is torn down, so playback does not continue
        // after the screen is gone.
        if (mAdapterPager != null) {
            mAdapterPager?.stopPlayer()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Ads are requested on every resume; onPause destroys them, so each visible period gets
        // new ad views.
        showAds()
    }

    override fun onPause() {
        // Each ad view is destroyed and removed from its container before the list is cleared;
        // these are the views that showAds created in onResume.
        for (adView in mAdViews) {
            adView.destroy()
            (adView.parent as? ViewGroup)?.removeView(adView)
        }
        mAdViews.clear()
        super.onPause()
    }

    /**
     * Most-viewed list that setData requests once per view. Its answer is the "data" array that
     * onSucces turns into the related strip.
     */
    private val KURL_MASVISTASMT =
        "http://services.sportsnews.example/services/MDMTMoreViews/masvistas.json";
}
