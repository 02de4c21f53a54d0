/*
 * Launcher screen whose only action is a start button that hands an intent for BO_MainActivity to
 * AdHelper.startActivity, together with this activity, instead of calling startActivity directly.
 */
package com.ixviria.oldapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixviria.oldapp.R;

import unnamed.AdHelper;
import unnamed.BaseActivity;

/**
 * Launcher screen: Start opens BO_MainActivity.
 */
public class BO_StartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so it stays on the back stack under whatever
                // AdHelper starts.
                AdHelper.startActivity(BO_StartActivity.this, new Intent(BO_StartActivity.this, BO_MainActivity.class));
            }
        });
    }
}
