/*
 * Lists font asset paths as sample text drawn in each font and marks one item as selected. The
 * selection works as in the colour adapter: one index, starting at 0, moved on tap with the old
 * and new items redrawn. The tapped item's asset path is then passed to the ICallbackColor
 * listener.
 */
package com.BeldeRa.SnapEffect.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.utils.ICallbackColor;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    Context context;
    int selected_position = 0;
    ArrayList<String> mStyle = new ArrayList<>();
    private boolean[] mIsItemClicked;
    private ICallbackColor onClickListener;


    /**
     * The caller's list reference is kept, not copied, and must be non-null since getItemCount
     * calls size() during construction.
     */
    public FontAdapter(Context context, ArrayList<String> mStyle, ICallbackColor onClickListener) {
        this.context = context;
        this.mStyle = mStyle;
        this.onClickListener = onClickListener;
        mIsItemClicked = new boolean[getItemCount()];

    }


    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mStyle.size();

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        //show list of font
        viewHolder.btn.setTypeface(Typeface.createFromAsset(context.getAssets(), mStyle.get(position)));
        // The selected item gets the square_bg drawable. The others are cleared to colour 0, which
        // is fully transparent.
        if (selected_position == position) {
            viewHolder.layout.setBackgroundResource(R.drawable.square_bg);
        } else {
            viewHolder.layout.setBackgroundColor(0);
        }

        //move the selection to the clicked item
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logs the tapped font path at error level under the tag FontAdapter.
                Log.e("FontAdapter", mStyle.get(position));
                // Notifying the old index before reassigning it removes that item's highlight. The
                // new index is then redrawn with it.
                notifyItemChanged(selected_position);
                selected_position = position;
                notifyItemChanged(selected_position);
                // The listener receives the asset path string, not the position.
                onClickListener.onClick(mStyle.get(position));
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_font_style, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return viewHolder;
    }


    /**
     * Using the position as the view type means one holder is created per position and never
     * shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The ImageView's tag must be an Integer. A null tag throws on unboxing, and another type
     * throws ClassCastException.
     */
    private int getDrawableId(ImageView iv) {
        return (Integer) iv.getTag();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView btn;
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);

            btn = view.findViewById(R.id.btn);
            layout = view.findViewById(R.id.ll_adapter_text_style);
        }
    }
}
