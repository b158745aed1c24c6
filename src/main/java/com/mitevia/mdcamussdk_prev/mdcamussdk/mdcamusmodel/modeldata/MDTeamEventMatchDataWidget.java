/*
 * Holds one team event of a match, read from a JSON object and passable between Android components
 * as a Parcelable; the team widget stores goals, bookings and substitutions as instances of it.
 * The JSON constructor keeps the raw object and copies its keys into typed fields through
 * setPropertiesWithJsonRaw. The parcel constructor and writeToParcel move only those typed fields
 * plus the home-team flag, in one fixed order. The raw JSON is not written to the parcel, so it is
 * null on a recreated copy, and the home-team flag never comes from JSON.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class MDTeamEventMatchDataWidget implements Parcelable{
    //eventos Home o visitante
    private boolean mIsHomeTeam;

    //gol
    private int mEventID, mEventNumber, mEventMin, mEventSec;
    private String mEventPeriodString, mEventPlayerRef, mEventReason, mEventSubOff, mEventSubOn;
    private int mEventSubstitutePosition, mEventTime;
    private String mEventTimeStamp, mEventType, mEventUID, mEventAssistPlayerRef, mEventCardType;



    //jsonraw
    private JSONObject mJsonRaw;

    /**
     * With a null argument no field is assigned, so ints stay 0 and strings stay null rather than
     * empty.
     */
    public MDTeamEventMatchDataWidget(JSONObject jsonRaw) {
        this.mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on only one side shifts every later read. mJsonRaw stays null on this path.
     */
    protected MDTeamEventMatchDataWidget(Parcel in) {
        mEventID = in.readInt();
        mEventNumber = in.readInt();
        mEventMin = in.readInt();
        mEventSec = in.readInt();
        mEventPeriodString = in.readString();
        mEventPlayerRef = in.readString();
        mEventReason = in.readString();
        mEventSubOff = in.readString();
        mEventSubOn = in.readString();
        mEventSubstitutePosition = in.readInt();
        mEventTime = in.readInt();
        mEventTimeStamp = in.readString();
        mEventType = in.readString();
        mEventUID = in.readString();
        mEventAssistPlayerRef = in.readString();
        mEventCardType = in.readString();
        // The boolean travels as one byte, 1 for true, so any nonzero byte reads back as true.
        mIsHomeTeam = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mEventID);
        dest.writeInt(mEventNumber);
        dest.writeInt(mEventMin);
        dest.writeInt(mEventSec);
        dest.writeString(mEventPeriodString);
        dest.writeString(mEventPlayerRef);
        dest.writeString(mEventReason);
        dest.writeString(mEventSubOff);
        dest.writeString(mEventSubOn);
        dest.writeInt(mEventSubstitutePosition);
        dest.writeInt(mEventTime);
        dest.writeString(mEventTimeStamp);
        dest.writeString(mEventType);
        dest.writeString(mEventUID);
        dest.writeString(mEventAssistPlayerRef);
        dest.writeString(mEventCardType);
        dest.writeByte((byte) (mIsHomeTeam ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    public static final Creator<MDTeamEventMatchDataWidget> CREATOR = new Creator<MDTeamEventMatchDataWidget>() {
        @Override
        public MDTeamEventMatchDataWidget createFromParcel(Parcel in) {
            return new MDTeamEventMatchDataWidget(in);
        }

        @Override
        public MDTeamEventMatchDataWidget[] newArray(int size) {
            return new MDTeamEventMatchDataWidget[size];
        }
    };

    /**
     * Missing or non-numeric int keys give 0 through optInt, and missing string keys give the
     * empty string, so a sparse object still yields a widget with no null string fields.
     */
    private void setPropertiesWithJsonRaw(){
        if(this.mJsonRaw != null){
            this.mEventID = this.mJsonRaw.optInt("EventID");
            this.mEventNumber = this.mJsonRaw.optInt("EventNumber");
            this.mEventMin = this.mJsonRaw.optInt("Min");
            this.mEventSec = this.mJsonRaw.optInt("Sec");
            this.mEventPeriodString = this.mJsonRaw.optString("Period","");
            this.mEventPlayerRef = this.mJsonRaw.optString("PlayerRef","");
            this.mEventReason = this.mJsonRaw.optString("Reason","");
            this.mEventSubOff = this.mJsonRaw.optString("SubOff","");
            this.mEventSubOn = this.mJsonRaw.optString("SubOn","");
            this.mEventSubstitutePosition = this.mJsonRaw.optInt("SubstitutePosition");
            this.mEventTime = this.mJsonRaw.optInt("Time");
            this.mEventTimeStamp = this.mJsonRaw.optString("TimeStamp","");
            this.mEventType = this.mJsonRaw.optString("Type","");
            this.mEventUID = this.mJsonRaw.optString("uID","");
            // Assist is a nested object whose value key holds the player reference; if Assist is
            // absent or not an object the field becomes empty.
            this.mEventAssistPlayerRef = (this.mJsonRaw.optJSONObject("Assist") != null ) ? this.mJsonRaw.optJSONObject("Assist").optString("value") : "";
            this.mEventCardType = this.mJsonRaw.optString("CardType","");

        }
    }

    public boolean ismIsHomeTeam() {
        return mIsHomeTeam;
    }

    /**
     * Callers must set this after construction, since setPropertiesWithJsonRaw reads no key for
     * it.
     */
    public void setmIsHomeTeam(boolean mIsHomeTeam) {
        this.mIsHomeTeam = mIsHomeTeam;
    }

    public int getmEventID() {
        return mEventID;
    }

    public int getmEventNumber() {
        return mEventNumber;
    }

    public int getmEventMin() {
        return mEventMin;
    }

    public int getmEventSec() {
        return mEventSec;
    }

    public String getmEventPeriodString() {
        return mEventPeriodString;
    }

    public String getmEventPlayerRef() {
        return mEventPlayerRef;
    }

    public String getmEventReason() {
        return mEventReason;
    }

    public String getmEventSubOff() {
        return mEventSubOff;
    }

    public String getmEventSubOn() {
        return mEventSubOn;
    }

    public int getmEventSubstitutePosition() {
        return mEventSubstitutePosition;
    }

    public int getmEventTime() {
        return mEventTime;
    }

    public String getmEventTimeStamp() {
        return mEventTimeStamp;
    }

    public String getmEventType() {
        return mEventType;
    }

    public String getmEventUID() {
        return mEventUID;
    }

    public String getmEventAssistPlayerRef() {
        return mEventAssistPlayerRef;
    }

    public String getmEventCardType() {
        return mEventCardType;
    }
}
