/*
 * Home screen: its pick button opens the system picker for any image, and a confirmed pick is
 * passed to the crop screen with a new cache file as the crop target. `UCrop.start` is called on
 * the activity, so the crop result goes to the activity's `onActivityResult`, not to this
 * fragment.
 */
package com.BeldeRa.SnapEffect.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.utils.UCrop;

import java.io.File;

public class HomeFragment extends Fragment {

    /**
     * Marks the picker's result so other results that reach this fragment are ignored.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_view, container, false);
        v.findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result with no data leaves the home screen as it is.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            // Each crop gets its own file, so an earlier photo is never overwritten.
            File destination = new File(getActivity().getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            // The picked content URI is the crop source, and a file URI is the target that `UCrop`
            // writes through its path.
            UCrop.start(getActivity(), data.getData(), Uri.fromFile(destination));
        }
    }
}
