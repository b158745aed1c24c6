package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Modelo que se encarga de almacenar toda la informacion referente a un jugador que esta en la alineacion local o visitante de un encuentro MDPlayerLineUpTeamMatchWidget.
 */
public class MDPlayerLineUpTeamMatchWidget implements Parcelable {
    //Indica si el jugador es el capitan del equipo.
    private String mCaptain;
    //Identificador del jugador.
    private String mPlayerId;
    //Posicion del jugador dentro de la cancha.
    private String mPosition;
    //Estado del jugador.
    private String mStatus;
    //Numero del jugador.
    private String mShirt;
    //Sub posicion del jugador.
    private String mSubPosition;
    //Datos en crudo.
    private JSONObject mJsonRaw;

    /**
     * Read order is id, position, status, captain, shirt, sub position, not the field declaration
     * order. It must match writeToParcel exactly.
     */
    protected MDPlayerLineUpTeamMatchWidget(Parcel in) {
        mPlayerId = in.readString();
        mPosition = in.readString();
        mStatus = in.readString();
        mCaptain = in.readString();
        mShirt = in.readString();
        mSubPosition = in.readString();
    }

    public static final Creator<MDPlayerLineUpTeamMatchWidget> CREATOR = new Creator<MDPlayerLineUpTeamMatchWidget>() {
        @Override
        public MDPlayerLineUpTeamMatchWidget createFromParcel(Parcel in) {
            return new MDPlayerLineUpTeamMatchWidget(in);
        }

        @Override
        public MDPlayerLineUpTeamMatchWidget[] newArray(int size) {
            return new MDPlayerLineUpTeamMatchWidget[size];
        }
    };

    /**
     * Constructor de MDPlayerLineUpTeamMatchWidget, con un datos en crudo en formato JSON para manipular.
     *
     * @param jsonRaw formato JSON con los datos del MDPlayerLineUpTeamMatchWidget.
     */
    public MDPlayerLineUpTeamMatchWidget(JSONObject jsonRaw) {
        mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPlayerId);
        dest.writeString(mPosition);
        dest.writeString(mStatus);
        dest.writeString(mCaptain);
        dest.writeString(mShirt);
        dest.writeString(mSubPosition);
    }


    /**
     * setea los valores en crudo del MDPlayerLineUpTeamMatchWidget a las properties.
     */
    private void setPropertiesWithJsonRaw() {
        // With null JSON every field stays null, while a missing key gives an empty string, so
        // callers can meet both.
        if (mJsonRaw != null) {
            // The player id comes from PlayerRef here, not from uID as in MDPlayerTeamMatchWidget.
            mPlayerId = mJsonRaw.optString("PlayerRef", "");
            mPosition = mJsonRaw.optString("Position", "");
            mStatus = mJsonRaw.optString("Status", "");
            // Captain and ShirtNumber are kept as text exactly as received, with no conversion to
            // boolean or number.
            mCaptain = mJsonRaw.optString("Captain", "");
            mShirt = mJsonRaw.optString("ShirtNumber", "");
            mSubPosition = mJsonRaw.optString("SubPosition", "");
        }
    }

    public String getmCaptain() {
        return mCaptain;
    }

    public String getmPlayerId() {
        return mPlayerId;
    }

    public String getmPosition() {
        return mPosition;
    }

    public String getmShirt() {
        return mShirt;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmSubPosition() {
        return mSubPosition;
    }
}
