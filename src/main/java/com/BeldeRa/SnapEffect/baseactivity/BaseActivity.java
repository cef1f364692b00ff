package com.BeldeRa.SnapEffect.baseactivity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.BeldeRa.SnapEffect.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Puts the named fragment into the container, tagged with its class name; a non-null
     * backStackName keeps the current screen on the back stack under that name.
     */
    public void replaceFragment(String fragmentName, String backStackName, Bundle args) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, Fragment.instantiate(this, fragmentName, args), fragmentName);
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        transaction.commit();
    }
}
