/*
 * Builds the editor over the cropped photo whose path `Utility.path` must already hold: a tinted
 * overlay picked from a horizontal effect list, stickers dropped onto the `canvas` frame, and a
 * text label whose words, font and colour come from the input field and two more horizontal lists.
 * Saving draws `canvas` into a JPEG in the app's external files folder, stores its path in the
 * static `savepath` and only then opens `ShareActivity`. Ads are hidden while this view exists and
 * shown again in `onDestroyView`.
 */
package com.BeldeRa.SnapEffect.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.activity.MainActivity;
import com.BeldeRa.SnapEffect.activity.ShareActivity;
import com.BeldeRa.SnapEffect.adapter.ColorAdaptor;
import com.BeldeRa.SnapEffect.adapter.FontAdapter;
import com.BeldeRa.SnapEffect.adapter.RecycleViewAdapter;
import com.BeldeRa.SnapEffect.utils.ICallbackColor;
import com.BeldeRa.SnapEffect.utils.ImageData;
import com.BeldeRa.SnapEffect.utils.StickerAdapter;
import com.BeldeRa.SnapEffect.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EditorFragment extends Fragment {

    /**
     * Path of the last saved picture, read by ShareFragment.
     */
    public static String savepath;

    /**
     * The overlay shown is the drawable at the tapped row's adapter position, and the adapter gets
     * this same array, so row order and overlay order are one list.
     */
    private Integer[] effects = {R.drawable.effect_warm, R.drawable.effect_cool, R.drawable.effect_dark};
    /**
     * `mColorChosen` casts what the colour list hands back to `Integer`, so the adapter must pass
     * one of these values boxed; the third swatch, index 2, is `Color.RED`.
     */
    private int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    private FrameLayout canvas;
    private ImageView effect;
    private TextView text;
    private RecyclerView effectList;
    private RecycleViewAdapter effectAdapter;
    /**
     * Counts the stickers placed, which sets where the next one goes; nothing in `onCreateView`
     * resets it.
     */
    private int stickerCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.editor_view, container, false);
        ((MainActivity) getActivity()).showAds(false);
        // Stickers are added to this frame and `save` draws it, so whatever it holds is what ends
        // up in the picture.
        canvas = v.findViewById(R.id.canvas);
        effect = v.findViewById(R.id.effect);
        text = v.findViewById(R.id.text);
        ((ImageView) v.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(Utility.path));

        // The effect adapter has no click handling, so a listener is hooked onto each row as it
        // attaches.
        effectAdapter = new RecycleViewAdapter(getActivity(), effects);
        effectList = setList(v, R.id.effects, effectAdapter);
        effectList.addOnChildAttachStateChangeListener(mEffectAttach);

        GridView stickers = v.findViewById(R.id.stickers);
        stickers.setAdapter(new StickerAdapter(getActivity()));
        stickers.setOnItemClickListener(mStickerClick);

        // Final so the click listener below can read the field when it is tapped.
        final EditText input = v.findViewById(R.id.text_input);
        v.findViewById(R.id.add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the field's text at tap time; later typing leaves the label unchanged
                // until the button is pressed again.
                text.setText(input.getText());
            }
        });
        // Holds full asset paths such as `fonts/x.ttf`, the form `Typeface.createFromAsset` needs
        // in `mFontChosen`.
        ArrayList<String> fonts = new ArrayList<>();
        try {
            // `list` throws before the loop runs, so on failure the font list stays empty instead
            // of half filled.
            for (String font : getActivity().getAssets().list("fonts")) {
                fonts.add("fonts/" + font);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The font list reports a chosen path to `mFontChosen` and the colour list a chosen colour
        // to `mColorChosen`.
        setList(v, R.id.fonts, new FontAdapter(getActivity(), fonts, mFontChosen));
        setList(v, R.id.colors, new ColorAdaptor(getActivity(), colors, mColorChosen));

        v.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backpressed();
            }
        });
        v.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        return v;
    }

    /**
     * Undoes the `showAds(false)` call made in `onCreateView` when this view goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).showAds(true);
    }

    /**
     * Shared setup for every horizontal list; the effect list is kept, since its click handler
     * needs it to map a row to a position.
     */
    private RecyclerView setList(View v, int id, RecyclerView.Adapter adapter) {
        RecyclerView list = v.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    private RecyclerView.OnChildAttachStateChangeListener mEffectAttach = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(final View view) {
            // The row's position is read at click time, not attach time, so a recycled row still
            // reports where it now sits.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter has no tap handling of its own: the chosen effect is marked here.
                    effectAdapter.selected_position = effectList.getChildAdapterPosition(view);
                    // Rebinds every row so the adapter can draw each one against the new
                    // `selected_position`.
                    effectAdapter.notifyDataSetChanged();
                    // For example, the third row (position 2) shows `effect_dark`.
                    effect.setImageResource(effects[effectAdapter.selected_position]);
                }
            });
        }

        // Nothing to undo: a reattached view simply gets a fresh listener.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    /**
     * Stickers fill a 4 by 4 grid over the canvas, left to right, then top to bottom.
     */
    private AdapterView.OnItemClickListener mStickerClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each sticker is a quarter of the photo's width, placed a step further than the last.
            int size = canvas.getWidth() / 4;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            // Column is the count mod 4. With a 400-pixel-wide canvas, `size` is 100, and the
            // seventh sticker (count 6) sits at left 200, top 100.
            params.leftMargin = (stickerCount % 4) * size;
            // Row is `(count / 4) mod 4`, so the seventeenth sticker (count 16) wraps back to 0,0
            // on top of the first.
            params.topMargin = (stickerCount / 4 % 4) * size;
            ImageView sticker = new ImageView(getActivity());
            // The grid position indexes `ImageData.stickerList` directly, so the grid must list
            // stickers in that array's order.
            sticker.setImageResource(ImageData.stickerList[position]);
            canvas.addView(sticker, params);
            stickerCount++;
        }
    };

    private ICallbackColor mFontChosen = new ICallbackColor() {
        @Override
        public void onClick(Object obj) {
            // Loads the chosen asset font afresh on every tap.
            text.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), (String) obj));
        }
    };

    private ICallbackColor mColorChosen = new ICallbackColor() {
        @Override
        public void onClick(Object obj) {
            text.setTextColor((Integer) obj);
        }
    };

    /**
     * Pops the top back-stack entry, leaving the editor when it was added with a back-stack name.
     */
    public void backpressed() {
        getFragmentManager().popBackStack();
    }

    private void save() {
        // Same size as the laid-out frame; if `canvas` has not been measured, its width is 0 and
        // `createBitmap` throws.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the frame and every view it holds, such as the added stickers, into the bitmap.
        canvas.draw(new Canvas(bitmap));
        File dir = getActivity().getExternalFilesDir(null);
        // The millisecond timestamp gives each save its own file.
        File file = new File(dir, "SnapEffect_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure, `savepath` keeps its earlier value and the share screen is not
            // opened.
            return;
        }
        // Set before the share screen starts because that screen reads `savepath`, as ShareTest
        // does by setting it first.
        savepath = file.getPath();
        startActivity(new Intent(getActivity(), ShareActivity.class));
    }
}
