/*
 * Checks the start of the app: the application class, and the banner and home screen with and
 * without a network. Robolectric gives an active connected network by default, so the online test
 * needs no setup. The offline test clears it before the activity is built.
 */
package com.BeldeRa.SnapEffect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.BeldeRa.SnapEffect.activity.MainActivity;
import com.BeldeRa.SnapEffect.fragment.HomeFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theApplicationIsSnapEffectApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SnapEffectApp);
    }

    @Test
    public void onlineTheBannerLoadsAndHomeShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView adView = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // "Ad" is the text `loadAd` sets, so seeing it shows the banner was loaded.
        assertEquals("Ad", adView.getText().toString());
        // Home has a view, so its fragment was created and attached during setup.
        assertNotNull(activity.getFragmentManager().findFragmentByTag(HomeFragment.class.getName()).getView());
    }

    @Test
    public void offlineTheBannerIsHidden() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes `Utility.isNetworkOnline` return false, and it is set before
        // the activity exists.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }
}
