/*
 * RecyclerView adapter for tournament entries. Every row inflates the md_tournament layout into an
 * MDTournamentViewHolder, and binding passes each item and the selection listener to that holder.
 * View type and item count come from MDAdapterBase unchanged. An identifier string can be stored
 * through setmIdentifier.
 */
package com.ixtalix.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDTournamentViewHolder;

import java.util.ArrayList;

public class MDAdapterTournament extends MDAdapterBase {

    /**
     * Starts as null and is only set through setmIdentifier.
     */
    private String mIdentifier;

    public MDAdapterTournament(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                          boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored, so every item uses the tournament layout.
        return new MDTournamentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.md_tournament, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left unbound.
        if (holder instanceof MDTournamentViewHolder)
        {
            ((MDTournamentViewHolder)holder).bindInfoHolder(mItem.get(position),mdOnNoticeListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setmIdentifier(String mIdentifier) {
        this.mIdentifier = mIdentifier;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
