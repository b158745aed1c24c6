/*
 * Binds RecyclerView rows to content items, mostly MDCamusModule objects, and sends taps back to a
 * selection listener. The init block looks up every view that any row layout might contain.
 * findViewById returns null for ids missing from the inflated layout, so every helper has to
 * tolerate null views. bindInfoHolder must run before clicks do anything: it stores the item and
 * listener, registers this holder for clicks, then fills text, visibility, header colour and
 * images through setText, setVisibility, getRGBA, setImage and setImageBlur. Subclasses override
 * the open helpers, and setImage picks placeholders and transformations by checking which subclass
 * is running.
 */
package com.ixtalix.android.viewholder

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixtalix.android.R
import com.ixtalix.android.adapters.MDAdapterMundial
import com.ixtalix.android.interfaces.MDOnSelectedItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMenuItem
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule
import com.nextdots.retargetly.utils.RetargetlyUtils
import com.squareup.pollexor.Thumbor
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Base holder for the row subclasses; it is both the holder and the click listener for its own row
 * and share icon, so onClick reads the state that bindInfoHolder last stored.
 */
open class MDBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Item from the latest bindInfoHolder call, typed Any because rows can carry MDCamusModule,
     * MDCamusMenuItem or other objects; it is null until the first bind, and onClick does nothing
     * while it is null.
     */
    protected var mItemSelected: Any? = null
    /**
     * Listener passed to bindInfoHolder; a null listener blocks selection in onClick but not
     * sharing.
     */
    protected var mdOnSelectedItem: MDOnSelectedItem? = null


    protected var mContainerHeader: LinearLayout? = null
    protected var mTitle: TextView? = null


    /**
     * One URL builder per holder, created from a fixed host and key and used only by
     * setThumborImg.
     */
    private val thumbor: Thumbor = Thumbor.create("https://images.newsportal.example/", "THUMBOR_SECURITY_KEY")
    private var btnMore: TextView? = null

    protected var mtxtTopicName: TextView? = null
    protected var mSwitch: Switch? = null
    protected var mimgTopicIcono: ImageView? = null
    protected var mRvCategoryTopics: RecyclerView? = null
    protected var mcbTopicName: CheckBox? = null
    protected var mconstccheck : ConstraintLayout? = null

    protected var mHeadingRight: TextView? = null
    protected var mTxtCategory: TextView? = null
    protected var mtxtHeader: TextView? = null
    protected var mtxtHeadingTitle: TextView? = null
    protected var mDate: TextView? = null
    protected var mConstraintCategory: ConstraintLayout? = null

    protected var mSponsor: ImageView? = null
    protected var mSponsorTxt: TextView? = null
    protected var mImgPhoto: ImageView? = null
    protected var mguideline: Guideline?= null

    protected var mImgPhotoBlur: ImageView? = null

    protected var mDescription: TextView? = null

    protected var mShare: ImageView? = null
    protected var mSection: TextView? = null
    private var mTxtSection: TextView? = null

    protected var mImgIcon: ImageView? = null
    protected var mTxtPosition: TextView? = null

    /**
     * These vals are assigned exactly once, in init, and may hold null when the layout lacks the
     * id.
     */
    protected val mrvMundial: RecyclerView?
    protected val mbackgroundGray: View?
    protected val mTxtEmail: TextView?
    protected var mImgFacebookSocial: ImageView? = null
    protected var mImgTwitterSocial: ImageView? = null
    protected var mImgInstagramSocial: ImageView? = null
    protected var mImgYoutubeSocial: ImageView? = null
    protected var mImgTikTokSocial: ImageView? = null
    protected val mTxtBiography: TextView?
    protected val mContSocialMedia: LinearLayout?

    init {
        this.mContainerHeader = itemView.findViewById(R.id.containerHeader)
        this.mTitle = itemView.findViewById(R.id.txtTitle)

        this.mtxtTopicName = itemView.findViewById(R.id.txtTopicName)
        this.mSwitch = itemView.findViewById(R.id.switch1)
        this.mimgTopicIcono = itemView.findViewById(R.id.imgTopicIcono)
        this.mRvCategoryTopics = itemView.findViewById(R.id.rvCategoryTopics)
        this.mcbTopicName = itemView.findViewById(R.id.cbTopicName)
        this.mconstccheck = itemView.findViewById(R.id.constccheck)

        // mHeadingRight and mSection both resolve the imgSection id, so they are the same view
        // when it exists; whichever write in bindInfoHolder runs last decides its text.
        this.mHeadingRight = itemView.findViewById(R.id.imgSection)
        this.mTxtCategory = itemView.findViewById(R.id.txtCategory)
        this.mtxtHeader = itemView.findViewById(R.id.txtHeader)
        this.mtxtHeadingTitle = itemView.findViewById(R.id.txtHeadingTitle)
        this.mDate = itemView.findViewById(R.id.txtDate)
        this.mConstraintCategory = itemView.findViewById(R.id.constraintCategory)

        this.mSponsor = itemView.findViewById(R.id.icSponsorship)
        this.mSponsorTxt = itemView.findViewById(R.id.txtSponsor)
        this.mImgPhoto = itemView.findViewById(R.id.imgPhoto)
        this.mguideline = itemView.findViewById(R.id.gLimage)

        this.mImgPhotoBlur = itemView.findViewById(R.id.imgPhotoBlur)
        this.mDescription = itemView.findViewById(R.id.txtDescription)

        this.mShare = itemView.findViewById(R.id.imgShare)
        this.mSection = itemView.findViewById(R.id.imgSection)
        this.mTxtSection = itemView.findViewById(R.id.txtSection)

        mImgIcon = itemView.findViewById(R.id.imgView)
        mTxtPosition = itemView.findViewById(R.id.txtPosition)

        this.mrvMundial = itemView.findViewById(R.id.rvMundial)
        this.mbackgroundGray = itemView.findViewById(R.id.backgroundGray)
        this.mTxtEmail = itemView.findViewById(R.id.txtEmail)
        this.mImgFacebookSocial = itemView.findViewById(R.id.imgFacebookSocial)
        this.mImgTwitterSocial = itemView.findViewById(R.id.imgTwitterSocial)
        this.mImgInstagramSocial = itemView.findViewById(R.id.imgInstagramSocial)
        this.mImgYoutubeSocial = itemView.findViewById(R.id.imgYoutubeSocial)
        this.mImgTikTokSocial = itemView.findViewById(R.id.imgTikTokSocial)
        this.mTxtBiography = itemView.findViewById(R.id.txtBiography)
        this.mContSocialMedia = itemView.findViewById(R.id.contSocialMedia)

        this.btnMore = itemView.findViewById(R.id.btnMore)
    }

    /**
     * The share icon and the whole row both route here; comparing against mShare by identity
     * separates a share tap from a selection tap.
     */
    override fun onClick(v: View?) {
        // Sharing needs a module whose content module has a non-null slug; the slug becomes the
        // path appended to the site address in share.
        if (v === mShare){
            if (this.mItemSelected != null){
                if ((this.mItemSelected as MDCamusModule).mContentModule != null){
                    val urlShare = (this.mItemSelected as MDCamusModule).mContentModule.mSlug
                    urlShare?.let {
                        share(urlShare, (this.mItemSelected as MDCamusModule).mTitle)
                    }
                }
            }
        } else {
            // Selection needs both a listener and an item, and a module must also meet the rules
            // below before it is forwarded.
            if (mdOnSelectedItem != null && this.mItemSelected != null) {
                if (this.mItemSelected is MDCamusModule) {
                    // Author modules are not selectable
                    if ((this.mItemSelected as MDCamusModule).mModuleTemplate != MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAuthor) {
                        // A module is forwarded only when its content module exists and its slug
                        // is not empty, the same rule that shows btnMore in bindInfoHolder.
                        if ((this.mItemSelected as MDCamusModule).mContentModule != null) {
                            if ((this.mItemSelected as MDCamusModule).mContentModule.mSlug != "") {
                                mdOnSelectedItem!!.onItemSelected(this.mItemSelected)
                            }
                        }
                    }
                } else {
                    // Menu items first report a custom event whose "category" parameter is the
                    // item title, then fall through to the same forwarding as any non-module item.
                    if (this.mItemSelected is MDCamusMenuItem){
                        var eventParameters = HashMap<String, String>()
                            eventParameters.put("category", (this.mItemSelected as MDCamusMenuItem).mTitle)
                        RetargetlyUtils.callCustomEvent(eventParameters)
                    }
                    mdOnSelectedItem!!.onItemSelected(this.mItemSelected)

                }
            }
        }

    }

    open fun setPosition(text: String) {
        if (mTxtPosition != null) {
            mTxtPosition?.setText(text)
        }
    }

    /**
     * Hides the view for null, empty, "null" or "NULL" text and shows it otherwise. Text
     * containing "Noticias de" has every hyphen turned into a space, so "Noticias de la-liga" is
     * shown as "Noticias de la liga".
     */
    open fun setText(textView: TextView?, text: String?) {
        if (textView != null){
            if (text == null || text == "" || text == "null" || text == "NULL"){
                textView.visibility = View.GONE
            } else {
                if (text!!.contains("Noticias de")){
                    textView.text = text!!.replace("-", " ")
                } else {
                    textView.text = text
                }
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE so hidden views give up their layout space; the flag must be
     * non-null because of the !! unwrap.
     */
    open fun setVisibility(view: View?, visiblity: Boolean?) {
        if (view != null) {
            if (visiblity!!) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses the Glide request by URL presence and holder subclass. Without a URL, match headers
     * and goal summaries get the team placeholder, authors get a circle-cropped icon, and
     * everything else gets the news placeholder. With a URL, the placeholder follows the same
     * grouping, except that URLs containing "escudos" get the section placeholder. Loads go
     * through the application context, so Glide does not tie them to an activity lifecycle.
     */
    open fun setImage(image: ImageView?, url: String?) {
        if (image != null) {
            // Only lowercase "null" counts as missing here, unlike setText, which also rejects
            // "NULL".
            if (url == null || url == "" || url == "null") {
                if (this is MDHeaderMatch || this is MDResumenGolesViewHolder){
                    Glide.with(image!!.context!!.applicationContext)
                            .load(R.drawable.placeholder_team)
                            .dontAnimate()
                            .into(image!!)
                } else if (this is MDVHAuthor){
                    Glide.with(image.context.applicationContext)
                            .asBitmap()
                            .load(R.drawable.icono_lap)
                            .circleCrop()
                            .skipMemoryCache( true )
                            .into(image)
                }
                else {
                    Glide.with(image!!.context!!.applicationContext)
                            .load(R.drawable.placeholder_noticia)
                            .dontAnimate()
                            .into(image!!)
                }
            } else {
                // These holder types are tested before the "escudos" check, so they always use the
                // team placeholder even for such URLs.
                if (this is MDTournamentViewHolder || this is MDOpinionViewHolder || this is MDHeaderMatch || this is MDRoundMatchesViewHolder) {
                    Glide.with(image!!.context!!.applicationContext)
                            .load(url)
                            .placeholder(R.drawable.placeholder_team)
                            .dontAnimate()
                            .into(image!!)
                } else {
                    if (url.contains("escudos")) {
                        Glide.with(image!!.context!!.applicationContext)
                            .load(url)
                            .placeholder(R.drawable.placeholder_section)
                            .dontAnimate()
                            .into(image!!)
                    } else if (this is MDVHAuthor) {
                        // Author images skip the memory cache and are circle-cropped, as in the
                        // no-URL author branch above.
                        Glide.with(image.context.applicationContext)
                                .asBitmap()
                                .load(url)
                                .placeholder(R.drawable.icono_lap)
                                .circleCrop()
                                .skipMemoryCache( true )
                                .into(image)

                    } else {
                        Glide.with(image!!.context!!.applicationContext)
                                .load(url)
                                .placeholder(R.drawable.placeholder_noticia)
                                .dontAnimate()
                                .into(image!!)
                    }
                }
            }
        }
    }

    /**
     * Only a null URL is skipped; an empty string still issues a request, which then shows the
     * placeholder. BlurTransformation(15, 3) is radius 15 with the bitmap downsampled by 3 before
     * blurring.
     */
    open fun setImageBlur(img: ImageView?, url: String?) {
        if (img != null && url != null) {
            Glide.with(img!!.context!!.applicationContext)
                    .load(url)
                    .skipMemoryCache( true )
                    .placeholder(R.drawable.placeholder_noticia)
                    .apply( RequestOptions.bitmapTransform( BlurTransformation( 15, 3 )))
                    .dontAnimate()
                    .into(img!!)
        }
    }

    /**
     * Builds a fresh MDAdapterMundial each call and lays it out in a three-column grid; mrvMundial
     * must exist in this row's layout or the !! throws.
     */
    open fun mgridLayoutMundial(getmModules: ArrayList<Any>, mdSelectedItem: MDOnSelectedItem?) {
        val mAdapterMoreinfo = MDAdapterMundial(getmModules, mdSelectedItem)
        this.mrvMundial!!.layoutManager = GridLayoutManager(itemView!!.context, 3)
        this.mrvMundial!!.adapter = mAdapterMoreinfo
        mAdapterMoreinfo.notifyDataSetChanged()
    }

    /**
     * Converts a server colour string to an ARGB int. "rgba(10,20,30,1)" becomes "10,20,30,1)",
     * splits into ["10","20","30","1)"] and returns Color.rgb(10,20,30), so alpha is dropped.
     * "rgb(10,20,30)" gives "30)" as the third part, and its ")" is stripped. Any other string is
     * read as a plain integer such as "-16777216". Null or empty input returns the amarillo
     * resource when needsDefault is set and the SDK context exists, otherwise 0, which is fully
     * transparent.
     */
    fun  getRGBA(color : String?, needsDefault : Boolean) : Int{
        if (color != null && color != "") {
            var newColor = ""
            when {
                // rgba must be tested before rgb, because every "rgba" string also contains "rgb".
                color.contains("rgba") -> {
                    newColor = color.replace("rgba", "").replace("(", "")
                }
                color.contains("rgb") -> {
                    newColor = color.replace("rgb", "").replace("(", "")
                }
                else -> {
                    // If integer parsing fails, newColor stays "", the split leaves no parts, and
                    // the method falls through to the amarillo default.
                    try {
                        return color.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            val colors = newColor.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            // The overrides below compare the whole original string, so a variant with spaces such
            // as "rgba(177, 1, 36, 1)" is not replaced.
            if (colors.size >= 2) {
                // Some server colours are replaced by app colours
                when (color) {
                    "rgba(177,1,36,1)" -> return ContextCompat.getColor(MDCamusSDK.getmContext(), R.color.colorbackground_TA)
                    "rgba(230,241,241,1)", "rgba(255,255,255,1)" -> return ContextCompat.getColor(MDCamusSDK.getmContext(), R.color.amarillo)
                }
                return Color.rgb(Integer.parseInt(colors[0].replace("(", "")),
                        Integer.parseInt(colors[1]),
                        Integer.parseInt(colors[2].replace(")", "")))
            }
            // Reached when a parsed colour has fewer than two parts; the fallback is the amarillo
            // colour, or 0 when no SDK context is set.
            if (MDCamusSDK.getmContext() != null) {
                return ContextCompat.getColor(MDCamusSDK.getmContext(), R.color.amarillo)
            }
        }
        if (needsDefault && MDCamusSDK.getmContext() != null) {
            return ContextCompat.getColor(MDCamusSDK.getmContext(), R.color.amarillo)
        }
        return 0
    }

    /**
     * Stores the item and listener for onClick, then fills the row. Only MDCamusModule items get
     * content here; other item types just become clickable. Order matters: section text is written
     * first and heading text last, on the same shared view.
     */
    open fun bindInfoHolder(item: Any, mdSelectedItem: MDOnSelectedItem?) {
        this.mdOnSelectedItem = mdSelectedItem
        this.mItemSelected = item

        if (mShare != null) {
            mShare!!.setOnClickListener(this)
        }

        if (this.mItemSelected != null) {
            // Clicks are registered only when an item is present, so a row bound with nothing
            // stays inert.
            itemView.setOnClickListener(this)

            if (item is MDCamusModule) {
                this.setText(mTitle, item.mTitle)
                this.setText(mtxtHeader, item.mHeading)
                this.setText(mtxtHeadingTitle, if (item.mExtra != null) item.mExtra.mHeadingTitle else "")
                // The gray background appears only for modules with a non-empty title.
                this.setVisibility( mbackgroundGray, !item.mTitle.equals(""))
                setVisibility( btnMore, if (item.mContentModule != null) item.mContentModule.mSlug != "" else false)

                // The header container is hidden for an empty heading here and shown again further
                // down when a heading exists, so every bind resets it.
                if (item.mHeading.equals("")){
                    this.setVisibility(mContainerHeader, false)
                }

                if (item.mColor != null && item.mColor != ""){
                    if (mContainerHeader != null){
                        // getRGBA is called with needsDefault false, so a colour that cannot be
                        // parsed still falls back to amarillo, but an empty one is already
                        // filtered out above.
                        mContainerHeader!!.setBackgroundColor(
                                getRGBA(item.mColor, false)
                        )
                    }
                }

                if (!item.mSection.equals("")) {
                    this.setText(mSection, item.mSection)
                    this.setVisibility(mSection, true)
                }

                if (item.mSection.equals("")) {
                    this.setVisibility(mHeadingRight, false)
                } else {
                    // For a non-empty heading this section text is later replaced by the heading,
                    // so the shared view ends up showing the heading when there is one and the
                    // section otherwise.
                    this.setText(mHeadingRight, item.mSection)
                    this.setVisibility(mHeadingRight, true)
                }
                if (item.mContentModule != null) {
                    this.setText(mDate, item.mContentModule.mStrDate)
                }
                // A null thumbnail URL becomes "", which setImageBlur does not skip.
                this.setImageBlur(mImgPhotoBlur, if (item.mThumbnail.mUrl != null) item.mThumbnail.mUrl else "")

                if (!item.mHeading.equals("")) {
                    this.setVisibility(mContainerHeader, true)
                    this.setVisibility(mHeadingRight, true)
                    this.setText(mHeadingRight, item.mHeading)
                }

                if (mTxtSection != null) {
                    if (item.mSection != null && item.mSection != "" && item.mSection != "null" && item.mSection != "NULL") {
                        this.setText(mTxtSection, item.mSection)
                        this.setVisibility(mTxtSection, true)
                    } else {
                        this.setVisibility(mTxtSection, false)
                    }
                }

                // A sponsored module shows the sponsor logo and label and hides the date;
                // MDWrapperViewHolder shows the date again at the end.
                if (item.mSponsor != null &&
                        item.mSponsor.mMedia != null &&
                        !item.mSponsor.mMedia.equals("", true)) {
                    setImage(mSponsor, item.mSponsor.mMedia)

                    setVisibility(mSponsorTxt, true)
                    setVisibility(mSponsor, true)

                    setVisibility(mDate, false)
                } else {
                    setVisibility(mSponsorTxt, false)
                    setVisibility(mSponsor, false)
                }
                if (item.mAbstract != null && !item.mAbstract.equals("", true)) {
                    this.mDescription?.visibility = View.VISIBLE

                    setText(mDescription, item.mAbstract)
                } else {
                    this.mDescription?.visibility = View.GONE
                }
                // Image source falls back from thumbnail URL to mImageMasVistos to media URL; for
                // example, a null thumbnail with a non-null mImageMasVistos uses the latter.
                var mImgUrl: String = if (item.mThumbnail.mUrl != null) item.mThumbnail.mUrl else if (item.mImageMasVistos != null) item.mImageMasVistos else  item.mMedia.mUrl
                // An empty image URL moves the image guideline to 100% of its parent, and setImage
                // still loads a placeholder.
                if (mImgUrl == "") {
                    mguideline?.setGuidelinePercent(1f)
                }
                setImage(this.mImgPhoto, mImgUrl)


                // This runs after the sponsor branch, so wrapper rows show the date even when a
                // sponsor is present.
                if (this is MDWrapperViewHolder){
                    this.setVisibility(this.mDate, true)
                }
            }
        }
    }

    /**
     * Sends the site address joined with the slug as plain text, with the title as the subject,
     * through a system chooser started from the row's context.
     */
    open fun share(urlShare: String, title: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.newsportal.example" + urlShare )
        itemView!!.context.startActivity(Intent.createChooser(shareIntent, itemView!!.context.resources.getText(R.string.action_settings)))
    }

    /**
     * Strips the two CDN host prefixes so Thumbor receives a relative path, then asks for a square
     * resize; size 300 yields a 300x300 URL signed with the key passed to Thumbor.create.
     */
    open fun setThumborImg(url: String, size: Int): String {
        return thumbor.buildImage(url.replace("https://cdn.newsportal.example/", "").replace("https://optacdn.newsportal.example/", ""))
                .resize(size ,size)
                .toUrl()
    }
}
