/*
 * RecyclerView adapter for a list of previous-match entries, each an MDMatchPrevio whose type
 * string picks a header row or a match row. getItemViewType maps "header" to 0 and "match" to 1.
 * onCreateViewHolder builds MDMatchHeader or MDPartidosUltimosViewHolder to match, and
 * onBindViewHolder hands the item and listener to the holder as an MDBaseViewHolder.
 */
package com.ixtalix.android.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.android.R;
import com.ixtalix.android.interfaces.MDOnSelectedItem;
import com.ixtalix.android.viewholder.MDBaseViewHolder;
import com.ixtalix.android.viewholder.MDMatchHeader;
import com.ixtalix.android.viewholder.MDPartidosUltimosViewHolder;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchPrevio;

import java.util.ArrayList;

public class MDAdapterMatch extends MDAdapterBase {


    public MDAdapterMatch(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                          boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only view types 0 and 1 produce a holder here. These are the only values getItemViewType
        // returns.
        switch (viewType)
        {
            case 0:
                return new MDMatchHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_header, parent,false));
            case 1:
                return new MDPartidosUltimosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_partidos_ultimos, parent,false));
            default:
                break;
        }
        return null;
    }

    /**
     * Both holder kinds are cast to MDBaseViewHolder, so each row holder must be usable as one for
     * binding to work.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MDBaseViewHolder)holder).bindInfoHolder(mItem.get(position), mdOnNoticeListener);
    }

    /**
     * Every item is cast to MDMatchPrevio, so the list may hold only those objects or nulls. A
     * null item or an unknown type string both give 0, the header type.
     */
    @Override
    public int getItemViewType(int position) {
        int rValue = 0;

        MDMatchPrevio cMatchPrevio = (MDMatchPrevio) mItem.get(position);
        if (cMatchPrevio != null)
        {
            switch (cMatchPrevio.getmType())
            {
                case "header":
                    rValue = 0;
                    break;
                case "match":
                    rValue = 1;
                    break;
            }
            return rValue;
        }
        return rValue;
    }

}
