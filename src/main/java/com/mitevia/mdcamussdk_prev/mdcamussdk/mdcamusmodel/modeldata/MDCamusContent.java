/*
 * Builds a news-content model from a content-service JSON response and can be written to and read
 * from an Android Parcel. The main constructor reads the "data" object and keeps its "modules"
 * object as mJsonRaw. It pulls ad codes, media, blog header values and sidebar lists from that
 * object, then calls setPropertiesWithJSONRaw to assemble the title, head and body HTML. The
 * static find methods start a download through MDCamusDownloader, and downloadSucces re-parses a
 * fresh response the same way before it tells the optional content listener. writeToParcel and the
 * Parcel constructor move a fixed subset of fields and must keep the same order.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusContent implements MDCamusDownloader.MDCamusDownloaderListener, Parcelable
{

    /**
     * Set only through setBottom, which ignores null, so a stored value is never replaced by null.
     */
    protected JSONObject mBottom;

    private String mColumnBlog;

    private String mName;

    private MDCamusMedia mMediaAuthorBlog;

    /**
     * The module list from the first sidebar list that exists, checked in constructor order, or
     * null when none of those lists exists.
     */
    private ArrayList<Object> mMoreViewModules;

    private boolean mIsAutomatic;

    /**
     * The "src" of the sports headline media, or an empty string when any level of that path is
     * missing.
     */
    private String mMediaMam;

    private String mIdMatch;

    private String mDate;

    /**
     * Callback for a finished content download: downloadSucces calls camusContentDownload and
     * downloadError calls camusContentError, each only when a listener is set.
     */
    public interface MDCamusContentDownloadListener
    {
        public void camusContentDownload(int code, String description, MDCamusContent content);
        public void camusContentError();
    }

    /**
     * The "nameNormalized" values from "trackingTags"; stays null when the response has no such
     * array.
     */
    protected ArrayList<String> tags;

    /**
     * An Integer rather than an int so the Parcel code can carry null through a flag byte.
     */
    public Integer mIdentifier;

    public MDCamusSection mTitleNote;

    protected MDCamusCatalogEnums.MDContentType mType;

    public MDCamusContentHead mHead;

    /**
     * Grows by appending: each setmMedias call adds to the list that earlier calls built.
     */
    public ArrayList<MDCamusMedia> mMedias;

    /**
     * Each embed module's id is replaced in mBody by that module's content string when the body is
     * assembled.
     */
    protected ArrayList<MDCamusModuleContentEmbed> mEmbedModules;

    protected ArrayList<Object> mRelatedContent;

    /**
     * The assembled body HTML: the head value, then the summary, then the body text with embed ids
     * replaced.
     */
    public String mBody;

    /**
     * Holds data.modules, not the whole response; every head, body, sidebar and meta lookup reads
     * from this object.
     */
    protected JSONObject mJsonRaw;

    protected MDCamusContentDownloadListener mdCamusContentDownloadListener;

    protected Context mContext;

    protected String mCode;

    public String mCodeBox;

    /**
     * Chosen from the "Tableta Android" key on tablets and the "android" key otherwise; empty when
     * the path is missing.
     */
    public String mCodeLeader;

    protected MDCamusTagAplication mdCamusTagAplication;

    /**
     * Starts as the raw data.publishedDate string and is replaced by the long Spanish form that
     * setDateFormat builds.
     */
    public String mPublishedDate;

    protected String mAuthorMedia;

    protected String mBackgroundColor;

    public String mSlug;

    protected String mPublicity;

    public String mUrl;

    protected String mAuthor;

    protected String mTypeContent;

    protected String mEditor;

    protected String mSubSection;

    protected String mSection;

    public String mPlace;

    /**
     * Raw JSON entries from data.authors, appended in order without being converted.
     */
    protected ArrayList mAuthors = new ArrayList();

    /**
     * Raw JSON entries from the body's collaborators list, appended in order.
     */
    public ArrayList mCardAuthors = new ArrayList();

    /**
     * Starts as an empty string so setmBody fills it from signaturePlace on the first pass.
     */
    protected String mPlaceDate = "";

    protected ArrayList<Object> tagsMitevia;

    protected String mSummary;


    //Constructor de la clase


    /**
     * Consructor de la clase MDCamusContent recibe como parametros un Identificador y un objeto JsonObject con los datos del contenido
     * @param identifier debe ser tipo Integer
     * @param jsonObject debe ser un objeto JSONObject con los datos del contendo
     */
    public MDCamusContent(int identifier, JSONObject jsonObject, final Context context)
    {
        // Reads data.* fields in a fixed order: mPlace and mPublishedDate have to be set before
        // setPropertiesWithJSONRaw, because setmBody calls equals on both and keeps them when they
        // are non-empty. If jsonObject is null or has no "data" object, only the context and
        // identifier are set.
        this.mContext = context;

        this.mIdentifier = identifier;

        if(jsonObject != null && jsonObject.optJSONObject("data") != null)
        {
            mBackgroundColor = jsonObject.optJSONObject("data").optString("headerBackground");

            // Unknown type codes leave mType as null.
            setmType(jsonObject.optJSONObject("data").optString("type"));

            this.mJsonRaw =
                            jsonObject.optJSONObject("data").optJSONObject("modules"); //El JSON completo del contenido

            this.mSlug = jsonObject.optJSONObject("data").optString("slug", "");

            if (mJsonRaw != null)
            {
                // An empty string when there is no "codes" object.
                this.mCode = this.mJsonRaw.optJSONObject("codes") != null ? this.mJsonRaw.optJSONObject("codes").optString("android"):"";

                // The nested ternary checks every level before it reads the value. For example, a
                // tablet with head.ad_leaderboard_news.codes present gets that object's "Tableta
                // Android" string, and a missing "head" gives "".
                this.mCodeLeader = this.mJsonRaw.optJSONObject("head") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("ad_leaderboard_news") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("ad_leaderboard_news").optJSONObject("codes") != null ? MDCamusSDK.isTablet() ? this.mJsonRaw.optJSONObject("head").optJSONObject("ad_leaderboard_news").optJSONObject("codes").optString("Tableta Android"):this.mJsonRaw.optJSONObject("head").optJSONObject("ad_leaderboard_news").optJSONObject("codes").optString("android"):"";

                this.mCodeBox = this.mJsonRaw.optJSONObject("sidebar") != null && this.mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news") != null && this.mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news").optJSONObject("codes") != null ? MDCamusSDK.isTablet() ? this.mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news").optJSONObject("codes").optString("Tableta Android"):this.mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news").optJSONObject("codes").optString("android"):"";

                if (this.mJsonRaw.optJSONObject("head") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_media_detail_base") != null)
                {
                    // Head media are added before setPropertiesWithJSONRaw runs, so they come
                    // before any opening-gallery media that setmBody appends later.
                    setmMedias(this.mJsonRaw.optJSONObject("head").optJSONObject("nd_media_detail_base").optJSONArray("media"));
                }

                this.mColumnBlog = this.mJsonRaw.optJSONObject("head") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("content") != null ? this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("content").optString("column"):"";

                this.mName = this.mJsonRaw.optJSONObject("head") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("content") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("content").optJSONObject("author") != null ? this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("content").optJSONObject("author").optString("name", ""):"";

                this.mMediaAuthorBlog = this.mJsonRaw.optJSONObject("head") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("thumbnail") != null ? new MDCamusMedia(this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_blogs").optJSONObject("thumbnail")):null;

                // Tries list_small_findings0, list_small_findings1, list_small_findings3 and then
                // list_small_base_more_opinion, and uses the first one present; the chosen list
                // must carry a "modules" array.
                this.mMoreViewModules = this.mJsonRaw.optJSONObject("sidebar") != null && this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_findings0") != null ? setMoreviewModules(this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_findings0").optJSONArray("modules")):this.mJsonRaw.optJSONObject("sidebar") != null && this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_findings1") != null ? setMoreviewModules(this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_findings1").optJSONArray("modules")):this.mJsonRaw.optJSONObject("sidebar") != null && this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_findings3") != null ?  setMoreviewModules(this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_findings3").optJSONArray("modules")):this.mJsonRaw.optJSONObject("sidebar") != null && this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_base_more_opinion") != null ? setMoreviewModules(this.mJsonRaw.optJSONObject("sidebar").optJSONObject("list_small_base_more_opinion").optJSONArray("modules")):null;

                this.mMediaMam = this.mJsonRaw.optJSONObject("head") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_sports") != null && this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_sports").optJSONObject("media") != null ? this.mJsonRaw.optJSONObject("head").optJSONObject("nd_title_headline_sports").optJSONObject("media").optString("src", ""):"";

                // Writes back the value that was just computed, so a subclass override of
                // setmMediaMam sees it.
                setmMediaMam(this.mMediaMam);

            }

            this.mIdMatch = jsonObject.optJSONObject("data").optString("matchId", "");

            this.mIsAutomatic = jsonObject.optJSONObject("data").optBoolean("automatic", false);

            this.mPlace = jsonObject.optJSONObject("data").optString("place", "");

            this.mPublishedDate = jsonObject.optJSONObject("data").optString("publishedDate", "");

            // Builds the title, head, body, summary and publicity from mJsonRaw; it needs the
            // place and published date above to be set already.
            setPropertiesWithJSONRaw();

            this.setTags(jsonObject.optJSONObject("data").optJSONArray("trackingTags"));

            this.mAuthor = jsonObject.optJSONObject("data").optString("author", "");

            this.mTypeContent = jsonObject.optJSONObject("data").optString("type", "");

            this.mEditor = jsonObject.optJSONObject("data").optString("editor", "");

            this.mSubSection = jsonObject.optJSONObject("data").optString("subSection", "");

            this.mSection = jsonObject.optJSONObject("data").optString("section", "");

            // Appends to the list created at field initialisation, so a fresh object holds only
            // this response's authors.
            setmAuthors(jsonObject.optJSONObject("data").optJSONArray("authors"));
        }
    }

    /**
     * Leaves every field at its default; mPlace and mPublishedDate stay null until they are
     * assigned.
     */
    public MDCamusContent(){

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and any change to one side
     * must be made on the other. Fields that are not in the parcel, such as mAuthor, tags and
     * mJsonRaw, come back as their defaults.
     */
    public MDCamusContent(Parcel in){

        // A flag byte of 0 means writeToParcel saw a null identifier, and in that case no int
        // follows it.
        if (in.readByte() == 0) {
            mIdentifier = null;
        } else {
            mIdentifier = in.readInt();
        }
        mTitleNote = in.readParcelable(MDCamusSection.class.getClassLoader());
        this.mType = in.readParcelable(MDCamusCatalogEnums.MDContentType.class.getClassLoader());
        this.mHead = in.readParcelable(MDCamusContentHead.class.getClassLoader());
        this.mMedias = in.createTypedArrayList(MDCamusMedia.CREATOR);
        this.mEmbedModules = in.createTypedArrayList(MDCamusModuleContentEmbed.CREATOR);
        mSlug = in.readString();
        mdCamusTagAplication = in.readParcelable(MDCamusTagAplication.class.getClassLoader());
        mPublishedDate = in.readString();
        mAuthorMedia = in.readString();
        mBody = in.readString();
        mCode = in.readString();
        mCodeBox = in.readString();
        mCodeLeader = in.readString();
        mBackgroundColor = in.readString();
        mPublicity = in.readString();
        mUrl = in.readString();
        mDate = in.readString();
        mIdMatch = in.readString();
        mMediaMam = in.readString();
    }

    public static final Creator<MDCamusContent> CREATOR = new Creator<MDCamusContent>() {
        @Override
        public MDCamusContent createFromParcel(Parcel in) {
            return new MDCamusContent(in);
        }

        @Override
        public MDCamusContent[] newArray(int size) {
            return new MDCamusContent[size];
        }
    };

    /**
     * Copies each raw element of the array into mAuthors; a JSONException from get is rethrown
     * unchecked.
     */
    private void setmAuthors(JSONArray mAuthors) {
        if(mAuthors!=null){
            for(int i=0;i< mAuthors.length();i++){
                try {
                    this.mAuthors.add(mAuthors.get(i));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Wraps each entry of the array in an MDCamusModule and returns a new list; entries keep the
     * array's order.
     */
    private ArrayList<Object> setMoreviewModules(final JSONArray modules)
    {
        final ArrayList<Object> moreviewModules = new ArrayList<Object>();

        for(int i = 0; i < modules.length(); i++)
        {
            moreviewModules.add(new MDCamusModule(modules.optJSONObject(i)));
        }

        return moreviewModules;
    }


    /**
     * Metodo para setear {@link MDCamusTagAplication}
     */
    public void setTag(final String identifier)
    {
        this.mdCamusTagAplication = new MDCamusTagAplication(getmHead() != null ? getmHead().getmTitle() : "null", this.mSubSection, "", this.mAuthor, this.mPlace, this.mTypeContent, this.mEditor, this.mPublishedDate, this.mSection, getmHead() != null ? getmHead().getmTitle() : "", "https://www.portal.example"+convertir(this.mSlug), identifier);
    }


    /**
     * Metodo para setear las variables de la clase {@link MDCamusContent} con el JSON Raw del request
     */
    protected void setPropertiesWithJSONRaw()
    {
        // Does nothing when mJsonRaw is null, so the fields it would set keep their earlier
        // values.
        if(mJsonRaw != null) //El JSON completo del conetido
        {
            this.mTitleNote = mJsonRaw.optJSONObject("meta") != null && mJsonRaw.optJSONObject("meta").optJSONObject("title_note") != null ? new MDCamusSection(mJsonRaw.optJSONObject("meta").optJSONObject("title_note")):null;

            this.mHead = mJsonRaw.optJSONObject("head") != null ? new MDCamusContentHead(mJsonRaw.optJSONObject("head")):null;

            // "body" and "summary" may arrive as an object or an array; setmBody and setmSummary
            // act only on an object, and an array leaves the field as it was.
            this.setmBody(this.mJsonRaw.optJSONObject("body") != null ? this.mJsonRaw.optJSONObject("body"): this.mJsonRaw.optJSONArray("body"));
            this.setmSummary(this.mJsonRaw.optJSONObject("summary") != null ? this.mJsonRaw.optJSONObject("summary"): this.mJsonRaw.optJSONArray("summary"));

            // Runs again after setmBody has already built the embed list, and resets
            // mRelatedContent and mEmbedModules to the top-level array.
            this.setEmbedModulesBody(this.mJsonRaw.optJSONArray("embedBodyModules"));

            // Puts the summary in front of the body. With a summary "S" and a null body, mBody
            // becomes "S".
            if (mSummary != null) {
                mBody = mSummary + (mBody != null ? mBody : "");
            }

            // Embed ids are replaced before the head value is added in front, so only the summary
            // and body text are searched.
            if(mEmbedModules != null && mEmbedModules.size() > 0)
            {
                embedModulesInContent();
            }

            if(mHead != null)
            {
                // The value of mHead.getmFree() goes first. With head value "H", summary "S" and
                // body "B", the result is "HSB".
                mBody = mHead.getmFree() + (mBody != null ? mBody : "");
            }

            // Takes the "target" of sidebar.ad_medium_rectangle_news.extraData, or "" when there
            // is no target. It is null when any object on that path is missing.
            this.mPublicity = mJsonRaw.optJSONObject("sidebar") != null && mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news") != null && mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news").optJSONObject("extraData") != null && mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news").optJSONObject("extraData").optString("target", "") != null ? mJsonRaw.optJSONObject("sidebar").optJSONObject("ad_medium_rectangle_news").optJSONObject("extraData").optString("target", ""):null;
        }
    }

    @Override
    public void downloadSucces(JSONObject nJson)
    {
        //Sobrescribimos el JSON Raw con los datos descargados
        if(nJson != null && nJson.optJSONObject("data") != null) {

            setmType(nJson.optJSONObject("data").optString("type"));

            this.mJsonRaw =
                    nJson.optJSONObject("data").optJSONObject("modules"); //El JSON completo del contenido

            // mPlace is reset before setPropertiesWithJSONRaw, so setmBody can fill it from
            // signaturePlace when the response has no place.
            this.mPlace = nJson.optJSONObject("data").optString("place", "");

            if (mJsonRaw != null && mJsonRaw.optJSONObject("head") != null && mJsonRaw.optJSONObject("head").optJSONObject("nd_media_detail_base") != null)
            {
                // Appends to any media the object already holds, so the list also keeps media from
                // an earlier parse.
                setmMedias(mJsonRaw.optJSONObject("head").optJSONObject("nd_media_detail_base").optJSONArray("media"));
            }

            setPropertiesWithJSONRaw();

            this.mAuthor = nJson.optJSONObject("data").optString("author", "");

            this.mTypeContent = nJson.optJSONObject("data").optString("type", "");

            this.mEditor = nJson.optJSONObject("data").optString("editor", "");

            this.mSubSection = nJson.optJSONObject("data").optString("subSection", "");

            this.mSection = nJson.optJSONObject("data").optString("section", "");
        }

        // The listener gets code 200 even when nJson is null or has no "data" object.
        if (mdCamusContentDownloadListener != null)
        {
            mdCamusContentDownloadListener.camusContentDownload(200, "Request succesfully", this); //El estatus code sera 200
        }
    }

    /**
     * Logs, then tells the content listener through its error callback.
     */
    @Override
    public void downloadError() {
        Log.e("Descarga Error","Contenido Error");
        if (mdCamusContentDownloadListener != null)
        {
            mdCamusContentDownloadListener.camusContentError();
        }
    }

    /**
     * Reads everything from the body's "nd_content_body_base" object and needs mJsonRaw,
     * mPublishedDate and mPlace to be non-null. It is a no-op for null or non-object input.
     */
    public void setmBody(final Object nContent)
    {
        if(nContent !=null && nContent instanceof JSONObject)
        {
            final JSONObject mContentBody = (JSONObject) nContent;

            // Null when nd_content_body_base is missing, which lets setPropertiesWithJSONRaw fall
            // back to the summary alone.
            this.mBody = mContentBody.optJSONObject("nd_content_body_base") != null ? mContentBody.optJSONObject("nd_content_body_base").optString("body", ""):null;

            // A non-empty data.publishedDate wins. Otherwise the body's publishedDate is used.
            // Either value is then passed through setDateFormat.
            this.mPublishedDate = setDateFormat(mPublishedDate.equals("") && mContentBody.optJSONObject("nd_content_body_base") != null ? mContentBody.optJSONObject("nd_content_body_base").optString("publishedDate", "") : mPublishedDate);

            // The relative label always comes from the body's publishedDate, not from
            // data.publishedDate.
            this.mDate = getDateNote(mContentBody.optJSONObject("nd_content_body_base") != null ? mContentBody.optJSONObject("nd_content_body_base").optString("publishedDate","") : null);

            // Keeps a non-empty mPlace. An empty one becomes signaturePlace, or null when the body
            // object is missing.
            this.mPlace = mPlace.equals("") ? mContentBody.optJSONObject("nd_content_body_base") != null ? mContentBody.optJSONObject("nd_content_body_base").optString("signaturePlace", ""):null : mPlace;

            // An empty or null mPlaceDate takes signaturePlace; otherwise it is overwritten with
            // mPlace.
            this.mPlaceDate = mPlaceDate == null || mPlaceDate.equals("") ? mContentBody.optJSONObject("nd_content_body_base") != null ? mContentBody.optJSONObject("nd_content_body_base").optString("signaturePlace", ""):null : mPlace;

            this.mAuthorMedia = mContentBody.optJSONObject("nd_content_body_base") != null && mContentBody.optJSONObject("nd_content_body_base").optJSONObject("author") != null ? mContentBody.optJSONObject("nd_content_body_base").optJSONObject("author").optString("name", ""):"";

            // Adds the opening-gallery media; a null array leaves mMedias untouched.
            this.setmMedias(mContentBody.optJSONObject("sli_opening_gallery") != null ? mContentBody.optJSONObject("sli_opening_gallery").optJSONArray("media"):null);

            // Reads embedBodyModules from mJsonRaw, not from the body object, so the list matches
            // the one setPropertiesWithJSONRaw builds.
            this.setEmbedModulesBody(mJsonRaw.optJSONArray("embedBodyModules"));

            this.setTagsMitevia(mContentBody.optJSONObject("nd_tags_detail_base") != null ? mContentBody.optJSONObject("nd_tags_detail_base").optJSONArray("tags") : null);

            this.setmCardAuthors(mContentBody.optJSONObject("nd_collaborators_list") != null ? mContentBody.optJSONObject("nd_collaborators_list").optJSONArray("modules"): null);

            // Replaces embed ids in the body text alone, before the summary and head value are
            // added in front of it.
            if(mEmbedModules != null && mEmbedModules.size() > 0)
            {
                embedModulesInContent();
            }
        }
    }

    /**
     * Copies each raw collaborator module into mCardAuthors; the entries add to what is already
     * there.
     */
    private void setmCardAuthors(JSONArray mCardAuthors){
        if(mCardAuthors!=null){
            for(int i=0;i<mCardAuthors.length();i++){
                try {
                    this.mCardAuthors.add(mCardAuthors.get(i));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Keeps the summary body only when the input is an object; an array or null leaves mSummary as
     * it was.
     */
    public void setmSummary(final Object nContent){
        if(nContent !=null && nContent instanceof JSONObject)
        {
            final JSONObject mContentBody = (JSONObject) nContent;

            this.mSummary = mContentBody.optJSONObject("nd_content_body_base") != null ? mContentBody.optJSONObject("nd_content_body_base").optString("body", ""):null;
        }
    }

    /**
     * Tries "dd-MM-yyyy" first and then "dd.MM.yyyy HH:mm:ss", both in the es-MX locale. On
     * success it returns "<Weekday> dd de <Month> del yyyy", with the first letter of the weekday
     * and of the month in upper case. If both parses fail it returns the input unchanged, so ""
     * gives "".
     */
    private String setDateFormat(final String date){
        String dateFormatted = date;
        final SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("dd-MM-yyyy", new Locale("es", "MX"));
        try {
            // An input with dots fails here at the first separator and goes on to the second
            // pattern.
            final Date parsedDate = simpleDateFormat.parse(date);
            final Calendar calendarNew = GregorianCalendar.getInstance();
            calendarNew.setTime(parsedDate);

            final SimpleDateFormat dayWeekFormat = new SimpleDateFormat("EEEE dd", new Locale("es", "Mx"));
            final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", new Locale("es", "Mx"));
            final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", new Locale("es", "Mx"));
            // Each part is formatted on its own so that only the first letter of the weekday and
            // of the month is made upper case.
            dateFormatted =  dayWeekFormat.format(parsedDate).toUpperCase().charAt(0)+dayWeekFormat.format(parsedDate).substring(1)+" de "+monthFormat.format(parsedDate).toUpperCase().charAt(0)+monthFormat.format(parsedDate).substring(1)+" del "+yearFormat.format(parsedDate);
        }catch(ParseException pe){
            pe.printStackTrace();
            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", new Locale("es", "MX"));
            try {
                final Date parsedDate = simpleDateFormat2.parse(date);
                final Calendar calendarNew = GregorianCalendar.getInstance();
                calendarNew.setTime(parsedDate);

                final SimpleDateFormat dayWeekFormat = new SimpleDateFormat("EEEE dd", new Locale("es", "Mx"));
                final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", new Locale("es", "Mx"));
                final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", new Locale("es", "Mx"));

                dateFormatted =  dayWeekFormat.format(parsedDate).toUpperCase().charAt(0)+dayWeekFormat.format(parsedDate).substring(1)+" de "+monthFormat.format(parsedDate).toUpperCase().charAt(0)+monthFormat.format(parsedDate).substring(1)+" del "+yearFormat.format(parsedDate);


            }catch (ParseException pe2){
                pe2.printStackTrace();
            }
        }
        return dateFormatted;
    }

    /**
     * Replaces every occurrence of each embed id in order. For example, ids "E1" and "E2" in
     * "aE1bE2" give "a<content1>b<content2>". Each replacement works on the result of the one
     * before it.
     */
    private void embedModulesInContent(){
        if(this.mBody != null && this.mEmbedModules != null)
        {
            for(int i = 0; i < this.mEmbedModules.size(); i++)
            {
                mBody = this.mBody.replace(this.mEmbedModules.get(i).getmId(),this.mEmbedModules.get(i).getmContentString());
            }
        }
    }

    /**
     * Parses "dd.MM.yyyy HH:mm:ss" in the device's default locale and returns a relative label
     * from printDifference. It returns "" for null, empty or unparsable input.
     */
    private String getDateNote(final String date)
    {
        if(date != null && !date.equals(""))
        {
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss",Locale.getDefault());

            try {
                final Date feed = simpleDateFormat.parse(date);
                final Date fechaActual = Calendar.getInstance().getTime();

                mDate = printDifference(feed, fechaActual);

                return mDate;
            } catch (Exception e) {
                Log.e("NewsSDK", this.getClass().getSimpleName() + " -----Exception--------> " + e.toString());
            }
        }

        return "";
    }

    /**
     * Splits the time from feed to now into whole days, the remaining hours and the remaining
     * minutes, then picks a Spanish label. Because hours are a remainder of a day, they never
     * reach 24, so the "Ayer" branch is taken exactly when one whole day has passed.
     */
    private String printDifference(Date feed, Date fechaActual) throws ParseException {
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy",Locale.getDefault());

        long different = fechaActual.getTime() - feed.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;

        String hourFormatted = sdf.format(feed);

        // Examples: 30 hours gives 1 day, "Ayer"; 3 h 20 min gives "Hace 3 horas"; 12 minutes
        // gives "Hace 12 minutos"; 4 minutes gives "Hace un momento"; 3 days gives "Hace 3 días";
        // 10 days gives the dd MMMM yyyy date.
        if (elapsedHours != 24 && elapsedDays != 1 ){
            if (elapsedHours < 24 && elapsedHours > 0 && elapsedDays == 0 ) {
                if (elapsedHours == 1)
                    return "Hace "+elapsedHours+" hora";
                return "Hace "+ elapsedHours + " horas";
            } else if (elapsedMinutes > 5 && elapsedDays == 0)
                return "Hace " +elapsedMinutes + " minutos";
            else if (elapsedMinutes <= 5 && elapsedDays == 0)
                return "Hace un momento";
            else if (elapsedDays > 6 || elapsedDays<= 1)
                return hourFormatted;
            else if (elapsedDays <=6 && elapsedDays > 1)
                return "Hace "+elapsedDays + (elapsedDays == 1 ? " día" : " días");
        } else {
            return "Ayer";
        }

        return hourFormatted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if (mIdentifier == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mIdentifier);
        }
        dest.writeParcelable(mTitleNote, flags);
        dest.writeParcelable(mType, flags);
        dest.writeParcelable(mHead, flags);
        dest.writeTypedList(mMedias);
        dest.writeTypedList(this.mEmbedModules);
        dest.writeString(mSlug);
        dest.writeParcelable(mdCamusTagAplication, flags);
        dest.writeString(mPublishedDate);
        dest.writeString(mAuthorMedia);
        dest.writeString(mBody);
        dest.writeString(mCode);
        dest.writeString(mCodeBox);
        dest.writeString(mCodeLeader);
        dest.writeString(mBackgroundColor);
        dest.writeString(mPublicity);
        dest.writeString(mUrl);
        dest.writeString(mDate);
        dest.writeString(mIdMatch);
        dest.writeString(mMediaMam);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Replaces the tag list with the "nameNormalized" value of each object entry and skips entries
     * that are not objects. A null array keeps the current list.
     */
    private void setTags(final JSONArray trackingTags)
    {
        if(trackingTags != null)
        {
            this.tags = new ArrayList<String>();

            for (int i = 0; i < trackingTags.length(); i++)
            {
                if(trackingTags.optJSONObject(i) != null)
                {
                    final String tag = trackingTags.optJSONObject(i).optString("nameNormalized");

                    this.tags.add(tag);
                }
            }
        }
    }

    /**
     * Keeps the raw tag objects from the body's tag list and skips entries that are not objects. A
     * null array leaves the field unchanged.
     */
    private void  setTagsMitevia(final JSONArray tags){
        if(tags != null)
        {
            this.tagsMitevia = new ArrayList<Object>();
            for (int i = 0; i < tags.length(); i++)
            {
                if(tags.optJSONObject(i) != null)
                {
                    final JSONObject jsonObject= tags.optJSONObject(i);
                    this.tagsMitevia.add(jsonObject);
                }
            }
        }
    }

    /**
     * A non-null array resets both mEmbedModules and mRelatedContent to new lists, so repeated
     * calls do not add to each other. Entries that are not objects are skipped.
     */
    public void setEmbedModulesBody(final JSONArray embedBodyModules)
    {
        if(embedBodyModules != null)
        {
            this.mRelatedContent = new ArrayList<Object>();
            this.mEmbedModules = new ArrayList<MDCamusModuleContentEmbed>();

            for (int i = 0; i < embedBodyModules.length(); i++)
            {
                if(embedBodyModules.optJSONObject(i) != null)
                {
                    final JSONObject embedBodyModule = embedBodyModules.optJSONObject(i);

                    this.mEmbedModules.add(new MDCamusModuleContentEmbed(embedBodyModule));
                }
            }
        }
    }

    /**
     * Returns the body with one fixed empty banner div removed; the stored mBody keeps it.
     */
    public String getmBody()
    {

        if(mBody != null)
        {
            return mBody.replace("<div id=\"bannertopnota\" style=\"height: 80px;overflow: hidden;\"></div>","");

        }
        return null;
    }

    /**
     * Metodo para setear el tipo del contenido en {@link MDCamusCatalogEnums.MDContentType}
     * @param type String que viene en el JsonObjet con el key type indicara el tipo de contenido.
     */
    private void setmType(final String type)
    {
        // Maps the service's three-letter codes to content types; several codes share a type. The
        // default branch leaves mType as it was.
        switch (type)
        {
            case "PGL":

                mType = MDCamusCatalogEnums.MDContentType.MDContentPhotogallery;

                break;

            case "NWS":
                mType = MDCamusCatalogEnums.MDContentType.MDContentNews;

                break;

            case "BNW":
                mType = MDCamusCatalogEnums.MDContentType.MDContentNews;

                break;

            case "CRT":
                mType = MDCamusCatalogEnums.MDContentType.MDContentPhotogallery;

                break;

            case "RPG":
                mType = MDCamusCatalogEnums.MDContentType.MDContentNews;

                break;

            case "ENT":
                mType = MDCamusCatalogEnums.MDContentType.MDContentNews;

                break;

            case "POS":
                mType = MDCamusCatalogEnums.MDContentType.MDContentNews;

                break;

            case "MAM":
                mType = MDCamusCatalogEnums.MDContentType.MDContentMinuteToMinute;

                break;

            case "AST":
                mType = MDCamusCatalogEnums.MDContentType.MDContentStories;

                break;

            case "FIR":
                mType = MDCamusCatalogEnums.MDContentType.MDContentOpinion;

                break;

            case "NTV":
                mType = MDCamusCatalogEnums.MDContentType.MDContentVideosNTV;

                break;

            case "EDT":
                mType = MDCamusCatalogEnums.MDContentType.MDContentNews;
                break;

            default:


                break;
        }
    }

    /**
     * Appends one MDCamusMedia per array entry and creates the list on first use; a null array
     * does nothing.
     */
    private void setmMedias(final JSONArray media) {

        if(media != null)
        {
            if(mMedias == null)
            {
                mMedias = new ArrayList<MDCamusMedia>();
            }

            for (int i = 0; i < media.length(); i++)
            {
                final MDCamusMedia newMedia = new MDCamusMedia(media.optJSONObject(i));

                mMedias.add(newMedia);
            }
        }
    }


    /**
     * Metodo estatico para descargar el contenido
     * @param idContent Identificador del contenido que se desea descargar
     * @param listener Listener que recibira la información
     */
    public static void findResourceForContentWithId(final int idContent, final MDCamusDownloader.MDCamusDownloaderListener listener)
    {
        //Primero igualamos el URL del servicio y lo concatenamos con id del contenido que deseamos descargar

        final String urlService = MDCamusConstants.kURL_CONTENTS + idContent;

        //Llamada a a la clase MDCamusDownloader para llamar al servicio del contenido
        MDCamusDownloader.downloadResourceWithURL(urlService, listener, false);
    }


    /**
     * Metodo estatico para descargar el contenido a partir de su slug
     * @param slug String, identificador del contenido
     * @param listener MDCamusDownloaderListener
     */
    public static void findResourceForContentWithSlug(final String slug, final MDCamusDownloader.MDCamusDownloaderListener listener)
    {
        //Primero igualamos el URL del servicio y lo concatenamos con el slug del contenido que deseamos descargar

        final String urlService = MDCamusConstants.kURL_BASE_API + slug;

        //Llamada a a la clase MDCamusDownloader para llamar al servicio del contenido
        MDCamusDownloader.downloadResourceWithURL(urlService, listener, true);
    }

    /**
     * Returns the usable slug path rather than the raw stored value, which may be a JSON string.
     */
    public String getmSlug(){
        return convertir(mSlug);
    }

    /**
     * Parses the input as JSON and returns its "link" value. Input that is not a JSON object, or
     * that has no "link", is returned unchanged, so a plain path passes through as it is.
     */
    public String convertir(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            return String.valueOf(jsonObject.get("link"));
        } catch (JSONException e) {
            e.printStackTrace();
            return json;
        }
    }

    //Getters & Setters

    public Integer getmIdentifier()
    {
        return mIdentifier;
    }

    public MDCamusSection getmTitleNote()
    {
        return mTitleNote;
    }

    public MDCamusCatalogEnums.MDContentType getmType()
    {
        return mType;
    }

    public MDCamusContentHead getmHead()
    {
        return mHead;
    }

    public ArrayList<MDCamusMedia> getmMedias()
    {
        return mMedias;
    }

    public ArrayList<MDCamusModuleContentEmbed> getmEmbedModules() {
        return mEmbedModules;
    }

    public ArrayList<Object> getmRelatedContent() {
        return mRelatedContent;
    }

    public JSONObject getmJsonRaw(){
        return this.mJsonRaw;
    }

    public String getmCode()
    {
        return mCode;
    }

    public String getmCodeBox()
    {
        return mCodeBox;
    }

    public String getmCodeLeader()
    {
        return mCodeLeader;
    }

    public MDCamusTagAplication getMdCamusTagAplication()
    {
        return mdCamusTagAplication;
    }

    public String getmPublishedDate() {
        return mPublishedDate;
    }

    public String getmAuthorMedia()
    {
        return mAuthorMedia;
    }

    public String getmBackgroundColor()
    {
        return mBackgroundColor;
    }

    public String getMPublicity()
    {
        return mPublicity;
    }

    public String getmUrl(){
        return this.mUrl;
    }

    public String getmAuthor(){
        return this.mAuthor;
    }

    public String getmTypeContent(){
        return this.mTypeContent;
    }

    public ArrayList<String> getTags(){
        return this.tags;
    }

    public ArrayList<Object>getTagsMitevia(){ return this.tagsMitevia;}
    public String getmPlace() {
        return mPlace;
    }

    public String getmIdMatch(){
        return mIdMatch;
    }

    public String getmMediaMam() {
        return mMediaMam;
    }

    public String getmDate(){
        return this.mDate;
    }

    public ArrayList getmAuthors() {
        return this.mAuthors;
    }

    /**
     * Overrides the Android ad code read from codes.android.
     */
    public void setmCodeContent(final String code)
    {
        this.mCode = code;
    }

    public String getmPlaceDate() {
        return mPlaceDate;
    }

    public String getmColumnBlog() {
        return mColumnBlog;
    }

    public String getmName() {
        return mName;
    }

    public MDCamusMedia getmMediaAuthorBlog() {
        return mMediaAuthorBlog;
    }

    public ArrayList<Object> getmMoreViewModules() {
        return mMoreViewModules;
    }

    public boolean ismIsAutomatic()
    {
        return mIsAutomatic;
    }

    /**
     * A null argument keeps the previous value.
     */
    public void setBottom(final JSONObject bottom)
    {
        if(bottom != null)
        {
            this.mBottom = bottom;
        }
    }

    public JSONObject getmBottom(){
        return this.mBottom;
    }

    public void setmMediaMam(String url)
    {
        this.mMediaMam = url;
    }

    /**
     * Stores the raw slug; getmSlug and setTag run it through convertir when it is read.
     */
    public void setmSlug(final String slug)
    {
        mSlug = slug;
    }

    public ArrayList getmCardAuthors(){
        return mCardAuthors;
    }

}
