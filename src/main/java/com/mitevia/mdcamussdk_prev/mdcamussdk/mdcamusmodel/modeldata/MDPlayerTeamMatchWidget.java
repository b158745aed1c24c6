package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Modelo que se encarga de almacenar toda la informacion referente a un jugador del equipo local o visitante de un encuentro MDPlayerTeamMatchWidget.
 **/
public class MDPlayerTeamMatchWidget implements Parcelable {
    //Identificador del jugador.
    private String mPlayerId;
    //Posicion del jugador.
    private String mPosition;
    //Nombre del jugador.
    private String mFirstName;
    //Apellido del jugador.
    private String mLastName;
    //Datos en crudo.
    private JSONObject mJsonRaw;

    /**
     * Constructor de MDPlayerTeamMatchWidget, con un datos en crudo en formato JSON para manipular.
     *
     * @param jsonRaw formato JSON con los datos del MDPlayerTeamMatchWidget.
     */
    public MDPlayerTeamMatchWidget(JSONObject jsonRaw) {
        mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    /**
     * Reads in the same order writeToParcel writes: id, position, first name, last name.
     */
    protected MDPlayerTeamMatchWidget(Parcel in) {
        mPlayerId = in.readString();
        mPosition = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
    }

    public static final Creator<MDPlayerTeamMatchWidget> CREATOR = new Creator<MDPlayerTeamMatchWidget>() {
        @Override
        public MDPlayerTeamMatchWidget createFromParcel(Parcel in) {
            return new MDPlayerTeamMatchWidget(in);
        }

        @Override
        public MDPlayerTeamMatchWidget[] newArray(int size) {
            return new MDPlayerTeamMatchWidget[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlayerId);
        dest.writeString(mPosition);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
    }

    /**
     * setea los valores en crudo del MDPlayerTeamMatchWidget a las properties.
     */
    private void setPropertiesWithJsonRaw() {
        // Null JSON leaves all fields null; missing keys give empty strings.
        if (mJsonRaw != null) {
            mPlayerId = mJsonRaw.optString("uID", "");
            mPosition = mJsonRaw.optString("Position", "");
            // Names come from the nested PersonName object. When it is absent both names are
            // empty; a missing First or Last empties only that part.
            mFirstName = mJsonRaw.optJSONObject("PersonName") != null ? mJsonRaw.optJSONObject("PersonName").optString("First", "") : "";
            mLastName = mJsonRaw.optJSONObject("PersonName") != null ? mJsonRaw.optJSONObject("PersonName").optString("Last", "") : "";
        }
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public String getmLastName() {
        return mLastName;
    }

    public String getmPlayerId() {
        return mPlayerId;
    }

    public String getmPosition() {
        return mPosition;
    }
}
