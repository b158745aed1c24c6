/*
 * Represents one column article built from JSON: a cleaned title plus author, column name and slug
 * read from a nested "content" object, with a Parcel form for passing it between Android
 * components. The identifier is not read from JSON and is set afterwards through setmIdentifier. A
 * Parcel carries id, title, author and column title, but not the slug or the raw JSON.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDCamusColumn  implements Parcelable {

    public static final Creator<MDCamusColumn> CREATOR = new Creator<MDCamusColumn>() {
        @Override
        public MDCamusColumn createFromParcel(Parcel in) {
            return new MDCamusColumn(in);
        }

        @Override
        public MDCamusColumn[] newArray(int size) {
            return new MDCamusColumn[size];
        }
    };
    private MDCamusAuthor mAuthor;
    private JSONObject mJsonRaw;
    private int mIdentifier;
    private String mTitle;
    private String mColumnTitle;
    private String mSlug;

    public MDCamusColumn(JSONObject nJsonRaw){
        mJsonRaw = nJsonRaw;
        setPropertiesWithJSONRaw();
    }

    /**
     * Order must mirror writeToParcel: id, title, author, column title; mSlug stays null after
     * this.
     */
    protected MDCamusColumn(Parcel in) {
        mIdentifier = in.readInt();
        mTitle = in.readString();
        mAuthor = in.readParcelable(MDCamusAuthor.class.getClassLoader());
        mColumnTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIdentifier);
        dest.writeString(mTitle);
        dest.writeParcelable(mAuthor, flags);
        dest.writeString(mColumnTitle);
    }

    private void setPropertiesWithJSONRaw(){
        // optString without a default yields an empty string for a missing title before
        // MDCamusUtility.cleanString processes it.
        mTitle = mJsonRaw.optString("title");
        mTitle = MDCamusUtility.cleanString(mTitle);

        // The JSON must contain a "content" object; within it a missing "author" leaves mAuthor
        // null, and a missing "column" or "slug" gives an empty string.
        mAuthor = mJsonRaw.optJSONObject("content").optJSONObject("author") != null ?
                new MDCamusAuthor(mJsonRaw.optJSONObject("content").optJSONObject("author")) : null;
        mColumnTitle = mJsonRaw.optJSONObject("content").optString("column", "");
        mSlug = mJsonRaw.optJSONObject("content").optString("slug", "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MDCamusAuthor getmAuthor() {
        return mAuthor;
    }

    public String getmColumnTitle() {
        return mColumnTitle;
    }

    public int getmIdentifier() {
        return mIdentifier;
    }

    public String getmSlug() {
        return mSlug;
    }

    public String getmTitle() {
        return mTitle;
    }

    /**
     * The only way mIdentifier gets a value for JSON-built instances; until called it stays 0.
     */
    public void setmIdentifier(int nmIdentifier) {
        this.mIdentifier = nmIdentifier;
    }
}
