/*
 * Shows the saved edited image and shares it as a JPEG through a FileProvider content URI, either
 * to one named app or through the system chooser. The path comes from the static
 * EditorFragment.savepath and is read once, when the view is created. Each app-specific button
 * first checks that the app's package is installed; if it is not, it shows a toast instead. Home
 * starts MainActivity with clear-top flags, and back hands off to the activity's back handling.
 */
package com.BeldeRa.SnapEffect.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.BeldeRa.SnapEffect.R;
import com.BeldeRa.SnapEffect.activity.MainActivity;

import java.io.File;

public class ShareFragment extends Fragment {

    private String path;
    private ImageView back, home, more, image, facebook, twitter, instagram, whatsapp,google,line;
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must run before the listeners are attached, or the view fields are still null.
        View v = inflater.inflate(R.layout.share_view, container, false);
        init(v);

        // path is a snapshot taken here. A later change to savepath is not seen until the view is
        // created again.
        path = EditorFragment.savepath;
        // decodeFile returns null if the file is missing or cannot be decoded, in which case the
        // preview is left empty.
        bitmap = BitmapFactory.decodeFile(EditorFragment.savepath);
        image.setImageBitmap(bitmap);

        back.setOnClickListener(mBackClick);
        home.setOnClickListener(mHomeClick);
        more.setOnClickListener(mMoreClick);
        facebook.setOnClickListener(mFacebookClick);
        twitter.setOnClickListener(mTwitterClick);
        instagram.setOnClickListener(mInstagramClick);
        whatsapp.setOnClickListener(mWhatsappClick);

        return v;
    }

    private View.OnClickListener mBackClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            back();
        }
    };

    private View.OnClickListener mHomeClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task, such
            // as this share screen, before bringing it forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
        }
    };

    private View.OnClickListener mMoreClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null package name makes shareImage open the chooser instead of one specific app.
            shareImage(getActivity(), path, null);
        }
    };

    private View.OnClickListener mFacebookClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each app-specific button follows the same pattern: check the target package, share
            // to it directly, or show a not-found toast.
            if (appInstalledOrNot("com.facebook.katana")) {
                shareImage(getActivity(), path, "com.facebook.katana");
            } else {
                Toast.makeText(getActivity(), R.string.facebook_not_found, Toast.LENGTH_LONG).show();
            }
        }
    };

    private View.OnClickListener mTwitterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (appInstalledOrNot("com.twitter.android")) {
                shareImage(getActivity(), path, "com.twitter.android");
            } else {
                Toast.makeText(getActivity(), R.string.twitter_not_found, Toast.LENGTH_LONG).show();
            }
        }
    };

    private View.OnClickListener mInstagramClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (appInstalledOrNot("com.instagram.android")) {
                shareImage(getActivity(), path, "com.instagram.android");
            } else {
                Toast.makeText(getActivity(), R.string.instagram_not_found, Toast.LENGTH_LONG).show();
            }
        }
    };

    private View.OnClickListener mWhatsappClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (appInstalledOrNot("com.whatsapp")) {
                shareImage(getActivity(), path, "com.whatsapp");
            } else {
                Toast.makeText(getActivity(), R.string.whatsapp_not_found, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * getPackageInfo throws NameNotFoundException when the package is not visible on the device,
     * and that exception is the only signal used. The activity list it collects is ignored.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Wraps the file at url in a content URI whose authority is the app's package name plus
     * ".provider". Failures are caught and only printed, so the tap then does nothing visible.
     * Examples are a file outside the provider's configured paths, which makes getUriForFile
     * throw, or no app able to take the intent.
     */
    public void shareImage(Context context, String url, String packageName) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            File file = new File(url);
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            // Gives the receiving app read access to the content URI. setFlags also replaces any
            // flags set earlier.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // The app name goes along as accompanying text with the image.
            share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
            // With a package set, the intent goes straight to that app. Without one, a chooser
            // titled with the share string lets the user pick.
            if (packageName != null) {
                share.setPackage(packageName);
                context.startActivity(share);
            } else {
                context.startActivity(Intent.createChooser(share, context.getString(R.string.share)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void back() {
        // Behaves like the system back key, so whatever back handling the hosting activity has
        // also applies here.
        getActivity().onBackPressed();
    }

    /**
     * Binds the image and button views from share_view. The google and line fields are not looked
     * up here.
     */
    public void init(View v) {
        back = v.findViewById(R.id.back);
        home = v.findViewById(R.id.home);
        image = v.findViewById(R.id.image);
        more = v.findViewById(R.id.more);
        facebook = v.findViewById(R.id.facebook);
        twitter = v.findViewById(R.id.twitter);
        instagram = v.findViewById(R.id.instagram);
        whatsapp = v.findViewById(R.id.whatsapp);

    }
}
