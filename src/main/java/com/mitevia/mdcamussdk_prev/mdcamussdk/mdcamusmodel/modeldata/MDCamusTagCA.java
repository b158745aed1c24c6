/*
 * Holds one set of tracking metadata for a page and carries it through a Parcel. The
 * twelve-argument constructor turns the literal text "null" or "NULL" into an empty string, so
 * consumers see "" instead of that word. The one-string constructor sets only the list and detail
 * markers. Title, content URL and piano uid are read through methods named like their fields,
 * while the rest use get-prefixed getters.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

public class MDCamusTagCA implements Parcelable {
    private String mList;
    private String mDetail;
    private String mSubSeccion;
    private String mSubSubSeccion;
    private String mAutor;
    private String mPlaza;
    private String mFormato;
    private String mEditor;
    private String mFecha;
    private String mSeccion;
    private String mTitle;
    private String mContentUrl;
    private String mPianoUid;

    public MDCamusTagCA(String marcado, String subSeccion, String subSubSeccion, String autor, String plaza, String formato, String editor, String fecha, String seccion, String title, String contentUrl, String pianoUid) {
        // marcado is the only argument checked for null: null, "null" and "NULL" all become "".
        // The same value fills both mList and mDetail, so marcado "NULL" gives mList "" and
        // mDetail "".
        mList = (marcado!=null && !marcado.equals("null") && !marcado.equals("NULL")) ? marcado : "";
        mDetail = (marcado!=null && !marcado.equals("null") && !marcado.equals("NULL")) ? marcado : "";
        // From here on, equals is called on each argument, so passing null throws
        // NullPointerException. Only the exact spellings "null" and "NULL" are cleared; "Null" is
        // kept as it is.
        mSubSeccion = (subSeccion.equals("null") || subSeccion.equals("NULL")) ? "" : subSeccion;
        mSubSubSeccion = (subSubSeccion.equals("null") || subSubSeccion.equals("NULL")) ? "" : subSubSeccion;
        mAutor = (autor.equals("null") || autor.equals("NULL")) ? "" : autor;
        mPlaza = (plaza.equals("null") || plaza.equals("NULL")) ? "" : plaza;
        mFormato = (formato.equals("null") || formato.equals("NULL")) ? "" : formato;
        mEditor = (editor.equals("null") || editor.equals("NULL")) ? "" : editor;
        mFecha = (fecha.equals("null") || fecha.equals("NULL")) ? "" : fecha;
        mSeccion = (seccion.equals("null") || seccion.equals("NULL")) ? "" : seccion;
        mTitle = (title.equals("null") || title.equals("NULL")) ? "" : title;
        mContentUrl = (contentUrl.equals("null") || contentUrl.equals("NULL")) ? "" : contentUrl;
        mPianoUid = (pianoUid.equals("null") || pianoUid.equals("NULL")) ? "" : pianoUid;
    }

    /**
     * The read order must match writeToParcel field for field: list, detail, subsection,
     * sub-subsection, author, plaza, format, editor, date, section, title, content URL, piano uid.
     */
    protected MDCamusTagCA(Parcel in) {
        mList = in.readString();
        mDetail = in.readString();
        mSubSeccion = in.readString();
        mSubSubSeccion = in.readString();
        mAutor = in.readString();
        mPlaza = in.readString();
        mFormato = in.readString();
        mEditor = in.readString();
        mFecha = in.readString();
        mSeccion = in.readString();
        mTitle = in.readString();
        mContentUrl = in.readString();
        mPianoUid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mList);
        dest.writeString(mDetail);
        dest.writeString(mSubSeccion);
        dest.writeString(mSubSubSeccion);
        dest.writeString(mAutor);
        dest.writeString(mPlaza);
        dest.writeString(mFormato);
        dest.writeString(mEditor);
        dest.writeString(mFecha);
        dest.writeString(mSeccion);
        dest.writeString(mTitle);
        dest.writeString(mContentUrl);
        dest.writeString(mPianoUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MDCamusTagCA> CREATOR = new Creator<MDCamusTagCA>() {
        @Override
        public MDCamusTagCA createFromParcel(Parcel in) {
            return new MDCamusTagCA(in);
        }

        @Override
        public MDCamusTagCA[] newArray(int size) {
            return new MDCamusTagCA[size];
        }
    };

    public String getmAutor() {
        return mAutor;
    }

    public String getmDetail() {
        return mDetail;
    }

    public String getmEditor() {
        return mEditor;
    }

    public String getmFecha() {
        return mFecha;
    }

    public String getmFormato() {
        return mFormato;
    }

    public String getmList() {
        return mList;
    }

    public String getmPlaza() {
        return mPlaza;
    }

    public String getmSeccion() {
        return mSeccion;
    }

    public String getmSubSeccion() {
        return mSubSeccion;
    }

    public String getmSubSubSeccion() {
        return mSubSubSeccion;
    }

    /**
     * Unlike the other getters, these three carry no get prefix, so callers must use these exact
     * names.
     */
    public String mContentUrl() {
        return mContentUrl;
    }

    public String mPianoUid() {
        return mPianoUid;
    }

    public String mTitle() {
        return mTitle;
    }

    /**
     * Sets only mList and mDetail to tagApp, with no "null" filtering. The other eleven fields
     * stay null. writeToParcel writes them as null strings, and the Parcel constructor reads them
     * back as null.
     */
    public MDCamusTagCA(String tagApp) {
        mList = tagApp;
        mDetail = tagApp;
    }
}
