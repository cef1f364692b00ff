/*
 * Hosts the home screen, shows a banner ad only when the network is online, and moves from home to
 * the editor once a crop succeeds. The cropped file's path is written to the static Utility.path
 * before the editor fragment replaces home. While the editor is visible, the back key goes to the
 * editor's own handler instead of the default behaviour.
 */
package com.BeldeRa.SnapEffect.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.baseactivity.BaseActivity;
import com.BeldeRa.SnapEffect.fragment.EditorFragment;
import com.BeldeRa.SnapEffect.fragment.HomeFragment;
import com.BeldeRa.SnapEffect.utils.UCrop;
import com.BeldeRa.SnapEffect.utils.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        adView = findViewById(R.id.adView);
        // Offline, the banner is set to GONE so it takes no layout space, and no ad request is
        // made.
        if (Utility.isNetworkOnline(this) == false) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        replaceFragment(HomeFragment.class.getName(), null, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the crop request code opens the editor. Any other non-error
        // result, such as a cancelled crop, is ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Utility.path = resultUri.getPath();
            replaceFragment(EditorFragment.class.getName(), HomeFragment.class.getName(), null);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // If no fragment has the editor's class-name tag, or it is not on screen, default back
        // handling applies.
        EditorFragment editorFragment = (EditorFragment) getFragmentManager().findFragmentByTag(EditorFragment.class.getName());
        if (editorFragment != null && editorFragment.isVisible()) {
            editorFragment.backpressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Passing true still hides the banner when offline. This only changes visibility and never
     * loads an ad, so a banner that was offline at start stays empty.
     */
    public void showAds(boolean isShow)
    {
        if (isShow == true && Utility.isNetworkOnline(this)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }
}
