package com.BeldeRa.SnapEffect.utils;

import com.BeldeRa.SnapEffect.R;

public class ImageData {

    /**
     * Drawables shown in the editor's sticker grid.
     */
    public static Integer[] stickerList = {
            R.drawable.sticker_circle, R.drawable.sticker_square,
            R.drawable.sticker_triangle, R.drawable.sticker_star
    };
}
