package com.ixtalix.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDMatchHeader;
import com.ixtalix.android.viewholder.MDPartidosAnteriores;

import java.util.ArrayList;

/**
 * RecyclerView adapter that shows a list of earlier matches split by section headers. Any String
 * item in the list is treated as a header row and gets view type 1 and an MDMatchHeader; every
 * other item gets view type 0 and an MDPartidosAnteriores row. The list, listener and slider flag
 * are handed to MDAdapterBase unchanged.
 */
public class MDAdapterAntecedentes extends MDAdapterBase {

    public MDAdapterAntecedentes(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                             boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    /**
     * Only a non-null String counts as a header. A null item or any other object falls through to
     * 0, so a list like ["Group A", match, match] yields types 1, 0, 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (mItem != null && mItem.get(position) != null &&
                mItem.get(position) instanceof String)
        {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 must line up with the header case in getItemViewType; any other type value builds
        // the match row.
        if (viewType == 1){
            return new MDMatchHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_header, parent,false));
        }else {
            return new MDPartidosAnteriores(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_partidos_anteriores, parent,false));
        }
    }

}
