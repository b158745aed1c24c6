/*
 * Turns the raw JSON of a note's head into typed fields and carries part of them across Android
 * parcels. The JSON constructor stores the object and calls setPropertiesWithJSONRaw once. That
 * method reads each field from the first of several optional blocks that is present, so the order
 * of each fallback chain decides which block wins. Media and related lists are filled through
 * setmMediaContent and setmRelatedList, which build MDCamusMedia and MDCamusModule objects from
 * JSON entries. writeToParcel and the Parcel constructor write and read the same six values in the
 * same order; fields outside that set come back null after a round trip.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusContentHead implements Parcelable {

    /**
     * Concatenated bodies of every key whose name contains "eo_free_base"; it is empty when no key
     * matches.
     */
    private String mFree;
    public String mTitle;
    private String mHeading;
    private String mAuthorSign;
    private String mSlugSign;
    public String mSummary;
    public String mPublicityLeader;
    /**
     * Null when no related block exists or when its "modules" value can't be parsed as a JSON
     * array.
     */
    private ArrayList<MDCamusModule> mRelatedList;

    /**
     * Used only while parsing; it is not written to the parcel.
     */
    private JSONObject mJsonRaw;
    private MDCamusColumn mColumn;
    protected MDCamusContentLive mdCamusContentLive;
    private ArrayList<MDCamusMedia> mMediaContent;
    protected MDCamusMedia mAudio;
    private MDCamusMedia mThumbnail;


    /**
     * Leaves every field null; nothing is parsed.
     */
    public MDCamusContentHead() {
    }

    /**
     * A null jsonRaw skips all parsing and leaves every field null.
     */
    public MDCamusContentHead(JSONObject jsonRaw) {
        this.mJsonRaw = jsonRaw;

        setPropertiesWithJSONRaw();
    }

    /**
     * Reads in exactly the order writeToParcel writes. mAudio, mThumbnail, mdCamusContentLive,
     * both signatures, the publicity code and the related list stay null on the rebuilt copy.
     */
    protected MDCamusContentHead(Parcel in) {
        mTitle = in.readString();
        mColumn = in.readParcelable(MDCamusColumn.class.getClassLoader());
        mHeading = in.readString();
        mFree = in.readString();
        mSummary = in.readString();
        mMediaContent = in.createTypedArrayList(MDCamusMedia.CREATOR);
    }


    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            // When raw JSON exists, mAudio is always built. It gets the "audio" object of
            // nd_audio_note, or an empty JSONObject when that block is absent.
            mAudio = new MDCamusMedia(mJsonRaw.optJSONObject("nd_audio_note") != null ?
                    mJsonRaw.optJSONObject("nd_audio_note").optJSONObject("audio") : new JSONObject());

            //Si se quiere optimizar, se puede utilizar un switch con un String
            mTitle = mJsonRaw.optJSONObject("nd_title_headline_base") != null ?
                    mJsonRaw.optJSONObject("nd_title_headline_base").optString("title", "") :
                    mJsonRaw.optJSONObject("nd_title_headline_photo") != null ?
                            mJsonRaw.optJSONObject("nd_title_headline_photo").optString("title", "") :
                            mJsonRaw.optJSONObject("nd_title_headline_ent") != null ?
                                    mJsonRaw.optJSONObject("nd_title_headline_ent").optString("title", "") :
                                    mJsonRaw.optJSONObject("nd_title_headline_inf") != null ?
                                            mJsonRaw.optJSONObject("nd_title_headline_inf").optString("title", "") : null;

            // The title chain above tries base, photo, ent, then inf. Heading, like summary below,
            // tries base, ent, then inf and skips the photo block, so with only a photo block the
            // title is set but the heading is null.
            mHeading = mJsonRaw.optJSONObject("nd_title_headline_base") != null ? mJsonRaw.optJSONObject("nd_title_headline_base").optString("heading", "") :
                    mJsonRaw.optJSONObject("nd_title_headline_ent") != null ?
                            mJsonRaw.optJSONObject("nd_title_headline_ent").optString("heading", "") :
                            mJsonRaw.optJSONObject("nd_title_headline_inf") != null ?
                                    mJsonRaw.optJSONObject("nd_title_headline_inf").optString("heading", "") : null;

            // The column exists only for photo headlines, and the whole photo block is handed to
            // MDCamusColumn.
            mColumn = mJsonRaw.optJSONObject("nd_title_headline_photo") != null ? new MDCamusColumn(mJsonRaw.optJSONObject("nd_title_headline_photo")) : null;

            // Each level is checked before use, so a missing photo block, content or author gives
            // "" instead of null. An author object without "name" also gives "" through optString.
            mAuthorSign = mJsonRaw.optJSONObject("nd_title_headline_photo") != null
                    && mJsonRaw.optJSONObject("nd_title_headline_photo").optJSONObject("content") != null
                    && mJsonRaw.optJSONObject("nd_title_headline_photo").optJSONObject("content").optJSONObject("author") != null ?
                    mJsonRaw.optJSONObject("nd_title_headline_photo").optJSONObject("content").optJSONObject("author").optString("name") : "";

            // Follows the same path as the author name but reads "slug".
            mSlugSign = mJsonRaw.optJSONObject("nd_title_headline_photo") != null
                    && mJsonRaw.optJSONObject("nd_title_headline_photo").optJSONObject("content") != null
                    && mJsonRaw.optJSONObject("nd_title_headline_photo").optJSONObject("content").optJSONObject("author") != null ?
                    mJsonRaw.optJSONObject("nd_title_headline_photo").optJSONObject("content").optJSONObject("author").optString("slug") : "";

            // The base media array wins when it exists, otherwise the inf headline's array is
            // used. With neither, the call gets null and the list is left empty but non-null.
            setmMediaContent(mJsonRaw.optJSONObject("nd_media_detail_base") != null
                    && mJsonRaw.optJSONObject("nd_media_detail_base").optJSONArray("media") != null ?
                    mJsonRaw.optJSONObject("nd_media_detail_base").optJSONArray("media") :

                    mJsonRaw.optJSONObject("nd_title_headline_inf") != null ?
                            mJsonRaw.optJSONObject("nd_title_headline_inf").optJSONArray("media") : null);

            // The block is chosen by which one exists, not by whether it holds "thumbnail": base,
            // then live, then mega. With none of them, mThumbnail is null.
            mThumbnail = mJsonRaw.optJSONObject("nd_media_detail_base") != null ?
                    new MDCamusMedia(mJsonRaw.optJSONObject("nd_media_detail_base").optJSONObject("thumbnail")) :

                    mJsonRaw.optJSONObject("nd_media_detail_live") != null ?
                            new MDCamusMedia(mJsonRaw.optJSONObject("nd_media_detail_live").optJSONObject("thumbnail")) :

                            mJsonRaw.optJSONObject("nd_title_headline_mega") != null ?
                                    new MDCamusMedia(mJsonRaw.optJSONObject("nd_title_headline_mega").optJSONObject("thumbnail")) : null;

            // Uses the same base, ent, inf order as the heading, with "" for a missing key and
            // null when none of the blocks exist.
            mSummary = mJsonRaw.optJSONObject("nd_title_headline_base") != null ?
                    mJsonRaw.optJSONObject("nd_title_headline_base").optString("summary", "") :
                    mJsonRaw.optJSONObject("nd_title_headline_ent") != null ?
                            mJsonRaw.optJSONObject("nd_title_headline_ent").optString("summary", "") :
                            mJsonRaw.optJSONObject("nd_title_headline_inf") != null ?
                                    mJsonRaw.optJSONObject("nd_title_headline_inf").optString("summary", "") : null;

            // Cleaning runs once on whichever summary was chosen, including null.
            mSummary = MDCamusUtility.cleanString(mSummary);

            // Null unless both ad_leaderboard_news and its "codes" object exist.
            mPublicityLeader = mJsonRaw.optJSONObject("ad_leaderboard_news") != null ?
                    mJsonRaw.optJSONObject("ad_leaderboard_news").optJSONObject("codes") !=null ?
                            mJsonRaw.optJSONObject("ad_leaderboard_news").optJSONObject("codes").optString("android")!=null ? mJsonRaw.optJSONObject("ad_leaderboard_news").optJSONObject("codes").optString("android") : null  : null  : null;

            // A score block counts only when its teamHome is not the text "null", the form
            // optString gives for a JSON null. For example, nd_score_base with teamHome null falls
            // through to nd_score_pre, then to the sports and live headlines, which are taken
            // whenever present.
            mdCamusContentLive = mJsonRaw.optJSONObject("nd_score_base") != null
                    && mJsonRaw.optJSONObject("nd_score_base").optString("teamHome") != null
                    && !mJsonRaw.optJSONObject("nd_score_base").optString("teamHome").equals("null") ? new MDCamusContentLive(mJsonRaw.optJSONObject("nd_score_base")) :
                    mJsonRaw.optJSONObject("nd_score_pre") != null
                            && mJsonRaw.optJSONObject("nd_score_pre").optString("teamHome") != null
                            && !mJsonRaw.optJSONObject("nd_score_pre").optString("teamHome").equals("null") ? new MDCamusContentLive(mJsonRaw.optJSONObject("nd_score_pre")) :
                            mJsonRaw.optJSONObject("nd_title_headline_sports") != null ? new MDCamusContentLive(mJsonRaw.optJSONObject("nd_title_headline_sports")) :
                                    mJsonRaw.optJSONObject("nd_title_headline_live") != null ? new MDCamusContentLive(mJsonRaw.optJSONObject("nd_title_headline_live")) : null;

            // Starts empty so that += appends to text; a null start would yield "null..." instead.
            mFree = "";
            // Walks every key by index in names() order. Each key containing "eo_free_base"
            // appends its body, so several such blocks are joined with no separator, and empty or
            // "null" bodies add nothing.
            for (int i = 0; i < mJsonRaw.length(); i++) {
                try {
                    if (mJsonRaw.names().get(i).toString().contains("eo_free_base")) {
                        mFree += (!mJsonRaw.optJSONObject(String.valueOf(mJsonRaw.names().get(i))).optString("body").equals("")
                                && mJsonRaw.optJSONObject(String.valueOf(mJsonRaw.names().get(i))).optString("body") != null
                                && !mJsonRaw.optJSONObject(String.valueOf(mJsonRaw.names().get(i))).optString("body").equals("null")) ?
                                mJsonRaw.optJSONObject(String.valueOf(mJsonRaw.names().get(i))).optString("body") : "";
                    }
                } catch (JSONException e) {
                    // A failing key is logged and skipped, and the loop goes on with the next
                    // index.
                    e.printStackTrace();
                }
            }

            // Without this block, mRelatedList stays null.
            if (mJsonRaw.optJSONObject("nd_related_news_detail_list") != null) {
                setmRelatedList(Objects.requireNonNull(mJsonRaw.optJSONObject("nd_related_news_detail_list")));
            }
        }
    }

    /**
     * Builds a fresh list on each call, replacing any previous one.
     */
    private void setmRelatedList(JSONObject jsonObject) {
        mRelatedList = new ArrayList<>();
        try {
            // The modules value is read as text and parsed again. A missing key gives "", which
            // fails to parse and sends control to the catch.
            final JSONArray jsonArray = new JSONArray(jsonObject.optString("modules"));

            for (int i = 0; i < jsonArray.length(); i++) {
                mRelatedList.add(new MDCamusModule(jsonArray.optJSONObject(i)));
            }

        } catch (JSONException e) {
            // On a parse failure the list is set to null rather than left empty.
            mRelatedList = null;
            e.printStackTrace();
        }
    }

    /**
     * Appends to the existing list and creates it on first use. A second call adds to the earlier
     * entries rather than replacing them, and a null array only makes sure the list exists.
     */
    public void setmMediaContent(JSONArray mediaContent) {
        if (mMediaContent == null)
            mMediaContent = new ArrayList<>();

        if (mediaContent != null) {
            for (int i = 0; i < mediaContent.length(); i++) {
                mMediaContent.add(new MDCamusMedia(mediaContent.optJSONObject(i)));
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the contract with the Parcel constructor; changing one side needs the same
        // change on the other.
        parcel.writeString(mTitle);
        // A null mColumn is recorded as null, and readParcelable returns null for it.
        parcel.writeParcelable(mColumn, i);
        parcel.writeString(mHeading);
        parcel.writeString(mFree);
        parcel.writeString(mSummary);
        // A null list is written as null and read back as null by createTypedArrayList.
        parcel.writeTypedList(mMediaContent);

    }

    /**
     * Parcelable needs this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<MDCamusContentHead> CREATOR = new Creator<MDCamusContentHead>() {
        @Override
        public MDCamusContentHead createFromParcel(Parcel in) {
            return new MDCamusContentHead(in);
        }

        @Override
        public MDCamusContentHead[] newArray(int size) {
            return new MDCamusContentHead[size];
        }
    };

    public MDCamusColumn getmColumn() {
        return mColumn;
    }

    public String getmHeading() {
        return mHeading;
    }

    /**
     * Returns the list itself, so changes made by the caller show in this object.
     */
    public ArrayList<MDCamusMedia> getmMediaContent() {
        return mMediaContent;
    }

    /**
     * Null when no score block or live headline block was found.
     */
    public MDCamusContentLive getMdCamusContentLive() {
        return mdCamusContentLive;
    }

    public String getmFree() {
        return mFree;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmSummary() {
        return mSummary;
    }

    public MDCamusMedia getmAudio() {
        return mAudio;
    }

    public String getmAuthorSign() {
        return mAuthorSign;
    }

    public MDCamusMedia getmThumbnail() {
        return mThumbnail;
    }

    public String getmSlugSign() {
        return mSlugSign;
    }

    /**
     * May be null; see setmRelatedList.
     */
    public ArrayList<MDCamusModule> getmRelatedList() {
        return mRelatedList;
    }

    public String getmPublicityLeader() {
        return mPublicityLeader;
    }
}
