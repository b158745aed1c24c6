package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Modelo que se encarga de almacenar toda la informacion referente a todas las cualificaciones del encento F24 <Qualifier></Qualifier>
 * de un encuentro MDQualiferEvents.
 */
class MDQualiferEvents implements Parcelable {
    //identificador de la cualificacion
    private int mQId;
    //identificador del id de la cualificacion
    private int mQualiferId;
    //valor de la cualificacion
    private String mValue;
    //texto de la cualificacion
    private String mText;
    // datos en crudo
    private JSONObject mJsonRaw;

    /**
     * Constructor de MDQualiferEvents, con un datos en crudo en formato JSON para manipular.
     *
     * @param jsonRaw formato JSON con los datos del MDQualiferEvents.
     */
    public MDQualiferEvents(JSONObject jsonRaw) {
        mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    /**
     * The two ints come first, then value and text; this order must match writeToParcel.
     */
    protected MDQualiferEvents(Parcel in) {
        mQId = in.readInt();
        mQualiferId = in.readInt();
        mValue = in.readString();
        mText = in.readString();
    }

    public static final Creator<MDQualiferEvents> CREATOR = new Creator<MDQualiferEvents>() {
        @Override
        public MDQualiferEvents createFromParcel(Parcel in) {
            return new MDQualiferEvents(in);
        }

        @Override
        public MDQualiferEvents[] newArray(int size) {
            return new MDQualiferEvents[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mQId);
        dest.writeInt(mQualiferId);
        dest.writeString(mValue);
        dest.writeString(mText);
    }

    /**
     * setea los valores en crudo del modelo(MDQualiferEvents) a las properties.
     */
    private void setPropertiesWithJsonRaw() {
        // jsonRaw must not be null: it is used here without a check, unlike the other models.
        mQId = mJsonRaw.optInt("id", 0);
        // A missing or non-numeric id or qualifier_id becomes 0, so 0 cannot be told apart from
        // absent.
        mQualiferId = mJsonRaw.optInt("qualifier_id", 0);
        // Keys here are lowercase and case-sensitive.
        mValue = mJsonRaw.optString("value", "");
        mText = mJsonRaw.optString("text", "");
    }

    public int getmQId() {
        return mQId;
    }

    public int getmQualiferId() {
        return mQualiferId;
    }

    public String getmText() {
        return mText;
    }

    public String getmValue() {
        return mValue;
    }
}
