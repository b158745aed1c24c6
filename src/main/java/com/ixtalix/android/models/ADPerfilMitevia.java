/*
 * A user profile built from the "profile" object of a JSON response, made Parcelable so it can be
 * passed between Android components. The JSON constructor fills each string with optString and an
 * empty-string default, so a present profile never leaves a string null. When "profile" is absent,
 * every string stays null and subscribe is false. The Parcel constructor and writeToParcel handle
 * the same eleven values in the same order, and the two must stay in step.
 */
package com.ixtalix.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ADPerfilMitevia implements Parcelable   {

    // ATRIBUTOS DE CLASE
    private String _nickname;
    private String _firstname;
    private String _lastname;
    private String _email;
    private String _email_n;
    private String _telefono;
    private String _gender;
    private String _country;
    private String _state;
    private String _city;
    private boolean _subscribe;

    // Constructor
    public ADPerfilMitevia(JSONObject nJson) {
        JSONObject mProfile = nJson.optJSONObject("profile");

        if(mProfile != null){
            _nickname = mProfile.optString("nickname", "");
            _firstname = mProfile.optString("firstName", "");
            _lastname = mProfile.optString("lastName", "");
            _email = mProfile.optString("email", "");
            _email_n = mProfile.optString("email_n", "");
            _telefono = mProfile.optString("telefono", "");
            _gender = mProfile.optString("gender", "");
            _country = mProfile.optString("country", "");
            _state = mProfile.optString("state", "");
            _city = mProfile.optString("city", "");
            // optBoolean also accepts the strings "true" and "false". A missing key or any other
            // value gives false.
            _subscribe = mProfile.optBoolean("subscribe", false);
        }
    }

    // Constructor para Parcelable
    protected ADPerfilMitevia(Parcel in) {
        this._nickname = in.readString();
        this._firstname = in.readString();
        this._lastname = in.readString();
        this._email = in.readString();
        this._email_n = in.readString();
        this._telefono = in.readString();
        this._gender = in.readString();
        this._country = in.readString();
        this._state = in.readString();
        this._city = in.readString();
        // The boolean travels as a byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        this._subscribe = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild single profiles and arrays of profiles from a Parcel.
     */
    public static final Creator<ADPerfilMitevia> CREATOR = new Creator<ADPerfilMitevia>() {
        @Override
        public ADPerfilMitevia createFromParcel(Parcel in) {
            return new ADPerfilMitevia(in);
        }

        @Override
        public ADPerfilMitevia[] newArray(int size) {
            return new ADPerfilMitevia[size];
        }
    };

    // Getters
    public String nickname() {
        return _nickname;
    }

    public String firstname() {
        return _firstname;
    }

    public String lastname() {
        return _lastname;
    }

    public String email() {
        return _email;
    }

    /**
     * Returns the value read from the "email_n" key.
     */
    public String email_alterno() {
        return _email_n;
    }

    public String telefono() {
        return _telefono;
    }

    public String gender() {
        return _gender;
    }

    public String country() {
        return _country;
    }

    public String state() {
        return _state;
    }

    public String city() {
        return _city;
    }

    public boolean subscribe() {
        return _subscribe;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._nickname);
        dest.writeString(this._firstname);
        dest.writeString(this._lastname);
        dest.writeString(this._email);
        dest.writeString(this._email_n);
        dest.writeString(this._telefono);
        dest.writeString(this._gender);
        dest.writeString(this._country);
        dest.writeString(this._state);
        dest.writeString(this._city);
        dest.writeByte((byte) (this._subscribe ? 1 : 0));
    }

}
