/*
 * Holds one football match: competition, round, per-period stats, match data, events, team
 * line-ups with players, venue, the match's opta id and its feed URLs. An instance is built either
 * from an opta id plus competition and season, which only composes the F9 and F24 URLs, or from a
 * JSON object parsed at once by setPropertiesWithJsonRaw. findTimeLine downloads the F9 feed and
 * fills the same fields from its SoccerDocument, then tells the listener. The Parcel constructor
 * and writeToParcel must stay in the same field order; neither mCompetitionStats nor mJsonRaw
 * travels through a Parcel.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Modelo que se encarga de almacenar toda la informacion referente a un encuentro MDMatchWidget.
 **/
public class MDMatchWidget implements Parcelable {

    /** Identificador de la competicion actual. */
    private String mCompetitionId;
    /** Nombre de la competicion actual. */
    private String mCompetitionName;
    /** Nombre dela jornada actual. */
    private String mCompetitionRoundName;
    /** Numero de la jornada actual, el objeto puede estar vacio, no llegar. */
    private int mCompetitionRoundNumber;
    //Estadisticas del partido.
    private ArrayList mCompetitionStats = new ArrayList();
    //Datos del partido.
    private MDMatchDataWidget mMatchData;
    //Eventos del partido.
    private MDGameMatchWidget mEventsGame;
    //Equipos detallados, equipos con las propiedades "uID" "Country" "Name" y el listado de jugadores.
    private ArrayList<MDTeamDetailMatchWidget> mTeamsDetail = new ArrayList<>();
    //Informacion de venue.
    private String mVenueId;
    private String mVenueCountry;
    private String mVenueName;
    //Identificador opta del partido y urls de los feeds.
    private String mMatchOptaId, mUrlF1, mUrlF9, mUrlF24, mUrlF30, mUrlF36;
    //Datos en crudo.
    private JSONObject mJsonRaw;

    //Constructor parcer
    protected MDMatchWidget(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; changing one side without
        // the other shifts every later value. After unparceling, mCompetitionStats keeps its empty
        // initial list and mJsonRaw stays null.
        mCompetitionId = in.readString();
        mCompetitionName = in.readString();
        mCompetitionRoundName = in.readString();
        mCompetitionRoundNumber = in.readInt();
        mMatchData = in.readParcelable(MDMatchDataWidget.class.getClassLoader());
        mEventsGame = in.readParcelable(MDGameMatchWidget.class.getClassLoader());
        // Pairs with writeTypedList, so the list is rebuilt through the team CREATOR.
        mTeamsDetail = in.createTypedArrayList(MDTeamDetailMatchWidget.CREATOR);
        mVenueId = in.readString();
        mVenueCountry = in.readString();
        mVenueName = in.readString();
        mMatchOptaId = in.readString();
        mUrlF1 = in.readString();
        mUrlF9 = in.readString();
        mUrlF24 = in.readString();
        mUrlF30 = in.readString();
        mUrlF36 = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MDMatchWidget> CREATOR = new Creator<MDMatchWidget>() {
        @Override
        public MDMatchWidget createFromParcel(Parcel in) {
            return new MDMatchWidget(in);
        }

        @Override
        public MDMatchWidget[] newArray(int size) {
            return new MDMatchWidget[size];
        }
    };

    /**
     * Constructor de MDMatchWidget.
     *
     * @param matchOptaId identificador opta del partido.
     */
    public MDMatchWidget(String matchOptaId, String idCompetition, String season) {
        // Only constructor that sets the opta id and URLs; competition, venue and team fields stay
        // null or empty, and the round number stays 0 until findTimeLine runs.
        mMatchOptaId = matchOptaId;
        mUrlF1 = "";
        // Example: idCompetition "23", season "2016", id "855" gives a path ending in
        // /23/2016/F9/srml-23-2016-f855-matchresults.xml.
        mUrlF9 = "http://static.sports-data.example/ulama/opta/push/" + idCompetition + "/" + season + "/F9/srml-" + idCompetition + "-" + season + "-f" + mMatchOptaId + "-matchresults" + ".xml";
        // Unlike F9, the id here has no "f" prefix: the same inputs give
        // /23/2016/F24/f24-23-2016-855-eventdetails.xml.
        mUrlF24 = "http://static.sports-data.example/ulama/opta/push/" + idCompetition + "/" + season + "/F24/f24-" + idCompetition + "-" + season + "-" + mMatchOptaId + "-eventdetails" + ".xml";
        mUrlF30 = "";
        mUrlF36 = "";

    }

    /**
     * Constructor de MDMatchWidget, con un datos en crudo en formato JSON para manipular.
     *
     * @param jsonRaw formato JSON con los datos del MDMatchWidget.
     */
    public MDMatchWidget(JSONObject jsonRaw) {
        // This path leaves mMatchOptaId and every feed URL null.
        mJsonRaw = jsonRaw;
        setPropertiesWithJsonRaw();
    }

    /**
     * Descarga el feed F9 del encuentro y actualiza sus propiedades.
     *
     * @param mdCamusResponseListener delegado para escuchar eventos desde el SDK.
     */
    public void findTimeLine(final MDCamusSDK.MDCamusResponseListener mdCamusResponseListener) {
        // Fields change only inside the callback, so callers should read getters after the
        // listener's onSucces rather than right after this call returns.
        new MDMTDownloaderManager(mUrlF9, new MDCamusDownloadTask.MDDownloadThreadFinished() {
            @Override
            public void donwloaderFinished(String result) {
                // On a null result nothing is updated and the listener is never called; the same
                // holds when parsing throws JSONException, which is only printed.
                if (result != null) {
                    try {
                        JSONObject soccerDocument = new JSONObject(result);
                        JSONObject soccerDocumentOBJ = soccerDocument;
                        // SoccerDocument may be a single object, an array or absent. For an array,
                        // the entry whose uID equals "f" + mMatchOptaId is chosen, e.g. id 855
                        // matches "f855"; if no entry matches, or the key is absent, the root
                        // document itself is parsed.
                        if (soccerDocument.optJSONObject("SoccerDocument") != null) {
                            soccerDocumentOBJ = soccerDocument.optJSONObject("SoccerDocument");
                        } else {
                            if (soccerDocument.optJSONArray("SoccerDocument") != null && soccerDocument.optJSONArray("SoccerDocument").length() > 0) {
                                for (int i = 0; i < soccerDocument.optJSONArray("SoccerDocument").length(); i++) {
                                    if (soccerDocument.optJSONArray("SoccerDocument").optJSONObject(i).optString("uID").equals("f" + mMatchOptaId)) {
                                        soccerDocumentOBJ = soccerDocument.optJSONArray("SoccerDocument").getJSONObject(i);
                                        break;
                                    }
                                }
                            } else {
                                soccerDocumentOBJ = soccerDocument;
                            }
                        }

                        //Sacar datos de competicion
                        if (soccerDocumentOBJ.optJSONObject("Competition") != null) {
                            JSONObject competition = soccerDocumentOBJ.optJSONObject("Competition");
                            mCompetitionId = competition.optString("uID", "");
                            mCompetitionName = competition.optString("Name", "");
                            // A missing Round gives round number 0 here but -1 in
                            // setPropertiesWithJsonRaw.
                            mCompetitionRoundNumber = competition.optJSONObject("Round") != null ? competition.optJSONObject("Round").optInt("RoundNumber") : 0;
                            mCompetitionRoundName = competition.optJSONObject("Round") != null ? competition.optJSONObject("Round").optString("Name", "") : "";
                        }

                        //Sacar los datos de stats
                        if (soccerDocumentOBJ.optJSONObject("Stat") != null) {
                            // Stat may be one object or an array. Entries are appended and the
                            // list is never cleared, so each call adds the feed's stats again.
                            mCompetitionStats.add(new MDStatMatchWidget(soccerDocumentOBJ.optJSONObject("Stat")));
                        } else {
                            if (soccerDocumentOBJ.optJSONArray("Stat") != null) {
                                for (int i = 0; i < soccerDocumentOBJ.optJSONArray("Stat").length(); i++) {
                                    mCompetitionStats.add(new MDStatMatchWidget(soccerDocumentOBJ.optJSONArray("Stat").optJSONObject(i)));
                                }
                            }
                        }

                        //Sacar MatchData
                        if (soccerDocumentOBJ.optJSONObject("MatchData") != null) {
                            mMatchData = new MDMatchDataWidget(soccerDocumentOBJ.optJSONObject("MatchData"));
                        }


                        //Sacar detalle de equipos
                        if (soccerDocumentOBJ.optJSONArray("Team") != null) {
                            // Teams are replaced only when a Team array is present; otherwise the
                            // previous teams are kept.
                            mTeamsDetail.clear();
                            for (int i = 0; i < soccerDocumentOBJ.optJSONArray("Team").length(); i++) {
                                mTeamsDetail.add(new MDTeamDetailMatchWidget(soccerDocumentOBJ.optJSONArray("Team").optJSONObject(i)));
                            }
                        }

                        //Sacar datos del estadio
                        if (soccerDocumentOBJ.optJSONObject("Venue") != null) {
                            mVenueId = soccerDocumentOBJ.optJSONObject("Venue").optString("uID", "");
                            mVenueCountry = soccerDocumentOBJ.optJSONObject("Venue").optString("Country", "");
                            mVenueName = soccerDocumentOBJ.optJSONObject("Venue").optString("Name", "");
                        }

                        // Reached only after every section parsed without exception; the response
                        // carries code 100 and the "timeline" labels but no data.
                        if (mdCamusResponseListener != null)
                            mdCamusResponseListener.onSucces(MDCamusResponse.getResponseWithData(100, "timeline", "TimeLine", null));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false).execute();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor, field by field.
        dest.writeString(mCompetitionId);
        dest.writeString(mCompetitionName);
        dest.writeString(mCompetitionRoundName);
        dest.writeInt(mCompetitionRoundNumber);
        dest.writeParcelable(mMatchData, flags);
        dest.writeParcelable(mEventsGame, flags);
        dest.writeTypedList(mTeamsDetail);
        dest.writeString(mVenueId);
        dest.writeString(mVenueCountry);
        dest.writeString(mVenueName);
        dest.writeString(mMatchOptaId);
        dest.writeString(mUrlF1);
        dest.writeString(mUrlF9);
        dest.writeString(mUrlF24);
        dest.writeString(mUrlF30);
        dest.writeString(mUrlF36);
    }

    /**
     * setea los valores en crudo del MDMatchWidget a las properties.
     */
    private void setPropertiesWithJsonRaw() {
        // A null raw object leaves every field at its default, with mMatchData null and the team
        // list empty.
        if (mJsonRaw != null) {
            if (mJsonRaw.optJSONObject("Competition") != null) {
                mCompetitionId = mJsonRaw.optJSONObject("Competition").optString("uID", "");
                mCompetitionName = mJsonRaw.optJSONObject("Competition").optString("Name", "");
                // With no Round the name becomes "" and the number -1.
                mCompetitionRoundName = mJsonRaw.optJSONObject("Competition").optJSONObject("Round") != null ? mJsonRaw.optJSONObject("Competition").optJSONObject("Round").optString("Name", "") : "";
                mCompetitionRoundNumber = mJsonRaw.optJSONObject("Competition").optJSONObject("Round") != null ? mJsonRaw.optJSONObject("Competition").optJSONObject("Round").optInt("RoundNumber") : -1;
            }

            // Always leaves mMatchData non-null: when "MatchData" is missing, null is passed to
            // the MDMatchDataWidget constructor.
            mMatchData = (mMatchData == null) ? new MDMatchDataWidget(mJsonRaw.optJSONObject("MatchData")) : mMatchData;
            setmTeamsDetail(mJsonRaw.optJSONArray("Team"));

            if (mJsonRaw.optJSONObject("Venue") != null) {
                // optString without a default returns "" for a missing key, matching the explicit
                // "" defaults used elsewhere.
                mVenueId = mJsonRaw.optJSONObject("Venue").optString("uID");
                mVenueCountry = mJsonRaw.optJSONObject("Venue").optString("Country");
                mVenueName = mJsonRaw.optJSONObject("Venue").optString("Name");
            }
        }
    }

    /**
     * Asiga el valor de los equipos y jugadores al arreglo equipos del MDMatchWidget.
     *
     * @param teams objeto en JSONArray de los equipos y jugadores.
     */
    private void setmTeamsDetail(JSONArray teams) {
        // A null array leaves the current teams untouched; otherwise the list is cleared and
        // rebuilt in array order. A non-object entry gives null to MDTeamDetailMatchWidget, which
        // then keeps its fields unset.
        if (teams != null) {
            mTeamsDetail.clear();
            for (int i = 0; i < teams.length(); i++) {
                mTeamsDetail.add(new MDTeamDetailMatchWidget(teams.optJSONObject(i)));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getmCompetitionId() {
        return mCompetitionId;
    }

    public String getmCompetitionName() {
        return mCompetitionName;
    }

    public String getmCompetitionRoundName() {
        return mCompetitionRoundName;
    }

    public int getmCompetitionRoundNumber() {
        return mCompetitionRoundNumber;
    }

    public MDGameMatchWidget getmEventsGame() {
        return mEventsGame;
    }

    public MDMatchDataWidget getmMatchData() {
        return mMatchData;
    }

    /**
     * Returns the live list, so changes made by the caller also change this match and what gets
     * parceled.
     */
    public ArrayList<MDTeamDetailMatchWidget> getmTeamsDetail() {
        return mTeamsDetail;
    }

    public String getmVenueName() {
        return mVenueName;
    }
}
