/*
 * Entry screen that gets a photo, has it cropped and sends the crop to BO_FilterActivity. Camera
 * and gallery both put the photo into the static tempFile chosen in onCreate: the camera writes it
 * directly, and a gallery pick is copied there. onActivityResult then chains the steps: request 1
 * or 2 starts the crop screen, and the crop reply (203) starts BO_FilterActivity with the cropped
 * URI and tag "1". The demo dialog skips the photo and sends tag "2" or "3", and a fourth button
 * opens the saved-creations grid.
 */
package com.ixviria.oldapp.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixviria.oldapp.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.CaptureUris;
import unnamed.ImageCropper;

public class BO_MainActivity extends BaseActivity {

    /**
     * Static; set in onCreate and read by openCamera and onActivityResult, so those only work
     * after onCreate has run.
     */
    public static File tempFile;
    public LinearLayout cameraBtn,galleryBtn,demoBtn,creationsBtn;

    public ImageView backButton;
    public Intent intent;
    /**
     * Reads into a 1024-byte buffer until read returns -1, writing only the count each read
     * returned; for example, 2500 bytes may go out as 1024, 1024 and 452. Neither stream is closed
     * here, so callers must close them.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException
    {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Opens the crop screen for the URI with guidelines shown, as a result for this activity.
     * onActivityResult treats request code 203 as its reply.
     */
    public final void startCrop(Uri uri) {
        ImageCropper.Builder cropBuilder = ImageCropper.activity(uri);
        cropBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropBuilder.start(BO_MainActivity.this);
    }


    public void openCamera(){

        intent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            Uri uri;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
               uri = Uri.fromFile(tempFile);
            else uri = CaptureUris.fallbackUri;

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("return-data", true);

            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Demo dialog with a transparent, title-less window. The men and women images each dismiss it
     * and start BO_FilterActivity through AdHelper, with tag "2" or "3".
     */
    @SuppressLint("ResourceType")
    public void showDemoDialog(){

        final Dialog dialog = new Dialog(BO_MainActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_demo);

        ImageView iv_women = (ImageView) dialog.findViewById(R.id.imageview_women);
        View iv_men = dialog.findViewById(R.id.imageview_men);
        iv_men.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BO_MainActivity.this,BO_FilterActivity.class);
                intent.putExtra("tag","2");
                AdHelper.startActivity(BO_MainActivity.this, intent);

            }
        });


        iv_women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(BO_MainActivity.this,BO_FilterActivity.class);
                intent.putExtra("tag","3");
                AdHelper.startActivity(BO_MainActivity.this, intent);
            }
        });

        dialog.show();
    }

    public void openGallery(){
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);

    }

    public void openCreations(){
        Intent i = new Intent(BO_MainActivity.this,BO_CreationsActivity.class);
        AdHelper.startActivity(BO_MainActivity.this, i);
    }

    public final void bindViews(){
        cameraBtn = (LinearLayout)findViewById(R.id.camera_btn);
        galleryBtn = (LinearLayout) findViewById(R.id.gallery_btn);
        demoBtn = (LinearLayout) findViewById(R.id.demo_btn);
        creationsBtn = (LinearLayout) findViewById(R.id.your_creation_btn);
    }
    /**
     * Before API 23 permissions are granted at install time, so there is nothing to ask.
     * Otherwise, if storage read, storage write or camera is missing, all four listed permissions
     * are requested under code 1000, location included.
     */
    public final void requestPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
            };

            ActivityCompat.requestPermissions(this, permissions, 1000);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped here without a message.
        if (resultCode == RESULT_OK) {

            // result of the crop screen
            if(requestCode == 203){
                CropImageView.CropResult result = ImageCropper.getActivityResult(data);
                if(resultCode == RESULT_OK){
                    Uri resultUri = result.getUri();
                    Intent intent = new Intent(getBaseContext(),BO_FilterActivity.class);
                    intent.putExtra("ImageUri",resultUri.toString());
                    intent.putExtra("tag","1");
                    startActivity(intent);
                }else if(resultCode == 204){
                    result.getError();
                }
            }
            switch(requestCode) {
                // picked from the gallery
                case 1:
                    // The gallery returns a content URI rather than a file, so its bytes are
                    // copied into tempFile and the crop screen gets a file URI to that copy. Any
                    // failure, including a null data intent, shows the toast.
                    try (InputStream in = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                        copyStream(in, fileOutputStream);
                        Log.e("UCROP",tempFile.toString());
                        Uri imageUri = Uri.fromFile(tempFile);
                        startCrop(imageUri);
                    } catch (Exception e) {
                        Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // taken with the camera
                case 2:
                    // The camera already wrote to tempFile through EXTRA_OUTPUT, so that file goes
                    // straight to cropping.
                    startCrop(Uri.fromFile(tempFile));
                    break;
                case 3:

                    Intent intent = new Intent(getBaseContext(), BO_FilterActivity.class);
                    intent.putExtra("ImageUri", tempFile.getAbsolutePath());
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to BO_StartActivity and finishes this screen.
        startActivity(new Intent(BO_MainActivity.this,BO_StartActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // An empty VM policy lets file:// URIs be handed to the camera app
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        bindViews();

        requestPermissions();

        AdHelper.handleIntent(getIntent());
        AdHelper.showAd(this, R.id.fl_adplaceholder);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The working photo is <external storage>/<app_name>/temp/oldface.jpg, or oldface.jpg in
        // internal files when storage isn't mounted. The temp folder is created first so the
        // camera or the copy can write into it.
        String storagePath = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(storagePath + "/" + getString(R.string.app_name) +"/temp");
        myDir.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
           tempFile =  new File(storagePath + "/"+  getString(R.string.app_name) +"/temp/", "oldface.jpg");
        }
        else tempFile =  new File(getFilesDir(), "oldface.jpg");

        //CAMERA BUTTON
        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               openCamera();
            }
        });
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             openGallery();
            }
        });
        demoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDemoDialog();
            }
        });
        creationsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreations();
            }
        });
    }

}
