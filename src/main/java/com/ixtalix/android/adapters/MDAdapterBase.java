/*
 * Turns a mixed list of content modules into RecyclerView rows. getItemViewType reads each
 * MDCamusModule's module type and template and reduces them to an integer view-type code.
 * RecyclerView hands that code to onCreateViewHolder, which inflates a matching layout and wraps
 * it in a holder class. It then calls onBindViewHolder, which may force a fixed card size in
 * slider mode and passes the item and the listener to the holder's bind method. The three
 * protected fields are set by the constructor and read by these callbacks, and functionHeight
 * sizes views by the same integer codes when it is called.
 */
package com.ixtalix.android.adapters;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDADViewHolder;
import com.ixtalix.android.viewholder.MDAdapterViewHolder;
import com.ixtalix.android.viewholder.MDBaseViewHolder;
import com.ixtalix.android.viewholder.MDCalendarStadisticsViewHolder;
import com.ixtalix.android.viewholder.MDCartoonViewHolder;
import com.ixtalix.android.viewholder.MDItemViewHolder;
import com.ixtalix.android.viewholder.MDListModuleHolder;
import com.ixtalix.android.viewholder.MDLiveMatchViewHolder;
import com.ixtalix.android.viewholder.MDLoMasViewHolder;
import com.ixtalix.android.viewholder.MDMundialHolder;
import com.ixtalix.android.viewholder.MDOFlatBackground;
import com.ixtalix.android.viewholder.MDOpinionViewHolder;
import com.ixtalix.android.viewholder.MDRoasterCessHolder;
import com.ixtalix.android.viewholder.MDStadisticsAgendaFut;
import com.ixtalix.android.viewholder.MDStadisticsClubRosterViewHolder;
import com.ixtalix.android.viewholder.MDStadisticsClubViewHolder;
import com.ixtalix.android.viewholder.MDStadisticsTableViewHolder;
import com.ixtalix.android.viewholder.MDStadisticsTeamsViewHolder;
import com.ixtalix.android.viewholder.MDVHAuthor;
import com.ixtalix.android.viewholder.MDVHCartoon;
import com.ixtalix.android.viewholder.MDVHOpinionDestacada;
import com.ixtalix.android.viewholder.MDVideoAperturaHolder;
import com.ixtalix.android.viewholder.MDViewHolderList;
import com.ixtalix.android.viewholder.MDViewHolderSlider;
import com.ixtalix.android.viewholder.MDWebViewViewHolder;
import com.ixtalix.android.viewholder.MDWrapperViewHolder;
import com.mitevia.mdcamussdk_prev.mdcamussdk.MDCamusSDK;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.MDCamusCatalogEnums;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.viewdata.MDCamusModule;

import java.util.ArrayList;

/**
 * The integer view types are the only link between getItemViewType and onCreateViewHolder, so a
 * new code has to be handled in both. A code that getItemViewType returns without a matching case
 * in onCreateViewHolder silently falls through to the default card holder. functionHeight keys on
 * the same codes.
 */
public class MDAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are kept by reference, exactly as passed to the constructor. Elements that are not
     * MDCamusModule get view type 0. A null list is treated as empty by getItemCount.
     */
    protected ArrayList<Object> mItem;
    /**
     * Passed unchanged to every bind call in onBindViewHolder; the adapter itself never invokes
     * it.
     */
    protected MDOnSelectedItem mdOnNoticeListener;
    /**
     * When true, onBindViewHolder replaces the layout params of each non-club row with a fixed
     * 320dp-wide size.
     */
    protected boolean mIsSlider;

    /**
     * Arguments are stored as given, without null checks or copying, and notifyDataSetChanged is
     * called so that any observer already registered on this adapter rereads the list.
     */
    public MDAdapterBase(ArrayList<Object> listItems, MDOnSelectedItem listener, boolean isSlider) {
        this.mItem = listItems;
        this.mdOnNoticeListener = listener;
        this.mIsSlider = isSlider;
        this.notifyDataSetChanged();
    }

    /**
     * Writes the new height straight into the view's existing layout params and calls neither
     * setLayoutParams nor requestLayout, so it takes effect at the view's next layout pass. The
     * view must already have layout params, or getLayoutParams() returns null and the assignment
     * throws. Heights are fractions of the whole display height, not of the parent, and the int
     * cast truncates.
     */
    protected void functionHeight(View view, int viewType) {
        // heightPixels is the display height in the current orientation, so the same percentage
        // gives a different pixel height after a rotation.
        DisplayMetrics displayMetrics = view.getContext().getResources().getDisplayMetrics();
        // Phone rules only touch codes 50, 67, 58, 73 and 19 and views whose height is already
        // MATCH_PARENT. Any other view keeps the height from its layout.
        if(!MDCamusSDK.isTablet()) {
            // These three codes size to their content. Because this check comes first, they stay
            // WRAP_CONTENT even if their layout asked for MATCH_PARENT.
            if (viewType == 50 || viewType == 67 || viewType == 58) {
                view.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            } else if (viewType == 73 || view.getLayoutParams().height == ConstraintLayout.LayoutParams.MATCH_PARENT) {
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.68);
            }else if (viewType == 19) {
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.56);
            }
        } else {
            // Tablet rules work differently from the phone branch. Every code except 37, 57 and 62
            // ends up with a fixed percentage height, because unlisted codes reach the final
            // fallback branch. Code 23 gets 30% in either orientation.
            if (viewType == 23){
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.3);
            }else if(viewType == 71) {
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * 0.20);
            }else if(viewType == 37 || viewType == 57){
                view.getLayoutParams().height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            } else if(viewType == 52 || viewType == 53 || viewType == 47) {
                // The orientation is read from the view's current configuration at call time, not
                // cached. A view sized before a rotation keeps its old height until this runs
                // again.
                double heightPercent = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.55 : 0.35;
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * heightPercent);
            }else if (viewType == 19) {
                // Code 19 uses 40% in landscape and 28% in portrait, smaller than the phone's 56%.
                double heightPercent = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.40 : 0.28;
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * heightPercent);
            }else if (viewType == 73) {
                // Code 73 uses 68% in landscape, the same as the phone rule, but drops to 48% in
                // portrait.
                double heightPercent = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.68 : 0.48;
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * heightPercent);
            }else if (viewType != 62){
                // viewType 62 keeps the height from its layout
                double heightPercent = view.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0.45 : 0.35;
                // Fallback for every other tablet code, including 0 and the default card codes:
                // 45% in landscape, 35% in portrait. For example, a 1200px portrait height gives
                // 1200 * 0.35 = 420px.
                view.getLayoutParams().height = (int) (displayMetrics.heightPixels * heightPercent);
            }
        }
    }

    /**
     * Each layout is inflated with the parent supplying layout params but with attachToRoot false,
     * because RecyclerView attaches item views itself. Several codes share one layout or one
     * holder class, so rows differ only through what the holder does with them. Every path, the
     * default included, assigns a holder, so the method never returns the initial null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Logs the code on each holder creation under the tag "viewShown". RecyclerView only
        // creates a holder when no recycled one of that type is available, so this does not fire
        // on every bind.
        Log.d("viewShown", String.valueOf(viewType ));
        RecyclerView.ViewHolder returnViewHolder = null;
        // Codes that getItemViewType can return but that have no case here fall to the default
        // card holder. Examples are 2, 9, 27, 40, 52, 71 and 73.
        switch (viewType){
            case 0://SMALL_TOP_PHOTO
                // Code 0 is also what getItemViewType returns for unknown templates, for
                // non-MDCamusModule items and for default or small-photo modules with no image
                // URL. All of these therefore get MDOFlatBackground over holder_small_photo. Code
                // 20 reuses that layout but with MDBaseViewHolder.
                returnViewHolder = new MDOFlatBackground(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_small_photo, parent, false));
                break;
            case 1://SPECIAL_LIVE
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_live, parent, false));
                break;
            case 3://SPECIAL_VISUAL_MATCH
            case 24://NEW_SPONSOR
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_live_2, parent, false));
                break;
            case 4://SPECIAL_CARTOON
                returnViewHolder = new MDCartoonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_firma_full, parent, false));
                break;
            case 5://SPECIAL_FINANCIAL_ADVANCED
            case 28://MDTemplateTickets
            case 33://NEW_LIST
            case 45://Special Business
            case 54://LARGE_SMALL_LIST
                returnViewHolder = new MDViewHolderList(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_list, parent, false));
                break;
            case 6://NEW_VISUAL
            case 13://SPECIAL_MEDIA
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bottom_text, parent, false));
                break;
            case 8://SPECIALINTERVIEW
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_mulltimedia, parent, false));
                break;
            case 37://SPECIAL_TV_LIST_ITEM
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_more_video_list, parent, false));
                break;
            case 41://SPECIAL_VIDEO
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_club_news_top_image, parent, false));
                break;
            case 68: //News
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_base, parent, false));
                break;
            case 100://Ad
                returnViewHolder = new MDADViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_ad, parent, false));
                break;
            // Codes 91 and 19 both build MDOpinionViewHolder and call mIsLarge(true) before
            // returning it. Code 76 uses the same holder class without that call.
            case 91://Firma estilo PTS
                returnViewHolder = new MDOpinionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_firma, parent, false));
                ((MDOpinionViewHolder)returnViewHolder).mIsLarge(true);
                break;
            case 19://Firma con photo
                returnViewHolder = new MDOpinionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_firma_gray, parent, false));
                ((MDOpinionViewHolder)returnViewHolder).mIsLarge(true);
                break;
            case 20://DEFAULT_TOP_PHOTO
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_small_photo, parent, false));
                break;
            case 22://SPECIAL_JOURNALISTIC_GENRES_SHARE
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_journalistic_genres_share, parent, false));
                break;
            case 23://Caso especial de noticias urgentes
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_urgent, parent, false));
                break;
            case 25://SPECIAL_DOUBLE
            case 75://NEW_LIST_ITEM con imagen
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_row_row_news, parent, false));
                break;
            case 46://VERT Photo
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_multimedia_small, parent, false));
                break;
            // Both slider codes share one holder and layout. On tablets, functionHeight leaves 62
            // at its layout height but gives 47 a percentage.
            case 47://SPECIAL_BUSINESS_SLIDER
            case 62://SLIDER THIN
                returnViewHolder = new MDViewHolderSlider(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_slider, parent, false));
                break;
            case 48://SPECIAL_VIDEO_MOST_ITEM
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_most_videos, parent, false));
                break;
            // Codes 49, 60 and 61 all reach this holder. getItemViewType returns 49 for live TV
            // modules, 60 for special TV modules of TV type, and 61 for special TV lists.
            case 49://TEMPLATE FRAME TV
            case 60: //TV Slider
            case 61: //TV Slider
                returnViewHolder = new MDVideoAperturaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_video_aperture_module, parent, false));
                break;
            case 50://TEMPLATE_WEB_VIEW
                returnViewHolder = new MDWebViewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_webview, parent, false));
                break;
            case 51://VERT Photo
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bloque_destacados, parent, false));
                break;
            case 53://SPECIAL_VIDEO_3_HERO
                returnViewHolder = new MDAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_module_aperture, parent, false));
                break;
            case 55://BLOQUES DE GOLES
                returnViewHolder = new MDLiveMatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_club_news_live_match, parent, false));
                break;
            case 56://NEW LIST BLUE
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_more_list, parent, false));
                break;
            case 58: //Club
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_club, parent, false));
                break;
            case 59: //LO MAS DE LA HORA
                returnViewHolder = new MDLoMasViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_last_hour, parent, false));
                break;
            case 63://BULLETS ROW
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_row_bullet, parent, false));
                break;
            case 64: //Header
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_header, parent, false));
                break;
            case 74: //Wrapper
                returnViewHolder = new MDWrapperViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_wrapper, parent, false));
                break;
            case 76: //Firma destacada
                returnViewHolder = new MDOpinionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_firma_destacada, parent, false));
                break;
            // Codes 77 to 81 all inflate block_list_stadistics. The holder class alone decides
            // what fills it.
            case 77: //Holder calendar
                returnViewHolder = new MDCalendarStadisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_list_stadistics, parent, false));
                break;
            case 78: //Holder standings
                returnViewHolder = new MDStadisticsTableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_list_stadistics, parent, false));
                break;
            case 79: //Holder calendar teams
                returnViewHolder = new MDStadisticsClubViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_list_stadistics, parent, false));
                break;
            case 80: //Holder club roster
                returnViewHolder = new MDStadisticsClubRosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_list_stadistics, parent, false));
                break;
            case 81: //Holder scores
                returnViewHolder = new MDStadisticsTeamsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.block_list_stadistics, parent, false));
                break;
            case 82: //Agenda futbolera new
                returnViewHolder = new MDStadisticsAgendaFut(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_agenda_fut, parent, false));
                break;
            case 83: //URGENT LINE
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_urgentinline, parent, false));
                break;
            case 84: //MundialModule
                returnViewHolder = new MDMundialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_mundial_module, parent, false));
                break;
            case 85: //Module RN
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_module_rn, parent, false));
                break;
            case 86://Tablero Publicitario
                returnViewHolder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_module_image_board, parent, false));
                break;
            case 87: //TV LIST
                returnViewHolder = new MDListModuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_module_list_module, parent, false));
                break;
            case 88: //ROASTER CESS
                returnViewHolder = new MDRoasterCessHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_roaster_cess_module, parent, false));
                break;
            case 89: //Holder interno de cartoon
                returnViewHolder = new MDVHCartoon(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_cartoon, parent, false));
                break;
            case 90: //holder interno para Opinion Destacada
                returnViewHolder = new MDVHOpinionDestacada(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_opinion_destacada, parent, false));
                break;
            case 92: //Holder interno para Author
                returnViewHolder = new MDVHAuthor(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_author, parent, false));
                break;
            // Code 34, which getItemViewType gives to list items with no usable thumbnail, shares
            // the catch-all MDItemViewHolder over holder_club_news_card with every unmatched code.
            case 34://NEW_LIST_ITEM
             default:
                 returnViewHolder = new MDItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_club_news_card, parent, false));
                 break;
        }

        return returnViewHolder;
    }

    /**
     * Binding is chosen by holder class, not by view type. MDMundialHolder gets the three-argument
     * bindInfoHolder with false, and MDBaseViewHolder gets the two-argument form. The two checks
     * are separate ifs, so a holder that passes both is bound twice, and one that passes neither
     * gets no bind call here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder != null) {
            // In slider mode every non-null item must be an MDCamusModule, or the cast here
            // throws. Club modules keep the size from their
            // own layout.
            if(mIsSlider && mItem.get(position) != null && !MDCamusCatalogEnums.MDModuleTemplate.MDTemplateClub.equals(((MDCamusModule)mItem.get(position)).getmModuleTemplate())){
                // Display density converts the 320dp card size to pixels.
                DisplayMetrics displayMetrics = holder.itemView.getContext().getResources().getDisplayMetrics();
                // At a density of 3 or more the card is square: at 3.0 it is 960x960px. Below that
                // it is only width-fixed: at 2.0 it is 640px wide with WRAP_CONTENT height. A
                // fresh ConstraintLayout.LayoutParams replaces whatever params the inflated layout
                // had, including any height set by functionHeight.
                ConstraintLayout.LayoutParams layoutParams = displayMetrics.density >= 3 ? new ConstraintLayout.LayoutParams((int)(320 * displayMetrics.density), (int)(320 * displayMetrics.density)) : new ConstraintLayout.LayoutParams((int)(320 * displayMetrics.density), ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Keeps resized holders out of the recycled pool, so a view given these fixed
                // params is not handed to another position.
                holder.setIsRecyclable(false);
                // setMargins takes pixels, so these margins are 8px at every density, unlike the
                // density-scaled card size.
                layoutParams.setMargins(8,8,8,8);
                // Applying the params through setLayoutParams triggers a new layout for the item
                // view.
                holder.itemView.setLayoutParams(layoutParams);
            }
            // Only MDMundialHolder receives the third argument, always false here.
            if(holder instanceof  MDMundialHolder){
                ((MDMundialHolder)holder).bindInfoHolder(mItem.get(position), mdOnNoticeListener, false);
            }
            // The raw list element is passed as Object, so the holder must interpret the item
            // itself.
            if (holder instanceof MDBaseViewHolder)
                ((MDBaseViewHolder)holder).bindInfoHolder(mItem.get(position),mdOnNoticeListener);
        }
    }

    /**VIEWTYPES
     * * 0  SMALL_TOP_PHOTO
     * * 1  SPECIAL_LIVE
     * * 2  BLOCK_MISS_IT
     * * 3  SPECIAL_VISUAL_MATCH
     * * 4  SPECIAL_CARTOON
     * * 5  SPECIAL_FINANCIAL_ADVANCED
     * * 6  NEW_VISUAL
     * * 8  SPECIALINTERVIEW
     * * 9  BLOCK_BOTTOM
     * * 13 SPECIAL_MEDIA
     * * 19 SPECIAL_OPINION PORTADA
     * * 20 DEFAULT_TOP_PHOTO
     * * 22 SPECIAL_JOURNALISTIC_GENRES_SHARE
     * * 23 SPECIAL URGENT NEWS
     * * 24 NEW_SPONSOR
     * * 25 SPECIAL_DOUBLE
     * * 27 SPECIAL_FINANCIAL_ITEM
     * * 28 SPECIAL_TICKETS
     * * 33 NEW_LIST (HOLDER)
     * * 34 NEW_LIST_ITEM
     * * 35 NEW_OUTSTANDING
     * * 36 NEWSPAPER
     * * 37 SPECIAL_TV_LIST_ITEM
     * * 38 DESCRIPTIVE
     * * 39 TV_LAST_HOUR
     * * 40 TV_URGENT_NEWS
     * * 41 SPECIAL_VIDEO
     * * 42 POLL
     * * 45 SPECIAL_BUSINESS
     * * 46 VERT PHOTO
     * * 47 SPECIAL_BUSINESS_SLIDER
     * * 48 SPECIAL_VIDEO_MOST_ITEM
     * * 49 TEMPLATE FRAME TV
     * * 50 TEMPLATE_WEB_VIEW
     * * 55 BLOQUES DE GOLES
     * * 56 NEW_BLUE_LIST
     * * 57 CESS RADIO
     * * 58 CLUB
     * * 59 LO MAS DE LA HORA
     * * 62 SLIDER THIN
     * * 63 BULLETS
     * * 64 HEADER
     * * 65 COMPOSED TV
     * * 67 YOUTUBE VIDEOS
     * * 68 NewModule
     * * 69 Block 3 ITEM LIST
     * * 70 Otros botones
     * * 71 ANUNCIO BILLBOARD
     * * 72 GOALS
     * * 73 GOALS LARGE
     * * 75 NEW_LIST_ITEM con imagen
     * * 83 URGENT LINE
     * * 84 MUNDIAL MODULE
     * * 85 MODULE RN
     * * 86 Imagen tablero publicitario
     * * 87 TV LIST
     * * 88 ROASTER CESS
     * * 90 OPINION DESTACADA
     * * 92 AUTHOR
     */

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list and the list size otherwise. This keeps RecyclerView
        // from asking for positions when no list was given.
        return mItem != null && mItem.size() > 0 ? mItem.size() : 0;
    }

    /**
     * Falls back to 0 whenever a row cannot be classified. Classification has two levels: four
     * module types are decided by type first, and everything else is decided by template, with
     * some templates refined by type or content.
     */
    @Override
    public int getItemViewType(int position) {
        // A return value of 0 leads onCreateViewHolder to MDOFlatBackground with
        // holder_small_photo.
        int viewShown = 0;
        // The bounds check and instanceof test protect every cast below. A null template is
        // filtered out here because switching on a null enum throws, so such rows get 0.
        if(mItem != null && position < mItem.size() && mItem.get(position) instanceof MDCamusModule && ((MDCamusModule)mItem.get(position)).getmModuleTemplate() != null) {
            // These four module types take precedence over the template. For example, a ListSmall
            // module with template Live ends in the inner default and gets 28, not 49 or 87.
            if(((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleListSmall || ((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleSlider || ((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleSliderThin || ((MDCamusModule) mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleListTickets) {
                if (((MDCamusModule)mItem.get(position)).getmType() == null) {
                    return viewShown;
                }
                switch (((MDCamusModule)mItem.get(position)).getmType()) {
                    // For ListSmall, the template picks the list variant, and all four results
                    // inflate MDViewHolderList over holder_list.
                    case MDModuleListSmall:
                        // SpecialBusinessList and NewList give 33, SpecialFinancial gives 5, and
                        // LargeSmallList gives 54. Any other template gives 28.
                        switch (((MDCamusModule)mItem.get(position)).getmModuleTemplate()) {
                            case MDTemplateSpecialBusinessList:
                            case MDTemplateNewList:
                                viewShown = 33;
                                break;
                            case MDTemplateSpecialFinancial:
                                viewShown = 5;
                                break;
                            case MDTemplateLargeSmallList:
                                viewShown = 54;
                                break;
                            default:
                                viewShown = 28;
                                break;
                        }
                        break;
                    case MDModuleListRow:
                        viewShown = 33;
                        break;
                    // Slider and SliderThin ignore the template entirely, giving 47 and 62, which
                    // share the slider holder.
                    case MDModuleSlider:
                        viewShown = 47;
                        break;
                    case MDModuleSliderThin:
                        viewShown = 62;
                        break;
                    case MDModuleGoalsLarge:
                        viewShown = 73;
                        break;
                    case MDModuleListTickets: {
                        // A null, empty or "null" board leaves view type 0. A board equal to "86"
                        // gives 69, and any other non-empty board gives 70.
                        if (((MDCamusModule)mItem.get(position)).getmBoard() != null && !((MDCamusModule)mItem.get(position)).getmBoard().equals("") && !((MDCamusModule)mItem.get(position)).getmBoard().equals("null")) {
                            if (((MDCamusModule)mItem.get(position)).getmBoard().equals("86")) {
                                viewShown = 69;
                            }else {
                                viewShown = 70;
                            }
                        }
                        break;
                    }
                }
            }else {
                // Here the template decides. A template with no case below leaves viewShown at 0.
                switch (((MDCamusModule)mItem.get(position)).getmModuleTemplate()) {
                    // A live template becomes the video-aperture holder (49) for TV-type modules
                    // and the list-module holder (87) otherwise.
                    case MDTemplateLive: {
                        if (((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleTV) {
                            viewShown = 49;
                        } else {
                            viewShown = 87;
                        }
                        break;
                    }
                    case MDTemplateTvList: {
                        viewShown = 87;
                        break;
                    }
                    case MDTemplateImageAlone: {
                        viewShown = 86;
                        break;
                    }
                    case MDTemplateRosterCess: {
                        viewShown = 88;
                        break;
                    }
                    case MDTemplateAdMediumRectangle:{
                        viewShown = 100;
                        break;
                    }
                    case MDTemplateSpecialOpinionMostItem: {
                        viewShown = 90;
                        break;
                    }
                    case MDTemplateAuthor: {
                        viewShown = 92;
                        break;
                    }
                    case MDTemplateCartoon: {
                        viewShown = 89;
                        break;
                    }
                    case MDTemplateSpecialLive: {
                        viewShown = 1;
                        break;
                    }
                    case MDTemplateBlockMissIt: {
                        viewShown = 2;
                        break;
                    }
                    case MDTemplateSpecialFinancial: {
                        viewShown = 5;
                        break;
                    }
                    // All score and penalty block templates share code 55 and
                    // MDLiveMatchViewHolder.
                    case MDTemplateBlockManyScore:
                    case MDTemplateBlockScore:
                    case MDTemplateBlockPenaltyGrow:
                    case MDTemplateBlockPenaltyFinal:
                    case MDTemplateBlockFinalResult:
                    case MDTemplateBlockPenalty:
                    case MDTemplateBlockAnuncioPartido: {
                        viewShown = 55;
                        break;
                    }
                    // Code 20 applies only when the media URL or the thumbnail URL is non-null;
                    // otherwise the row stays 0. An empty-string URL still counts as present here,
                    // unlike the NewListItem check below, which treats "" as missing.
                    case MDTemplateDefault:{
                        if((((MDCamusModule)mItem.get(position)).getmMedia() != null && ((MDCamusModule)mItem.get(position)).getmMedia().getmUrl() != null) || (((MDCamusModule)mItem.get(position)).getmThumbnail() != null && ((MDCamusModule)mItem.get(position)).getmThumbnail().getmUrl() != null)){
                            viewShown = 20;
                        }
                        break;
                    }
                    case MDTemplateListRow: {
                        viewShown = 91;
                        break;
                    }
                    case MDTemplateSpecialFinancialItem: {
                        viewShown = 27;
                        break;
                    }
                    case MDTemplateClub: {
                        viewShown = 58;
                        break;
                    }
                    case MDTemplateYoutube: {
                        viewShown = 67;
                        break;
                    }
                    case MDTemplateHeader: {
                        viewShown = 64;
                        break;
                    }
                    case MDTemplateComposedTV: {
                        viewShown = 65;
                        break;
                    }
                    case MDTemplateRowTextOnly: {
                        viewShown = 59;
                        break;
                    }
                    case MDTemplateWrapper: {
                        viewShown = 74;
                        break;
                    }
                    case MDTemplateNewDoubleItem: {
                        viewShown = 25;
                        break;
                    }
                    case MDTemplateNewSponsor: {
                        viewShown = 24;
                        break;
                    }
                    // Same image rule as the default template. Without any image URL, the row
                    // stays 0 and gets MDOFlatBackground instead of MDBaseViewHolder.
                    case MDTemplateSmallPhoto:{
                        if((((MDCamusModule)mItem.get(position)).getmMedia() != null && ((MDCamusModule)mItem.get(position)).getmMedia().getmUrl() != null) || (((MDCamusModule)mItem.get(position)).getmThumbnail() != null && ((MDCamusModule)mItem.get(position)).getmThumbnail().getmUrl() != null)){
                            viewShown = 20;
                        }
                        break;
                    }
                    case MDTemplateVisual: {
                        viewShown = 3; //SPECIAL_VISUAL_MATCH
                        break;
                    }
                    case MDTemplateSpecialMedia: {
                        viewShown = 13; //SPECIAL_MEDIA
                        break;
                    }
                    case MDTemplateNewItemBullet: {
                        viewShown = 63; //BULLETS
                        break;
                    }
                    case MDTemplateSpecialCartoon: {
                        viewShown = 4; //SPECIAL_CARTOON
                        break;
                    }
                    case MDTemplateNewVisual:
                    case MDTemplateNewVisualAlt: {
                        if(((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleListSmall) {
                            viewShown = 33;
                        }else {
                            viewShown = 6;
                        }
                        break;
                    }
                    case MDTemplateFrame: {
                        viewShown = 50; //IFRAME
                        break;
                    }
                    case MDTemplateSpecialInterview: {
                        viewShown = 8; //SPECIALINTERVIEW
                        break;
                    }
                    // Urgent-type modules get 23, which has its own urgent layout and 30% tablet
                    // height. Everything else gets 9, which has no case in onCreateViewHolder and
                    // so becomes the default card.
                    case MDTemplateBlockBottom: {
                        if(((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleUrgent){
                            viewShown = 23;
                        }else {
                            viewShown = 9;
                        }
                        break;
                    }
                    case MDTemplateUrgentInline: {
                        viewShown = 83;
                        break;
                    }
                    case MDTemplateNewSmall: {
                        viewShown = 44;
                        break;
                    }
                    case MDTemplateModuleRN: {
                        viewShown = 85;
                        break;
                    }
                    case MDTemplateModuleMundial: {
                        viewShown = 84;
                        break;
                    }
                    case MDTemplateGoals: {
                        viewShown = 72;
                        break;
                    }
                    case MDTemplateDescriptive: {
                        viewShown = 38;
                        break;
                    }
                    case MDTemplateSpecialPoll: {
                        viewShown = 42;
                        break;
                    }
                    case MDTemplateSpecialNewspaper: {
                        viewShown = 36;
                        break;
                    }
                    case MDTemplateSpecialPhrase: {
                        viewShown = 43;
                        break;
                    }
                    // Every league and team statistics template maps to 81, the teams statistics
                    // holder.
                    case MDTemplateStadisticsLeaguePlayersScore:
                    case MDTemplateStadisticsLeagueDefensorTeamsScore:
                    case MDTemplateGoalers:
                    case MDTemplateTeamGoalers:
                    case MDTemplateBlocking:
                    case MDTemplateDefenses:
                    case MDTemplateTeamDefenses:
                    case MDTemplateExpulsions:
                    case MDTemplateTeamExpulsion:
                    case MDTemplateAmonestations:
                    case MDTemplateTeamAmonestations:
                    case MDTemplatePasses:
                    case MDTemplateGoalKeeperSaves:
                    case MDTemplateStadisticsLeagueTeamsScore: {
                        viewShown = 81;
                        break;
                    }
                    case MDTemplateClubRoster: {
                        viewShown = 80;
                        break;
                    }
                    case MDTemplateCalendarTeams: {
                        viewShown = 79;
                        break;
                    }
                    case MDTemplateStatsSchedule: {
                        viewShown = 82;
                        break;
                    }
                    case MDTemplateStadisticsStandings: {
                        viewShown = 78;
                        break;
                    }
                    case MDTemplateStadisticsCalendar: {
                        viewShown = 77;
                        break;
                    }
                    case MDTemplateGoalsLarge: {
                        viewShown = 73;
                        break;
                    }
                    case MDTemplateSpecialTVListItem: {
                        viewShown = 37;
                        break;
                    }
                    // Both templates share this decision.
                    case MDTemplateSpecialMultiple:
                    case MDTemplateSpecialDirect: {
                        // getmTitle() is called without a null check, so a null title throws for
                        // these templates. Code 24 requires all three conditions: an empty title,
                        // SmallNews type and the SpecialMultiple template. SpecialDirect therefore
                        // always gets 22.
                        if (((MDCamusModule)mItem.get(position)).getmTitle().equals("") && ((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleSmallNews && ((MDCamusModule)mItem.get(position)).getmModuleTemplate() == MDCamusCatalogEnums.MDModuleTemplate.MDTemplateSpecialMultiple) {
                            viewShown = 24;
                        } else {
                            viewShown = 22;
                        }
                        break;
                    }
                    case MDTemplateBlogNews: {
                        viewShown = 22;
                        break;
                    }
                    case MDTemplateSpecialLastHour: {
                        viewShown = 39;
                        break;
                    }
                    // TV-type modules get 60 and the video-aperture holder. Other types get 40,
                    // which has no case in onCreateViewHolder and becomes the default card.
                    case MDTemplateSpecialTV: {
                        if(((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleTV){
                            viewShown = 60;
                        }else {
                            viewShown = 40;
                        }
                        break;
                    }
                    // The tests run in order. First, a tablet with a non-large-image module gets
                    // 41. Otherwise, a heading that is present and not "EN VIVO" gives 52, or 53
                    // for large images. Otherwise a non-empty abstract gives 53 and an empty one
                    // 54. For example, a phone row of LargeImage type with heading "EN VIVO" and
                    // an empty abstract gets 54.
                    case MDTemplateSpecialVideoAlt: {
                        if ((((MDCamusModule)mItem.get(position)).getmType() != MDCamusCatalogEnums.MDModuleType.MDModuleLargeImage) && MDCamusSDK.isTablet()){
                            viewShown = 41;
                        } else if(mItem.get(position) != null && ((MDCamusModule) mItem.get(position)).getmHeading() != null && !((MDCamusModule) mItem.get(position)).getmHeading().equals("EN VIVO")){
                            if (((MDCamusModule)this.mItem.get(position)).getmType() != MDCamusCatalogEnums.MDModuleType.MDModuleLargeImage)
                                viewShown = 52;
                            else {
                                viewShown = 53;
                            }
                        }else {
                            // This branch is reached on phones, or with large images, when the
                            // heading is null or equals "EN VIVO". Here the abstract alone picks
                            // between the aperture holder (53) and the list holder (54).
                            if(((MDCamusModule) mItem.get(position)).getmAbstract() != null && !((MDCamusModule) mItem.get(position)).getmAbstract().equals("")){
                                viewShown = 53;
                            }else {
                                viewShown = 54;
                            }
                        }
                        break;
                    }
                    // Large-image modules get the aperture holder (53), and all others get the
                    // list holder (54).
                    case MDTemplateLargeSmallList: {
                        if (((MDCamusModule)this.mItem.get(position)).getmType() ==
                                MDCamusCatalogEnums.MDModuleType.MDModuleLargeImage) {
                            viewShown = 53;
                        }
                        else {
                            viewShown = 54;
                        }
                        break;
                    }
                    // Medium-image modules get 46 (holder_multimedia_small) and any other type
                    // gets 51 (holder_bloque_destacados), both as MDBaseViewHolder.
                    case MDTemplateVertPhoto: {
                        if(((MDCamusModule)mItem.get(position)).getmType() == MDCamusCatalogEnums.MDModuleType.MDModuleMediumImage)
                        {
                            viewShown = 46;
                        }
                        else {
                            viewShown = 51;
                        }
                        break;
                    }
                    case MDTemplateSpecialBusiness: {
                        viewShown = 45;
                        break;
                    }
                    case MDTemplateBlockOutstanding: {
                        viewShown = 35;
                        break;
                    }
                    case MDTemplateSpecialVideoMostItem: {
                        viewShown = 48;
                        break;
                    }
                    // Code 69 has no case in onCreateViewHolder and so becomes the default card,
                    // while MDTemplateTickets below gets 28 and the list holder.
                    case MDTemplateContentTicketsList:{
                        viewShown = 69;
                        break;
                    }
                    case MDTemplateTickets:{
                        viewShown = 28;
                        break;
                    }
                    case MDTemplateSpecialTVList: {
                        viewShown = 61;
                        break;
                    }
                    case MDTemplateSpecialRadioItem: {
                        viewShown = 57;
                        break;
                    }
                    case MDTemplateNews: {
                        viewShown = 68;
                        break;
                    }
                    case MDTemplateNewListItemBlue: {
                        viewShown = 56;
                        break;
                    }
                    // The thumbnail URL decides between the plain card and the image row.
                    case MDTemplateNewListItem: {
                        // A missing thumbnail, a null URL or an empty URL gives 34, the default
                        // MDItemViewHolder card. A thumbnail with any non-empty URL gives 75,
                        // holder_row_row_news.
                        if ((((MDCamusModule)mItem.get(position)).getmThumbnail() == null) || (((MDCamusModule)mItem.get(position)).getmThumbnail() != null && (((MDCamusModule)mItem.get(position)).getmThumbnail().getmUrl() == null || ((MDCamusModule)mItem.get(position)).getmThumbnail().getmUrl().equals("")))) {
                            viewShown = 34;
                        }else {
                            viewShown = 75;
                        }
                        break;
                    }
                    // Code 19 creates a large MDOpinionViewHolder and has its own height rules in
                    // functionHeight.
                    case MDTemplateSpecialOpinionMost:
                    case MDTemplateBlockOpinion: {
                        viewShown = 19;
                        break;
                    }
                    // Code 71 has no holder case and becomes the default card, though
                    // functionHeight gives it 20% of the screen on tablets.
                    case MDTemplateBillboard: {
                        viewShown = 71;
                        break;
                    }
                }
            }
        }
        // Still 0 if no branch assigned a code, such as for an unlisted template or a ticket list
        // with no usable board.
        return viewShown;
    }
}
