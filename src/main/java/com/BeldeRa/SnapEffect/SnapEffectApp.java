/*
 * Clears Glide's in-memory cache when the app starts and on low-memory callbacks, and empties its
 * disk cache at start.
 */
package com.BeldeRa.SnapEffect;

import android.app.Application;

import com.bumptech.glide.Glide;

public class SnapEffectApp extends Application {

  Runnable runnable = new Runnable() {
    public void run() {
      Glide.get(SnapEffectApp.this).clearDiskCache();
    }
  };

  @Override
  public void onCreate() {
    super.onCreate();
    Glide.get(SnapEffectApp.this).clearMemory();
    // Glide only allows clearing the disk cache off the main thread, so the runnable runs on its
    // own thread.
    Thread thread = new Thread(runnable);
    thread.start(); }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    Glide.get(SnapEffectApp.this).clearMemory();
  }
}
