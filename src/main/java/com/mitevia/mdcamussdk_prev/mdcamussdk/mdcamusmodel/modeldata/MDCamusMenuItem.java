/*
 * Models one node of a menu tree built from JSON and fetches the menu feed. The JSON constructor
 * stores the raw object, copies its fields, maps the numeric classType and iconType codes to
 * catalog enums, then recurses into the "data" value so that an array yields one child per element
 * and an object yields a single child. downloadMenu registers a listener and asks
 * MDCamusDownloader for the menu URL, and downloadSucces hands the "data" array back through that
 * listener as an unparsed JSONArray. Items can also be rebuilt as search entries, checked against
 * an optional date window, and sent through a Parcel that carries only part of their fields.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own download callback, so the instance that calls downloadMenu is the one that
 * receives the response and forwards it to the registered listener.
 */
public class MDCamusMenuItem implements Parcelable, MDCamusDownloader.MDCamusDownloaderListener {

    //**********************************************************************************************
    //**********************************************************************************************
    private int mId;
    private String mIdentifier;
    public String mTitle;
    private String mTag;
    //Internal Type

    private MDCamusCatalogEnums.MDModuleType mTypeModule;

    /**
     * Raw numeric contentType from the JSON, 0 when absent; the enum mContentType is not filled by
     * the JSON constructor, only by the search constructor and the parcel.
     */
    private int mCtype;

    private MDCamusCatalogEnums.MDContentType mContentType;

    /**
     * On the JSON path the first "http:" is upgraded to "https:" unless the url contains
     * "stage-api"; the search constructor then appends the query.
     */
    private String mUrl;

    private MDCamusCatalogEnums.MDClassType mdClassType;

    /**
     * Holds colorTheme, or headingColorTheme when colorTheme is missing or empty, so it is empty
     * only when both are.
     */
    private String mColorMenu;

    /**
     * Read directly as a public field; the icon mapping treats the literal text "null" the same as
     * an empty string.
     */
    public String mUrlIcono;

    /**
     * Resolved once while parsing JSON and not written to a parcel, so an unparceled item has it
     * null.
     */
    public MDCamusCatalogEnums.MDIconType mTypeIcon;

    /**
     * Optional validity window read by isValid; when both bounds are null the item counts as
     * valid.
     */
    private Date mInitialDate;

    private Date mFinalDate;

    private MDCamusTagAplication mTagApp;

    /**
     * Source object kept after parsing; the search constructor rebuilds a new item from it and
     * setMdClassType reads contentType from it.
     */
    private JSONObject mJsonRaw;

    /**
     * Set only when "data" is a JSON object; in that case mMenuItemsList is not filled from JSON.
     */
    private MDCamusMenuItem mMenuItemJSON;
    /**
     * Children in array order when "data" is a non-empty array; on the JSON path it stays null for
     * an empty or missing array, so callers get null rather than an empty list.
     */
    private LinkedList<MDCamusMenuItem> mMenuItemsList;

    /**
     * -1 marks an item with no assigned position; the value survives parceling.
     */
    private int mPosition = -1;
    //**********************************************************************************************

    //**********************************************************************************************
    //INTERFACE
    public interface MDCamusMenuDownloadListener {

        /**
         * Called from downloadSucces with status 200 and the "data" array, which is null when the
         * response is null or has no array under "data".
         */
        void camusMenuDownload(int statusCode,String message,Object data);

        void camusMenuError();

    }

    /**
     * Holds the listener from the latest downloadMenu call; a later call replaces it, so only that
     * caller is notified.
     */
    private MDCamusMenuDownloadListener mdCamusMenuDownloadListener;
    //**********************************************************************************************

    public MDCamusMenuItem(){

    }

    /**
     * Wraps an existing list without any JSON, so mJsonRaw stays null and every other field keeps
     * its default.
     */
    public MDCamusMenuItem(LinkedList<MDCamusMenuItem> pMenuItems){
        mMenuItemsList = pMenuItems;
    }

    public MDCamusMenuItem(String query,MDCamusMenuItem nItem){
        // Builds a fresh item from nItem's raw JSON, so fields and children are parsed again and
        // nItem itself is not changed.
        this(nItem.mJsonRaw);
        mContentType = MDCamusCatalogEnums.MDContentType.MDContentSearch;
        // Appends the query as a text parameter, e.g. a url of /buscar with query futbol becomes
        // /buscar?text=futbol.
        mUrl = mUrl.concat("?text="+query);
    }

    public MDCamusMenuItem(JSONObject jsonObject){

        // Assigned before parsing because setMdClassType reads contentType from mJsonRaw while the
        // fields are being filled.
        mJsonRaw = jsonObject;
        setPropertiesWithJSONRaw();

    }

    //**********************************************************************************************
    //DOWNLOAD
    public void downloadMenu(MDCamusMenuDownloadListener nMDCamusMenuDownloadListener){
        mdCamusMenuDownloadListener = nMDCamusMenuDownloadListener;
        // Passes this as the callback, so the response comes back through downloadSucces on this
        // same instance.
        MDCamusDownloader.downloadResourceWithURL(MDCamusConstants.kURL_MENU,this,true);
    }

    /**
     * Runs after the request started by downloadMenu; even a null response still notifies the
     * listener, with null data.
     */
    @Override
    public void downloadSucces(JSONObject jsonObject) {

        JSONArray dataJSONArray;

        if(jsonObject != null){
            // optJSONArray returns null when "data" is absent or is not an array, so an
            // object-valued "data" also reaches the listener as null.
            dataJSONArray = jsonObject.optJSONArray("data");
        }

        else {
            dataJSONArray = null;
        }

        if(mdCamusMenuDownloadListener != null){
            // Status code and message are fixed here; they are not read from the response.
            mdCamusMenuDownloadListener.camusMenuDownload(200,"Request succesfully",dataJSONArray);
        }

    }

    @Override
    public void downloadError() {

    }
    //**********************************************************************************************

    //**********************************************************************************************
    //JSON RAW to INICIALIZE MENUs
    private void setPropertiesWithJSONRaw(){

        Object dataObject;

        // A null source, such as an array element that was not an object, leaves every field at
        // its default of 0 or null.
        if(mJsonRaw != null){

            // Missing keys fall back: id to 0, and identifier, title, tag and url to the empty
            // string.
            mId = mJsonRaw.optInt("id");
            mIdentifier = mJsonRaw.optString("identifier","");
            mTitle = mJsonRaw.optString("title","");
            mTag = mJsonRaw.optString("tag","");
            // Runs with mJsonRaw already set; a missing classType reads as 0, which goes through
            // the contentType check inside setMdClassType.
            setMdClassType(mJsonRaw.optInt("classType"));
            mCtype = mJsonRaw.optInt("contentType");
            mUrl = mJsonRaw.optString("url","");
            // colorTheme wins when present and non-empty; otherwise headingColorTheme is used,
            // defaulting to the empty string.
            if(!mJsonRaw.optString("colorTheme","").equals("")){
                mColorMenu = mJsonRaw.optString("colorTheme","");
            }else{
                mColorMenu = mJsonRaw.optString("headingColorTheme","");
            }
            // Assigned before the icon type is resolved because the default branch of
            // obtenerTipoIcoADTipoIconoMenu reads mUrlIcono.
            mUrlIcono = mJsonRaw.optString("iconUrl","");

            // A missing iconType reads as -1, which matches no case and so falls to the default
            // branch.
            mTypeIcon = obtenerTipoIcoADTipoIconoMenu(mJsonRaw.optInt("iconType",-1));

            //Las url's con la cadena stage-api conservan su esquema original
            if (!mUrl.contains("stage-api")){
                // replaceFirst changes only the first match: a url starting with http: gains an s
                // there, while one starting with https: contains no "http:" substring and is left
                // as it is.
                mUrl = mUrl.replaceFirst("http:", "https:");
            }

            // opt returns the raw value so the next step can choose between a single child and a
            // list by its runtime type.
            dataObject = mJsonRaw.opt("data");

            // Each child is built with the same JSON constructor, so the depth of the item tree
            // follows the nesting of the JSON.
            setDatawithJSONArrayOrJSONObject(dataObject);


        }

    }

    private void setDatawithJSONArrayOrJSONObject(Object objectData){

        if(objectData != null){

            // Any other type, such as a string or number, creates no children at all.
            if(objectData instanceof JSONObject){

                mMenuItemJSON = new MDCamusMenuItem((JSONObject)objectData);
            }

            else if(objectData instanceof JSONArray){
                JSONArray jsonArrayItems;

                jsonArrayItems = (JSONArray)objectData;
                int jsonArrayLength;
                jsonArrayLength = jsonArrayItems.length();
                // An empty array leaves mMenuItemsList untouched, which is null on the JSON path.
                if(jsonArrayLength > 0){
                    mMenuItemsList = new LinkedList<>();

                    JSONObject itemJSONRaw;
                    MDCamusMenuItem nMenuItem;
                    for (int i = 0; i < jsonArrayLength; i++){
                        // optJSONObject gives null for a non-object element, which still adds an
                        // item with only default fields, so the list size always equals the array
                        // length.
                        itemJSONRaw = jsonArrayItems.optJSONObject(i);
                        nMenuItem = new MDCamusMenuItem(itemJSONRaw);
                        mMenuItemsList.add(nMenuItem);
                    }

                }

            }

        }

    }

    /**
     * Maps the numeric iconType to an icon enum. Codes are not contiguous and several share one
     * enum: 44 and 106 both give MDTypeIconFutbol, 26 and 114 both give MDTypeIconBeisbol.
     * Unlisted codes such as 17, 39 or 65 fall to the default branch.
     */
    public MDCamusCatalogEnums.MDIconType obtenerTipoIcoADTipoIconoMenu(int type){

        MDCamusCatalogEnums.MDIconType tipo;

        switch(type){

            case 0 :
                //Portada
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconPortada;
                break;
            case 1 :
                //MileniomPremium
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMiteviaPremium;
                break;
            case 2 :
                //Seccion
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconSections;
                break;
            case 3 :
                //Opinión
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconOpinion;

                break;
            case 4 :
                //Mitevia TV
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMiteviaTV;
                break;
            case 5 :
                //Impreso
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconImpreso;
                break;
            case 6 :
                //Radio
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconRadio;
                break;
            case 7 :
                //Viral
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconViral;
                break;
            case 8 :
                //NoticiasMinuto
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconAlMinuto;
                break;
            case 9 :
                //LaAficion
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLaAficion;
                break;
            case 10 :
                //CDMX
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconCDMX;
                break;
            case 11 :
                //Moneros
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMoneros;
                break;
            case 12 :
                //Acerca
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconAbout;
                break;
            case 13 :
                //ADTipoIconoCustom
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconCustom;
                break;
            case 14 :
                //ADTipoIconoTribuna
                tipo = MDCamusCatalogEnums.MDIconType.ADTipoIconoTribuna;
                break;
            case 15 :
                //ADTipoIconoBlogs
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconBlogs;
                break;
            case 16 :
                //Internacional
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeInternational;
                break;
            case 18 :
                //Negocios
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeNegocios;
                break;
            case 19 :
                //ADTipoIconoForos
                tipo = MDCamusCatalogEnums.MDIconType.ADTipoIconoForos;
                break;
            case 20 :
                //Politics
                tipo = MDCamusCatalogEnums.MDIconType.MDTypePolitics;
                break;
            case 21 :
                //MDTypeInternationalFutbol
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeInternationalFutbol;
                break;
            case 22 :
                //MDTypeExtraCancha
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeExtraCancha;
                break;
            case 23 :
                //MDTypeTenis
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeTenis;
                break;
            case 24 :
                //MDTypeUFC
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeUFC;
                break;
            case 25 :
                //MDTypeBox
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeBox;
                break;
            case 26 :
                //MDTypeIconBeisbol
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconBeisbol;
                break;
            case 27 :
                //MDTypeBeautifulAficion
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeBeautifulAficion;
                break;
            case 28 :
                //MDTypeMoreAficion
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeMoreAficion;
                break;
            case 29 :
                //MDTypeIconLiteratura
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLiteratura;
                break;
            case 30 :
                //MDTypeMoreWorld
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeMoreWorld;
                break;
            case 31 :
                //MDTypeIconCine
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconCine;
                break;
            case 32 :
                //MDTypeIconTV
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTV;
                break;
            case 33 :
                //MDTypeFamous
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeFamous;
                break;
            case 34 :
                //MDTypeMusic
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeMusic;
                break;
            case 35 :
                //MDTypeMoreEspectaculos
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeMoreEspectaculos;
                break;
            case 36 :
                    //MDTypeMoreStyle
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeMoreStyle;
                break;
            case 37 :
                //MDTypePolice
                tipo = MDCamusCatalogEnums.MDIconType.MDTypePolice;
                break;
            case 38 :
                //MDTypeRusia
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeRusia;
                break;
            case 40 :
                //MDTypeIconHey
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconHey;
                break;
            case 41 :
                //MDTypeIconMiteviaLive
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMiteviaLive;
                break;
            case 42 :
                //MDTypeCulture
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeCulture;
                break;
            case 43 :
                //MDTypeIconLaberinto
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLaberinto;
                break;
            case 44 :
                //MDTypeIconFutbol
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconFutbol;
                break;
            case 45 :
                //MDTypeIconEstilo
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconEstilo;
                break;
            case 46 :
                //MDTypeIconInBrand
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconInBrand;
                break;
            case 47 :
                //MDTypeIconJalisco
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconJalisco;
                break;
            case 48 :
                //MDTypeIconLaguna
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLaguna;
                break;
            case 49 :
                //MDTypeIconEdomex
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconEdomex;
                break;
            case 50 :
                //MDTypeEstados
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeEstados;
                break;
            case 51 :
                //MDTypeIconNuevoLeon
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconNuevoLeon;
                break;
            case 52 :
                //MDTypeIconLocal
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLocal;
                break;
            case 53 :
                //MDTypeIconMorePolice
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMorePolice;
                break;
            case 54 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMasNegocios;
                break;
            case 55 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTendencias;
                break;
            case 56 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconEscenario;
                break;
            case 57 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconEmprendedores;
                break;
            case 58 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMorePolitic;
                break;
            case 59 :
                //MDTypeIconVotoxVoto
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconVotoxVoto;
                break;
            case 60 :
                //MDTypeIconTamaulipas
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTamaulipas;
                break;
            case 61 :
                //MDTypeIconMasCultura
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMasCultura;
                break;
            case 62 :
                //MDTypeIconOpinionPlazas
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconOpinionPlazas;
                break;
            case 63 :
                //MDTypeIconTVEspect
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTVEspect;
                break;
            case 64 :
                //MDTypeIconVR360
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconVR360;
                break;

            //LIGA MX
            case 102 :
                //MDTypeIconPartidos
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconPartidos;
                break;
            case 103 :
                //MDTypeIconLigaMx
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLigaMx;
                break;
            case 104 :
                //MDTypeIconTorneos
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTorneos;
                break;

            case 106 :
                //Futbol
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconFutbol;
                break;

            case 112 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconOtrosMundos;
                break;

            case 114 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconBeisbol;
                break;

            //NBA/BASKETBOL
            case 115 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconBasket;
                break;

            //Amercian football
            case 120 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconAmericano;
                break;

            //Automovilismo
            case 121 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconAutomovilismo;
                break;

            //LluchaLibre
            case 122 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLuchaLibre;
                break;

            //Juegos de video
            case 123 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconVideojuegos;
                break;

            //MDTypeIconDeportesOlimpicos
            case 124 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconDeportesOlimpicos;
                break;

            case 125 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconAAA;
                break;

            case 126 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconApuestasCaliente;
                break;

            case 127 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconBox;
                break;

            case 128 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconChicas;
                break;

            case 129 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconCMLL;
                break;

            case 130 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconComics;
                break;

            case 131 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconEA;
                break;

            case 132 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconF1;
                break;

            case 133 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconFakeNews;
                break;

            case 134 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconFifa;
                break;

            case 135 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconFitness;
                break;

            case 136 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconGolf;
                break;

            case 137 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconJuegosCentroamericanos;
                break;

            case 138 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconJuegosOlimpicosInvierno;
                break;

            case 139 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLMB;
                break;

            case 140 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconLondres12;
                break;

            case 141 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMLB;
                break;

            case 142 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMMA;
                break;

            case 143 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMTradio;
                break;

            case 144 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconMusica;
                break;

            case 145 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconNBA;
                break;

            case 146 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconNetflix;
                break;

            case 147 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconNFL;
                break;

            case 148 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconNintendo;
                break;

            case 149 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconPlaystation;
                break;

            case 150 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconPyeon18;
                break;

            case 151 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconRio16;
                break;

            case 152 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconRunnings;
                break;

            case 153 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconStreaming;
                break;

            case 154 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTenis;
                break;

            case 155 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTecno;
                break;

            case 156 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconTokyo20;
                break;

            case 157 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconUFC;
                break;

            case 158 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconWereveer;
                break;

            case 159 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconWWE;
                break;

            case 160 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconXbox;
                break;

            case 161 :
                tipo = MDCamusCatalogEnums.MDIconType.MDTypeMasDeportes;
                break;

            // For example code -1 with iconUrl "" gives MDTypeIconNoIcon, while the same code with
            // a non-empty url gives MDTypeIconCustom.
            default:
                //Sin tipo conocido: icono propio si hay url, si no ninguno
                if(!mUrlIcono.equals("") && !mUrlIcono.equals("null"))
                    tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconCustom;
                else
                    tipo = MDCamusCatalogEnums.MDIconType.MDTypeIconNoIcon;
        }
        return tipo;
    }
    //**********************************************************************************************

    //**********************************************************************************************
    //VALIDITY OF SECCION
    public boolean isValid(){

        // Captures the current time once so every comparison below uses the same instant.
        Date fecha = Calendar.getInstance().getTime();

        //Comprobar si tiene fecha incial y final
        if (this.mInitialDate != null || this.mFinalDate != null){

            Calendar fechaActual = new GregorianCalendar();
            fechaActual.setTime(fecha);

            Calendar fechaInicial = new GregorianCalendar();
            fechaInicial.setTime(this.mInitialDate);

            Calendar fechaFinal = new GregorianCalendar();
            fechaFinal.setTime(this.mFinalDate);

            if(this.mInitialDate == null)
                // Si la fecha inicial es nula y final válida
                return !fechaActual.after(fechaFinal);
            else if(this.mFinalDate == null)
                // fecha final nula pero fecha inicial sí hay referencia
                return fechaActual.after(fechaInicial);
            else{     // fecha final válida y fecha inicial válida
                fechaActual.setTime(fecha);
                // Both bounds are exclusive: with initial 10:00 and final 12:00, a check at 10:00
                // or at 12:00 returns false and one at 11:00 returns true.
                return fechaActual.after(fechaInicial) && fechaActual.before(fechaFinal);
            }
        }
        // With neither bound set there is no window, so the item is always valid.
        return true;
    }
    //**********************************************************************************************

    //**********************************************************************************************
    //GETTERS AND SETTERS

    public MDCamusCatalogEnums.MDClassType getMdClassType() {
        return mdClassType;
    }

    /**
     * Public, but reads mJsonRaw for codes 0, 20 and 25, so it needs an item built from JSON;
     * codes 7, 16 to 19, 21 to 24 and any other unlisted value give MDContentUnknow.
     */
    public void setMdClassType(int type) {

        switch(type){

            case 0 :
                // A news class turns into a download entry when contentType is present and equals
                // 9, e.g. classType 0 with contentType 9 gives MDContentEditionsDownload and with
                // contentType 3 gives MDContentNews; a non-numeric contentType reads as 0 and
                // stays news.
                if (mJsonRaw.opt("contentType") != null && mJsonRaw.optInt("contentType") == 9)
                    mdClassType = MDCamusCatalogEnums.MDClassType.MDContentEditionsDownload;
                else
                    mdClassType = MDCamusCatalogEnums.MDClassType.MDContentNews;
                break;

            case 1 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentSearch;
                break;

            case 2 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentEditions;
                break;

            case 3:
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentVR;
                break;

            case 4 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentGols;
                break;

            case 5 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentIndicators;
                break;

            case 6 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentRadio;
                break;

            case 8 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentVideos;
                break;

            //PDF
            case 9 :
                // classType 9 gives the download class directly, whatever contentType holds.
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentEditionsDownload;
                break;

            case 10 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentTickets;
                break;

            case 11 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentStadistics;
                break;

            case 12 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentLiveYoutube;
                break;

            case 13 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentLiveBrightcove;
                break;

            case 14 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentTorneos;
                break;

            case 15 :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentExternal;
                break;

            case 20 :
            case 25 :
                // Same contentType 9 rule as code 0, so codes 0, 20 and 25 all classify alike.
                if (mJsonRaw.opt("contentType") != null && mJsonRaw.optInt("contentType") == 9)
                    mdClassType = MDCamusCatalogEnums.MDClassType.MDContentEditionsDownload;
                else
                    mdClassType = MDCamusCatalogEnums.MDClassType.MDContentNews;
                break;

            default :
                mdClassType = MDCamusCatalogEnums.MDClassType.MDContentUnknow;
        }

    }

    public int getmId() {
        return mId;
    }

    public int getmCtype() {
        return mCtype;
    }

    public String getmIdentifier() {
        return mIdentifier;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmTag() {
        return mTag;
    }

    public String getmColorMenu() {
        return mColorMenu;
    }

    public String getmUrl() {
        return mUrl;
    }

    public MDCamusMenuItem getmMenuItemJSON() {
        return mMenuItemJSON;
    }

    /**
     * May return null, and returns the list itself, so changes made by the caller show up in this
     * item.
     */
    public LinkedList<MDCamusMenuItem> getmMenuItemsList() {
        return mMenuItemsList;
    }

    public MDCamusTagAplication getmTagApp() {
        return mTagApp;
    }

    public MDCamusCatalogEnums.MDIconType getmTypeIcon() {
        return mTypeIcon;
    }

    public String getmUrlIcono() {
        return mUrlIcono;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosicion) {
        this.mPosition = mPosicion;
    }

    public void setmIdentifier(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    //**********************************************************************************************

    //**********************************************************************************************
    //CREATOR AND PARCELABLE FUNCTIONs
    public static final Creator<MDCamusMenuItem> CREATOR = new Creator<MDCamusMenuItem>() {
        @Override
        public MDCamusMenuItem createFromParcel(Parcel in) {
            return new MDCamusMenuItem(in);
        }

        @Override
        public MDCamusMenuItem[] newArray(int size) {
            return new MDCamusMenuItem[size];
        }
    };

    /**
     * Reads values in exactly the order writeToParcel writes them, so changing one without the
     * other shifts every later value. mId, mCtype, mTypeIcon, mJsonRaw, the dates and the children
     * are not carried, so an unparceled item has them at 0 or null and isValid returns true for
     * it.
     */
    protected MDCamusMenuItem(Parcel in) {
        mIdentifier = in.readString();
        mTitle = in.readString();
        mTag = in.readString();
        mContentType = in.readParcelable(MDCamusCatalogEnums.MDContentType.class.getClassLoader());
        mUrl = in.readString();
        mUrlIcono = in.readString();
        mdClassType = in.readParcelable(MDCamusCatalogEnums.MDClassType.class.getClassLoader());
        mTypeModule = in.readParcelable(MDCamusCatalogEnums.MDModuleType.class.getClassLoader());
        mTagApp = in.readParcelable(MDCamusTagAplication.class.getClassLoader());
        mColorMenu = in.readString();
        mPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the layout the Parcel constructor reads back; flags are passed
        // on unchanged to each nested Parcelable.
        dest.writeString(mIdentifier);
        dest.writeString(mTitle);
        dest.writeString(mTag);
        dest.writeParcelable(mContentType, flags);
        dest.writeString(mUrl);
        dest.writeString(mUrlIcono);
        dest.writeParcelable(mdClassType, flags);
        dest.writeParcelable(mTypeModule, flags);
        dest.writeParcelable(mTagApp, flags);
        dest.writeString(mColorMenu);
        dest.writeInt(mPosition);
    }
    //**********************************************************************************************

}
