/*
 * Represents a board as a filtered, flattened list of modules fetched from a remote JSON endpoint
 * and cached for five minutes. A caller builds it from an id, a URL or JSON, then calls
 * updateBoard. updateBoard either answers at once from the cache or starts a download, passing
 * this object as the downloader listener. downloadSucces resets the module list, reads the
 * response code and podcast entries, sets the expiry, then parses the "data" object. There
 * setModulesWithJSONArray walks nested modules recursively and decides which to keep, and the
 * stored listener hears the outcome. Parceling carries only scalar fields and the last parsed
 * module.
 */
package com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums.MDContentType;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusConstants;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusDownloader.MDCamusDownloaderListener;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDCamusPodcastModule;

import static com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums.MDModuleTemplate.*;
import static com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums.MDModuleType.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MDCamusBoard implements MDCamusDownloaderListener, Parcelable {
	
	/**
	 * Receives the outcome of a load: camusBoardUpdated gets the response code, a message and this
	 * board, and camusBoarError gets the response code of a failed parse, or 404 when the download
	 * itself failed.
	 */
	public interface MDCamusBoardUpdateListener {
	    public void camusBoardUpdated(int pCode, String pMsg, MDCamusBoard pBoard);
	    public void camusBoarError(int pCode);
	}
	
	private String mAdHeader;
	private String mAdInterstitial;
	private Calendar mCalendar;
	private int mCodeBoard, mXalokId, mSectionId;
	private String mTag;
	/**
	 * Time after which the cached content is stale; null forces the next updateBoard to download.
	 */
	private Date mExpired;
	private String mHeaderBackground;
	private JSONObject mJsonRaw;
	/**
	 * Reused as the loop variable of setModulesWithJSONArray, so after a parse it holds the last
	 * module visited, recursion included; it is also the one module written to the parcel.
	 */
	private MDCamusModule nModule;
	/**
	 * Modules to display, in parse order; the shown code adds only MDCamusModule instances here.
	 */
	private ArrayList<Object> mModules = new ArrayList<Object>();
	/**
	 * Only mAdLeader starts as an empty string; the other three start null.
	 */
	private String mName, mIdentifier, mTitle, mAdLeader = "";
	private MDContentType mType;
	private String mUrl;
	private boolean mActive;
	/**
	 * Set by updateBoard and read when the download callbacks run; while null, results are parsed
	 * without any callback.
	 */
	private MDCamusBoardUpdateListener mUpdatedListener;
	
	// Podcast
    private ArrayList<MDCamusPodcastModule> mdCamusPodcastModules;
	
	// implement interface parcel
	
	public static final Creator<MDCamusBoard> CREATOR = new Creator<MDCamusBoard>() {
	    @Override
	    public MDCamusBoard createFromParcel(Parcel in) {
	        return new MDCamusBoard(in);
	    }

	    @Override
	    public MDCamusBoard[] newArray(int size) {
	        return new MDCamusBoard[size];
	    }
	};
	
	@Override
	public int describeContents() {
	    return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    // Write order must match the read order in the parcel constructor exactly. Tag, module
	    // list, raw JSON, podcasts, expiry and listener are not written, so a restored board has
	    // an empty module list and a null expiry, and its next updateBoard always downloads.
	    dest.writeString(mIdentifier);
	    dest.writeString(mUrl);
	    dest.writeInt(mSectionId);
	    dest.writeParcelable(mType, flags);
	    dest.writeString(mName);
	    dest.writeString(mAdHeader);
	    dest.writeString(mAdLeader);
	    dest.writeInt(mCodeBoard);
	    dest.writeString(mTitle);
		dest.writeString(mHeaderBackground);
		dest.writeParcelable(nModule, flags);
	    // The boolean travels as one byte, 1 for true, and is read back as true for any non-zero
	    // value.
	    dest.writeByte((byte) (mActive ? 1 : 0));
	    dest.writeInt(mXalokId);
	}
	
	protected MDCamusBoard(Parcel in) {
	    mIdentifier = in.readString();
	    mUrl = in.readString();
	    mSectionId = in.readInt();
	    mType = in.readParcelable(MDContentType.class.getClassLoader());
	    mName = in.readString();
	    mAdHeader = in.readString();
	    mAdLeader = in.readString();
	    mCodeBoard = in.readInt();
	    mTitle = in.readString();
		mHeaderBackground = in.readString();
		nModule = in.readParcelable(MDCamusModule.class.getClassLoader());
		mActive = in.readByte() != 0;
	    mXalokId = in.readInt();
	}
	
	// create board from an id or a full url
	public MDCamusBoard(String nId) {
	    super();
		if (!nId.contains("https://") && !nId.contains("podcasts")) {
			mIdentifier = nId;
			mUrl = MDCamusConstants.kURL_BOARDS + nId; 
		} else{
			mUrl = nId;
		}
	}
	
	public MDCamusBoard (String pId, String pUrl, String nTag){
		super();
		// When either argument is null nothing is set, leaving mUrl null.
		if (pId != null && pUrl != null) {
			mIdentifier = pId;
			mTag = nTag;
			// Ids containing "mdAppSearch" or "autores" keep pUrl verbatim. Otherwise a numeric
			// pUrl such as "45" becomes kURL_BOARDS + "45". A non-numeric one, or a number too
			// large for an int such as "99999999999", lands in the catch and is prefixed with
			// kURL_BASE_API unless it already contains it.
			if (!pId.contains("mdAppSearch") && !pId.contains("autores")) {
				try {
					Integer.parseInt(pUrl);
					mUrl = MDCamusConstants.kURL_BOARDS + pUrl; 
				} catch(Exception ex){
					if (!pUrl.contains(MDCamusConstants.kURL_BASE_API)) {
						mUrl = MDCamusConstants.kURL_BASE_API + pUrl;
					}else
						mUrl = pUrl;
				}
			} else {
				mUrl = pUrl;
			}
		}
	}
	
	// load board with json
	public MDCamusBoard(JSONObject nJson) {
		super();
		// Parsing happens before any listener is set and with mCodeBoard still 0, so no callback
		// fires. mExpired stays null, so updateBoard on such a board always downloads.
		if (nJson != null) {
			mJsonRaw = nJson.optJSONObject("data");
			try {
				setPropertiesWithJSONRaw();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setMdCamusPodcastModules(JSONArray nPodcast) {
        // The list is replaced on every call, so a null array leaves an empty list rather than the
        // previous entries; array slots that are not objects are skipped.
        mdCamusPodcastModules = new ArrayList<MDCamusPodcastModule>();
	    if (nPodcast != null) {
            for (int i = 0; i < nPodcast.length(); i++) {
                if (nPodcast.optJSONObject(i) != null) {
                    mdCamusPodcastModules.add(new MDCamusPodcastModule(nPodcast.optJSONObject(i)));
                }
            }
		}
    }
	
	public void updateBoard (boolean pForceUpdate, final MDCamusBoardUpdateListener nListener) {
		// The listener is stored before branching so that downloadSucces and downloadError report
		// to the most recent caller.
		mUpdatedListener = nListener;
		// A cache that has not expired answers synchronously with code 200 and no re-parse;
		// pForceUpdate bypasses the cache even while it is still valid.
		if (isValid() && !pForceUpdate) {
			if (nListener != null) {
				nListener.camusBoardUpdated(200, "Request succesfully", this);
			}
		} else {
			MDCamusDownloader.downloadResourceWithURL(mUrl, this, false);
		}
	}
	
	// set mProperties with JSON
	
	private void setPropertiesWithJSONRaw() throws JSONException{
	    
		if (mJsonRaw != null) {
			mSectionId = (mJsonRaw.optJSONObject("content") != null) ? mJsonRaw.optJSONObject("content").optInt("id", -1) : -1;
			mSectionId = mJsonRaw.optInt("id");
			mName = mJsonRaw.optString("name", "");
			mTitle = mJsonRaw.optString("title", "Mitevia");
			// Missing fields default to an empty name, active true and xalokId -1.
			mActive = mJsonRaw.optBoolean("active", true);
			mXalokId = mJsonRaw.optInt("xalokId", -1);
			mHeaderBackground = mJsonRaw.optString("headerBackground", "");
			// A missing contentType reads as 0, the first constant. A value outside the enum's
			// range is reported to the listener as an error.
			int nContentType = mJsonRaw.optInt("contentType");
			if (nContentType < 0 || nContentType >= MDContentType.values().length) {
				// Clearing the expiry makes the next updateBoard download again. Returning here
				// leaves mModules empty, as it was either just cleared by downloadSucces or never
				// filled.
				mExpired = null;
				if (mUpdatedListener != null) {
					mUpdatedListener.camusBoarError(mCodeBoard);
				}
				return;
			}
			setMDTypeContent(MDContentType.values()[nContentType]);
			setModulesWithJSONArray(mJsonRaw.optJSONArray("modules"));
			// Modules are parsed whatever the code, but only 200 is reported as success; any other
			// code goes to camusBoarError with the parsed modules still in place.
			if (mCodeBoard == 200) {
				if (mUpdatedListener != null) {
					mUpdatedListener.camusBoardUpdated(mCodeBoard, "Success", getInstance());
				}
			} else if(mUpdatedListener != null){
				mUpdatedListener.camusBoarError(mCodeBoard);
			}
		} else {
			// Without "data", the board still counts as a success when it has at least one podcast
			// entry; no entries reports an error.
			if (mdCamusPodcastModules != null && mdCamusPodcastModules.size() > 0){
				if(mUpdatedListener != null){
					mUpdatedListener.camusBoardUpdated(mCodeBoard, "Success", getInstance());
				}
			} else {
				// mCodeBoard is the response code, so a 200 response carrying neither data nor
				// podcasts still arrives as an error carrying 200.
				mExpired = null;
				if (mUpdatedListener != null) {
					mUpdatedListener.camusBoarError(mCodeBoard);
				}
			}
		}
	}
	
	// set Modules colections for JSON
	// Recursive method for modules nested
	private void setModulesWithJSONArray (JSONArray pArray) throws JSONException {
	    JSONArray nArray = null;
	    // Read module
		if (pArray != null) {
		    for (int i = 0; i < pArray.length(); i++) {
				// Each entry is built with the board's tag, which recursive calls pass down
				// unchanged since they read the same field.
				nModule = new MDCamusModule(pArray.optJSONObject(i), mTag);
				
				// codeleader dinamyc
				if (nModule.getmType() == MDModuleAdLeader && mAdLeader.equals("")) {
				    // The code leader is taken only while mAdLeader is still empty, so the first
				    // AdLeader module that yields a non-empty code leader keeps it for the whole
				    // board.
				    mAdLeader = nModule.getmCodeLeader();
				}
				
				// If module equals contentModule, then show.
				boolean isAllowedModule = nModule.getmContentModule() != null && (
				                          nModule.getmModuleTemplate() != MDTemplateSpecialTVList &&
				                          nModule.getmModuleTemplate() != MDTemplateRowRelated &&
				                          !nModule.getmTitle().equals("") &&
				                          nModule.getmModuleTemplate() != MDTemplateRowPage &&
				                          nModule.getmType() != MDModuleListSmall);

				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateLive;
				isAllowedModule |= nModule.getmType() == MDModuleUrgent;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateHeader;
				
				// Rules for iphone only
				isAllowedModule |= !MDCamusSDK.isTablet() && nModule.getmModuleTemplate() == MDTemplateComposedTV;
						
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateSpecialNewspaperFinancial;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateSpecialNewspaper;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateTickets;
				
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateBillboard;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateGoals;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateGoalsLarge;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplatePodcast;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateWrapper;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateCalendarLarge;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateStadisticsLarge;
				isAllowedModule |= nModule.getmModuleTemplate() == MDCamusCatalogEnums.MDModuleTemplate.MDTemplateCalendarTeams;
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateClubRoster;
								
				isAllowedModule |= nModule.getmModuleTemplate() == MDTemplateMediumBooklet;
				
				// ListRow is admitted here only with the NewDoubleItem template; other ListRow
				// templates are decided in the else branch.
				isAllowedModule |= nModule.getmType() == MDModuleListRow && nModule.getmModuleTemplate() == MDTemplateNewDoubleItem;
				
				if (isAllowedModule) {
				    // An admitted module with a null type or template is dropped, though its
				    // children are still examined below.
				    if (nModule.getmType() != null && nModule.getmModuleTemplate() != null) {
						mModules.add(nModule);
						// on tablets the composed TV children are not expanded
						if (MDCamusSDK.isTablet() && nModule.getmModuleTemplate() == MDTemplateComposedTV) {
							continue;
						}
					}
				} else {
					// Rejected modules get a second chance: the listed parent templates are kept
					// as they are, and other modules are kept only when their type is in the list
					// below.
					boolean haveChildrens = false;
					// Turn on padres con hijos y que no se cumpla cosas extras
					haveChildrens |= nModule.getmModuleTemplate() == MDTemplateFrame; //Normalmente modulo padre
					haveChildrens |= nModule.getmModuleTemplate() == MDTemplateSpecialTV;
					if (!haveChildrens) {

						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateCartoon;

						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateBlockOpinion;

						// Modulos que se dibujan como un modulo simple pero que son modulos padres
						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateModuleMundial;
						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateYoutube;
						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateAdMediumRectangle;
						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateNewVisualAlt;
						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateStatsSchedule;
						haveChildrens |= nModule.getmModuleTemplate() == MDTemplateSpecialVideoAlt;
					}
					
					if (!haveChildrens){
					    // && binds tighter than ||, so each ListRow clause needs both type and
					    // template to match, and the null check pairs only with the Stadistics
					    // test.
					    if (nModule.getmType() != null && nModule.getmType() == MDModuleStadistics ||
					    nModule.getmType() == MDModuleOpening || nModule.getmType() == MDModuleLoBase ||
					    nModule.getmType() == MDModuleListRow && nModule.getmModuleTemplate() == MDTemplateNewListItem || 
					    nModule.getmType() == MDModuleListRow && nModule.getmModuleTemplate() == MDTemplateNewListItemBlue ||
					    nModule.getmType() == MDModuleListRow && nModule.getmModuleTemplate() == MDTemplateBlockOpinion ||
						nModule.getmType() == MDModuleStadisticsSmall || nModule.getmType() == MDModuleSmallNews ||
						nModule.getmType() == MDModuleLargeImage)
							mModules.add(nModule);
					} else {
					    mModules.add(nModule);
					}
				}
				// Interate childrens
				// If children exists -> setModulesWithJSONArray
				nArray = (pArray.optJSONObject(i) != null) ? pArray.optJSONObject(i).optJSONArray("modules") : null;
				if (nArray != null && nArray.length() > 0){
					
					// On tablets a Header or LargeImage module's children are dropped. Listed list
					// and slider layouts are added whole, as is a TV module with SpecialTVList.
					// Anything else is flattened by recursing into its children.
					if (MDCamusSDK.isTablet()) {
						
						if(nModule.getmModuleTemplate() == MDTemplateHeader || nModule.getmType() == MDModuleLargeImage){
							// just draw header
						} else {

							boolean isAllowedModuleTablet;
							// Parent and childrens
							isAllowedModuleTablet = nModule.getmModuleTemplate() == MDTemplateSpecialFinancialItem;
							isAllowedModuleTablet |= nModule.getmModuleTemplate() == MDTemplateSpecialTheMost;
							isAllowedModuleTablet |= nModule.getmModuleTemplate() == MDTemplateNewList;
							isAllowedModuleTablet |= nModule.getmModuleTemplate() == MDTemplateLargeSmallList;
							isAllowedModuleTablet |= nModule.getmModuleTemplate() == MDTemplateSpecialBusinessList;
							
							isAllowedModuleTablet |= nModule.getmType() == MDModuleListRow;
							isAllowedModuleTablet |= nModule.getmType() == MDModuleSlider;
							isAllowedModuleTablet |= nModule.getmType() == MDModuleSliderThin;
							isAllowedModuleTablet |= nModule.getmType() == MDModuleListSmall;
									
							isAllowedModuleTablet |= nModule.getmModuleTemplate() == MDTemplateComposedTV;
							if (isAllowedModuleTablet) {
							    
							    if (!nModule.getmId().equals("3340")) {
							        mModules.add(nModule);
                                }
							} else{
								if (nModule.getmType() == MDModuleTV && nModule.getmModuleTemplate() == MDTemplateSpecialTVList) {
								    mModules.add(nModule);
								} else {
									setModulesWithJSONArray(nArray);
								}
							}
						}
					} else {
						//para iphone las listas sean pequeñas
						if (nModule.getmType() == MDModuleSliderThin || nModule.getmType() == MDModuleSlider) {	//iphone
							//las listas de la sl en iphone mostrarlas de forma vertical
							nModule.setModulesWithJSONArray(nArray, false);	//iPhone
							mModules.add(nModule);
						} else if (nModule.getmType() == MDModuleTV && nModule.getmModuleTemplate() == MDTemplateSpecialTVList) {
						    mModules.add(nModule);
						} else if ((!MDCamusSDK.isTablet() && 
						          (nModule.getmModuleTemplate() == MDTemplateNewList || nModule.getmModuleTemplate() == MDTemplateListOpinions)) &&
						           nModule.getmModules() != null && 
				                   nModule.getmModules().size() > 4) {	//si el iPhone es i >4 mostrar como header la lista //iphone
				                    // With more than four child modules, five say, a NewList or
				                    // ListOpinions module is added whole. With four or fewer it
				                    // falls through, and the branches below flatten its children.
				                    mModules.add(nModule);
						} else if (nModule.getmType() != MDModuleMediumImage || nModule.getmModuleTemplate() != MDTemplateModuleMundial) { //evita mostrar modulos vacios por la mundial en iphone
							if (nModule.getmType() == MDModuleLargeImage && nModule.getmModuleTemplate() == MDTemplateLargeSmallList) { //evita mostrar modulos vacios por la large image en iphone
							} else {
								if (!MDCamusSDK.isTablet() && nModule.getmType() == MDModuleListSmall) { //iPhone modulo list small hay que mostrarlo en iPhone como headers
									// A ListSmall module becomes a header with its own child list
									// cleared. The recursion below then adds the children from the
									// JSON array after it, so they follow the header as separate
									// entries.
									nModule.setMDTemplate("header");
									nModule.setMDTypeContent("header");
									nModule.getmModules().clear();
									mModules.add(nModule);
								}
								setModulesWithJSONArray(nArray);
							}
						}
					}
				}
			}
		}
	}
	
	private boolean isValid() {
		mCalendar = Calendar.getInstance();
		Date nDate = mCalendar.getTime();
		// mExpired is null until a 200 download, so the cache is valid only between such a
		// download and its expiry; the exact expiry instant still counts as valid.
		if (mExpired != null && nDate.compareTo(mExpired) <= 0) {
			return true;
		} else{
			return false;
		}
	}
	
	@Override
	public void downloadSucces(JSONObject nJson) {
		// A null response does nothing and sends no callback. The list, podcast entries and code
		// are set before parsing, because setPropertiesWithJSONRaw reads the code and, when "data"
		// is missing, the podcast list.
		if (nJson != null) {
			mJsonRaw = nJson.optJSONObject("data");
			mModules = new ArrayList<Object>();
			setMdCamusPodcastModules(nJson.optJSONArray("podcast"));
            // A missing code reads as 0, which is reported as failure.
            mCodeBoard = nJson.optInt("code", 0);
			try {
				// The expiry is renewed only when the response reports success.
				if (mCodeBoard == 200) {
					updateExpired();
				} else {
					mExpired = null;
				}
				setPropertiesWithJSONRaw();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void updateExpired() {
		mCalendar = Calendar.getInstance();
		// The cache lasts five minutes from now: a board fetched at 10:00 is served without
		// downloading until 10:05.
		mCalendar.add(Calendar.MINUTE, 5);
		mExpired = mCalendar.getTime();
	}

	@Override
	public void downloadError() {
		// Every download failure reports 404. mExpired is left as it was, so a forced update that
		// fails keeps a still-valid earlier cache serving.
		if (mUpdatedListener != null) {
			mUpdatedListener.camusBoarError(404);
		}
	}
	
	private MDCamusBoard getInstance(){
		return this;
	}
	
	// GETTER AND SETTER
	
	private void setMDTypeContent(MDContentType nType){
		mType = nType;
	}
	
	public MDContentType getmType() {
		return mType;
	}
	
	public String getmUrl() {
		return mUrl;
	}
	
	public String getmIdentifier() {
		return mIdentifier;
	}
	
	public ArrayList<Object> getmModules() {
		// Returns the live list. downloadSucces replaces the instance, so a reference held from
		// before keeps the earlier modules.
		return mModules;
	}
	public String getmName() {
		return mName;
	}
	
	public String getmTitle() {
		return mTitle;
	}
	
	public JSONObject getmJsonRaw() {
	    return mJsonRaw;
	}
	
    public ArrayList<MDCamusPodcastModule> getMdCamusPodcastModules() {
        return mdCamusPodcastModules;
    }
	
    public String getmAdHeader() {
        return mAdHeader;
    }

    public String getmTag() {
		return mTag;
	}
	
	public String getmAdLeader() {
        return mAdLeader;
    }
	
	public String getmAdInterstitial() {
		return mAdInterstitial;
	}
	
	public MDCamusModule getmModuleClass() {
		// The last module parsed, or the one restored from a parcel; it is not necessarily present
		// in getmModules.
		return nModule;
	}
}
