package com.ixtalix.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDStaticsViewHolder;

import java.util.ArrayList;

/**
 * The matches ticker: one match card (MDStaticsViewHolder) for every item. View type, binding
 * and item count come from the base adapter.
 */
public class MDAdapterStatics extends MDAdapterBase {

    public MDAdapterStatics(ArrayList<Object> matches, MDOnSelectedItem mdOnNoticeListener) {
        super(matches, mdOnNoticeListener, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MDStaticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_statics, parent, false));
    }
}
