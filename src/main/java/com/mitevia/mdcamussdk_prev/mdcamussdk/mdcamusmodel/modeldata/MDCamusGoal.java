/*
 * Holds one row of sports data parsed from a JSON object and lets it travel between Android
 * components as a Parcelable. The row mixes team and image fields, a player name, the match start
 * time and date, the teams and scores, and integer counters. The JSON constructor keeps the object
 * and copies each key once through optString or optInt, so later changes to that object do not
 * reach the fields. The start date passes through setmStartDate, which rewrites it for display.
 * Reading and writing a Parcel use one fixed field order, and the raw JSON is not part of that
 * round trip.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * This class is for Goal model
 */

public class MDCamusGoal implements Parcelable {

    private String mEquipo;
    private String mImg_small;
    private String mImg_home;
    private String mImg_away;
    private String mPlayer;
    private String mStartTime;
    private String mStartDate;
    private String mHomeTeam;
    private String mAwayTeam;
    private String mHomeScore;
    private String mAwayScore;
    private int mPos;
    private int mJJ;
    private int mJE;
    private int mJG;
    private int mJP;
    private int mDIF;
    private int mPTS;
    private int mGol;

    /**
     * Kept only as the parse source. writeToParcel skips it, so an instance rebuilt from a Parcel
     * has it null.
     */
    private JSONObject mJsonRaw;


    public MDCamusGoal (JSONObject nJson) {
        this.mJsonRaw = nJson;
        setPropertiesWithJSONRaw();
    }

    /**
     * Reads eleven strings and then eight ints in exactly the order writeToParcel writes them.
     * mPlayer comes after mAwayScore here, not in declaration order. Any change on one side must
     * be mirrored on the other, or every later field shifts.
     */
    protected MDCamusGoal(Parcel in) {
        mEquipo = in.readString();
        mImg_small = in.readString();
        mImg_home = in.readString();
        mImg_away = in.readString();
        mStartTime = in.readString();
        mStartDate = in.readString();
        mHomeTeam = in.readString();
        mAwayTeam = in.readString();
        mHomeScore = in.readString();
        mAwayScore = in.readString();
        mPlayer = in.readString();
        mPos = in.readInt();
        mJJ = in.readInt();
        mJE = in.readInt();
        mJG = in.readInt();
        mJP = in.readInt();
        mDIF = in.readInt();
        mPTS = in.readInt();
        mGol = in.readInt();
    }

    public static final Creator<MDCamusGoal> CREATOR = new Creator<MDCamusGoal>() {
        @Override
        public MDCamusGoal createFromParcel(Parcel in) {
            return new MDCamusGoal(in);
        }

        @Override
        public MDCamusGoal[] newArray(int size) {
            return new MDCamusGoal[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mEquipo);
        dest.writeString(mImg_small);
        dest.writeString(mImg_home);
        dest.writeString(mImg_away);
        dest.writeString(mStartTime);
        dest.writeString(mStartDate);
        dest.writeString(mHomeTeam);
        dest.writeString(mAwayTeam);
        dest.writeString(mHomeScore);
        dest.writeString(mAwayScore);
        dest.writeString(mPlayer);
        dest.writeInt(mPos);
        dest.writeInt(mJJ);
        dest.writeInt(mJE);
        dest.writeInt(mJG);
        dest.writeInt(mJP);
        dest.writeInt(mDIF);
        dest.writeInt(mPTS);
        dest.writeInt(mGol);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * With a null JSON object nothing is set, so strings stay null and ints stay 0. Otherwise a
     * missing key yields "" for strings and the given default for ints.
     */
    private void setPropertiesWithJSONRaw() {
        if (mJsonRaw != null) {
            mPos = mJsonRaw.optInt("pos", -1);
            mEquipo = mJsonRaw.optString("equipo", "");
            mImg_small = mJsonRaw.optString("img_small", "");
            mImg_home = mJsonRaw.optString("img_home", "");
            mImg_away = mJsonRaw.optString("img_away", "");
            mStartTime = mJsonRaw.optString("starttime", "");
            // Routed through setmStartDate so the stored value is the reformatted display text,
            // not the raw date.
            setmStartDate(mJsonRaw.optString("startdate", ""));
            mHomeTeam = mJsonRaw.optString("home_team", "");
            mAwayTeam = mJsonRaw.optString("away_team", "");
            mHomeScore =  mJsonRaw.optString("home_score", "");
            mAwayScore =  mJsonRaw.optString("away_score", "");
            mPlayer = mJsonRaw.optString("jugador", "");
            mPos = mJsonRaw.optInt("pos", 0);
            mGol = mJsonRaw.optInt("goles", 0);
            mJJ = mJsonRaw.optInt("jj", 0);
            mJE = mJsonRaw.optInt("je", 0);
            mJP = mJsonRaw.optInt("jp", 0);
            mJG = mJsonRaw.optInt("jg", 0);
            mDIF = mJsonRaw.optInt("dif", 0);
            mPTS = mJsonRaw.optInt("pts", 0);

        }
    }

    /**
     * Turns a yyyy-MM-dd date into the upper-cased short weekday name, a space and the two-digit
     * day of the month, all in the default locale. For example, a Sunday falling on day 7 becomes
     * "SUN 07" with an English locale. An empty string is stored unchanged. Text that does not
     * parse is stored as given after its stack trace is printed. A null argument fails at the
     * equals call.
     */
    public void setmStartDate(String startDate){
        if(!startDate.equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try {
                Date value = format.parse(startDate);
                String day = new SimpleDateFormat("EEE", Locale.getDefault()).format(value).toUpperCase(Locale.getDefault());
                startDate = day + " " + (String) DateFormat.format("dd", value);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        this.mStartDate = startDate;
    }

    public String getmEquipo() {
        return mEquipo;
    }

    public String getmImg_small() {
        return mImg_small;
    }

    public String getmImg_home() {
        return mImg_home;
    }

    public String getmImg_away() {
        return mImg_away;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public String getmHomeTeam() {
        return mHomeTeam;
    }

    public String getmAwayTeam() {
        return mAwayTeam;
    }

    public String getmHomeScore() {
        return mHomeScore;
    }

    public String getmAwayScore() {
        return mAwayScore;
    }

    public String getmPlayer() {
        return mPlayer;
    }

    public int getmPos() {
        return mPos;
    }

    public int getmJJ() {
        return mJJ;
    }

    public int getmDIF() { return mDIF; }

    public int getmPTS() { return  mPTS; }

    public int getmGol() { return mGol; }

    public int getmJE() { return mJE;}

    public int getmJG() { return mJG;}

    public int getmJP() { return mJP;}
}
