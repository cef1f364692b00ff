/*
 * Shows effect thumbnails loaded through Glide from Integer values and tints one item as selected.
 * The selection index is public and starts at -1, so nothing is marked at first. The adapter sets
 * no click listener of its own, so the highlight only moves when another class changes
 * selected_position and then notifies the adapter of the changed items.
 */
package com.BeldeRa.SnapEffect.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.BeldeRa.SnapEffect.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

    /**
     * The default empty array is replaced in the constructor, so passing null would make
     * getItemCount throw.
     */
    public Integer[] effects = new Integer[0];
    Context context;
    /**
     * -1 matches no position, so no item shows the selection overlay until this is set.
     */
    public int selected_position = -1;
    ArrayList<String> mStyle = new ArrayList<>();
    private boolean[] mIsItemClicked;


    public RecycleViewAdapter(Context context, Integer[] effects) {
        this.context = context;
        this.effects = effects;
        // effects must be set first because getItemCount reads its length.
        mIsItemClicked = new boolean[getItemCount()];

    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return effects.length;

    }

    /**
     * Marked for API 16 because View.setBackground was added in that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // Glide treats an Integer argument as a drawable resource id and loads it asynchronously
        // into the holder's image.
        Glide.with(context).load(effects[i]).into(viewHolder.img);

        if (selected_position == i) {
            // The selected item's overlay gets the transparentn colour. Others have their
            // background removed so a rebind clears an earlier highlight.
            viewHolder.selectedView.setBackgroundColor(context.getResources().getColor(R.color.transparentn));

        } else {
            viewHolder.selectedView.setBackground(null);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }


    /**
     * Position as view type gives each row its own holder pool, so holders are not reused across
     * positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        RelativeLayout layout;
        RelativeLayout selectedView;
        /**
         * Keeps the root item view alongside the looked-up child views.
         */
        View contView;

        public ViewHolder(View view) {
            super(view);
            contView = view;
            img = view.findViewById(R.id.iv_sticker);
            layout = view.findViewById(R.id.ll_sticker);
            selectedView = view.findViewById(R.id.iv_ok);
        }
    }
}
