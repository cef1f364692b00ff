/*
 * Crop screen: it decodes the source URI into a bitmap, shows it, and on confirmation writes the
 * centred square as a JPEG to the output URI. It finishes with `RESULT_OK` and the output URI, or
 * with `RESULT_ERROR` and the `Throwable` that stopped it. `start`, `getOutput` and `getError` are
 * the caller's side, using the same extra keys the activity reads and writes.
 */
package com.BeldeRa.SnapEffect.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.BeldeRa.SnapEffect.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Crop screen: shows the photo and, on confirmation, writes its centred square to the destination.
 */
public class UCrop extends Activity {

    /**
     * Request code `start` passes; the calling activity matches it in `onActivityResult`.
     */
    public static final int REQUEST_CROP = 69;
    /**
     * Differs from `RESULT_OK` (-1) and `RESULT_CANCELED` (0), so a caller can tell a failure from
     * a back press.
     */
    public static final int RESULT_ERROR = 96;
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_OUTPUT = "output";
    private static final String EXTRA_ERROR = "error";

    private Bitmap bitmap;

    /**
     * Started from the activity, so the crop result is delivered to that activity.
     */
    public static void start(Activity activity, Uri source, Uri destination) {
        Intent intent = new Intent(activity, UCrop.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent data) {
        return data.getParcelableExtra(EXTRA_OUTPUT);
    }

    /**
     * Returns null when the result carries no error extra, as after a successful crop.
     */
    public static Throwable getError(Intent data) {
        return (Throwable) data.getSerializableExtra(EXTRA_ERROR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_view);
        Uri source = getIntent().getParcelableExtra(EXTRA_SOURCE);
        // A missing source, an unreadable stream or an undecodable image all end in the same
        // catch, so the caller sees one error result.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Can't read " + source);
            }
        } catch (Exception e) {
            finishWithError(e);
            // Stops before the done button is wired, so `crop` never runs without a bitmap.
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
    }

    private void crop() {
        Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT);
        // The side of the square is the shorter edge.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square. A 300x200 photo gives size 200 at x 50, y 0; an odd
        // surplus such as 301 still gives x 50, since integer division drops the half pixel.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
        // `getPath` makes this work only for file URIs, which is what `HomeFragment` passes.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        // Echoes the output URI back so the caller can read it with `getOutput`.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT, output));
        finish();
    }

    private void finishWithError(Throwable error) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, error));
        finish();
    }
}
