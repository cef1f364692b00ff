/*
 * Hosts the share screen. It shows and loads the banner ad only when the network is online, then
 * places ShareFragment as the screen's content.
 */
package com.BeldeRa.SnapEffect.activity;

import android.os.Bundle;
import android.view.View;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.baseactivity.BaseActivity;
import com.BeldeRa.SnapEffect.fragment.ShareFragment;
import com.BeldeRa.SnapEffect.utils.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ShareActivity extends BaseActivity {


    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as MainActivity, which is where the adView id and the fragment area
        // come from.
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        adView = findViewById(R.id.adView);
        // When offline the banner is collapsed with GONE and no ad request is sent.
        if (Utility.isNetworkOnline(this) == false) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        replaceFragment(ShareFragment.class.getName(), null, null);

    }

}
