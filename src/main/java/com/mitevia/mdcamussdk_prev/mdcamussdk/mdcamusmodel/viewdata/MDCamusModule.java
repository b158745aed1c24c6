/*
 * Turns one JSON layout node into a display-ready module. setPropertiesWithJSONRaw copies and
 * normalizes dozens of keys, using fallbacks when a key is missing. It then classifies the node
 * twice: once into mModuleType and mModuleTemplate through setMDTypeContent and setMDTemplate, and
 * once into the parallel ND pair through setMDTypeContentND and setMDTemplateND. The template step
 * reads the type, heading, sponsor and title that were already set, and it may rewrite mModuleType
 * and mBoard, so the order of assignments in that method matters. Child nodes under "modules"
 * become nested instances, while ticket lists are filled later through MDCamusSDK.findListTickets.
 * Printed editions get a PDF file name built from the content slug, and instances move between
 * Android components as Parcelables carrying a fixed subset of fields.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusContentModule;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusEventsMonth;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusExtra;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusMedia;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusSponsor;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusTagAplication;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its raw JSON node, every value derived from it and, in mModules, its child
 * entries. Parsing runs once, from a JSON constructor. Nothing re-derives fields when mJsonRaw or
 * a public field is changed afterwards, so derived values and the raw node can drift apart.
 */
public class MDCamusModule implements Parcelable {

    /**
     * Android uses this factory to rebuild instances on the receiving side. createFromParcel
     * delegates to the protected Parcel constructor, which works only if it reads values in
     * exactly the sequence writeToParcel wrote them.
     */
    public static final Creator<MDCamusModule> CREATOR = new Creator<MDCamusModule>() {
        @Override
        public MDCamusModule createFromParcel(Parcel in) {
            return new MDCamusModule(in);
        }

        @Override
        public MDCamusModule[] newArray(int size) {
            return new MDCamusModule[size];
        }
    };
    /**
     * Built from optJSONObject("audio"), which passes null to MDCamusMedia when the key is missing
     * or is not an object. This field is not written to the parcel.
     */
    protected MDCamusMedia mAudio;
    public String mBody;
    /**
     * Taken from "id" and set to "" when the key is absent. It is carried through the parcel.
     */
    protected String mId;
    public String mTeamHome;
    public String mTeamHomeMedia;
    public String mTeamAway;
    public String mTeamAwayMedia;
    public String mScoreAway;
    public String mScoreHome;
    public String mPeriodMatch;
    public MDCamusMedia mMedia;
    protected String mPublishedHour;
    protected String mProviderName;
    /**
     * Holds the children of this module. They are MDCamusModule entries, which may be null where a
     * child threw while parsing, or MDCamusEventsMonth entries for ticket lists.
     * setModulesWithJSONArray swaps in a new list object instead of clearing this one, so a
     * reference taken earlier keeps its old contents.
     */
    public ArrayList<Object> mModules = new ArrayList<>();
    /**
     * Board value handed down by a parent through the two-argument constructor. A module built
     * with the one-argument constructor leaves it null. It is not parceled.
     */
    private String mTag;
    protected MDCamusMedia mThumbnailClippingLarger;
    protected ArrayList<Object> mEventsMonthTicket;
    /**
     * The parsed source node. Every derived field reads from it, and setMDTypeContent and
     * setMDTemplate dereference it without a null check. They therefore assume a non-null node
     * whenever they are called.
     */
    public JSONObject mJsonRaw;
    /**
     * Stays "" unless setfileName recognizes a printed module and can build a name from its slug.
     */
    private String mFileName = "";
    public String mTitle;
    public String mTeamHomePenalty;
    public String mTeamAwayPenalty;

    /**
     * Returns null only when mLinkSeeMore was never parsed, as in an instance rebuilt from a
     * Parcel or one built from a null node. After parsing the field holds at least "", and
     * convertir hands that back unchanged because "" is not valid JSON.
     */
    public String getmLinkSeeMore() {
        return mLinkSeeMore == null ? null : convertir(mLinkSeeMore);
    }

    /**
     * Accepts either a bare link or the JSON text of an object that holds one. For {"link":"x"}
     * the parse succeeds and "x" is returned, with non-string values turned into text by
     * String.valueOf. For plain x, the JSONObject constructor throws, the stack trace is printed
     * and x comes back as it was. An object without a "link" key throws from get and also returns
     * the input text.
     */
    public String convertir(String sLinkSeeMore) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(sLinkSeeMore);
            return String.valueOf(jsonObject.get("link"));
        } catch (JSONException e) {
            e.printStackTrace();
            return sLinkSeeMore;
        }

    }

    /**
     * Primary layout type. setMDTypeContent sets it first from "type" and leaves it null for
     * unknown strings. setMDTypeContentND may then replace it (for "oo_base"), and setMDTemplate
     * may replace it again for several templates, so getmType reports the last of these writes.
     */
    private MDCamusCatalogEnums.MDModuleType mModuleType;
    public MDCamusCatalogEnums.MDModuleTemplate mModuleTemplate;
    /**
     * mModuleTypeND and mModuleTemplateND map the same "type" and "template" strings a second
     * time, each string to its own constant. After parsing they hold MDTypeDefault and
     * MDTemplateNewDefault for unknown strings instead of null.
     */
    private MDCamusCatalogEnums.MDModuleType mModuleTypeND;
    private MDCamusCatalogEnums.MDModuleTemplate mModuleTemplateND;
    public String mAbstract;
    private String mEmail;
    private String mBiography;
    public String mHeading;
    public String mColor;
    /**
     * Never assigned during JSON parsing. Only the Parcel constructor can give it a value, which
     * it reads from a parcel.
     */
    private MDCamusTagAplication mdCamusTagAplication;
    /**
     * Read from the "android" entry of the "codes" object whatever the module type, and "" when
     * "codes" is missing. mCodeLeader and mCodeBox below hold a device-dependent code only for the
     * leaderboard and medium-rectangle ad types, and are "" otherwise.
     */
    private String mCode;
    private String mCodeLeader;
    private String mCodeBox;
    private String mCodeContent;
    private String mFrame;
    private String mbackgroundColor;
    public MDCamusExtra mExtra;
    /**
     * mWidth and mHeight fall back to 1, not 0, when their keys are absent or not numeric, because
     * optInt returns the given fallback in both cases.
     */
    private int mWidth;
    /**
     * Identifier of mContentModule, copied at parse time. It is 0 when the node has no "content"
     * object.
     */
    private int midContent;
    private int mHeight;
    private String mBackground;
    public MDCamusSponsor mSponsor;
    public MDCamusContentModule mContentModule;
    public MDCamusMedia mThumbnail;
    public String mSection;
    private String mName;
    private String mTarget;
    /**
     * Defaults to true when "active" is missing. It travels through the parcel as a single byte.
     */
    private boolean mActive;
    private String mAutor;
    private String mAudionote;
    private String mMediaIconVisible;
    public String mImageMasVistos;
    private String mBoard;
    private String mCountry;
    private String mDate;
    /**
     * Filled from the key "tipo", not from "type". getmTypeContent returns this value, while
     * "type" itself only drives the classification switches.
     */
    private String mType;
    /**
     * Raw text of "link". It is read only through getmLinkSeeMore, which unwraps a link embedded
     * in a JSON object.
     */
    private String mLinkSeeMore;
    /**
     * Read from heading.media. getmHeadingMedia turns both null and the text "null" into "".
     */
    private String mHeadingMedia;
    private String mColumnBlog;

    /**
     * Swallows parse failures. A JSONException thrown part-way through setPropertiesWithJSONRaw
     * keeps the fields already assigned and leaves the rest at their defaults, with the stack
     * trace printed. A null node skips parsing entirely, so every field keeps its initializer
     * value.
     */
    public MDCamusModule(JSONObject jsonRaw) {
        mJsonRaw = jsonRaw;
        try{
            setPropertiesWithJSONRaw();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Used for child modules. mTag is assigned before parsing so it is set even if parsing fails.
     * A JSONException propagates to the caller, and setModulesWithJSONArray responds by adding a
     * null entry in place of the child.
     */
    public MDCamusModule(JSONObject jsonRaw, String nBoard) throws JSONException {
        mTag = nBoard;
        mJsonRaw = jsonRaw;
        setPropertiesWithJSONRaw();
    }

    /**
     * Reads values in exactly the sequence writeToParcel writes them. A field added to one method
     * must go to the same position in the other, or every later read picks up the wrong value.
     * Fields outside this sequence keep their initializer values after unparceling: mModules
     * becomes an empty list and mFileName becomes "". mJsonRaw, mTag, mAudio, mLinkSeeMore,
     * mCodeLeader, mCodeBox, mHeadingMedia, mColumnBlog, mType and mPublishedHour are null.
     */
    protected MDCamusModule(Parcel in) {
        mTitle = in.readString();
        mTeamHomePenalty = in.readString();
        mTeamAwayPenalty = in.readString();
        // The enum and model values travel as Parcelables, so each read passes that type's class
        // loader to match the writeParcelable call. A field written as null reads back as null.
        mModuleType = in.readParcelable(MDCamusCatalogEnums.MDModuleType.class.getClassLoader());
        mModuleTemplate = in.readParcelable(MDCamusCatalogEnums.MDModuleTemplate.class.getClassLoader());
        mModuleTypeND = in.readParcelable(MDCamusCatalogEnums.MDModuleType.class.getClassLoader());
        mModuleTemplateND = in.readParcelable(MDCamusCatalogEnums.MDModuleTemplate.class.getClassLoader());
        mAbstract = in.readString();
        mEmail = in.readString();
        mBiography = in.readString();
        mHeading = in.readString();
        mColor = in.readString();
        mId = in.readString();
        mTeamHome = in.readString();
        mTeamHomeMedia = in.readString();
        mTeamAway = in.readString();
        mTeamAwayMedia = in.readString();
        mScoreAway = in.readString();
        mScoreHome = in.readString();
        mPeriodMatch = in.readString();
        mdCamusTagAplication = in.readParcelable(MDCamusTagAplication.class.getClassLoader());
        mCode = in.readString();
        mCodeContent = in.readString();
        mFrame = in.readString();
        mbackgroundColor = in.readString();
        mExtra = in.readParcelable(MDCamusExtra.class.getClassLoader());
        // The three ints are read raw in the order width, content identifier, height. Swapping two
        // of them would not fail, it would silently exchange the values.
        mWidth = in.readInt();
        midContent = in.readInt();
        mHeight = in.readInt();
        mBackground = in.readString();
        mSponsor = in.readParcelable(MDCamusSponsor.class.getClassLoader());
        mContentModule = in.readParcelable(MDCamusContentModule.class.getClassLoader());
        mMedia = in.readParcelable(MDCamusMedia.class.getClassLoader());
        mThumbnailClippingLarger = in.readParcelable(MDCamusMedia.class.getClassLoader());
        mThumbnail = in.readParcelable(MDCamusMedia.class.getClassLoader());
        mSection = in.readString();
        mName = in.readString();
        mTarget = in.readString();
        // writeToParcel stores 1 for true and 0 for false, and any nonzero byte reads back as
        // true.
        mActive = in.readByte() != 0;
        mBody = in.readString();
        mAutor = in.readString();
        mAudionote = in.readString();
        mMediaIconVisible = in.readString();
        mImageMasVistos = in.readString();
        mBoard = in.readString();
        mCountry = in.readString();
        mDate = in.readString();
        mProviderName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mTeamHomePenalty);
        dest.writeString(mTeamAwayPenalty);
        dest.writeParcelable(mModuleType, flags);
        dest.writeParcelable(mModuleTemplate, flags);
        dest.writeParcelable(mModuleTypeND, flags);
        dest.writeParcelable(mModuleTemplateND, flags);
        dest.writeString(mAbstract);
        dest.writeString(mEmail);
        dest.writeString(mBiography);
        dest.writeString(mHeading);
        dest.writeString(mColor);
        dest.writeString(mId);
        dest.writeString(mTeamHome);
        dest.writeString(mTeamHomeMedia);
        dest.writeString(mTeamAway);
        dest.writeString(mTeamAwayMedia);
        dest.writeString(mScoreAway);
        dest.writeString(mScoreHome);
        dest.writeString(mPeriodMatch);
        dest.writeParcelable(mdCamusTagAplication, flags);
        dest.writeString(mCode);
        dest.writeString(mCodeContent);
        dest.writeString(mFrame);
        dest.writeString(mbackgroundColor);
        dest.writeParcelable(mExtra, flags);
        dest.writeInt(mWidth);
        dest.writeInt(midContent);
        dest.writeInt(mHeight);
        dest.writeString(mBackground);
        dest.writeParcelable(mSponsor, flags);
        dest.writeParcelable(mContentModule, flags);
        dest.writeParcelable(mMedia, flags);
        dest.writeParcelable(mThumbnailClippingLarger, flags);
        dest.writeParcelable(mThumbnail, flags);
        dest.writeString(mSection);
        dest.writeString(mName);
        dest.writeString(mTarget);
        dest.writeByte((byte) (mActive ? 1 : 0));
        dest.writeString(mBody);
        dest.writeString(mAutor);
        dest.writeString(mAudionote);
        dest.writeString(mMediaIconVisible);
        dest.writeString(mImageMasVistos);
        dest.writeString(mBoard);
        dest.writeString(mCountry);
        dest.writeString(mDate);
        dest.writeString(mProviderName);
    }

    /**
     * Order of assignments matters here. mHeading, mSponsor, mContentModule, mMedia and mTitle are
     * assigned before setMDTemplate, which reads them. The type switches run before the ad codes,
     * which test getmType(). mBoard is set before setMDTemplate may overwrite it and before
     * setModulesWithJSONArray uses it. setfileName runs last because it needs the final type,
     * title and content module.
     */
    protected void setPropertiesWithJSONRaw() throws JSONException {
        if (mJsonRaw != null) {
            // optString with a "" fallback makes missing keys "" instead of null. A key whose
            // value is JSON null yields the text "null" from org.json, which is why several checks
            // below compare against "null".
            mDate = mJsonRaw.optString("date", "");
            mLinkSeeMore = mJsonRaw.optString("link", "");
            // Falls back to "city" when "country" is missing or empty. For {"city":"X"} the result
            // is "X", and with neither key it is "".
            mCountry = (!mJsonRaw.optString("country", "").equals("") ? mJsonRaw.optString("country", "") : mJsonRaw.optString("city", ""));
            mId = mJsonRaw.optString("id", "");
            mColumnBlog = mJsonRaw.optString("columnName","");
            // Constructed unconditionally, so MDCamusMedia receives null when
            // "thumbnailClippingLarger" is absent.
            mThumbnailClippingLarger = new MDCamusMedia(mJsonRaw.optJSONObject("thumbnailClippingLarger"));
            // Uses "description" when "abstract" is empty. The chosen text then goes through
            // MDCamusUtility.cleanString before it is stored.
            mAbstract = (!mJsonRaw.optString("abstract", "").equals("") ? mJsonRaw.optString("abstract", "") : mJsonRaw.optString("description", ""));
            mAbstract = MDCamusUtility.cleanString(mAbstract);
            // Title precedence runs "title" (trimmed), then "titulo" (trimmed), then
            // "categoryName", then "time", then "name". For example,
            // {"titulo":"","categoryName":"C","name":"N"} yields "C". "categoryName" is tested
            // after trimming but stored untrimmed, and "time" and "name" are not trimmed at all.
            // cleanString runs on the result.
            String tempTitle = !mJsonRaw.optString("title").equals("") ? mJsonRaw.optString("title", "").trim() : mJsonRaw.optString("titulo", "").trim().equals("") ? !mJsonRaw.optString("categoryName", "").trim().equals("") ? mJsonRaw.optString("categoryName", "") : !mJsonRaw.optString("time").equals("") ? mJsonRaw.optString("time") : mJsonRaw.optString("name", "") : mJsonRaw.optString("titulo", "").trim();
            mTitle = MDCamusUtility.cleanString(tempTitle);
            mEmail = mJsonRaw.optString("mail", "");
            mBiography = mJsonRaw.optString("biography", "");
            // Heading title, heading media and background all come from the optional "heading"
            // object. The background is read from the key "backgroud" exactly as spelled here.
            // Without a heading object, mHeading and mHeadingMedia become "" but mBackground
            // becomes null.
            mHeading = mJsonRaw.optJSONObject("heading") != null ? mJsonRaw.optJSONObject("heading").optString("title", "") : "";
            mHeadingMedia = mJsonRaw.optJSONObject("heading") != null ? mJsonRaw.optJSONObject("heading").optString("media", "") : "";
            mBackground = mJsonRaw.optJSONObject("heading") != null ? mJsonRaw.optJSONObject("heading").optString("backgroud", "") : null;
            // mSponsor and mContentModule are null when their objects are missing. setMDTemplate
            // tests mSponsor for null, and midContent and setfileName test mContentModule.
            mSponsor = mJsonRaw.optJSONObject("sponsor") != null ? new MDCamusSponsor(mJsonRaw.optJSONObject("sponsor")) : null;
            mContentModule = mJsonRaw.optJSONObject("content") != null ? new MDCamusContentModule(mJsonRaw.optJSONObject("content")) : null;
            // Uses "TDCategoryName" when "name" is missing or empty.
            mName = !mJsonRaw.optString("name", "").equals("") ? mJsonRaw.optString("name") : mJsonRaw.optString("TDCategoryName", "");
            // Three outcomes. When headingColorTheme is the text "null", the first fixed color is
            // used. Otherwise, when both "period" and "second" are empty, the theme value itself
            // is used, or the first color when the key is absent. When either of those is
            // non-empty, the second fixed color is used. A missing key reads as "" rather than
            // "null" and so takes the middle branch.
            mColor = mJsonRaw.optString("headingColorTheme").equals("null") ? "rgba(177,1,36,1)" : (mJsonRaw.optString("period").equals("") && mJsonRaw.optString("second").equals("")) ? mJsonRaw.optString("headingColorTheme", "rgba(177,1,36,1)") : "rgba(251,175,63,1)";
            // A "thumbnail" object wins. Otherwise MDCamusMedia is built from the "imageUrl"
            // string, which is "" when that key is absent.
            mThumbnail = mJsonRaw.optJSONObject("thumbnail") != null ? new MDCamusMedia(mJsonRaw.optJSONObject("thumbnail")) : new MDCamusMedia(mJsonRaw.optString("imageUrl"));
            // Media source in order of preference: a "media" object; otherwise the first element
            // of a non-empty "media" array, re-parsed by setArrayMedia; otherwise the "image"
            // object, possibly null. mMedia itself is assigned a new MDCamusMedia in every case.
            mMedia = new MDCamusMedia(mJsonRaw.optJSONObject("media") != null ? mJsonRaw.optJSONObject("media") :
                    mJsonRaw.optJSONArray("media") != null && mJsonRaw.optJSONArray("media").length() != 0 && mJsonRaw.optJSONArray("media").length() >= 0 ?
                            setArrayMedia(mJsonRaw.optJSONArray("media").get(0)) :
                            mJsonRaw.optJSONObject("image"));

            mAudio = new MDCamusMedia(mJsonRaw.optJSONObject("audio"));
            mExtra = mJsonRaw.optJSONObject("extraData") != null ? new MDCamusExtra(mJsonRaw.optJSONObject("extraData")) : null;
            mActive = mJsonRaw.optBoolean("active", true);
            // For any type except "nd_rows_detail", a non-empty body has every "data-src" replaced
            // by "src" unless it contains "dpa", "elections" or "newsletter". For example, <img
            // data-src="a"> becomes <img src="a">. An empty body falls back to "comment", then
            // "resumen". For "nd_rows_detail" the body is taken as is.
            mBody = !mJsonRaw.optString("type").equals("nd_rows_detail")? !mJsonRaw.optString("body").equals("") ? (!mJsonRaw.optString("body", "").contains("dpa") && !mJsonRaw.optString("body", "").contains("elections") && !mJsonRaw.optString("body", "").contains("newsletter")) ? mJsonRaw.optString("body", "").replace("data-src", "src") : mJsonRaw.optString("body", "") : !mJsonRaw.optString("comment").equals("") ? mJsonRaw.optString("comment") : mJsonRaw.optString("resumen", "") : mJsonRaw.optString("body", "");
            // The ND switch must run second, because for "oo_base" it overwrites the mModuleType
            // just set, which setMDTypeContent leaves null for that string.
            setMDTypeContent(mJsonRaw.optString("type", ""));
            setMDTypeContentND(mJsonRaw.optString("type", ""));
            mCode = mJsonRaw.optJSONObject("codes") != null ? mJsonRaw.optJSONObject("codes").optString("android") : "";
            // Only leaderboard modules get a code, taken from "Tableta Android" on tablets and
            // "android" otherwise. mCodeBox does the same for medium rectangles. Both read the
            // type before setMDTemplate can change it.
            mCodeLeader = (mJsonRaw.optJSONObject("codes") != null && getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleAdLeader ) ? MDCamusSDK.isTablet() ? mJsonRaw.optJSONObject("codes").optString("Tableta Android") : mJsonRaw.optJSONObject("codes").optString("android") : "";
            mCodeBox = (mJsonRaw.optJSONObject("codes") != null && getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleAd) ? MDCamusSDK.isTablet() ? mJsonRaw.optJSONObject("codes").optString("Tableta Android") : mJsonRaw.optJSONObject("codes").optString("android") : "";
            // May be replaced by setMDTemplate for the "sports" and "shows" templates. The final
            // value is both the ticket query parameter and the tag given to child modules.
            mBoard = mJsonRaw.optString("board","");
            // Sets mModuleTemplate and, for some templates, rewrites mModuleType and mBoard. The
            // ND template mapping after it reads only the template string.
            setMDTemplate(mJsonRaw.optString("template", ""));
            setMDTemplateND(mJsonRaw.optString("template", ""));
            mCodeContent = mJsonRaw.optString("interna", "");
            mTeamHome = mJsonRaw.optString("teamHome", "");
            mTeamHomeMedia = mJsonRaw.optString("teamHomeMedia", "");
            mTeamAway = mJsonRaw.optString("teamAway", "");
            mTeamAwayMedia = mJsonRaw.optString("teamAwayMedia", "");
            mScoreAway = mJsonRaw.optString("scoreAway", "");
            mScoreHome = mJsonRaw.optString("scoreHome", "");
            // Uses "periodMatch" when "period" is empty.
            mPeriodMatch = !mJsonRaw.optString("period").equals("") ? mJsonRaw.optString("period", "") : mJsonRaw.optString("periodMatch", "");
            mHeight = mJsonRaw.optInt("height", 1);
            mWidth = mJsonRaw.optInt("width", 1);
            mType = mJsonRaw.optString("tipo","");
            mProviderName = mJsonRaw.optString("providerName","");
            mTeamHomePenalty = mJsonRaw.optString("teamHomePenalty","");
            mTeamAwayPenalty = mJsonRaw.optString("teamAwayPenalty","");
            // Uses "seccion" when "sectionName" is empty or missing.
            mSection = (mJsonRaw.optString("sectionName", "") != null && !mJsonRaw.optString("sectionName", "").equals("")) ? mJsonRaw.optString("sectionName", "") : mJsonRaw.optString("seccion", "");
            mAutor = mJsonRaw.optString("author", "");
            mAudionote = mJsonRaw.optString("audio", "");
            mPublishedHour = mJsonRaw.optString("publishedHour", "");
            mFrame = mJsonRaw.optString("frame", "");
            mbackgroundColor = mJsonRaw.optString("backgroundColor", "");
            // Requires mContentModule to be assigned first. The identifier is 0 when there is no
            // content module.
            midContent = mContentModule != null ? mContentModule.getmIdentifier() : 0;
            // Uses "imageUrl" when "imagen" is empty or missing.
            mImageMasVistos = (mJsonRaw.optString("imagen", "") != null && !mJsonRaw.optString("imagen", "").equals("")) ? mJsonRaw.optString("imagen", "") : mJsonRaw.optString("imageUrl", "");
            // The ticket flag uses the type as it stands after setMDTemplate, and mBoard is final
            // at this point. Each child constructed here parses its own "modules" key in turn.
            setModulesWithJSONArray(mJsonRaw.optJSONArray("modules"), getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleListTickets);
            // With no "extraData" object, mMediaIconVisible and mTarget become null. With the
            // object present but a key missing, they become "".
            mMediaIconVisible = mJsonRaw.optJSONObject("extraData") != null ? mJsonRaw.optJSONObject("extraData").optString("mediaIconVisible", "") : null;
            mTarget = mJsonRaw.optJSONObject("extraData") != null ? mJsonRaw.optJSONObject("extraData").optString("target", "") : null;
            // Runs last because it depends on the final mModuleType, mTitle and mContentModule.
            setfileName();
        }
    }

    /**
     * Converts an array element to a JSONObject through its text form. A JSONObject element
     * round-trips, and a string element that holds JSON text also parses. Anything else prints the
     * stack trace and returns null, which is then passed on to MDCamusMedia.
     */
    private JSONObject setArrayMedia(Object obj){
        try {
            return  new JSONObject(String.valueOf(obj));
        } catch (JSONException e) {
            e.printStackTrace();
           return null;
        }
    }

    /**
     * Always replaces mModules with a new empty list first, so calling it again drops earlier
     * children. With evenMonth true the array argument is ignored and entries come from the ticket
     * service. Otherwise each array element becomes a child module.
     */
    public void setModulesWithJSONArray(JSONArray modulesArray, boolean evenMonth) {
        mModules = new ArrayList<>();
        if (evenMonth) {
            // The query embeds mBoard as read when this runs, so a board overridden by
            // setMDTemplate is already in effect.
            String string = "https://events.example/ticketbis/events.php?TDCategoryID=" + mBoard + "&size=3&group=event";
            // Entries arrive only when the listener's onSucces runs, so callers reading mModules
            // right after construction may see an empty list. The listener appends to whatever
            // list mModules refers to at that moment.
            MDCamusSDK.findListTickets(string, new MDCamusSDK.MDCamusResponseListener() {
                @Override
                public void onSucces(MDCamusResponse response) {
                    // Acts only when the response data is a JSONObject that holds a "results"
                    // object. It then reads the array under "86", and any other shape adds
                    // nothing.
                    if(response.getData() != null && response.getData() instanceof JSONObject && ((JSONObject) response.getData()).optJSONObject("results") != null){
                        JSONArray responseArray = ((JSONObject) response.getData()).optJSONObject("results").optJSONArray("86");
                        if (responseArray != null){
                            for (int i=0;i<responseArray.length();i++) {
                                // optJSONObject(i) returns null for an element that is not an
                                // object, and that null is handed to MDCamusEventsMonth as is.
                                MDCamusEventsMonth eventsMonth = new MDCamusEventsMonth(responseArray.optJSONObject(i));
                                mModules.add(eventsMonth);
                            }
                        }

                    }

                }
            });
        } else {
            // A null or empty array leaves mModules as the empty list created above.
            if (modulesArray != null && modulesArray.length() > 0) {
                for (int i = 0; i < modulesArray.length(); i++) {
                    MDCamusModule modules = null;
                    try {
                        // The child receives this module's mBoard as its tag. If the child throws,
                        // modules stays null and is still added, so list positions keep matching
                        // the source array.
                        modules = new MDCamusModule(modulesArray.optJSONObject(i), mBoard);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mModules.add(modules);
                }
            }
        }
    }

    /**
     * Builds mFileName only for MDModulePrinted modules and leaves it untouched for every other
     * type. The first branch applies when the content module names an author, and the second when
     * it does not.
     */
    private void setfileName() {
        int identifier = 0;
        if (mModuleType == MDCamusCatalogEnums.MDModuleType.MDModulePrinted && mContentModule != null && mContentModule.getmAuthor() != null) {
            identifier = mContentModule.getmAuthor().getmIdentifier();
            // Edition suffix chosen by the author identifier
            String valueCity = "";
            // Identifiers outside 1 to 9, including the 0 an author without identifier would give,
            // leave valueCity as "". The name then ends in "-.pdf".
            switch (identifier){
                case 1:
                    valueCity = "Nac";
                    break;
                case 2:
                    valueCity = "Mex";
                    break;
                case 3:
                    valueCity = "Mty";
                    break;
                case 4:
                    valueCity = "Jal";
                    break;
                case 5:
                    valueCity = "Lag";
                    break;
                case 6:
                    valueCity = "Tam";
                    break;
                case 7:
                    valueCity = "Leo";
                    break;
                case 8:
                    valueCity = "Hid";
                    break;
                case 9:
                    valueCity = "Pue";
                    break;
            }
            // The slug must contain "date=" before "&id="; otherwise the name has no date.
            // Splitting "date=YYYY-MM-DD" on "date=" gives
            // two parts, the first one empty.
            if (!getmContentModule().getmSlug().equals("") && getmContentModule().getmSlug().contains("date=") && getmContentModule().getmSlug().contains("&id=") && getmContentModule().getmSlug().indexOf("date=") < getmContentModule().getmSlug().indexOf("&id=")){
                int indexDate = getmContentModule().getmSlug().indexOf("date=");
                int indexid = getmContentModule().getmSlug().indexOf("&id=");
                String dateend = "";
                // The substring runs from "date=" up to "&id=", so with one occurrence the split
                // returns "" and the date text, two elements in all.
                String[] date = getmContentModule().getmSlug().substring(indexDate, indexid).split("date=");
                // More than two elements appear only when "date=" occurs again inside that range.
                // date[1] is then the text between the two occurrences. It is split on "-" and its
                // parts are reversed, which needs at least three parts.
                if (date.length > 2) {
                    String[] splits = date[1].split("-");
                    dateend = splits[2] + "-" + splits[1] + "-" + splits[0];
                } else if (date.length > 1) {
                    // Takes characters 8 to 10, then 4 to 8, then 0 to 4. For "YYYY-MM-DD" this
                    // gives "DD" + "-MM-" + "YYYY" = "DD-MM-YYYY". date[1] must hold at least ten
                    // characters or substring throws.
                    dateend = date[1].substring(8, 10) + date[1].substring(4, 8) + date[1].substring(0, 4);
                }
                // The name is the fixed prefix, the date, "-", the edition suffix and ".pdf". With
                // author identifier 2 and the date above it ends "DD-MM-YYYY-Mex.pdf". The prefix
                // is joined to the date with no separator.
                mFileName = "Example Daily" + dateend + "-" + valueCity + ".pdf";
            } else {
                // Without a usable date the name is the bare prefix, with no suffix or ".pdf"
                // extension.
                mFileName = "Example Daily";
            }
        } else if (mModuleType == MDCamusCatalogEnums.MDModuleType.MDModulePrinted) {
            // An empty title or a missing content module returns early, leaving mFileName as it
            // was ("" after construction).
            if (mTitle == null || mTitle.equals("") || getmContentModule() == null) return;
            // getmContentModule() is dereferenced here before any slug check, so a missing
            // content module also leaves mFileName at "".
            int indexDate = getmContentModule().getmSlug().indexOf("date=");
            int indexid = getmContentModule().getmSlug().indexOf("&id=");
            String dateend = "";
            // Same date rule as the branch above. Because the indices are taken before the checks,
            // a slug lacking "date=" gives -1 and fails the contains test before any substring
            // call.
            if (!getmContentModule().getmSlug().equals("") && getmContentModule().getmSlug().contains("date=") && getmContentModule().getmSlug().contains("&id=") && indexDate < indexid) {
                String[] date = getmContentModule().getmSlug().substring(indexDate, indexid).split("date=");
                if (date.length > 2) {
                    String[] splits = date[1].split("-");
                    dateend = splits[2] + "-" + splits[1] + "-" + splits[0];
                } else if (date.length > 1) {
                    dateend = date[1].substring(8, 10) + date[1].substring(4, 8) + date[1].substring(0, 4);
                }
                // Uses the title as prefix with a fixed "-Nac.pdf" ending. A title "T" with the
                // example date gives "TDD-MM-YYYY-Nac.pdf".
                mFileName = mTitle + dateend + "-Nac.pdf";
            } else {
                mFileName = "";
            }
        }
    }

    /**
     * Maps the "type" string to mModuleType. Several strings can share one type, and any unlisted
     * string yields null. A null type makes setMDTemplate's generic template group set
     * mModuleTemplate to null, and it keeps the ticket and ad-code checks false.
     */
    public void setMDTypeContent(String sType) {
        switch (sType) {
            case "sn_base":
            case "sn_sample":
                // The two sample types split three ways. A template containing both "growable" and
                // "match" gives MDModuleMediumImage. Otherwise a content slug containing "impreso"
                // gives MDModulePrintedFinancial, and anything else gives MDModuleSmallNews. This
                // reads mJsonRaw directly, so it works before mContentModule exists.
                if (mJsonRaw.optString("template","").contains("growable") && mJsonRaw.optString("template","").contains("match")){
                    mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleMediumImage;
                } else if (mJsonRaw.optJSONObject("content") != null && mJsonRaw.optJSONObject("content").optString("slug","").contains("impreso")) {
                    mModuleType = MDCamusCatalogEnums.MDModuleType.MDModulePrintedFinancial;
                } else {
                    mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleSmallNews;
                }
                break;
            case "sn_poll":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModulePoll;
                break;
            case "list_highlight":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleHighlights;
                break;
            case "ai_element":
            case "lr_list_row":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleListRow;
                break;
            case "league_standings":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDTemplateStadisticsStandings;
                break;
            case "eo_free":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleFrameLarge;
                break;
            case "sn_player":
            case "eo_tv":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleTV;
                break;
            case "eo_billboard":
            case "eo_large_image":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleLargeImage;
                break;
            case "sli_base":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleSlider;
                break;
            case "sn_opinion":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleOpinion;
                break;
            case "sli_thin":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleSliderThin;
                break;
            case "header":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleHeader;
                break;
            case "oo_urgent":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleUrgent;
                break;
            case "ctr_stadistics":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleCTRStats;
                break;
            case "list_financial":
            case "list_small":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleListSmall;
                break;
            case "oo_flat_background":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleOpening;
                break;
            case "oo_background_image":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleBackground;
                break;
            case "league_calendar":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDTemplateStadisticsCalendar;
                break;
            case "sn_podcast":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModulePodcast;
                break;
            case "automatic_standings":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDTemplateStadisticsFullStandings;
                break;
            case "sn_printed":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModulePrinted;
                break;
            case "ad_medium_rectangle":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleAd;
                break;
            case "sn_frame":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleFrame;
                break;
            case "sn_quote":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleQuote;
                break;
            case "automatic_calendar":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDTemplateStadisticsFullCalendar;
                break;
            case "lo_base":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleLoBase;
                break;
            case "list_tabbed":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleGoals;
                break;
            case "ad_leaderboard":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleAdLeader;
                break;
            case "stats_large":
            case "sn_stadistics":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleStadistics;
                break;
            case "stats_small":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleStadisticsSmall;
                break;
            case "oo_medium_image":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleMediumImage;
                break;
            case "nd_related_news_detail":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleRelated;
                break;
            case "list_tickets":
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleListTickets;
                break;
            default:
                // Reached by any unlisted type, including "" for a missing key. It also covers
                // "oo_base", which setMDTypeContentND then fills in.
                mModuleType = null;
                break;
        }
    }

    /**
     * Maps the "template" string to mModuleTemplate, often depending on state set earlier:
     * mModuleType, mHeading, mSponsor, mMedia and mTitle, plus the raw content slug. Some cases
     * also rewrite mModuleType or mBoard, so anything that reads those fields must run after this
     * method. Unlisted templates fall to MDTemplateNewDefault.
     */
    public void setMDTemplate(String nTemplate) {
        switch (nTemplate) {
            case "league_standings":
            case "standings_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsStandings;
                break;
            // These templates override whatever type setMDTypeContent chose and force
            // MDModuleMediumImage.
            case "multi_notice":
            case "base_large":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSmallPhoto;
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleMediumImage;
                break;
            case "left_title":
            case "row_medium":
            case "row_base":
            case "row_numbered":
            case "left_title_sortable":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewListItem;
                break;
            case "goalkeeper_saves_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGoalKeeperSaves;
                break;
            case "club_roster":
            case "teams_roaster_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClubRoster;
                break;
            case "bottom_text_match_growable":
            case "bottom_text_match_penalty_growable":
            case "bottom_text_match_penalty_final_growable":
            case "bottom_text_match":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockScore;
                break;
            case "league_teams_defender":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsLeagueDefensorTeamsScore;
                break;
            case "blocking_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlocking;
                break;
            case "descriptive":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDescriptive;
                break;
            case "full_list":
            case "medium_list":
            case "small_list":
            case "landscape":
                // Priority order: a large-image type first, then a heading containing "En
                // Directo", then a highlights type, and MDTemplateNewList for everything else. A
                // large-image module gets MDTemplateLargeSmallList even when its heading says "En
                // Directo".
                if (mModuleType == MDCamusCatalogEnums.MDModuleType.MDModuleLargeImage) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLargeSmallList;
                } else if (mHeading != null && mHeading.contains("En Directo")) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialDirect;
                } else if (mModuleType == MDCamusCatalogEnums.MDModuleType.MDModuleHighlights) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateHighlight;
                } else {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewList;
                }
                break;
            case "row_printed":
            case "printed":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialNewspaper;
                break;
            case "row_program":
            case "programs":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePrograms;
                break;
            case "base_noheading":
            case "blogs":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlogNews;
                break;
            case "passes_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePasses;
                break;
            case "teams_amonestations_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamAmonestations;
                break;
            case "base_nomedia":
            case "medium":
            case "base":
            case "large":
            case "small_hour":
            case "base_opinions":
                // In this generic group the type decides the template. A null type gives a null
                // template. A type without a case here, such as MDTypeOoBase, leaves
                // mModuleTemplate as it was, which is null on a freshly parsed object.
                if (mModuleType != null) {
                    switch (mModuleType) {
                        case MDModuleMediumImage:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateVertPhoto;
                            break;
                        case MDModuleOpinion:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockOpinion;
                            break;
                        case MDModulePoll:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialPoll;
                            break;
                        case MDModuleSmallNews:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialMultiple;
                            break;
                        case MDModuleGoals:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGoalsLarge;
                            break;
                        case MDModuleSlider:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialMultiple;
                            break;
                        case MDModuleLargeImage:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialVideoAlt;
                            break;
                        case MDModulePodcast:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePodcast;
                            break;
                        case MDModuleAd:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAdMediumRectangle;
                            break;
                        case MDModuleListSmall:
                            // For list modules the exact template string refines the choice
                            // further. "base_nomedia" and "base_opinions" get their own templates.
                            switch (nTemplate) {
                                case "base_nomedia":
                                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNoMedia;
                                    break;
                                case "row_base_icon":
                                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialVideoMostItem;
                                    break;
                                case "base_opinions":
                                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateListOpinions;
                                    break;
                                default:
                                    // Any other generic template picks MDTemplateNewList when the
                                    // module has a title and MDTemplateSpecialBusinessList when
                                    // the title is null or empty.
                                    if (getmTitle() != null && !getmTitle().equals("")) {
                                        mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewList;
                                    } else {
                                        mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialBusinessList;
                                    }
                            }
                            break;
                        case MDModuleQuote:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialPhrase;
                            break;
                        case MDModuleTV:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLive;
                            break;
                        case MDModuleListRow:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewList;
                            break;
                        case MDModuleOpening:
                            // Gives MDTemplateDefault only when there is a heading and no media.
                            // Otherwise it gives MDTemplateSmallPhoto.
                            if (mHeading != null && mMedia == null) {
                                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDefault;
                            } else {
                                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSmallPhoto;
                            }
                            break;
                        case MDModuleFrameLarge:
                        case MDModuleFrame:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFrame;
                            break;
                        case MDModuleYoutube:
                            mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateYoutube;
                            break;
                        default:
                            break;
                    }
                } else {
                    mModuleTemplate = null;
                }
                break;
            case "large_last_news":
                // On tablets these large-news templates also switch the type to MDModuleSlider,
                // while phones keep the type from "type".
                if (MDCamusSDK.isTablet()) {
                    mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleSlider;
                }
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialMultiple;
                break;
            case "large_standings":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsLarge;
                break;
            case "row_bullet":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewItemBullet;
                break;
            case "author":
            case "author_news":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAuthor;
                break;
            case "section_image":
            case "header":
            case "section_image_secondary":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateHeader;
                break;
            case "teams_goalers_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamGoalers;
                break;
            case "opinion":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialOpinionMostItem;
                break;
            case "list_news":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialOpinionMostItem;
                break;
            case "row_base_media":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewListItemBlue;
                break;
            case "inline":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateUrgentInline;
                break;
            case "middle":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockOpinion;
                break;
            case "top_text":
                if (mSponsor != null && !mSponsor.getmIdentifier().equals("null")) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewSponsor;
                } else {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateVisual;
                }
                break;
            case "teams_expulsions_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamExpulsion;
                break;
            case "row_tv":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialTVListItem;
                break;
            case "slider":
                // Only a TV module gets a template here. Any other type leaves mModuleTemplate
                // unchanged.
                if (mModuleType != null && mModuleType == MDCamusCatalogEnums.MDModuleType.MDModuleTV) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTvList;
                }
                break;
            case "sports":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTickets;
                // Overrides the board read from JSON. The ticket query in setModulesWithJSONArray
                // and the children's tag then use this value instead. The "shows" case below does
                // the same with another value.
                mBoard = "698";
                break;
            case "centered":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialCartoon;
                break;
            case "composed_tv":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateComposedTV;
                break;
            case "schedule":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStatsSchedule;
                break;
            case "row_link_top":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowLinkTop;
                break;
            case "foot_text":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateVertPhoto;
                break;
            case "club_calendary":
            case "teams_calendar_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCalendarTeams;
                break;
            case "bottom_text":
                // getmHeading maps null and "null" to "", so this covers a missing heading. With
                // no heading, a content slug containing "impreso" plus an empty "title" key gives
                // the financial newspaper template, and otherwise the visual alternative. With a
                // heading present, the result is MDTemplateSpecialInterview.
                if (getmHeading() == null || getmHeading().equals("")) {
                    if (mJsonRaw.optJSONObject("content") != null && mJsonRaw.optJSONObject("content").optString("slug", "").contains("impreso") && mJsonRaw.optString("title","").equals("")) {
                        mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialNewspaperFinancial;
                        break;
                    } else {
                        mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewVisualAlt;
                        break;
                    }
                }
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialInterview;
                break;
            case "composed":
            case "composed_tv_portrait":
                if (mModuleType == MDCamusCatalogEnums.MDModuleType.MDModuleTV) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialTVList;
                } else {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLive;
                }
                break;
            case "roaster_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRosterCess;
                break;
            case "top_text_large":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewVisualAlt;
                break;
            case "league_calendar":
            case "calendars_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsCalendar;
                break;
            case "automatic_standings":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsFullStandings;
                break;
            case "program":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialTV;
                break;
            case "row_related_thin":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowRelated;
                break;
            case "row_base_icon":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialVideoMostItem;
                break;
            case "teams_defensive_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamDefenses;
                break;
            case "club":
            case "club_image":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClub;
                break;
            case "dept":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDept;
                break;
            case "live":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialLive;
                break;
            case "news":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNews;
                break;
            case "thin":
            case "image":
            case "aperture":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateImageAlone;
                break;
            case "row_news":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewDoubleItem;
                break;
            case "row_note":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateModuleRN;
                break;
            case "row_page":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowPage;
                break;
            case "bottom-text-growable":
            case "bottom-text_growable_left":
                // A sponsor object counts only when its identifier is not the text "null".
                // Sponsored modules get MDTemplateNewSponsor and the rest get
                // MDTemplateSpecialInterview.
                if (mSponsor != null && !mSponsor.getmIdentifier().equals("null")) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewSponsor;
                } else {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialInterview;
                }
                break;
            case "booklet":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateMediumBooklet;
                break;
            case "block":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockBottom;
                break;
            case "clubs":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClub;
                break;
            case "frame":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFrame;
                break;
            case "links":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateModuleMundial;
                break;
            case "match":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLiveMatch;
                break;
            case "ad_medium_rectangle":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAdMediumRectangle;
                break;
            case "shows":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTickets;
                mBoard = "86";
                break;
            case "small":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGoals;
                break;
            case "bottom_text_match_penalty":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockManyScore;
                break;
            case "automatic_calendar":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsFullCalendar;
                break;
            case "financial":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialFinancial;
                break;
            case "bottom_text_growable":
            case "bottom_text_growable_left":
                // These templates replace the parsed type with MDModuleBackground as well as
                // setting the template.
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleBackground;
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialMedia;
                break;
            case "small_standings":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsMini;
                break;
            case "expulsions_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateExpulsions;
                break;
            case "cartoon":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCartoon;
                break;
            case "bottom_text_match_preview":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockAnuncioPartido;
                break;
            case "league_players_scorer":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsLeaguePlayersScore;
                break;
            case "white_bottom_text":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDModuleWhiteBottom;
                break;
            case "row_text_only":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowTextOnly;
                break;
            case "matches":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCalendarLarge;
                break;
            case "bottom_text_large":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewVisualAlt;
                break;
            case "large_news_photo":
                if (MDCamusSDK.isTablet()) {
                    mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleSlider;
                }
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewVisual;
                break;
            case "top_text_growable":
            case "single_notice":
                // The template is chosen from the sponsor check first, and then the type is forced
                // to MDModuleBackground in both outcomes.
                if (mSponsor != null && !mSponsor.getmIdentifier().equals("null")) {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewSponsor;
                } else {
                    mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateVisual;
                }
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleBackground;
                break;
            case "matches_calendar":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCalendar;
                break;
            case "row_numbered_red":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewListItemRed;
                break;
            case "live_large":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateVisual;
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleBackground;
                break;
            case "row_radio":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialRadioItem;
                break;
            case "league_teams_scorer":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStadisticsLeagueTeamsScore;
                break;
            case "wrapper":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateWrapper;
                break;
            case "bottom_text_match_penalty_final":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockPenaltyFinal;
                break;
            case "defensive_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDefenses;
                break;
            case "row_left_image":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateListRow;
                break;
            case "billboard":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBillboard;
                break;
            case "amonestations_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAmonestations;
                break;
            case "large_news":
                if (MDCamusSDK.isTablet()) {
                    mModuleType = MDCamusCatalogEnums.MDModuleType.MDModuleSlider;
                }
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewVisual;
                break;
            case "goaler_cess":
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGoalers;
                break;
            default:
                // Covers every unlisted template, including "" when the key is missing. This
                // differs from the generic group above, which can leave the template null.
                mModuleTemplate = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewDefault;
                break;
        }
    }

    /**
     * Maps "type" once more, each string to its own ND constant. Unlisted strings get
     * MDTypeDefault, so after parsing mModuleTypeND is never null.
     */
    public void setMDTypeContentND(String nTypeND) {
        switch (nTypeND) {
            case "sn_base":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSnBase;
                break;
            case "sn_card":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSnCard;
                break;
            case "ai_element":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeAiElement;
                break;
            case "frisos_direct":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeFrisosDirect;
                break;
            case "eo_free":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeEoFree;
                break;
            case "frisos_urgent":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeFrisosUrgent;
                break;
            case "eo_billboard":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeEoBillboard;
                break;
            case "oo_program":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeOoProgramBase;
                break;
            case "oo_base":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeOoBase;
                // The only ND case that also writes mModuleType. Since it runs after
                // setMDTypeContent, this value wins for "oo_base".
                mModuleType = MDCamusCatalogEnums.MDModuleType.MDTypeOoBase;
                break;
            case "sli_base":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSliBase;
                break;
            case "sn_opinion":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSnOpinion;
                break;
            case "sli_thin":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSliThin;
                break;
            case "oo_urgent":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeOoUrgent;
                break;
            case "list_financial":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeListFinancial;
                break;
            case "oo_flat_background":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeOoFlatBackground;
                break;
            case "oo_background_image":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeOoBackgroundImage;
                break;
            case "eo_direct":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeEoDirect;
                break;
            case "sn_printed":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSnPrinted;
                break;
            case "lr_list_row":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeLrListRow;
                break;
            case "live":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeLive;
                break;
            case "eo_tv":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeEoTv;
                break;
            case "ad_medium_rectangle":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeAdMediumRectangle;
                break;
            case "sn_frame":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSnFrame;
                break;
            case "sn_match":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeSnMatch;
                break;
            case "lo_base":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeLoBase;
                break;
            case "frisos_direct_row":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeFrisosDirectRow;
                break;
            case "eo_large_image":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeEoLargeImage;
                break;
            case "ctr_modules":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeCtrModules;
                break;
            case "list_small":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeListSmall;
                break;
            case "stats_large":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeStatsLarge;
                break;
            case "stats_small":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeStatsSmall;
                break;
            case "frisos_live":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeFrisosLive;
                break;
            case "oo_medium_image":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeOoMediumImage;
                break;
            case "frisosType":
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeFrisosType;
                break;
            default:
                mModuleTypeND = MDCamusCatalogEnums.MDModuleType.MDTypeDefault;
                break;
        }
    }

    /**
     * Maps "template", each string to its own ND template. It depends on no other field, so its
     * position among the parsing steps does not change its result. Unlisted strings get
     * MDTemplateNewDefault.
     */
    public void setMDTemplateND(String nTemplateND) {
        switch (nTemplateND) {
            case "left_title":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLeftTitle;
                break;
            case "goalkeeper_saves_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGoalkepperCess;
                break;
            case "base_date":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseDate;
                break;
            case "base_flip":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseFlip;
                break;
            case "bottom_text_match_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBottomTextMatchGrowable;
                break;
            case "blocking_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlockingCess;
                break;
            case "descriptive":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDescriptive;
                break;
            case "base_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseGrowable;
                break;
            case "base_noheading":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseNoHeading;
                break;
            case "passes_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePasses;
                break;
            case "teams_amonestations_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamAmonestationsCess;
                break;
            case "base_nomedia":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseNoMedia;
                break;
            case "large_news_linked":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLargeNewsLinked;
                break;
            case "large_last_news":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLargeLastNews;
                break;
            case "advert":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAdvert;
                break;
            case "row_bullet":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowBullet;
                break;
            case "brands":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBrands;
                break;
            case "double":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDouble;
                break;
            case "section_image":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSectionImage;
                break;
            case "teams_goalers_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamsGoalersCess;
                break;
            case "opinion":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateOpinion;
                break;
            case "groups":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGroups;
                break;
            case "list_news":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewsList;
                break;
            case "row_base_media":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowBaseMedia;
                break;
            case "row_medium":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowMedium;
                break;
            case "final_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFinalGrowable;
                break;
            case "middle":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateMiddle;
                break;
            case "programs":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePrograms;
                break;
            case "top_text":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTopText;
                break;
            case "teams_expulsions_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamExpulsionsCess;
                break;
            case "sample":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSample;
                break;
            case "single":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSingle;
                break;
            case "centered":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCentered;
                break;
            case "penal_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePenalGrowable;
                break;
            case "foot_text":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFootText;
                break;
            case "bottom_text":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBottomText;
                break;
            case "plantel":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePlantel;
                break;
            case "more_content":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateMoreContent;
                break;
            case "section_image_secondary":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSectionImageSecondary;
                break;
            case "tiny_sample":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTinySample;
                break;
            case "top_text_large":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTopTextLarge;
                break;
            case "stepping_abstract":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSteppingAbstract;
                break;
            case "printed":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePrinted;
                break;
            case "program":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateProgram;
                break;
            case "teams_defensive_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTeamDefensiveCess;
                break;
            case "one":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateOne;
                break;
            case "pre":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePre;
                break;
            case "top":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTop;
                break;
            case "base":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBase;
                break;
            case "dept":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateDept;
                break;
            case "live":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLive;
                break;
            case "news":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNews;
                break;
            case "row_base":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowBase;
                break;
            case "row_full":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowFull;
                break;
            case "row_news":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowNews;
                break;
            case "booklet":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBooklet;
                break;
            case "block":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBlock;
                break;
            case "clubs":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClubs;
                break;
            case "final":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFinal;
                break;
            case "frame":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFrame;
                break;
            case "guest":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGuest;
                break;
            case "penal":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePenal;
                break;
            case "financial":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFinancial;
                break;
            case "bottom_text_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBottomTextGrowable;
                break;
            case "expulsions_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateExpulsionsCess;
                break;
            case "multiple":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateMultiple;
                break;
            case "row_text_only":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowTextOnly;
                break;
            case "pre_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplatePreGrowable;
                break;
            case "large_news_photo":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLargeNewsPhoto;
                break;
            case "opinion_nofilter":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateOpinionNofilter;
                break;
            case "top_text_growable":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateTopTextGrowable;
                break;
            case "row_media_icon":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowMediaIcon;
                break;
            case "small_hour":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSmallHour;
                break;
            case "calendars_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCalendarsCess;
                break;
            case "base_centered":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseCentered;
                break;
            case "stepping":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStepping;
                break;
            case "base_content":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseContent;
                break;
            case "stepping_related":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSteppingRelated;
                break;
            case "wrapper":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateWrapper;
                break;
            case "standings_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateStandingsCess;
                break;
            case "row_left_image":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateRowLeftImage;
                break;
            case "club_image":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClubImage;
                break;
            case "base_opinions":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseOpinions;
                break;
            case "samples":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSamples;
                break;
            case "base_banner":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateBaseBanner;
                break;
            case "amonestations_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateAmonestationsCess;
                break;
            case "one_half":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateOneHalf;
                break;
            case "large_news":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateLargeNews;
                break;
            case "frisosTemplate":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateFrisosTemplate;
                break;
            case "goaler_cess":
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateGoalerCess;
                break;
            default:
                mModuleTemplateND = MDCamusCatalogEnums.MDModuleTemplate.MDTemplateNewDefault;
                break;
        }
    }

    /**
     * Returns "" both for a null heading and for the literal text "null", so callers can test with
     * isEmpty instead of checking for null.
     */
    public String getmHeading() {
        if (mHeading != null && !mHeading.equals("null")) {
            return mHeading;
        }
        return "";
    }

    /**
     * Returns "" both for a null value and for the literal text "null". After unparceling the
     * field is always null, so this returns "".
     */
    public String getmHeadingMedia() {
        if (null != mHeadingMedia && !mHeadingMedia.equals("null")) {
            return mHeadingMedia;
        }
        return "";
    }

    public MDCamusTagAplication getMdCamusTagAplication() {
        return mdCamusTagAplication;
    }

    public String getmAbstract() {
        return mAbstract;
    }

    public MDCamusMedia getmAudio() {
        return mAudio;
    }

    public String getmAutor() {
        return mAutor;
    }

    public String getmBiography() {
        return mBiography;
    }

    public String getmBoard() {
        return mBoard;
    }

    public String getmBody() {
        return mBody;
    }

    public String getmCode() {
        return mCode;
    }

    /**
     * Holds a code only when the type was MDModuleAd at parse time, and "" otherwise. It is null
     * after unparceling unless setmCodeBox is called.
     */
    public String getmCodeBox() {
        return mCodeBox;
    }

    public String getmCodeContent() {
        return mCodeContent;
    }

    /**
     * Holds a code only for MDModuleAdLeader at parse time, with the tablet key chosen on tablets.
     */
    public String getmCodeLeader() {
        return mCodeLeader;
    }

    public String getmColor() {
        return mColor;
    }

    public String getmColumnBlog() {
        return mColumnBlog;
    }

    public MDCamusContentModule getmContentModule() {
        return mContentModule;
    }

    public String getmEmail() {
        return mEmail;
    }

    public MDCamusExtra getmExtra() {
        return mExtra;
    }

    /**
     * Returns "" for any module that is not printed, or whose slug and title gave no name.
     */
    public String getmFileName() {
        return mFileName;
    }

    public String getmFrame() {
        return mFrame;
    }

    public String getmId() {
        return mId;
    }

    public String getmImageMasVistos() {
        return mImageMasVistos;
    }

    /**
     * Returns the stored node itself. Editing it does not re-run parsing, so the derived fields
     * keep their old values.
     */
    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    public MDCamusMedia getmMedia() {
        return mMedia;
    }

    public String getmMediaIconVisible() {
        return mMediaIconVisible;
    }

    public MDCamusCatalogEnums.MDModuleTemplate getmModuleTemplate() {
        return mModuleTemplate;
    }

    public MDCamusCatalogEnums.MDModuleTemplate getmModuleTemplateND() {
        return mModuleTemplateND;
    }

    public MDCamusCatalogEnums.MDModuleType getmModuleTypeND() {
        return mModuleTypeND;
    }

    /**
     * Returns the live list. For ticket modules it may still be growing when the listener runs,
     * and for other modules it may contain null entries.
     */
    public ArrayList<Object> getmModules() {
        return mModules;
    }

    public String getmName() {
        return mName;
    }

    public String getmPeriodMatch() {
        return mPeriodMatch;
    }

    public String getmPublishedHour() {
        return mPublishedHour;
    }

    public String getmScoreAway() {
        return mScoreAway;
    }

    public String getmScoreHome() {
        return mScoreHome;
    }

    public String getmSection() {
        return mSection;
    }

    public MDCamusSponsor getmSponsor() {
        return mSponsor;
    }

    public String getmTag() {
        return mTag;
    }

    public String getmTeamAway() {
        return mTeamAway;
    }

    public String getmTeamAwayMedia() {
        return mTeamAwayMedia;
    }

    public String getmTeamAwayPenalty() {
        return mTeamAwayPenalty;
    }

    public String getmTeamHome() {
        return mTeamHome;
    }

    public String getmTeamHomeMedia() {
        return mTeamHomeMedia;
    }

    public String getmTeamHomePenalty() {
        return mTeamHomePenalty;
    }

    public MDCamusMedia getmThumbnail() {
        return mThumbnail;
    }

    public MDCamusMedia getmThumbnailClippingLarger() {
        return mThumbnailClippingLarger;
    }

    public String getmTitle() {
        return mTitle;
    }

    /**
     * Returns the type after every override: the ND "oo_base" case, the template cases and the
     * tablet slider switch.
     */
    public MDCamusCatalogEnums.MDModuleType getmType() {
        return mModuleType;
    }

    /**
     * Returns the value of the "tipo" key, which is unrelated to the "type" key that drives
     * getmType.
     */
    public String getmTypeContent() {
        return mType;
    }

    public String getmbackgroundColor() {
        return mbackgroundColor;
    }

    public int getmidContent() {
        return midContent;
    }

    /**
     * These setters only overwrite the stored code strings and change nothing else. mCodeLeader
     * and mCodeBox are not written to the parcel, so values set through their setters are gone
     * after a parcel round trip.
     */
    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setmCodeBox(String mCodeBox) {
        this.mCodeBox = mCodeBox;
    }

    public void setmCodeContent(String nCodeContent) {
        this.mCodeContent = nCodeContent;
    }

    public void setmCodeLeader(String mCodeLeader) {
        this.mCodeLeader = mCodeLeader;
    }
}
