/*
 * Builds a preview of a match from a JSON object and a template type given by the caller. Venue,
 * date, result, label and an image address come from the object, and the two teams are parsed
 * through MDMTTeams. Parcel support writes the seven strings and then both teams as nested
 * Parcelables, read back in the same order.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDMatchPrevio implements Parcelable {

    //ID Partido
    private String mId;
    //Etiqueta "La Liga.."
    public String mLabel;
    //Sede Partido
    private String mVenue;
    //Fecha del Partido
    private String mDate;
    //Resultado del Partido
    private String mResult;
    //Tipo de Plantilla
    private String mType;
    //Imagen
    private String mImage;
    //Equipo Local
    private MDMTTeams mAway;
    //Equipo Visitante
    private MDMTTeams mHome;
    //Objeto real de JSON
    private JSONObject mJsonRaw;
    //Constructor
    public MDMatchPrevio(JSONObject jsonRawMDMatch, String type) {
        // The template type comes from the caller rather than the JSON. It is the only field set
        // even when the JSON object is null.
        mType = type;
        mJsonRaw = jsonRawMDMatch;
        setPropertiesWithJsonRaw();
    }

    private void setPropertiesWithJsonRaw() {
        if(mJsonRaw!=null) {
            mId = mJsonRaw.optString("id","");
            mLabel = mJsonRaw.optString("label","");
            mVenue = mJsonRaw.optString("venue","");
            mDate = mJsonRaw.optString("date","");
            mResult = mJsonRaw.optString("result","");
            // The JSON "imageUrl" value is appended to a fixed 100x100 base address. A missing key
            // leaves only the base address, never an empty string.
            mImage = "https://static.matchimages.example/100x100/" + mJsonRaw.optString("imageUrl","");
            // mAway is built from the "local" object and mHome from "visitor". A missing object
            // still yields an MDMTTeams instance whose fields are all null, so these are only null
            // when the whole JSON object is null.
            mAway = new MDMTTeams(mJsonRaw.optJSONObject("local"));
            mHome = new MDMTTeams(mJsonRaw.optJSONObject("visitor"));
        }
    }

    protected MDMatchPrevio(Parcel in) {
        mId = in.readString();
        mLabel = in.readString();
        mVenue = in.readString();
        mDate = in.readString();
        mResult = in.readString();
        mType = in.readString();
        mImage = in.readString();
        // Teams are read with the MDMTTeams class loader, away first and then home, matching
        // writeToParcel. Each one arrives with only its four strings, because MDMTTeams parcels
        // nothing else.
        mAway = in.readParcelable(MDMTTeams.class.getClassLoader());
        mHome = in.readParcelable(MDMTTeams.class.getClassLoader());
    }

    public static final Creator<MDMatchPrevio> CREATOR = new Creator<MDMatchPrevio>() {
        @Override
        public MDMatchPrevio createFromParcel(Parcel in) {
            return new MDMatchPrevio(in);
        }

        @Override
        public MDMatchPrevio[] newArray(int size) {
            return new MDMatchPrevio[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLabel);
        dest.writeString(mVenue);
        dest.writeString(mDate);
        dest.writeString(mResult);
        dest.writeString(mType);
        dest.writeString(mImage);
        dest.writeParcelable(mAway, flags);
        dest.writeParcelable(mHome, flags);
    }

    //Etiqueta
    public String getmLabel() {
        return mLabel;
    }
    //Sede
    public String getmVenue() {
        return mVenue;
    }
    //Fecha
    public String getmDate() {
        return mDate;
    }
    //Resultado
    public String getmResult() {
        return mResult;
    }
    //ID del partido
    public String getmId() {
        return mId;
    }
    //Imagen
    public String getmImage() {
        return mImage;
    }
    //JSONOBJECT
    public JSONObject getmJsonRaw() {
        return mJsonRaw;
    }
    //Tipo de Plantilla
    public String getmType() {
        return mType;
    }

    public MDMTTeams getmAway() {
        return mAway;
    }

    public MDMTTeams getmHome() {
        return mHome;
    }
}
