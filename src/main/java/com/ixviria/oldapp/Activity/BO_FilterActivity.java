/*
 * Lets the user place stickers over a base picture and hands the result on to BO_StickerActivity.
 * onCreate binds the views and, with external storage mounted, picks the base picture from the
 * "tag" extra. Tag "1" copies the content at the "ImageUri" extra into a temp file and shows it at
 * half size; "2" and "3" show a bundled men or women drawable. Each of the four set buttons
 * highlights itself, shows the gallery and rebinds it to its sticker set, and a gallery tap adds
 * that sticker to stickerView. The next button captures imageLayout as a bitmap, compresses it to
 * JPEG and sends the bytes in the "picture" extra.
 */
package com.ixviria.oldapp.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixviria.oldapp.R;
import com.ixviria.oldapp.Sticker.BO_StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.StickerGalleryAdapter;
import unnamed.StickerIcon;
import unnamed.StickerSets;

public class BO_FilterActivity extends BaseActivity implements View.OnClickListener {


    public LinearLayout nextButton;
    public String tag;
    /**
     * Last sticker decoded by a gallery tap; it keeps its value between taps.
     */
    public Bitmap selectedBitmap;
    public ImageView backButton;
    /**
     * Base picture for tag "1", already halved in size before display.
     */
    public Bitmap bitmap;
    public Gallery gallery;
    public ImageView mainImage;
    public LinearLayout filterBtn1,filterBtn2,filterBtn3,filterBtn4;
    public TextView filterBtn1Text,filterBtn2Text,filterBtn3Text,filterBtn4Text;
    /**
     * Base name for the fallback temp file under getFilesDir(); onCreate also logs it.
     */
    public static String defaultFileName = "oldface";
    /** The Binder buffer is 1 MB per process, shared by all its transactions. */
    public static final int MAX_PICTURE_BYTES = 500 * 1024;
    /**
     * Scratch copy of the picked picture at <external
     * storage>/<app_name>/temp/TEMP_PHOTO_FILE_NAME1. It is set only when storage is mounted.
     */
    public File tempFile;

    public RelativeLayout imageLayout;
    public BO_StickerView stickerView;

    /**
     * Sticker set 1: 17 drawables, so with filterIndex 1 gallery positions 0 to 16 map straight to
     * these indexes.
     */
    public int[] stickerIds = {R.drawable.sticker_0,R.drawable.sticker_1,R.drawable.sticker_2,R.drawable.sticker_3,R.drawable.sticker_4,
            R.drawable.sticker_5,R.drawable.sticker_6, R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9,
            R.drawable.ssticker_1, R.drawable.ssticker_2, R.drawable.ssticker_3, R.drawable.ssticker_4, R.drawable.ssticker_5,
            R.drawable.ssticker_6, R.drawable.ssticker_7};

    /**
     * Creates <external storage>/<app_name>/temp, parents included. mkdirs returns false when the
     * folder already exists, and that result is ignored.
     */
    public final void prepareTempDir(){

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + getString(R.string.app_name) + "/temp");
        myDir.mkdirs();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            File file = new File(root + "/"+  getString(R.string.app_name) +"/temp/", defaultFileName);
        }else{
            File file =  new File(getFilesDir(), defaultFileName);
        }
    }


    /**
     * Looks up the views by id and routes the four set buttons to this activity's onClick. It must
     * run after setContentView, because findViewById searches the layout set there.
     */
    public final void bindViews(){
        nextButton = (LinearLayout ) findViewById(R.id.next_btn);

        mainImage = (ImageView)findViewById(R.id.mainimage);

        stickerView = (BO_StickerView) findViewById(R.id.selectedImageView);
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);

        gallery = (Gallery)findViewById(R.id.simple_gallery);
        filterBtn1 = (LinearLayout)findViewById(R.id.filter_btn1);
        filterBtn2 = (LinearLayout)findViewById(R.id.filter_btn2);
        filterBtn3 = (LinearLayout)findViewById(R.id.filter_btn3);
        filterBtn4 = (LinearLayout)findViewById(R.id.filter_btn4);
        filterBtn1Text = (TextView) findViewById(R.id.filter_btn1_text);
        filterBtn2Text = (TextView) findViewById(R.id.filter_btn2_text);
        filterBtn3Text = (TextView) findViewById(R.id.filter_btn3_text);
        filterBtn4Text = (TextView) findViewById(R.id.filter_btn4_text);

        filterBtn1.setOnClickListener(this);
        filterBtn2.setOnClickListener(this);
        filterBtn3.setOnClickListener(this);
        filterBtn4.setOnClickListener(this);
    }
    public void goToStickers(){
        // The three icons are static fields of BO_StickerView, so setting them here affects every
        // BO_StickerView in the process. All three get the same drawable.
        BO_StickerView.deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.box_newn));
        BO_StickerView.zoomIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.box_newn));
        BO_StickerView.flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.box_newn));
        // Enabling the cache and calling getDrawingCache(true) renders imageLayout as it is
        // currently drawn into a bitmap, including whatever is laid out inside it.
        imageLayout.setDrawingCacheEnabled(true);
        Bitmap imageBitmap = imageLayout.getDrawingCache(true);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // Intent extras pass through a Binder transaction, so the byte array has to stay within
        // its size limit: quality starts at 100 and drops by 10 until the JPEG fits.
        int quality = 100;
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bs);
        // MAX_PICTURE_BYTES is 512000. A 700000-byte JPEG at quality 100 is redone at 90, then 80
        // and so on, stopping at the first one that fits. At most ten encodes run (100 down to
        // 10), and a result still over the limit at 10 is sent as it is.
        while (bs.size() > MAX_PICTURE_BYTES && quality > 10) {
            // reset empties the stream so each size check measures only the latest JPEG, not the
            // total of all attempts.
            bs.reset();
            quality -= 10;
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bs);
        }
        // Hides the sticker strip; the snapshot has already been taken above.
        gallery.setVisibility(View.GONE);
        Intent intent = new Intent(BO_FilterActivity.this,BO_StickerActivity.class);
        byte[] b = bs.toByteArray();
        Log.e("NEXT", b.toString());
        intent.putExtra("isaddshow", "isaddshow");
        intent.putExtra("picture", b);
        startActivity(intent);
        // The JPEG bytes are already in the intent, so the cache bitmap can be freed right after
        // launch.
        imageLayout.destroyDrawingCache();
    }
    /**
     * Rebinds the gallery to set filterIndex and replaces its tap listener; onClick passes only 1
     * to 4. A tap position indexes that set's array directly, so the adapter must not list more
     * items than the array holds.
     */
    public final void setupGallery(final int filterIndex){

        gallery.setAdapter(new StickerGalleryAdapter(this,filterIndex));

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,int position, long id) {
                if(filterIndex == 1){
                    selectedBitmap = BitmapFactory.decodeResource(getResources(),stickerIds[position]);
                }else if(filterIndex == 2){
                    selectedBitmap = BitmapFactory.decodeResource(getResources(),StickerSets.secondSet[position]);
                }else if (filterIndex == 3){
                    selectedBitmap = BitmapFactory.decodeResource(getResources(),StickerSets.thirdSet[position]);
                }else if (filterIndex == 4){
                    selectedBitmap = BitmapFactory.decodeResource(getResources(),StickerSets.fourthSet[position]);
                }
                // Called once per tap with the bitmap just decoded.
                stickerView.addSticker(selectedBitmap);

            }
        });
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // Each case marks its own button with shape1 and white text and resets the other three to
        // shape2 and the unselect colour, so one set looks selected. It also shows the gallery and
        // binds it to that set.
        switch (view.getId()){
            case R.id.filter_btn1:
                gallery.setVisibility(View.VISIBLE);
                setupGallery(1);
                filterBtn1.setBackground(getResources().getDrawable(R.drawable.shape1));
                filterBtn1Text.setTextColor(getResources().getColor(R.color.white));

                filterBtn2.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn2Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn3.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn3Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn4.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn4Text.setTextColor(getResources().getColor(R.color.unselect));
                break;
            case R.id.filter_btn2:
                gallery.setVisibility(View.VISIBLE);
                filterBtn2.setBackground(getResources().getDrawable(R.drawable.shape1));
                filterBtn2Text.setTextColor(getResources().getColor(R.color.white));

                filterBtn1.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn1Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn3.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn3Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn4.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn4Text.setTextColor(getResources().getColor(R.color.unselect));
                setupGallery(2);
                break;
            case R.id.filter_btn3:
                gallery.setVisibility(View.VISIBLE);
                filterBtn3.setBackground(getResources().getDrawable(R.drawable.shape1));
                filterBtn3Text.setTextColor(getResources().getColor(R.color.white));

                filterBtn2.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn2Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn1.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn1Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn4.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn4Text.setTextColor(getResources().getColor(R.color.unselect));
                setupGallery(3);
                break;
            case R.id.filter_btn4:
                gallery.setVisibility(View.VISIBLE);
                filterBtn4.setBackground(getResources().getDrawable(R.drawable.shape1));
                filterBtn4Text.setTextColor(getResources().getColor(R.color.white));

                filterBtn2.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn2Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn3.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn3Text.setTextColor(getResources().getColor(R.color.unselect));
                filterBtn1.setBackground(getResources().getDrawable(R.drawable.shape2));
                filterBtn1Text.setTextColor(getResources().getColor(R.color.unselect));
                setupGallery(4);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must follow setContentView; the listeners set later in onCreate use the views
        // it found.
        setContentView(R.layout.activity_filter);
        bindViews();


        AdHelper.handleIntent(getIntent());
        AdHelper.showBanner(this, R.id.banner_filter);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Log.e("BO_FilterActivity", defaultFileName);
        // Creates the temp folder; onCreate then builds the same path again for tempFile.
        prepareTempDir();

        String storagePath = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(storagePath + "/" + getString(R.string.app_name) +"/temp");
        myDir.mkdirs();
        // Everything down to the tag handling sits inside this mounted-storage branch. With
        // storage unmounted, the screen keeps its layout's default image and the tag is never
        // read.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            tempFile = new File(storagePath + "/"+  getString(R.string.app_name) +"/temp/", "TEMP_PHOTO_FILE_NAME1");

        try{
            // Opening and closing a stream creates tempFile or truncates it to zero bytes. A copy
            // that fails before writing then leaves an empty file rather than an earlier picture,
            // and the decode below returns null.
            FileOutputStream out = new FileOutputStream(tempFile);
            out.close();
        }
        catch(IOException e){
            e.printStackTrace();
        }

        // Starters pass "tag" as a String: "1" from the crop result, and "2" or "3" from the demo
        // dialog. A missing bundle or missing tag throws here.
        tag = getIntent().getExtras().getString("tag");
        if(tag.equals("1")){

            // The URI string is the cropped result passed on by BO_MainActivity.
            // Try-with-resources closes both streams even when the copy throws.
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getExtras().getString("ImageUri")));
                 FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                BO_MainActivity.copyStream(in, fileOutputStream);
            } catch (Exception e) {
                // A failed copy is logged, and the decode below reads whatever tempFile holds.
                Log.e("TAG", "Error while creating temp file", e);
            }
            if (tempFile != null)
            {
                mainImage = (ImageView) findViewById(R.id.mainimage);
                // decodeFile returns null for an empty or non-image file, which is the case
                // handled next.
                bitmap =   BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                if (bitmap == null) {
                    // Nothing could be copied or decoded: say so and go back to the main screen.
                    Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Halves both sides with integer division, leaving a quarter of the pixels. For
                // example, 4000x3000 becomes 2000x1500 and an odd width of 1001 becomes 500; false
                // scales without filtering.
                bitmap=Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2,bitmap.getHeight()/2,false);
                mainImage.setImageBitmap(bitmap);
            }
            else {
                tempFile = new File(getFilesDir(), defaultFileName);
            }
        }
        else if(tag.equals("2")){
            // Demo pictures are set as the view's background, not as its image bitmap.
            mainImage.setBackground(getResources().getDrawable(R.drawable.men));
        }
        else if(tag.equals("3")){
            mainImage.setBackground(getResources().getDrawable(R.drawable.women));
        }

        }
        // Set outside the storage branch, so the next button works even when no base picture was
        // loaded.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToStickers();
            }
        });
    }
}
