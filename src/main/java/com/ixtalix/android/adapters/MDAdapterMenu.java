/*
 * RecyclerView adapter for menu entries. Every row inflates the same holder_menu_items layout into
 * an MDMenuViewHolder, and binding passes each item and the selection listener to that holder. The
 * slider flag is always false for this adapter.
 */
package com.ixtalix.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDMenuViewHolder;

import java.util.ArrayList;

public class MDAdapterMenu extends MDAdapterBase {


    public MDAdapterMenu(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener) {
        super(array, mdOnNoticeListener, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view type is ignored, so every item gets the same menu row whatever getItemViewType
        // returns.
        return new MDMenuViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_menu_items, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type check means a holder of any other class is left unbound.
        if (holder instanceof MDMenuViewHolder)
        {
            ((MDMenuViewHolder) holder).bindInfoHolder(mItem.get(position),mdOnNoticeListener);
        }
    }


}
