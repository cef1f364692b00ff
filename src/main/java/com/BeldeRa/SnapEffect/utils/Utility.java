/*
 * Static holder for the cropped photo's path, plus a check that a connected network is active.
 */
package com.BeldeRa.SnapEffect.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

    /**
     * Path of the cropped photo that the editor shows.
     */
    public static String path;

    public static boolean isNetworkOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false.
        return info != null && info.isConnected();
    }
}
