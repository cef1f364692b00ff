/*
 * Each test writes an 8x8 JPEG into the app's external files folder, points
 * `EditorFragment.savepath` at it and starts `ShareActivity`. One test checks that the more button
 * opens a chooser whose send intent carries the app name as text and a stream URI that reads back
 * the same bytes. The other checks that an installed package gets a targeted intent, while a
 * missing app gets a toast naming it and no activity is started.
 */
package com.BeldeRa.SnapEffect;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.BeldeRa.SnapEffect.activity.ShareActivity;
import com.BeldeRa.SnapEffect.fragment.EditorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private File saved;
    private ShareActivity share;

    @Before
    public void openSavedPicture() throws Exception {
        // FileProvider keeps the roots it first saw, and each test has its own storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The same folder that the editor's `save` writes into.
        saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Set before the activity is built, because it shows the picture during setup.
        EditorFragment.savepath = saved.getPath();
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void moreSharesThePictureThroughTheChooser() throws Exception {
        assertNotNull(((ImageView) share.findViewById(R.id.image)).getDrawable());
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its `EXTRA_INTENT` extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("SnapEffect", send.getStringExtra(Intent.EXTRA_TEXT));
        // Opening the stream through the content resolver proves the shared URI resolves to the
        // saved file.
        try (InputStream in = share.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anInstalledAppGetsThePictureAndAMissingOneIsNamed() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registers the package so the share screen finds it installed.
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(share).getNextStartedActivity().getPackage());
        share.findViewById(R.id.facebook).performClick();
        // Null means nothing was launched for the missing app.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
    }
}
