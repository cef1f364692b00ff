/*
 * Supplies square ImageView cells, one per entry in ImageData.stickerList, for an AbsListView such
 * as a grid. Each cell is sized to a fifth of the display width when first created and reused
 * afterwards. Glide then fills it with the sticker at that position, showing a loading placeholder
 * until the image arrives.
 */
package com.BeldeRa.SnapEffect.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.BeldeRa.SnapEffect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends BaseAdapter {

    private Activity mContext;

    private int imageWidth;
    private int imageHeight;

    private RequestOptions requestOptions;

    public StickerAdapter(Activity context) {
        this.mContext = context;
        requestOptions = new RequestOptions().placeholder(R.drawable.loading);
    }

    @Override
    public int getCount() {
        return ImageData.stickerList.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        // Read on every call, so newly created cells follow the current display width; for
        // example, 1080 px wide gives 216 px cells.
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        imageWidth = dm.widthPixels;
        imageHeight = dm.heightPixels;

        if (convertView == null) {
            // Square cell, a fifth of the screen width
            iv = new ImageView(mContext);
            iv.setLayoutParams(new AbsListView.LayoutParams(imageWidth / 5, imageWidth / 5));
            iv.setPadding(10, 10, 10, 10);
        } else {
            // A recycled view keeps its earlier size and padding, so only the image is replaced
            // below.
            iv = (ImageView) convertView;
        }

        Glide.with(mContext)
                .load(ImageData.stickerList[position])
                .apply(requestOptions)
                .into(iv);

        return iv;
    }

}
