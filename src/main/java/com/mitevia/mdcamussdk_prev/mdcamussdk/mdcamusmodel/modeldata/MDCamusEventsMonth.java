/*
 * Models an event entry, or a group of entries, built from a JSON object and passed between
 * Android components as a Parcelable. The JSON constructors copy scalar fields through
 * setPropertiesWithJSONRaw, which also builds child objects. Each element of "items" becomes a
 * nested instance in mEventsMonth, and the first array found among several keys is flattened into
 * mResultTicket. Every child is built with the one-argument constructor, so it parses its own
 * children the same way. Only the scalar fields travel through a Parcel; the child lists and the
 * raw JSON do not.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MDCamusEventsMonth implements Parcelable {
    private String mMonth;
    protected int mIdTD;
    private int mTDProductId;
    private String mName;
    private String mProductUrl;
    private int mBoletosId;
    private String mImageUrl;
    private int mTDCategoryID;
    private String mTDCategoryName;
    private String mAddress;
    private String mCategory;
    private String mCity;
    private String mCountry;
    private String mDate;
    /**
     * Stays null when "items" is missing or empty, and in an unparceled copy.
     */
    private ArrayList<Object> mEventsMonth;
    /**
     * Used only during parsing and not parceled, so an unparceled copy has it null.
     */
    private JSONObject mJsonRaw;
    /**
     * Initialised here so it is empty rather than null when no array is found or the object comes
     * from a Parcel.
     */
    private ArrayList<Object> mResultTicket = new ArrayList<>();


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected MDCamusEventsMonth(Parcel in) {
        mName = in.readString();
        mMonth = in.readString();
        mProductUrl = in.readString();
        mIdTD = in.readInt();
        mTDProductId = in.readInt();
        mTDCategoryID = in.readInt();
        mBoletosId = in.readInt();
        mImageUrl = in.readString();
        mTDCategoryName = in.readString();
        mAddress = in.readString();
        mCategory = in.readString();
        mCity = in.readString();
        mCountry = in.readString();
        mDate = in.readString();
    }

    public MDCamusEventsMonth(JSONObject jsonRaw){
        mJsonRaw = jsonRaw;
        setPropertiesWithJSONRaw();
    }

    public MDCamusEventsMonth(JSONObject jsonRaw, String idTicket){
        // Throws NumberFormatException if idTicket is not an integer. A TDCategoryID in the JSON
        // then takes its place; without one the ticket id stays.
        mIdTD = Integer.parseInt(idTicket);
        mJsonRaw = jsonRaw;
        setPropertiesWithJSONRaw();
    }

    public static final Creator<MDCamusEventsMonth> CREATOR = new Creator<MDCamusEventsMonth>() {
        @Override
        public MDCamusEventsMonth createFromParcel(Parcel in) {
            return new MDCamusEventsMonth(in);
        }

        @Override
        public MDCamusEventsMonth[] newArray(int size) {
            return new MDCamusEventsMonth[size];
        }
    };

    public String getmMonth() {
        return mMonth;
    }


    public String getmName() {
        return mName;
    }

    public String getmProductUrl() {
        return mProductUrl;
    }

    public int getmBoletosId() {
        return mBoletosId;
    }

    public String getmImageUrl() {
        return mImageUrl;
    }

    public int getmTDCategoryID() {
        return mTDCategoryID;
    }

    public String getmTDCategoryName() {
        return mTDCategoryName;
    }

    public String getmAddress() {
        return mAddress;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmCity() {
        return mCity;
    }

    public String getmCountry() {
        return mCountry;
    }

    public String getmDate() {
        return mDate;
    }

    public ArrayList<Object> getmEventsMonth() {
        return mEventsMonth;
    }

    public int getmIdTD() {
        return mIdTD;
    }


    private void setPropertiesWithJSONRaw () {
        if (mJsonRaw != null){

            this.mMonth = mJsonRaw.optString("month","");
            this.mTDProductId = mJsonRaw.optInt("TDProductId",-1);
            // Falls back to categoryName when name is missing or empty.
            this.mName = !mJsonRaw.optString("name").equals("") ? mJsonRaw.optString("name","") : mJsonRaw.optString("categoryName","");
            this.mProductUrl = mJsonRaw.optString("productUrl","");
            // Missing TDCategoryID keeps the id given to the constructor (0 when none) here but
            // gives -1 in mTDCategoryID. "12" gives 12 in both. A non-integer string such as "12.5"
            // throws here, while optInt below yields 12.
            this.mIdTD = !mJsonRaw.optString("TDCategoryID","").equals("") ? Integer.parseInt(mJsonRaw.optString("TDCategoryID","")) : mIdTD;
            this.mImageUrl = mJsonRaw.optString("imageUrl","");
            this.mTDCategoryID = mJsonRaw.optInt("TDCategoryID",-1);
            this.mTDCategoryName = mJsonRaw.optString("TDCategoryName","");
            this.mAddress = mJsonRaw.optString("address","");
            this.mCategory = mJsonRaw.optString("category","");
            this.mCity = mJsonRaw.optString("city","");
            this.mCountry = mJsonRaw.optString("country","");
            this.mDate = mJsonRaw.optString("date","");
            this.mBoletosId = mJsonRaw.optInt("boletosid",-1);
            setmEventsMonthJSONArray(mJsonRaw.optJSONArray("items"));

            // First array present among the known keys
            setResultTicketwithJSONArray(mJsonRaw.optJSONArray("categories") != null ? mJsonRaw.optJSONArray("categories"):
                    mJsonRaw.optJSONArray("data") != null ? mJsonRaw.optJSONArray("data"):
                            mJsonRaw.optJSONArray("160") != null ? mJsonRaw.optJSONArray("160"):
                                    mJsonRaw.optJSONArray("86") != null ? mJsonRaw.optJSONArray("86"):
                                            mJsonRaw.optJSONArray("705") != null ? mJsonRaw.optJSONArray("705"):
                                                    mJsonRaw.optJSONArray("698"));


        }
    }


    /**
     * Appends each element and, when not on a tablet, recurses into its "items" right after it,
     * giving depth-first order: categories [A{items:[a1,a2]}, B] yield A, a1, a2, B on a phone and
     * A, B on a tablet. A's items are also parsed a second time into A's own mEventsMonth.
     */
    private void setResultTicketwithJSONArray(JSONArray categorias) {
        if(categorias != null && categorias.length() > 0) {

            for (int a = 0; a < categorias.length(); a++) {

                // Each child is a full instance, so its own categories or data array fills the
                // child's own mResultTicket as well.
                MDCamusEventsMonth mResult = new MDCamusEventsMonth(categorias.optJSONObject(a));
                mResultTicket.add(mResult);

                if(categorias.optJSONObject(a).optJSONArray("items") != null && !MDCamusSDK.isTablet()) {
                    setResultTicketwithJSONArray(categorias.optJSONObject(a).optJSONArray("items"));
                }
            }
        }
    }

    public ArrayList<Object> getmResultTicket() {
        return mResultTicket;
    }

    private void setmEventsMonthJSONArray(JSONArray items) {


        // A missing or empty array leaves mEventsMonth null rather than an empty list.
        if(items != null && items.length() > 0) {
            mEventsMonth = new ArrayList<>();
            for (int a = 0; a < items.length(); a++) {
                MDCamusEventsMonth eventsMonth = new MDCamusEventsMonth(items.optJSONObject(a));
                this.mEventsMonth.add(eventsMonth);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field.
        dest.writeString(mName);
        dest.writeString(mMonth);
        dest.writeString(mProductUrl);
        dest.writeInt(mIdTD);
        dest.writeInt(mTDProductId);
        dest.writeInt(mTDCategoryID);
        dest.writeInt(mBoletosId);
        dest.writeString(mImageUrl);
        dest.writeString(mTDCategoryName);
        dest.writeString(mAddress);
        dest.writeString(mCategory);
        dest.writeString(mCity);
        dest.writeString(mCountry);
        dest.writeString(mDate);
    }
}
