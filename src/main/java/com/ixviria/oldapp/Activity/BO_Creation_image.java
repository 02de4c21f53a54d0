/*
 * Decodes the image file named by the "imgpath" string extra and shows it in the layout's image
 * view. The back button only calls onBackPressed, so where it leads depends on what started this
 * screen.
 */
package com.ixviria.oldapp.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixviria.oldapp.R;

import unnamed.BaseActivity;

/**
 * Shows one saved picture, the file at the "imgpath" extra; Back returns to the grid.
 */
public class BO_Creation_image extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_image);

        ImageView imageView = (ImageView) findViewById(R.id.creation_image);
        // BitmapFactory.decodeFile returns null when the file can't be decoded, and
        // setImageBitmap(null) then leaves the view empty instead of failing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath")));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
