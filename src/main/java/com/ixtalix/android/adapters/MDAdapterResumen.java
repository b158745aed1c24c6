/*
 * RecyclerView adapter for a match's goal summary. String items become header rows, and every
 * other item is an MDMatchGoals goal row for the home or away side. When a goal row is bound,
 * countGoals tallies that side's goals from the top of the list through that row. The tally is
 * passed to the holder with a flag that is true for away and false for home.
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
import com.ixtalix.android.viewholder.MDMatchHeader;
import com.ixtalix.android.viewholder.MDResumenGolesViewHolder;
import com.mitevia.mdcamussdk_prev.mdcamussdk.mdcamusmodel.modeldata.MDMatchGoals;

import java.util.ArrayList;

public class MDAdapterResumen extends MDAdapterBase {

    /**
     * Goal counters for the row being bound, one per side. They are recounted from the items
     * up to that row, so binding the same row again passes the same number.
     */
    private int mAway = 0;
    private int mHome = 0;


    public MDAdapterResumen(ArrayList<Object> array, MDOnSelectedItem mdOnNoticeListener,
                             boolean mIsSlider) {
        super(array, mdOnNoticeListener, mIsSlider);
    }

    /**
     * A non-null String gives header type 1. Null or any other object gives 0, which is then bound
     * as a goal.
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
        if (viewType == 1){
            return new MDMatchHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_header, parent,false));
        }else {
            return new MDResumenGolesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_resumen_goles, parent,false));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A goal row's item is cast to MDMatchGoals. A goal type other than "away" or "home"
        // leaves the holder unbound.
        if (holder instanceof MDResumenGolesViewHolder){
            MDResumenGolesViewHolder viewHolder = (MDResumenGolesViewHolder)holder;
            if (((MDMatchGoals) mItem.get(position)).getmTypemGoal().equals("away"))
            {
                mAway = countGoals(position, "away");
                viewHolder.bindInfoHolder(mItem.get(position), null , mAway, true);
            }else if (((MDMatchGoals) mItem.get(position)).getmTypemGoal().equals("home")){
                mHome = countGoals(position, "home");
                viewHolder.bindInfoHolder(mItem.get(position), null , mHome, false);
            }
        }else{
            ((MDMatchHeader)holder).bindInfoHolder(mItem.get(position), null);
        }
    }

    /**
     * Counts goals of one side from index 0 through position inclusive, skipping headers and other
     * sides. The count does not depend on bind order. For the list ["Goals", home, away, home],
     * binding position 3 with "home" counts indexes 1 and 3 and gives 2. Each call walks the list
     * from the start, so binding row n takes n+1 steps.
     */
    private int countGoals(int position, String type) {
        int count = 0;
        for (int i = 0; i <= position; i++) {
            Object item = mItem.get(i);
            if (item instanceof MDMatchGoals && type.equals(((MDMatchGoals) item).getmTypemGoal())) {
                count++;
            }
        }
        return count;
    }

}
