/*
 * Turns a most-viewed news JSON entry into the inherited content fields (head, body, date, url),
 * records its Opta ids and builds a match widget. It can also fetch the matches linked to the
 * note: downloadNews stores the caller's listener and asks MDCamusSDK.findMoreView to call back
 * this object. onSucces then turns the response's JSON object into mMatches and notifies the
 * stored listener. Only mHora passes through a Parcel.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDMTNewsMostViewed extends MDCamusContent implements Parcelable,MDCamusSDK.MDCamusResponseListener{

    protected String mStatus;
    protected String mHora;
    protected String mId;
    /**
     * Raw list; after a successful download it holds MDMatchPrevio objects built as headers or
     * matches.
     */
    public ArrayList<Object> mMatches = new ArrayList();
    public MDMatchWidget mMatchWidget;
    private boolean mHasOpta;
    private String mMatchOptaId;
    private String mCompetitionOptaId;
    private String mSeasonOptaId;

    /**
     * Restores only mHora; mJsonRaw and all other fields stay at their defaults.
     */
    protected MDMTNewsMostViewed(Parcel in) {
        mHora = in.readString();
    }

    public MDMTNewsMostViewed(JSONObject nInfo){
        mJsonRaw = nInfo;
        setPropertiesWithJsonRaw();
    }


    protected void setPropertiesWithJsonRaw(){
        mId = mJsonRaw.optString("id","");

        // Wraps titulo as nd_title_headline_base.meta.title_note, the nesting handed to
        // MDCamusContentHead.
        JSONObject head =  new JSONObject();
        JSONObject objHeadLineBase =  new JSONObject();
        JSONObject meta =  new JSONObject();
        JSONObject socialPropertiesJO =  new JSONObject();
        try{
            meta.put("title_note",mJsonRaw.optString("titulo",""));
            objHeadLineBase.put("meta",meta);
            head.put("nd_title_headline_base",objHeadLineBase);
        }catch (JSONException e){
            e.printStackTrace();
        }
       mHead = new MDCamusContentHead(head);
       mBody = mJsonRaw.optString("resumen","");
        mHasOpta = mJsonRaw.optBoolean("opta_min_to_min",false);
        // The widget URL path repeats the competition and season Opta ids and ends with the match
        // id; a missing id leaves an empty segment.
        mMatchWidget = new MDMatchWidget( generateJSONWithKeyAndObject( "url","http://static.media.example/ulama/opta/push/"+mJsonRaw.optString("competition_opta_id")+"/"+mJsonRaw.optString("season_opta_id")+"/F9/commentary-"+mJsonRaw.optString("competition_opta_id")+"-"+mJsonRaw.optString("season_opta_id")+"-"+mJsonRaw.optString("match_opta_id")+"-es.xml"));
        // Falls back to match_status when status is empty.
        mStatus = mJsonRaw.optString("status") != null && !mJsonRaw.optString("status").equals("")? mJsonRaw.optString("status"):mJsonRaw.optString("match_status");
        mPublishedDate = mJsonRaw.optString("fecha","");
        setmHora(mJsonRaw.optString("hora",""));
        // An empty url falls back to data.slug, which then requires a "data" object.
        mUrl = mJsonRaw.optString("url","").isEmpty()? mJsonRaw.optJSONObject("data").optString("slug",""):mJsonRaw.optString("url","");
        this.getOptaIds();

    }

    private MDCamusSDK.MDCamusResponseListener mdCamusResponse;
    /**
     * Keeps only the most recent listener; passing this as the callback routes the result to
     * onSucces below.
     */
    public void downloadNews(MDCamusSDK.MDCamusResponseListener camusResponse){
        mdCamusResponse = camusResponse;
        MDCamusSDK.findMoreView(getmUrl(),this);
    }

    public void getOptaIds(){
        mMatchOptaId =  mJsonRaw.optString("match_opta_id","");
        mCompetitionOptaId = mJsonRaw.optString("competition_opta_id","");
        mSeasonOptaId = mJsonRaw.optString("season_opta_id","");
    }

    private JSONObject  generateJSONWithKeyAndObject(String nKey, Object nObj){
        JSONObject jo = new JSONObject(  );

        try
        {
            jo.put(nKey,nObj);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mHora);
    }

    public static final Creator<MDMTNewsMostViewed> CREATOR = new Creator<MDMTNewsMostViewed>() {
        @Override
        public MDMTNewsMostViewed createFromParcel(Parcel in) {
            return new MDMTNewsMostViewed(in);
        }

        @Override
        public MDMTNewsMostViewed[] newArray(int size) {
            return new MDMTNewsMostViewed[size];
        }
    };

    public String getmHora(){
        return mHora;
    }

    @Override
    public void onSucces(MDCamusResponse nResp) {
        // Nothing changes and no listener is notified unless the data is a JSON object and
        // downloadNews stored a listener.
        if(nResp != null && nResp.getData()!= null && nResp.getData() instanceof JSONObject){
            if(mdCamusResponse != null){
                mMatches = new ArrayList<>();
                Iterator<String> iter = ((JSONObject) nResp.getData()).keys();


                // Object values become "header" previews appended in key order; array values
                // become "match" previews inserted starting at index flag. flag starts at 1 and
                // moves only after the first array, to just past that array's items. Example: keys
                // object A, object C, array B of two give A, then A, C, then B0 at 1 and B1 at 2,
                // so A, B0, B1, C. A position past the end is appended instead.
                int flag = 1;
                while (iter.hasNext()) {
                    String key = iter.next();
                    try {
                        if(((JSONObject) nResp.getData()).get(key) instanceof JSONObject){
                            MDMatchPrevio nNew = new MDMatchPrevio( (JSONObject) ((JSONObject) nResp.getData()).get(key),"header");
                            mMatches.add(nNew);
                        }else if(((JSONObject) nResp.getData()).get(key) instanceof JSONArray) {
                            JSONArray mta = (JSONArray)((JSONObject) nResp.getData()).get(key);
                            for(int i = 0; i < mta.length(); i++ ){
                                MDMatchPrevio nNew = new MDMatchPrevio(mta.optJSONObject(i),"match");
                                    if((flag + i) < mMatches.size()){
                                        mMatches.add(flag + i,nNew);
                                    }else{
                                        mMatches.add(nNew);
                                    }
                            }
                            if(flag==1) {
                                flag = 2 + mta.length();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reports success with no data; callers read the parsed list through getmMatches.
                mdCamusResponse.onSucces( MDCamusResponse.getResponseWithData( 200, "Success", "Success", null) );
            }


        }

    }

    /**
     * Ignores null so an existing value is kept.
     */
    private void setmHora(String mHora) {
        if (mHora!=null){
            this.mHora = mHora;
        }
    }

    public ArrayList<Object> getmMatches() {
        return mMatches;
    }
}
