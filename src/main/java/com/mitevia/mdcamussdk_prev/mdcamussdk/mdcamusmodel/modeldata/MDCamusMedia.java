/*
 * Describes one media item, image or video, built from catalog JSON whose key names vary, and sent
 * between components as a Parcelable. The JSON constructors copy fields through
 * setPropertiesWithJSONRaw, which tries alternative keys in a fixed order. It then classifies the
 * item with setMDFileType from the resolved provider name, and the two-argument constructor
 * overrides that type afterwards. The other constructors leave most fields null. The Parcel round
 * trip carries the strings and the file type but not the raw JSON.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;

import org.json.JSONObject;

/**
 * Data and images for a specific element
 */

public class MDCamusMedia implements Parcelable {

    private String mIdentifier;
    private String mIdentifierYT;
    private String mXalokId;
    private String mType;
    private String mSlug;
    private String mTag;
    private String mIdReference;
    public String mMediaTitle;
    private String mDescription;
    private String mLink;
    private String mImage;
    private String mLenght;
    private String mThumbnail;
    private String mProvidername;
    private String mDescriptionProvider;
    private String mCreateDate;
    /**
     * Set by setMDFileType from the provider name and replaced by the two-argument constructor. It
     * stays null after the empty or image-only constructors.
     */
    public MDCamusCatalogEnums.MDMediaType mFileType;

    public String mUrl;
    private JSONObject mJsonRaw;


    public MDCamusMedia() {}

    public MDCamusMedia (JSONObject nJson) {
        this.mJsonRaw = nJson;
        setPropertiesWithJSONRaw();
    }

    /**
     * The type is assigned after parsing so the caller's value replaces the one setMDFileType
     * derived.
     */
    public MDCamusMedia (JSONObject nJson, MDCamusCatalogEnums.MDMediaType type) {
        this.mJsonRaw = nJson;
        setPropertiesWithJSONRaw();
        this.mFileType = type;
    }

    public MDCamusMedia(String nImage) {
        this.mImage = nImage;
    }

    /**
     * Fields are read in the same order writeToParcel writes them, and the file type is a nested
     * Parcelable read through the enum's class loader. Both methods must change together, or later
     * fields shift.
     */
    protected MDCamusMedia(Parcel in) {
        mIdentifier = in.readString();
        mXalokId = in.readString();
        mFileType = in.readParcelable(MDCamusCatalogEnums.MDMediaType.class.getClassLoader());
        mUrl = in.readString();
        mSlug = in.readString();
        mTag = in.readString();
        mIdReference = in.readString();
        mDescription = in.readString();
        mProvidername = in.readString();
        mMediaTitle = in.readString();
        mThumbnail = in.readString();
        mImage = in.readString();
        mIdentifierYT = in.readString();
        mLink = in.readString();
        mType = in.readString();
        mLenght = in.readString();
        mDescriptionProvider = in.readString();
        mCreateDate = in.readString();

    }

    public static final Creator<MDCamusMedia> CREATOR = new Creator<MDCamusMedia>() {
        @Override
        public MDCamusMedia createFromParcel(Parcel in) {
            return new MDCamusMedia(in);
        }

        @Override
        public MDCamusMedia[] newArray(int size) {
            return new MDCamusMedia[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIdentifier);
        dest.writeString(mXalokId);
        dest.writeParcelable(mFileType, flags);
        dest.writeString(mUrl);
        dest.writeString(mSlug);
        dest.writeString(mTag);
        dest.writeString(mIdReference);
        dest.writeString(mDescription);
        dest.writeString(mProvidername);
        dest.writeString(mMediaTitle);
        dest.writeString(mThumbnail);
        dest.writeString(mImage);
        dest.writeString(mIdentifierYT);
        dest.writeString(mLink);
        dest.writeString(mType);
        dest.writeString(mLenght);
        dest.writeString(mDescriptionProvider);
        dest.writeString(mCreateDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

     private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mIdentifier = mJsonRaw.optString("id", "");
            mIdentifierYT = mJsonRaw.optString("idYoutube", "");
            mSlug = mJsonRaw.optString("slug", "");
            mTag = mJsonRaw.optString("tag", "");
            mLink = mJsonRaw.optString("url", "");
            mThumbnail = mJsonRaw.optString("thumbnail", "");
            mLenght = mJsonRaw.optString("lenght", "");
            mType = mJsonRaw.optString("type", "");
            // Because optString with a "" default returns a string, the null test always passes.
            // In effect a non-empty "image" is used, otherwise "urlImagenFondo".
            mImage = (mJsonRaw.optString("image",  "") != null)
                    && !mJsonRaw.optString("image").equals("") ? mJsonRaw.optString("image") : mJsonRaw.optString("urlImagenFondo", "");
            mXalokId = mJsonRaw.optString("xalokId", "");
            // In effect mUrl is the "src" value, or "" when that key is missing.
            mUrl = (mJsonRaw.optString("src",  "") != null) ? mJsonRaw.optString("src",  "") : mJsonRaw.optString("image", "");
            mDescription = (mJsonRaw.optString("description", "") != null) && !mJsonRaw.optString("description", "").equals("")
                    ? mJsonRaw.optString("description", "") : mJsonRaw.optString("descripcion", "");
            // Takes the first non-empty value of "providerName", "provider" and "fileType", else
            // "". This value drives setMDFileType, so a MIME type found only under "fileType",
            // such as "image/png", classifies the item as an image.
            mProvidername = (mJsonRaw.optString("providerName",  "").equals(""))
                    ? (mJsonRaw.optString("provider", "").equals("")) ? mJsonRaw.optString("fileType", ""): mJsonRaw.optString("provider", "") : mJsonRaw.optString("providerName",  "");
            // When a "publishedVersion" object exists, its "title" is used even if empty.
            // Otherwise a non-empty top-level "title" is used, else "titulo". For example, with no
            // publishedVersion, an empty "title" and "titulo" set to "X", the result is "X".
            mMediaTitle = (mJsonRaw.optJSONObject("publishedVersion") != null && mJsonRaw.optJSONObject("publishedVersion").optString("title",  "") != null ? mJsonRaw.optJSONObject("publishedVersion") : (mJsonRaw.optString("title",  "") != null) && !mJsonRaw.optString("title",  "").equals("")
                    ? mJsonRaw : mJsonRaw).optString((mJsonRaw.optJSONObject("publishedVersion") != null && mJsonRaw.optJSONObject("publishedVersion").optString("title",  "") != null) ? "title"
                    : ((mJsonRaw.optString("title",  "") != null) && !mJsonRaw.optString("title",  "").equals("") ? "title" : "titulo"),  "");

             // Prefers publishedVersion's "providerReference" whenever that object exists.
             // Otherwise it falls back to "idYoutube", which optString returns as "" when absent.
             mIdReference = (mJsonRaw.optJSONObject("publishedVersion") != null
                     && mJsonRaw.optJSONObject("publishedVersion").optString("providerReference", "") != null)
                     ? mJsonRaw.optJSONObject("publishedVersion").optString("providerReference" , "")
                     : (mJsonRaw.optString("idYoutube") != null) ? mJsonRaw.optString("idYoutube", "") : "";
             mDescriptionProvider = (mJsonRaw.optJSONObject("publishedVersion") != null) ? mJsonRaw.optJSONObject("publishedVersion").optString("summary",  "") : "";
             // creationDate has no explicit fallback, so a missing key also gives "".
             mCreateDate = (mJsonRaw.optJSONObject("publishedVersion") != null) ? mJsonRaw.optJSONObject("publishedVersion").optString("creationDate") : "";
             // Must run after mIdentifierYT is set, because the default branch of setMDFileType
             // reads it.
             setMDFileType(mProvidername);


        }
    }

    /**
     * Maps the provider name or MIME type to a media type, and the listed names map directly. Any
     * other value becomes a YouTube video when mIdentifierYT holds an id, an image when the name
     * is empty, and a generic video otherwise. For example, "video/mp4" under "fileType" with no
     * idYoutube gives MDMediaVideo. The argument must not be null, since a String switch on null
     * throws.
     */
    private void setMDFileType(String identifier) {
         switch (identifier) {
             case "camus.media.image_provider":
             case "image/jpeg":
             case "image/jpg":
             case "image/png":
                 mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaImage;
                 break;

             case "live_mediastream_provider":
             case "camus.media.live_mediastream_provider":
                 mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaVideoMediastreamLive;
                 break;

             case "camus.media.youtube_provider":
                 mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaVideoYoutube;
                 break;

             case "camus.media.mediastream_provider":
             case "sonata.media.provider.MediaStreamProvider":
             case "camus.media.brigthcove_provider":
                 mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaVideoMediastream;
                 break;
             default:
                 // optString returns a JSON null value as the text "null", so that text counts as
                 // no id.
                 if (mIdentifierYT != null && !mIdentifierYT.equals("") && !mIdentifierYT.equals("null")) {
                     mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaVideoYoutube;
                 } else {
                     if (identifier.equals("")) {
                         mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaImage;
                     } else {
                         mFileType = MDCamusCatalogEnums.MDMediaType.MDMediaVideo;
                     }
                 }
                 break;

         }
    }

    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }

    public MDCamusCatalogEnums.MDMediaType getmFileType() {
        return mFileType;
    }

    public String getmIdentifierYT() {
        return mIdentifierYT;
    }

    public String getmLink() {
        return mLink;
    }

    public String getmIdentifier() { return mIdentifier; }

     public String getmTag() {
        return mTag;
    }

    public String getmThumbnail() {
        return mThumbnail;
    }

    public String getmImage() {
        return mImage;
    }

    public String getmUrl() { return mUrl; }

    public String getmMediaTitle() {
        return mMediaTitle;
    }

    public String getmDescription() {
        return mDescription;
    }

    public String getmType() {
        return mType;
    }

    public String getmIdReference() {
        return mIdReference;
    }

    public String getmProvidername() {
        return mProvidername;
    }

    public String getmDescriptionProvider() {
        return mDescriptionProvider;
    }

    public void setmIdentifier(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }
}
