/*
 * Parses a moderation rule linking an author id to a category over a start and end date, read in
 * yyyy-MM-dd form with the default locale.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MDCamusCategoryModeration {
    private String mAutorId;
    private String mCategory;
    private Date mDateIni;
    private Date mDateEnd;

    /**
     * nJson must not be null; a missing "autorId" or "categoria" gives an empty string.
     */
    public MDCamusCategoryModeration(JSONObject nJson){
        mAutorId = nJson.optString("autorId","");
        mCategory = nJson.optString("categoria", "");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // If the start date fails to parse, the end date is never tried and both stay null; if
        // only the end fails, the start is kept.
        try {
            mDateIni = formatter.parse(nJson.optString("fechainicio", ""));
            mDateEnd = formatter.parse(nJson.optString("fechafin", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getmAutorId() {
        return mAutorId;
    }

    public String getmCategory() {
        return mCategory;
    }

    public Date getmDateEnd() {
        return mDateEnd;
    }

    public Date getmDateIni() {
        return mDateIni;
    }
}
