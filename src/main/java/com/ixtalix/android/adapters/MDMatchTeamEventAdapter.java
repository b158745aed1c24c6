/*
 * RecyclerView adapter for one team's match events. Items of type MDMTPlayerMatchLineup with field
 * type -2 or -3 become header rows (view type 1, MDHeaderMatch). Every other item becomes an event
 * row (view type 0, MDPlayerGoalViewHolder). Event rows are given their list position before
 * binding. Header rows are bound with the item's field type so the holder gets the -2 or -3 value.
 */
package com.ixtalix.android.adapters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDHeaderMatch;
import com.ixtalix.android.viewholder.MDPlayerGoalViewHolder;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMTPlayerMatchLineup;

import java.util.ArrayList;

public class MDMatchTeamEventAdapter extends MDAdapterBase {

    public MDMatchTeamEventAdapter(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                                   boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every type other than 1 builds an event row, so type 0 and any unexpected value share
        // the event layout.
        return viewType != 1 ? new MDPlayerGoalViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.md_home_away_events, parent,false)) :
                new MDHeaderMatch(LayoutInflater.from(parent.getContext()).inflate(R.layout.md_holder_header_match, parent,false));

    }

    @Override
    public int getItemViewType(int position) {

        // Only lineup objects with field type -2 or -3 become headers. A lineup with field type 5,
        // a null item or another class gives 0, an event row.
        if (mItem != null && mItem.get(position) instanceof MDMTPlayerMatchLineup &&
                (((MDMTPlayerMatchLineup) mItem.get(position)).getmFieldType() == -2 ||
                ((MDMTPlayerMatchLineup) mItem.get(position)).getmFieldType() == -3))
        {
            return 1;
        }

        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is set on the holder first, so it is already in place when bindInfoHolder
        // runs. A header holder's item is cast to MDMTPlayerMatchLineup, which holds because type
        // 1 is only given to such items.
        if (holder != null && holder instanceof MDPlayerGoalViewHolder && mItem != null) {
            ((MDPlayerGoalViewHolder)holder).setmPos(position);
            ((MDPlayerGoalViewHolder)holder).bindInfoHolder(mItem.get(position),mdOnNoticeListener);
        }else if (holder != null && holder instanceof MDHeaderMatch && mItem != null) {
            ((MDHeaderMatch) holder).bindInfoHolder(mItem.get(position), null,
                    ((MDMTPlayerMatchLineup)mItem.get(position)).getmFieldType());
        }
    }


}
