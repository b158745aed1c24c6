package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Modelo que se encarga de almacenar toda la informacion referente a un equipo de un encuentro MDTeamDetailMatchWidget.
 **/
public class MDTeamDetailMatchWidget implements Parcelable {
    //Identificador del equipo.
    private String mTeamId;
    //Pais del equipo.
    private String mCountry;
    //Nombre del equipo.
    private String mName;
    //Jugadores del equipo.
    private ArrayList<MDPlayerTeamMatchWidget> mPlayers;
    //Datos en crudo.
    private JSONObject mJsonRaw;

    /**
     * Constructor de MDTeamDetailMatchWidget, con un datos en crudo en formato JSON para manipular.
     *
     * @param jsonRaw formato JSON con los datos del MDTeamDetailMatchWidget.
     */
    public MDTeamDetailMatchWidget(JSONObject jsonRaw) {
        mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    /**
     * setea los valores en crudo del MDTeamDetailMatchWidget a las properties.
     */
    private void setPropertiesWithJsonRaw() {
        if (mJsonRaw != null) {
            mTeamId = mJsonRaw.optString("uID", "");
            mCountry = mJsonRaw.optString("Country", "");
            mName = mJsonRaw.optString("Name", "");
            // A missing Player array still leaves an empty, non-null list.
            setmPlayers(mJsonRaw.optJSONArray("Player"));
        }
    }

    protected MDTeamDetailMatchWidget(Parcel in) {
        mTeamId = in.readString();
        mCountry = in.readString();
        mName = in.readString();
        // createTypedArrayList gives null when a null list was written, which only happens for an
        // object built from null JSON.
        mPlayers = in.createTypedArrayList(MDPlayerTeamMatchWidget.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTeamId);
        dest.writeString(mCountry);
        dest.writeString(mName);
        dest.writeTypedList(mPlayers);
    }

    //Asiga el valor de los jugadores al arreglo jugadores del MDTeamDetailMatchWidget.
    private void setmPlayers(JSONArray players) {
        // Creates the list if needed and appends. This runs once during construction, so the list
        // starts empty. An entry that is not an object becomes a player with all fields null.
        mPlayers = (mPlayers == null) ? new ArrayList<MDPlayerTeamMatchWidget>() : mPlayers;
        if (players == null) {
            return;
        }
        for (int i = 0; i < players.length(); i++) {
            mPlayers.add(new MDPlayerTeamMatchWidget(players.optJSONObject(i)));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MDTeamDetailMatchWidget> CREATOR = new Creator<MDTeamDetailMatchWidget>() {
        @Override
        public MDTeamDetailMatchWidget createFromParcel(Parcel in) {
            return new MDTeamDetailMatchWidget(in);
        }

        @Override
        public MDTeamDetailMatchWidget[] newArray(int size) {
            return new MDTeamDetailMatchWidget[size];
        }
    };

    public String getmCountry() {
        return mCountry;
    }

    public String getmName() {
        return mName;
    }

    public ArrayList<MDPlayerTeamMatchWidget> getmPlayers() {
        // Returns the live list, so changes made by the caller change this team.
        return mPlayers;
    }

    public String getmTeamId() {
        return mTeamId;
    }
}
