/*
 * Turns one content item's JSON into fields, deriving a display date text, mStrDate, from the
 * published date and hour, and lets the item travel between Android components as a Parcelable.
 * The JSON constructor stores the raw object and runs setPropertiesWithJSONRaw. That method reads
 * each key with a default and then calls setDateStandard, which parses date and hour and gets a
 * relative Spanish phrase from printDifference3Days, measured against the current time. The Parcel
 * constructor and writeToParcel must keep one field order. mPremium, mSection and the raw JSON are
 * not carried, so they are null on an unparcelled copy.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusContentModule implements Parcelable {

    /**
     * Set only by the JSON constructor; it stays null on a copy built from a Parcel.
     */
    private JSONObject mJsonRaw;

    private int mIdentifier;
    /**
     * Boxed: false by default when read from JSON, null on an item rebuilt from a Parcel.
     */
    private Boolean mPremium;
    public String mSlug;
    private String mXalokId;
    private MDCamusAuthor mAuthor;
    private String mColumn;
    public String mHour;
    /**
     * Computed once, when the object is built from JSON, and not refreshed as time passes; a
     * parcelled copy carries the sender's text.
     */
    public String mStrDate;
    private String mDate;
    private String mSection;

    public MDCamusContentModule(JSONObject nJson){
        mJsonRaw = nJson;
        setPropertiesWithJSONRaw();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method without the other shifts every later value. mPremium and mSection are left null.
     */
    protected MDCamusContentModule(Parcel in) {
        mIdentifier = in.readInt();
        mSlug = in.readString();
        mXalokId = in.readString();
        mAuthor = in.readParcelable(MDCamusAuthor.class.getClassLoader());
        mColumn = in.readString();
        mHour = in.readString();
        mStrDate = in.readString();
        mDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIdentifier);
        dest.writeString(mSlug);
        dest.writeString(mXalokId);
        dest.writeParcelable(mAuthor, flags);
        dest.writeString(mColumn);
        dest.writeString(mHour);
        dest.writeString(mStrDate);
        dest.writeString(mDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items through the Parcel constructor, which skips JSON parsing and date
     * computation.
     */
    public static final Creator<MDCamusContentModule> CREATOR = new Creator<MDCamusContentModule>() {
        @Override
        public MDCamusContentModule createFromParcel(Parcel in) {
            return new MDCamusContentModule(in);
        }

        @Override
        public MDCamusContentModule[] newArray(int size) {
            return new MDCamusContentModule[size];
        }
    };

    /**
     * With a null JSON nothing is set: mIdentifier stays 0 and the object fields stay null.
     */
    private void setPropertiesWithJSONRaw(){
        if (mJsonRaw != null) {
            // A missing or non-numeric id and an id of 0 all end as -1, so -1 stands for each of
            // them; an id of 57 stays 57.
            mIdentifier = mJsonRaw.optInt("id", -1) != 0 ? mJsonRaw.optInt("id", -1) : -1;
            mPremium = mJsonRaw.optBoolean("premium", false);
            // The text "null" is mapped to an empty string, as is a missing key, so mHour is never
            // null when setDateStandard runs.
            mHour = mJsonRaw.optString("publishedHour", "") != null && !mJsonRaw.optString("publishedHour", "").equals("null")? mJsonRaw.optString("publishedHour", "") : "";
            // Falls back to the "url" value when "slug" is missing or empty; that fallback is
            // itself "" when "url" is also missing.
            mSlug = mJsonRaw.optString("slug", "") != null ? !mJsonRaw.optString("slug", "").equals("")? mJsonRaw.optString("slug", "") : mJsonRaw.optString("url", "") : "";
            mXalokId = !mJsonRaw.optString("xalokId", "").equals("null")? mJsonRaw.optString("xalokId", "") : "";
            // Only a nested JSON object makes an author; any other value, or no key, leaves it
            // null.
            mAuthor = mJsonRaw.optJSONObject("author") != null ? new MDCamusAuthor(mJsonRaw.optJSONObject("author")) : null;
            mColumn = ! mJsonRaw.optString("column","").equals("null") ? mJsonRaw.optString("column","") : "";
            // Kept as raw text; setDateStandard parses it but does not rewrite it.
            mDate = mJsonRaw.optString("publishedDate","");
            mSection = mJsonRaw.optString("section","");
            if (mHour.equals("null")) {
                setDateOpinion(mDate);
            } else {
                // Fills mStrDate as a side effect; the returned copy is not needed here.
                setDateStandard(mDate, mHour);
            }
        }
    }

    /**
     * Joins date and hour into one "dd.MM.yyyy HH:mm" text and parses it with the es-MX locale in
     * the device time zone. It stores in mStrDate the phrase that printDifference3Days gives for
     * that time against now. A parse or conversion error leaves mStrDate empty. With an empty,
     * null or "null" date, the hour text alone becomes mStrDate.
     */
    private String setDateStandard(String date, String hour){
        if(date!=null && !date.equals("") && !date.equals("null")){
            String dateString = "";
            if(!hour.equals("null") && !hour.equals("")){
                dateString = date + " " + hour;
            }else{
                // Without a separate hour the date must carry its own time after a slash:
                // "dd.MM.yyyy/HH:mm" becomes "dd.MM.yyyy HH:mm". A date with no time fails to
                // parse and ends in the catch.
                dateString = date.replace("/"," ");
            }
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm",new Locale("es", "MX"));
            Date date1 = null;
            try {
                date1 = sdf.parse(dateString);
                Date date2 = Calendar.getInstance().getTime();
                mStrDate = printDifference3Days(date1,date2);
                return mStrDate;
            } catch (Exception e) {
                Log.e("Mitevia", getClass().getSimpleName() + " -----Exception--------> " + e.toString() );
                mStrDate = "";
                return "";
            }
        }else if(hour != null){
            mStrDate = hour;
            return hour;
        }else{
            mStrDate = "";
            return "";
        }
    }

    /**
     * Splits end minus start into whole days, then leftover hours, minutes and seconds, each a
     * remainder of the unit above, so hours run 0 to 23. One day gives "Ayer" and 2 to 6 days give
     * "Hace N días". A longer gap gives the start date as "dd MMMM yyyy" in the device locale.
     * Example: 2 h 10 min gives days 0, hours 2, "Hace 2 horas"; 40 min gives hours 0 and "Hace 40
     * minutos".
     */
    private String printDifference(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Integer division truncates toward zero, so a start up to a day in the future yields zero
        // or negative parts and lands on "Hace un momento".
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        String dateString = sdf2.format(startDate);

        if(elapsedHours==24 || elapsedDays == 1){
            return "Ayer";
        }else if(elapsedHours<24 && elapsedHours>0 && elapsedDays==0){
            if(elapsedHours==1){
                return "Hace "+elapsedHours+" hora";
            }else{
                return "Hace "+elapsedHours+" horas";
            }
        }else if(elapsedMinutes > 5 && elapsedDays == 0){
            return "Hace "+elapsedMinutes+" minutos";
        }else if(elapsedMinutes <= 5  && elapsedDays == 0){
            return "Hace un momento";
        } else if (elapsedDays <=6 && elapsedDays > 1) {
            return "Hace " + elapsedDays + ((elapsedDays == 1)? " día" : " días");
        }else{
            return dateString;
        }
    }

    /**
     * Uses the same split and phrases as printDifference, plus a calendar test that treats the
     * previous calendar day as "Ayer" even when fewer than 24 hours have passed. From 00:00 to
     * 06:59 of the next day, a gap under a day with at most 6 elapsed hours is phrased from the
     * two clock hours instead.
     */
    private String printDifference24(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat sdfY = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat sdfM = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat sdfD = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat sdfH = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat sdfMn = new SimpleDateFormat("mm", Locale.getDefault());
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        String dateString = sdf2.format(startDate);
        String dayStart = sdfD.format(startDate);
        int year = Integer.parseInt(sdfY.format(startDate));
        int month = Integer.parseInt(sdfM.format(startDate));
        int hourStart = Integer.parseInt(sdfH.format(startDate));
        int minuteStart = Integer.parseInt(sdfMn.format(startDate));

        String dayEnd = sdfD.format(endDate);
        int yearEnd = Integer.parseInt(sdfY.format(endDate));
        int monthEnd = Integer.parseInt(sdfM.format(endDate));
        int hourEnd = Integer.parseInt(sdfH.format(endDate));
        int minuteEnd = Integer.parseInt(sdfMn.format(endDate));

        boolean isYesterday = false;

        // Only the same-month, same-year case below uses this day-of-month difference.
        int daydiff = Integer.parseInt(dayEnd) - Integer.parseInt(dayStart);
        // Across a month boundary in the same year, yesterday means the start is the last day of
        // its month and the end is day 1. Both 28 and 29 are accepted for February, so leap years
        // need no year check. Day 30 covers every month not listed with 31.
        if(month != monthEnd && year == yearEnd){
            if( (month==2 && Integer.parseInt(dayStart)==29 && Integer.parseInt(dayEnd)==1) ||
                    (month==2 && Integer.parseInt(dayStart)==28 && Integer.parseInt(dayEnd)==1) ||
                    (month==1 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==3 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==5 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==7 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==8 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==10 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==12 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month!=1 && month!=2 && month!=3 && month!=5 && month!=7 && month!=8 && month!=10 && month!=12
                            && Integer.parseInt(dayStart)==30 && Integer.parseInt(dayEnd)==1)){
                isYesterday = true;
            }
        }else if(year != yearEnd){
            if(month==1 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1){
                isYesterday = true;
            }
        }else{
            // same month: consecutive days count as yesterday
            isYesterday = daydiff == 1;
        }

        if(elapsedHours==24 || elapsedDays == 1 || (isYesterday)){
            if(hourEnd <= 6 && elapsedHours <= 6 && elapsedDays < 1){
                int diffhour = hourEnd - hourStart;
                if(diffhour == 0){
                    return ("Hace "+(minuteEnd-minuteStart)+" minutos" ).replace("-","");
                }else if(diffhour == 1){
                    return "Hace "+hourStart+" hora";
                }else if(diffhour > 1 && diffhour < 6){
                    return "Hace "+hourStart+" horas";
                }
            }
            return "Ayer";
        }else if(elapsedHours<24 && elapsedHours>0 && elapsedDays==0){
            if(elapsedHours==1){
                return "Hace "+elapsedHours+" hora";
            }else{
                return "Hace "+elapsedHours+" horas";
            }
        }else if(elapsedMinutes > 5 && elapsedDays == 0){
            return "Hace "+elapsedMinutes+" minutos";
        }else if(elapsedMinutes <= 5  && elapsedDays == 0){
            return "Hace un momento";
        } else if (elapsedDays <=6 && elapsedDays > 1) {
            return "Hace " + elapsedDays + ((elapsedDays == 1)? " día" : " días");
        }else{
            return dateString;
        }
    }

    /**
     * setDateStandard calls this with the publication time and now. It uses the split and
     * month-end test of printDifference24, but its early-morning case counts elapsed hours, and a
     * gap longer than 3 full days gives an empty string. Example: published 23:40, read 01:10 the
     * next day: days 0, hours 1, minutes 30; the days are consecutive and the current hour 1 is at
     * most 6, so "Hace 1 hora". Read at 10:00 instead, the hour test fails and the result is
     * "Ayer".
     */
    private String printDifference3Days(Date startDate, Date endDate) throws ParseException {
        SimpleDateFormat sdfY = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat sdfM = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat sdfD = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat sdfH = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat sdfMn = new SimpleDateFormat("mm", Locale.getDefault());
        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        // Remainder after whole hours, 0 to 59; it equals the total elapsed minutes only when
        // hours are 0.
        long elapsedMinutes = different / minutesInMilli;

        String dayStart = sdfD.format(startDate);
        int year = Integer.parseInt(sdfY.format(startDate));
        int month = Integer.parseInt(sdfM.format(startDate));
        int hourStart = Integer.parseInt(sdfH.format(startDate));
        int minuteStart = Integer.parseInt(sdfMn.format(startDate));

        String dayEnd = sdfD.format(endDate);
        int yearEnd = Integer.parseInt(sdfY.format(endDate));
        int monthEnd = Integer.parseInt(sdfM.format(endDate));
        int hourEnd = Integer.parseInt(sdfH.format(endDate));
        int minuteEnd = Integer.parseInt(sdfMn.format(endDate));

        boolean isYesterday = false;

        int daydiff = Integer.parseInt(dayEnd) - Integer.parseInt(dayStart);
        // Same month-end test as in printDifference24.
        if(month != monthEnd && year == yearEnd){
            if( (month==2 && Integer.parseInt(dayStart)==29 && Integer.parseInt(dayEnd)==1) ||
                    (month==2 && Integer.parseInt(dayStart)==28 && Integer.parseInt(dayEnd)==1) ||
                    (month==1 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==3 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==5 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==7 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==8 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==10 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month==12 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1) ||
                    (month!=1 && month!=2 && month!=3 && month!=5 && month!=7 && month!=8 && month!=10 && month!=12
                            && Integer.parseInt(dayStart)==30 && Integer.parseInt(dayEnd)==1)){
                isYesterday = true;
            }
        }else if(year != yearEnd){
            // Across a year boundary only 31 December to 1 January counts as yesterday.
            if(month==12 && Integer.parseInt(dayStart)==31 && Integer.parseInt(dayEnd)==1){
                isYesterday = true;
            }
        }else{
            // same month: consecutive days count as yesterday
            isYesterday = daydiff == 1;
        }

        if(elapsedHours==24 || elapsedDays == 1 || (isYesterday)){
            // A gap of exactly 6 hours matches none of the cases below and falls through to
            // "Ayer".
            if(hourEnd <= 6 && elapsedHours <= 6 && elapsedDays < 1){
                int diffhour = (int) elapsedHours;
                if(diffhour == 0){
                    // Under one hour the elapsed minutes are shown.
                    return "Hace "+elapsedMinutes+" minutos";
                }else if(diffhour == 1){
                    return "Hace "+diffhour+" hora";
                }else if(diffhour > 1 && diffhour < 6){
                    return "Hace "+diffhour+" horas";
                }
            }
            return "Ayer";
        }else if(elapsedHours<24 && elapsedHours>0 && elapsedDays==0){
            if(elapsedHours==1){
                return "Hace "+elapsedHours+" hora";
            }else{
                return "Hace "+elapsedHours+" horas";
            }
        }else if(elapsedMinutes > 5 && elapsedDays == 0){
            return "Hace "+elapsedMinutes+" minutos";
        }else if(elapsedMinutes <= 5  && elapsedDays == 0){
            return "Hace un momento";
        } else if (elapsedDays <= 3 && elapsedDays > 1) {
            return "Hace " + elapsedDays + " días";
        }else{
            // Four or more full days, and any negative day count from a future start, give an
            // empty display date.
            return "";
        }
    }

    /**
     * Parses the date as "dd.MM.yyyy" and stores it back into mDate in the same layout, so a
     * one-digit day or month comes back with two digits. The caller passes mDate itself. parse
     * ignores text after the year. A failure logs and leaves mDate unchanged; mStrDate is not set
     * on this path.
     */
    private String setDateOpinion(String date){
        if(date!=null && !date.equals("") && !date.equals("null")){
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy",new Locale("es", "MX"));
            Date date1 = null;
            try {
                date1 = sdf.parse(date);
                SimpleDateFormat nsdf = new SimpleDateFormat("dd'.'MM'.'yyyy",new Locale("es", "MX"));
                if(mDate!=null){
                    mDate = nsdf.format(date1);
                }
                return mDate;
            } catch (Exception e) {
                Log.e("Mitevia", getClass().getSimpleName() + " -----Exception--------> " + e.toString() );
                return "";
            }
        }else{
            return "";
        }
    }

    public MDCamusAuthor getmAuthor() {
        return mAuthor;
    }

    public String getmColumn() {
        return mColumn;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmHour() {
        return mHour;
    }

    public int getmIdentifier() {
        return mIdentifier;
    }

    /**
     * Recomputed on every call; the Parcel keeps the raw mSlug, not this result.
     */
    public String getmSlug() {
        return convertir(mSlug);
    }

    public Boolean getmPremium() {
        return mPremium;
    }

    public String getmSection() {
        return mSection;
    }

    public String getmStrDate() {
        return mStrDate;
    }

    /**
     * Parses fuente as a JSON object and returns its "link" value as text. A value that is not a
     * JSON object, or has no "link" key, raises JSONException. In that case a stack trace is
     * printed and fuente is returned unchanged.
     */
    public String convertir(String fuente) {
        try {
            JSONObject jsonObject = new JSONObject(fuente);

            Object returnValue = jsonObject.get("link");
            return String.valueOf(returnValue);
        } catch (JSONException e) {
            e.printStackTrace();
            return fuente;
        }
    }
}
