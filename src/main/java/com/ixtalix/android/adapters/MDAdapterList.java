package com.ixtalix.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDADViewHolder;
import com.ixtalix.android.viewholder.MDBaseViewHolder;
import com.ixtalix.android.viewholder.MDCartoonViewHolder;
import com.ixtalix.android.viewholder.MDItemViewHolder;
import com.ixtalix.android.viewholder.MDLoMasViewHolder;
import com.ixtalix.android.viewholder.MDOFlatBackground;
import com.ixtalix.android.viewholder.MDOpinionViewHolder;
import com.ixtalix.android.viewholder.MDViewHolderList;

import java.util.ArrayList;

/**
 * RecyclerView adapter for mixed content lists, where each row's integer view type picks one
 * layout and holder class. The types come from MDAdapterBase's getItemViewType, since this class
 * does not override it. Each holder is created inflated against the parent without being attached
 * to it, and is then passed to functionHeight before it is returned to RecyclerView. Several types
 * share a layout, and any type not listed falls back to the club news card.
 */
public class MDAdapterList extends MDAdapterBase {

    public MDAdapterList(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                             boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MDBaseViewHolder holder;
        // Each case fixes both the layout and the holder class, so a new type must be added here
        // and also produced by the base class's getItemViewType. A type that only appears here is
        // never requested.
        switch (viewType)
        {
            // Type 59 uses its own holder class, MDLoMasViewHolder, not the plain base holder.
            case 59:
                holder = new MDLoMasViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_last_hour, parent,false));
                break;
            // Types 1, 48, 3, 13, 6 and 56 each use the plain MDBaseViewHolder and differ only in
            // the layout they inflate.
            case 1:
                holder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_live, parent,false));
                break;
            case 22:
                holder = new MDItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_journalistic_genres, parent,false));
                break;
            case 0:
                holder = new MDOFlatBackground(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_small_photo, parent,false));
                break;
            case 48:
                holder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_most_videos, parent,false));
                break;
            // Types 75 and 34 build the same MDItemViewHolder on holder_club_news_card as the
            // default case, so they look the same as any unlisted type.
            case 75:
            case 34: {
                holder = new MDItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_club_news_card, parent,false));
                break;
            }
            case 3:
                holder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_live_2, parent,false));
                break;
            // Types 13 and 6 share the holder_bottom_text layout.
            case 13:
            case 6:
                holder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_bottom_text, parent,false));
                break;
            case 56:
                holder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_cover_most_views, parent,false));
                break;
            case 4:
                holder = new MDCartoonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_cartoon_medium, parent,false));
                break;
            case 33:
                holder = new MDViewHolderList(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_list, parent,false));
                break;
            // The opinion holder is cast back after construction so mIsLarge(false) runs before
            // the holder is sized and returned. This holds for every holder of type 19.
            case 19: {
                holder = new MDOpinionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_special_firma, parent, false));
                ((MDOpinionViewHolder) holder).mIsLarge(false);
                }
                break;
            case 100: {
                holder = new MDADViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_ad, parent,false));
                break;
            }
            // Any view type not matched above, including negative or new values, gets the club
            // news card rather than failing.
            default:
                holder = new MDItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_club_news_card, parent,false));
                break;
        }
        // Runs for every holder built here, once per holder at creation time and not on each bind.
        functionHeight(holder.itemView, viewType);
        return holder;
    }

    /**
     * Overrides the base class's sizing hook. Holders created by this adapter get only what this
     * body does: it reads the display metrics and makes no change to the view.
     */
    @Override
    protected void functionHeight(View view, int viewType) {
        view.getContext().getResources().getDisplayMetrics();
    }

}
