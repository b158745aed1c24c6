package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Modelo que se encarga de almacenar toda la informacion referente a todas las estadisticas de un encuentro MDMatchWidget.
 **/
public class MDStatMatchWidget implements Parcelable {
    //Tipo de estadistica y su valor en texto.
    private String mStatType;
    private String mStatTextValue;
    //Valores de la estadistica en el primer (FH) y segundo (SH) tiempo.
    private String mStatFH;
    private String mStatSH;
    //Datos en crudo
    private JSONObject mJsonRaw;

    /**
     * Constructor de MDStatMatchWidget, con un datos en crudo en formato JSON para manipular.
     *
     * @param jsonRaw formato JSON con los datos del MDStatMatchWidget.
     */
    public MDStatMatchWidget(JSONObject jsonRaw) {
        mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    /**
     * Reads type, text, first half, second half, the same order writeToParcel writes.
     */
    protected MDStatMatchWidget(Parcel in) {
        mStatType = in.readString();
        mStatTextValue = in.readString();
        mStatFH = in.readString();
        mStatSH = in.readString();
    }

    public static final Creator<MDStatMatchWidget> CREATOR = new Creator<MDStatMatchWidget>() {
        @Override
        public MDStatMatchWidget createFromParcel(Parcel in) {
            return new MDStatMatchWidget(in);
        }

        @Override
        public MDStatMatchWidget[] newArray(int size) {
            return new MDStatMatchWidget[size];
        }
    };

    /**
     * setea los valores en crudo del modelo(MDStatMatchWidget) a las properties.
     */
    private void setPropertiesWithJsonRaw() {
        // Null JSON leaves all four fields null; a missing key gives an empty string.
        if (mJsonRaw != null) {
            // Keys are case-sensitive: Type is capitalised but text is lowercase.
            mStatType = mJsonRaw.optString("Type", "");
            mStatTextValue = mJsonRaw.optString("text", "");
            // Half values are kept as strings; an absent half gives an empty string, not 0.
            mStatFH = mJsonRaw.optString("FH", "");
            mStatSH = mJsonRaw.optString("SH", "");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mStatType);
        dest.writeString(mStatTextValue);
        dest.writeString(mStatFH);
        dest.writeString(mStatSH);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getmStatFH() {
        return mStatFH;
    }

    public String getmStatSH() {
        return mStatSH;
    }

    public String getmStatTextValue() {
        return mStatTextValue;
    }

    public String getmStatType() {
        return mStatType;
    }

}
