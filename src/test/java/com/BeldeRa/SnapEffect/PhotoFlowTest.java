/*
 * Drives the photo flow end to end under Robolectric: a generated image is fed through the picker
 * result, the crop activity is built from the intent that result starts, and the crop result is
 * routed back to `MainActivity`. The tests then check the opened editor, the error path for an
 * unreadable file, and an edit that is saved, sent to the share screen and then left with back.
 */
package com.BeldeRa.SnapEffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.BeldeRa.SnapEffect.activity.MainActivity;
import com.BeldeRa.SnapEffect.activity.ShareActivity;
import com.BeldeRa.SnapEffect.adapter.RecycleViewAdapter;
import com.BeldeRa.SnapEffect.fragment.EditorFragment;
import com.BeldeRa.SnapEffect.fragment.HomeFragment;
import com.BeldeRa.SnapEffect.utils.UCrop;
import com.BeldeRa.SnapEffect.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Picks the photo on the home screen and returns the crop screen it opens. */
    private Activity pick(File photo) {
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.pick).performClick();
        // Taking the picker intent off the queue lets the next peek see the crop intent.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Delivering the result reaches `HomeFragment`, which starts the crop screen.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Peeked, not taken, so `returnFrom` can later take it and return the crop result to the
        // right request.
        Intent crop = shadow.peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UCrop.class, crop).setup().get();
    }

    private void returnFrom(Activity crop) {
        ShadowActivity shadow = shadowOf(main);
        // The crop activity's own result code and intent are forwarded as main's result for the
        // crop request.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Runs queued main-thread work, such as the fragment transaction committed while the
        // result is handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File photo(int width, int height) throws Exception {
        // A gray PNG of the requested size, written to the app's cache folder.
        File file = File.createTempFile("photo", ".png", main.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private EditorFragment openEditor() throws Exception {
        // A 300x200 photo crops to 200x200.
        Activity crop = pick(photo(300, 200));
        crop.findViewById(R.id.crop_done).performClick();
        returnFrom(crop);
        // Looked up by its class name, the tag `replaceFragment` gives a fragment.
        return (EditorFragment) main.getFragmentManager().findFragmentByTag(EditorFragment.class.getName());
    }

    @Test
    public void aPickedPhotoIsCroppedAndOpensTheEditor() throws Exception {
        EditorFragment editor = openEditor();
        assertTrue(editor.isVisible());
        Bitmap cropped = BitmapFactory.decodeFile(Utility.path);
        // 200 is the shorter side of the 300x200 photo.
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
    }

    @Test
    public void anUnreadablePhotoGivesTheErrorResult() throws Exception {
        // An empty file cannot be decoded, so the crop screen finishes with an error during setup,
        // before any click.
        File broken = File.createTempFile("broken", ".jpg", main.getCacheDir());
        Activity crop = pick(broken);
        assertEquals(UCrop.RESULT_ERROR, shadowOf(crop).getResultCode());
        assertNotNull(UCrop.getError(shadowOf(crop).getResultIntent()));
        returnFrom(crop);
        // Checks that the home screen is still the one shown after the error result.
        assertTrue(main.getFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }

    /** The chosen row alone has the square_bg highlight. */
    private void assertHighlighted(RecyclerView list, int chosen) {
        // Only rows currently laid out are checked, and a `BitmapDrawable` background counts as
        // the highlight.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == chosen, list.getChildAt(i).getBackground() instanceof BitmapDrawable);
        }
    }

    @Test
    public void anEditIsSavedAndSharedAndBackReturnsHome() throws Exception {
        openEditor();
        ((RecyclerView) main.findViewById(R.id.effects)).getChildAt(2).performClick();
        GridView stickers = main.findViewById(R.id.stickers);
        // The first sticker lands at 0,0; the second, the grid's fourth sticker, lands one step to
        // the right.
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);
        stickers.performItemClick(stickers.getChildAt(3), 3, 0);
        ((EditText) main.findViewById(R.id.text_input)).setText("Hello");
        main.findViewById(R.id.add_text).performClick();
        ((RecyclerView) main.findViewById(R.id.fonts)).getChildAt(1).findViewById(R.id.btn).performClick();
        ((RecyclerView) main.findViewById(R.id.colors)).getChildAt(2).findViewById(R.id.iv_image).performClick();
        TextView text = main.findViewById(R.id.text);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Any font loaded from assets differs from the default typeface, which proves the font tap
        // took effect.
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        // Lets the rebind queued by `notifyDataSetChanged` run before the lists are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The third effect row was tapped, so the chosen position is 2.
        assertEquals(2, ((RecycleViewAdapter) ((RecyclerView) main.findViewById(R.id.effects)).getAdapter()).selected_position);
        assertHighlighted((RecyclerView) main.findViewById(R.id.fonts), 1);
        assertHighlighted((RecyclerView) main.findViewById(R.id.colors), 2);

        main.findViewById(R.id.save).performClick();
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        FrameLayout canvas = main.findViewById(R.id.canvas);
        Bitmap saved = BitmapFactory.decodeFile(EditorFragment.savepath);
        assertEquals(canvas.getWidth(), saved.getWidth());
        // `width / 8` is the centre of the first sticker, which is `width / 4` square at 0,0; on a
        // 400-pixel canvas that is 50,50. It is compared with the bottom-right corner, which no
        // sticker covers.
        int sticker = canvas.getWidth() / 8;
        assertNotEquals(saved.getPixel(saved.getWidth() - 1, saved.getHeight() - 1), saved.getPixel(sticker, sticker));

        // Back leaves the editor, and idling the looper lets the pop finish before home is
        // checked.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
    }
}
