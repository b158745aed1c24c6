/*
 * RecyclerView adapter for related-content items. Every item uses one holder_related layout with
 * an MDBaseViewHolder. In slider mode each non-null row is given a fixed card size before binding.
 * Each bound holder gets the item, the selection listener and a 1-based position string.
 */
package com.ixtalix.android.adapters;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDBaseViewHolder;

import java.util.ArrayList;

public class MDAdapterRelated extends MDAdapterBase {


    public MDAdapterRelated(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                            boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MDBaseViewHolder holder = new MDBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_related, parent,false));
        // The base class's functionHeight runs once per holder at creation, before any slider
        // sizing done at bind time.
        functionHeight(holder.itemView, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder != null) {
            // modificar el layoutparams
            if (mIsSlider && mItem.get(position) != null)
            {
                // get screen dimensions
                DisplayMetrics displayMetrics = holder.itemView.getContext().getResources().getDisplayMetrics();

                // The card size is given in dp and turned into pixels with the screen density. At
                // density 2.0 this gives 470 by 530 pixels, and at 3.0 it gives 705 by 795.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        (int) (235 * displayMetrics.density),
                        (int) (265 * displayMetrics.density)
                );
                // A slider row is kept out of reuse, so this holder is never handed to another
                // position.
                holder.setIsRecyclable(false);
                // setMargins takes raw pixels, so unlike the card size these margins do not scale
                // with density.
                layoutParams.setMargins(12, 12, 12, 12);
                holder.itemView.setLayoutParams(layoutParams);
            }

            // The displayed position is shifted to start at 1: position 0 is shown as "1".
            if (holder instanceof MDBaseViewHolder) {
                ((MDBaseViewHolder) holder).bindInfoHolder(mItem.get(position), mdOnNoticeListener);
                ((MDBaseViewHolder)holder).setPosition(String.valueOf(position+1));
            }
        }

    }

}
