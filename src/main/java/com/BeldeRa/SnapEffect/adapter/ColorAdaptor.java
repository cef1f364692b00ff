/*
 * Shows a row of colour swatches from an int array of colours and marks one as selected. A single
 * index holds the selection. A tap redraws the old and new positions and passes the tapped colour
 * value, not its position, to the ICallbackColor listener.
 */
package com.BeldeRa.SnapEffect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.utils.ICallbackColor;

import java.util.ArrayList;

public class ColorAdaptor extends RecyclerView.Adapter<ColorAdaptor.ViewHolder> {

    Context context;
    /**
     * Starts at 0, so the first swatch is highlighted before any tap. With an empty array no
     * position matches.
     */
    int selected_position = 0;
    ArrayList<String> mStyle = new ArrayList<>();
    int[] data;
    private boolean[] mIsItemClicked;
    private ICallbackColor onClickListener;


    /**
     * data must be non-null, because getItemCount reads data.length while the constructor is still
     * running.
     */
    public ColorAdaptor(Context context, int[] data, ICallbackColor onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.data = data;
        mIsItemClicked = new boolean[getItemCount()];

    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.length;

    }

    @Override
    public void onBindViewHolder(ColorAdaptor.ViewHolder viewHolder, final int i) {

        // Entries are used directly as colour ints, not as colour resource ids.
        viewHolder.img.setBackgroundColor(data[i]);

        if (selected_position == i) {
            viewHolder.layout.setBackgroundResource(R.drawable.square_bg);
        } else {
            viewHolder.layout.setBackgroundColor(0);
        }
        viewHolder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old position is notified before the index changes, so it rebinds without the
                // highlight. For example, with 0 selected, tapping 3 rebinds 0 with a plain
                // background and 3 with square_bg.
                notifyItemChanged(selected_position);
                selected_position = i;
                notifyItemChanged(selected_position);
                onClickListener.onClick(data[i]);
            }
        });

    }

    /**
     * The second parameter is really the view type, which here equals the position.
     */
    @Override
    public ColorAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_color, parent, false);
        ColorAdaptor.ViewHolder viewHolder = new ColorAdaptor.ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }


    /**
     * Returning the position gives each item its own view type, so a holder is never reused for a
     * different position and one is created per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout layout;

        public ViewHolder(View view) {
            super(view);

            img = view.findViewById(R.id.iv_image);
            layout = view.findViewById(R.id.ll_adapter);
        }
    }
}
