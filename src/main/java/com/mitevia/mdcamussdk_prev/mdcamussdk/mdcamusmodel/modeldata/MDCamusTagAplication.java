/*
 * Bundles three tag records, labelled analytics, comScore and tag manager, built from the same
 * page metadata, so each tracking consumer gets its own MDCamusTagCA instance. The object is
 * Parcelable and writes each record as a nested Parcelable, so all three records travel with it.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.util.Locale;

public class MDCamusTagAplication implements Parcelable {
    //Crear objetos para despues asiganrlos segun el tag de la aplicacion
    private MDCamusTagCA mAnalytics;
    private MDCamusTagCA mComscore;
    private MDCamusTagCA mTagManager;

    public MDCamusTagAplication(String marcado, String subSeccion, String subSubSeccion, String autor, String plaza, String formato, String editor, String fecha, String seccion, String title, String contentUrl, String pianoUid) {
        // Only a null marcado skips the records. In that case all three fields stay null, every
        // getter returns null, and writeParcelable writes nulls that readParcelable turns back
        // into nulls. The text "null" is not caught here; MDCamusTagCA maps it to "" itself. Every
        // other argument must be non-null, because MDCamusTagCA calls equals on each of them.
        if (marcado != null) {

            //Enviar todos los datos
            mTagManager = new MDCamusTagCA(marcado, subSeccion, subSubSeccion, autor, plaza, formato, editor, fecha, seccion, title, contentUrl, pianoUid);
            mComscore = new MDCamusTagCA(marcado, subSeccion, subSubSeccion, autor, plaza, formato, editor, fecha, seccion, title, contentUrl, pianoUid);                                              //Asignar tag del ComScore
            mAnalytics = new MDCamusTagCA(marcado, subSeccion, subSubSeccion, autor, plaza, formato, editor, fecha, seccion, title, contentUrl, pianoUid);
        }
    }

    /**
     * Reads analytics first, then comScore, then tag manager, matching the order writeToParcel writes them.
     */
    protected MDCamusTagAplication(Parcel in) {
        // Each record is read with MDCamusTagCA's class loader, which readParcelable needs in
        // order to find that class's CREATOR.
        mAnalytics = in.readParcelable(MDCamusTagCA.class.getClassLoader());
        mComscore = in.readParcelable(MDCamusTagCA.class.getClassLoader());
        mTagManager = in.readParcelable(MDCamusTagCA.class.getClassLoader());
    }

    public static final Creator<MDCamusTagAplication> CREATOR = new Creator<MDCamusTagAplication>() {
        @Override
        public MDCamusTagAplication createFromParcel(Parcel in) {
            return new MDCamusTagAplication(in);
        }

        @Override
        public MDCamusTagAplication[] newArray(int size) {
            return new MDCamusTagAplication[size];
        }
    };

    private static String cleanStringForComScore(String ss) {
        ss = Html.fromHtml(ss, 0).toString();
        ss = ss.replace(" ", "_");
        ss = ss.replace(".", "");
        ss = ss.replace(":", "");
        ss = ss.replace(";", "");
        ss = ss.replace("¿", "");
        ss = ss.replace("?", "");
        ss = ss.replace("¡", "");
        ss = ss.replace("!", "");
        ss = ss.replace(",", "");
        ss = ss.replace("‘", "");
        ss = ss.replace("’", "");
        ss = ss.replace("\"", "");
        ss = ss.replace("(", "");
        ss = ss.replace(")", "");
        ss = ss.replace("[", "");
        ss = ss.replace("]", "");
        ss = ss.replace("'", "");
        ss = ss.replace("“", "");
        ss = ss.replace("”", "");
        ss = ss.replace(" ", "");
        ss = ss.replace("¡", "");

        ss = deleteInvalidCharacters(ss);

        return ss.toLowerCase(Locale.getDefault());
    }

    private static String deleteInvalidCharacters(String in) {
        String permitedCharacter = "áàäéèëíìïóòöúùüñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
        String originalCharacters = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";

        for (int i = 0; i < permitedCharacter.length(); i++) {
            in = in.replace(permitedCharacter.charAt(i), originalCharacters.charAt(i));
        }
        return in;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name ahead of the fields, which lets readParcelable
        // pick the matching CREATOR. Passing flags on keeps the caller's write options for the
        // nested records.
        dest.writeParcelable(mAnalytics, flags);
        dest.writeParcelable(mComscore, flags);
        dest.writeParcelable(mTagManager, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MDCamusTagCA getmAnalytics() {
        return mAnalytics;
    }

    public MDCamusTagCA getmComscore() {
        return mComscore;
    }

    public MDCamusTagCA getmTagManager() {
        return mTagManager;
    }
}
