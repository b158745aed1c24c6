/*
 * Shows the detail screen of a signed column: it inflates a portrait layout, fills the author
 * header, date line and author cards from the content, and fills a related-items strip or match
 * lineup from a later server response. onCreateView binds the views, and setData (called again
 * from onViewCreated whenever mContent is already present) writes the content into them. onSucces
 * handles the asynchronous reply in one of two shapes: a "data" array becomes a horizontal related
 * list, while a "matchLineup" object feeds mMatch and may start a timeline lookup. Most fields are
 * created in onCreateView, so setData and onSucces must only run after it.
 */
package com.ixtalix.android.fragments

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.google.android.instantapps.InstantApps
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtalix.android.R
import com.ixtalix.android.Utilities.CustomWebView
import com.ixtalix.android.Utilities.MDCollapsingLayout
import com.ixtalix.android.adapters.MDAdapterCardAuthor
import com.ixtalix.android.adapters.MDAdapterRelated
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContent
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTNewsMostViewed
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchWidget
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MDFragmentDetalleFirma : MDFragmentDetailNews() {

    private var mTxtAuthor: TextView? = null
    private var mImgAutor: ImageView? = null
    private var mTxtCredit: TextView? = null
    private var mTxtDate: TextView? = null
    /**
     * Becomes true the first time a matchLineup reply is handled, so later replies of that shape
     * are ignored for the life of this fragment instance.
     */
    private var mTimeLineDraw: Boolean = false
    private var btmNavView: BottomNavigationView? = null
    private var mContext: Context? = null
    private var mContainerRelatedNews: LinearLayout? = null
    /**
     * Built from the match ids in onSucces; it is only asked for a timeline when the content
     * carries its own match widget.
     */
    private var mMatchWidget: MDMatchWidget? = null
    private var relativeHeaderAutor: MDCollapsingLayout? = null

    /**
     * The orientation is requested before super.onCreate, so the activity is already locked to
     * portrait while the base class sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.activity?.let {
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View

        // Instant apps get their own layout; both layouts must hold every id looked up below,
        // because each cast or !! throws if a view is missing.
        if (InstantApps.isInstantApp(context!!)) {
            view = inflater.inflate(R.layout.detail_firma_instant, container, false) as ViewGroup
        } else {
            view = inflater.inflate(R.layout.detail_firma, container, false) as ViewGroup
        }

        mWebNews = view.findViewById<CustomWebView>(R.id.webView)!!
        mAd = view.findViewById<View>(R.id.adBox) as RelativeLayout
        mImgAutor = view.findViewById<View>(R.id.imgAutor) as ImageView
        mTxtTitle = view.findViewById<View>(R.id.txtTitle) as TextView
        mTxtCredit = view.findViewById<View>(R.id.txtCredit) as TextView
        mTxtDate = view.findViewById<View>(R.id.txtDate) as TextView
        mButtonBack = view.findViewById<View>(R.id.backImg) as ImageView
        // The back, share and comments buttons all send their clicks to this fragment's own click
        // handler.
        mButtonBack!!.setOnClickListener(this)
        mImageShare = view.findViewById<View>(R.id.shareImg) as ImageView
        mImageShare!!.setOnClickListener(this)
        mImageComments = view.findViewById<View>(R.id.commentsImg) as ImageView
        mImageComments!!.setOnClickListener(this)
        mContainerRelatedNews = view.findViewById(R.id.containerRelatedNews)
        mRecyclerRelatedNews = view.findViewById<View>(R.id.reyclerMoreVideos) as RecyclerView
        btmNavView = view.findViewById<View>(R.id.bottomNavigationView) as BottomNavigationView
        relativeHeaderAutor = view.findViewById(R.id.relativeHeaderAutor)

        //obtenemos referencia de nuestro recycler
        mRvCardAuthor = view.findViewById(R.id.rvCardAuthor)

        return view
    }

    /**
     * Runs the base setData first, then fills the author-specific views. Only MDCamusContent input
     * is used; any other type leaves these views untouched.
     */
    override fun setData(modules: Any) {
        super.setData(modules)
        if (modules is MDCamusContent) {
            // The title comes from the modules argument, while the lines below read mContent, so
            // mContent must already be non-null or the !! throws.
            setText(mTxtTitle, modules.getmHead().getmTitle())

            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
            // formatfecha gets the pattern "dd.MM.yyyy HH:mm:ss" and leaves its result in fecha,
            // which the date line then uses.
            formatfecha(dateFormat, modules.getmDate())

            // For example, a place of "Madrid" gives the text "Madrid / " followed by the
            // formatted date.
            setText(mTxtDate, mContent!!.getmPlace() + " / " + fecha)
            setText(mTxtCredit, mContent!!.getmAuthor())
            setImage(mImgAutor, mContent!!.getmHead().getmColumn().getmAuthor().getmMedia().getmUrl())

            //nombre del autor
            val nombreAutor: String? = mContent!!.getmHead().getmAuthorSign()

            //slugSign
            val slugSign: String? = mContent!!.getmHead().getmSlugSign()

            //detectamos si viene el slug para evento onclick
            if(slugSign!=null && slugSign!="" && slugSign!="null"){
                // The author header only becomes clickable when the slug holds real text; the
                // literal string "null" is treated like a missing slug.
                if(relativeHeaderAutor!=null){
                    // A click builds a menu item whose url is the API base followed by the slug,
                    // with classType 1 and identifier "autores". It is handed to mNoticiaSelected,
                    // and nothing happens when no listener is set.
                    relativeHeaderAutor!!.setOnClickListener(View.OnClickListener {
                        try {
                            //item de menú que abre la sección del autor
                            val jsm = JSONObject()
                            jsm.put("url", MDCamusConstants.kURL_BASE_API + slugSign)
                            jsm.put("classType", 1)
                            jsm.put("identifier","autores")

                            val itemSelected = MDCamusMenuItem(jsm)
                            mNoticiaSelected?.onItemSelected(itemSelected)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    })
                }
            }

            //Creacion del objeto para añadirlo a authorsSlug
            val jsonAdapter = JSONObject()

            // With org.json, putting a null value removes the key, so a missing name or slug
            // leaves that key out of the object.
            jsonAdapter.put("name", nombreAutor)
            jsonAdapter.put("slug", slugSign)

            //Se llenan los datos de authorsSlug
            val jsonArray = JSONArray()
            jsonArray.put(jsonAdapter)
            // authorsSlug always holds exactly one object, for this column's author, and it is
            // passed to the card adapter below.
            authorsSlug = jsonArray

            // Checamos si el nuevo recycler trae tarjetas de autor y en caso de ser asi llenarlas
            if (mRvCardAuthor != null) {
                // The author-card list is only made visible and given an adapter when the content
                // has at least one card; otherwise it keeps its layout visibility.
                if (!mContent!!.getmCardAuthors().isEmpty()) {
                    if (mContent!!.getmCardAuthors().size > 0) {
                        mRvCardAuthor!!.visibility = View.VISIBLE
                        mdAdapterCardAuthor = MDAdapterCardAuthor(
                            mContent!!.getmCardAuthors(),
                            mOnNoticeClick,
                            authorsSlug
                        )
                        mRvCardAuthor!!.layoutManager = LinearLayoutManager(mContext)
                        mRvCardAuthor!!.adapter = mdAdapterCardAuthor
                    }
                }
            }
        }

    }

    /**
     * The view now exists, so content that arrived before it is applied again through setData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mContent != null) {
            setData(mContent!!)

        }

        val parameters: HashMap<String, String> = HashMap()
        parameters.put("useOnlineTemplate","false")

        // When neither a back handler nor an item-selection listener is attached, the bottom
        // navigation is hidden.
        if (mOnBackPressed == null && mNoticiaSelected == null) {
            if (btmNavView != null) {
                btmNavView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Loads the image with Glide as a bitmap and shows it clipped to a circle, with the section
     * placeholder while loading.
     */
    override fun setImage(image: ImageView?, url: String) {
        if (image != null) {
            // An empty URL or the literal text "null" is replaced by an empty string before it
            // reaches Glide.
            Glide.with(image.context)
                .asBitmap()
                .load(if (url == "" || url == "null" || url.isEmpty()) "" else url)
                .placeholder(R.drawable.placeholder_section)
                .into(object : BitmapImageViewTarget(image) {
                    // Each loaded bitmap is wrapped in a RoundedBitmapDrawable marked circular,
                    // instead of being set directly.
                    override fun setResource(resource: Bitmap?) {
                        val circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(image.context.resources, resource)
                        circularBitmapDrawable.isCircular = true
                        image.setImageDrawable(circularBitmapDrawable)
                    }
                })
        }

    }

    /**
     * Handles the server reply. A "data" array takes priority; "matchLineup" is only checked when
     * that array is absent.
     */
    override fun onSucces(prevResponse: MDCamusResponse?) {
        // opt: si la key no existe regresa null o el valor por defecto que se le indique
        if (prevResponse != null) {
            if (prevResponse.getData() != null) {
                val pageDataObject: JSONObject = prevResponse.getData() as JSONObject
                if (pageDataObject.optJSONArray("data") != null) {

                    val array = ArrayList<Any>()
                    var i = 0
                    val length: Int
                    length = pageDataObject.optJSONArray("data").length()
                    // Each element is reshaped for MDCamusModule. For example,
                    // {"id":5,"url":"a/b","imagen":"x.jpg"} gains "content" {"id":5,"slug":"a/b"}
                    // and "media" {"image":"x.jpg"}. Missing keys become 0 or an empty string.
                    while (i < length) {
                        val pageDataObjectSection =
                            pageDataObject.optJSONArray("data").optJSONObject(i)
                        try {
                            val jsonContent = JSONObject()
                            jsonContent.put(
                                "id",
                                pageDataObject.optJSONArray("data").optJSONObject(i).optInt("id", 0)
                            )
                            jsonContent.put(
                                "slug",
                                pageDataObject.optJSONArray("data").optJSONObject(i)
                                    .optString("url", "")
                            )
                            val jsonMedia = JSONObject()
                            jsonMedia.put(
                                "image",
                                pageDataObject.optJSONArray("data").optJSONObject(i)
                                    .optString("imagen", "")
                            )
                            pageDataObjectSection.put("media", jsonMedia)
                            pageDataObjectSection.put("content", jsonContent)
                        } catch (ex: JSONException) {
                            ex.printStackTrace()
                        }
                        // The element is still wrapped and added when adding the new keys fails,
                        // because the catch only logs.
                        val item = MDCamusModule(pageDataObjectSection)
                        array.add(item)
                        i++
                    }
                    val mAdapterRelated = MDAdapterRelated(array, mOnNoticeClick, true)
                    // The list scrolls horizontally, and nested scrolling is turned off so it does
                    // not take part in the scrolling of the view around it.
                    if (mRecyclerRelatedNews != null) {
                        setVisibility(mContainerRelatedNews, true)
                        mRecyclerRelatedNews!!.visibility = View.VISIBLE
                        val linearLayoutManager = LinearLayoutManager(mContext)
                        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                        mRecyclerRelatedNews!!.layoutManager = linearLayoutManager
                        mRecyclerRelatedNews!!.adapter = mAdapterRelated
                        mRecyclerRelatedNews!!.isNestedScrollingEnabled = false
                    }
                } else if (pageDataObject.opt("matchLineup") != null) {
                    if (pageDataObject.opt("matchLineup") is JSONObject) {

                        //Definimos que ya paso por aqui
                        if (!mTimeLineDraw) {
                            mTimeLineDraw = true

                            // The match object drives three calls in order: the match time is
                            // worked out, the raw JSON is stored, and then the properties are read
                            // from that raw JSON.
                            if (pageDataObject.optJSONObject("matchLineup").optJSONObject("match") != null) {
                                val matchDescription: JSONObject?

                                if (pageDataObject.optJSONObject("matchLineup") !=null) {
                                    if (pageDataObject.optJSONObject("matchLineup").optJSONObject("match") !=null){
                                        matchDescription = pageDataObject.optJSONObject("matchLineup")
                                            .optJSONObject("match")
                                    }else{
                                        //en dado caso que no encuentre ese arbol en el json
                                        matchDescription = JSONObject()
                                    }

                                } else {
                                    //en dado caso que no encuentre ese arbol en el json
                                    matchDescription = JSONObject()
                                }

                                mMatch?.calculateMatchTime(matchDescription)
                                mMatch?.setmJsonRaw(matchDescription)
                                mMatch?.setPropertiesWithJSONRaw()
                            }

                            mMatch?.let {

                                // The tabs are set from mMatch's own arrayFromTabs, after the
                                // properties above have been applied.
                                it.setMdCamusMatchTabs(it.arrayFromTabs)

                            }

                            if(mMatch?.getmTeamHome()!=null){
                                // Lineups and events are read from the keys
                                // "home_lineup"/"home_events" and "away_lineup"/"away_events".
                                // optJSONArray gives null for a key that is absent.
                                mMatch?.getmTeamHome()!!.setLineupWithJson((pageDataObject.opt("matchLineup") as JSONObject)
                                        .optJSONArray("home_lineup"))
                                mMatch?.getmTeamHome()!!.setMatchEventsWithJson((pageDataObject.opt("matchLineup") as JSONObject)
                                        .optJSONArray("home_events"))
                            }

                            if(mMatch?.getmTeamAway()!=null){
                                mMatch?.getmTeamAway()!!.setLineupWithJson((pageDataObject.opt("matchLineup") as JSONObject)
                                        .optJSONArray("away_lineup"))

                                mMatch?.getmTeamAway()!!.setMatchEventsWithJson((pageDataObject.opt("matchLineup") as JSONObject)
                                        .optJSONArray("away_events"))
                            }

                            //widget del partido para obtener el timeline
                            mMatchWidget = MDMatchWidget(
                                mMatch?.getmMatchOptaId(),
                                mMatch?.getmCompetitionOptaId(),
                                mMatch?.getmSeasonOptaId()
                            )
                            // The timeline is only requested when the content is an
                            // MDMTNewsMostViewed with its own match widget. This fragment is
                            // passed to findTimeLine.
                            if (mContent != null && mContent is MDMTNewsMostViewed) {
                                if ((mContent as MDMTNewsMostViewed).mMatchWidget != null) {
                                    mMatchWidget!!.findTimeLine(this)
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
