/*
 * Lets the user lay text over a photo passed in as image bytes, restyle the newest text and
 * preview colour filters on the photo. It can then flatten everything into a JPEG to save or
 * share. onCreate runs bindViews, which decodes the photo into originalBitmap and wires the
 * toolbar, then prepareTempFile, then builds the filter adapter and starts loadFilters on a worker
 * thread that hands its thumbnails back on the UI thread. The colour, font, size and rotation
 * tools all act on addedTextView, the text most recently added through showAddTextDialog, and each
 * filter pick starts again from originalBitmap. saveImage renders imageLayout to tempFile and
 * copies it to a numbered file, which shareImage then sends.
 */
package com.ixviria.oldapp.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixviria.oldapp.R;
import com.ixviria.oldapp.Sticker.BO_StickerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapUtils;
import unnamed.ColorPickerClickListener;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorPickerView;
import unnamed.Filter;
import unnamed.FilterPack;
import unnamed.OnColorChangedListener;
import unnamed.OnColorSelectedListener;
import unnamed.SpacesItemDecoration;
import unnamed.ThumbnailCallback;
import unnamed.ThumbnailItem;
import unnamed.ThumbnailsAdapter;
import unnamed.ThumbnailsManager;
import unnamed.be0;
import unnamed.bs;

/**
 * Acts as the click handler for the toolbar tabs, save and share, and as the callback the filter
 * strip calls when a thumbnail is picked, so both lead back into this instance.
 */
public class BO_StickerActivity extends AppCompatActivity implements View.OnClickListener, ThumbnailCallback {

    /**
     * Base name for numbered saves; saveImage sets it to "oldface" on each call before it builds
     * the target file name. Being static, it is shared by every instance of the screen.
     */
    public static String savedFileName;
    public ImageView backButton;
    public ImageView mainImage, saveButton, shareButton, addTextImg, colorImg, fontImg,
            textSizeImg, rotateImg, colorFilterImg, homeButton;
    public LinearLayout addTextButton, fontButton, addTextTab, colorTab, fontTab,
            textSizeTab, rotateTab, colorFilterTab, colorButton, textSizeButton, rotateButton;
    public SeekBar sizeSeekBar;
    public BO_StickerView stickerView;
    public FrameLayout imageLayout;
    public SeekBar rotateSeekBar;
    /**
     * originalBitmap holds the decoded incoming photo and is only ever copied from, never drawn
     * on; currentBitmap receives a fresh mutable copy each time a filter is chosen.
     */
    public Bitmap originalBitmap,currentBitmap;
    public RelativeLayout seekBarLayout;
    /**
     * Filled from the FontFamily array when the font dialog opens; the list's click handler
     * indexes into it, so its order has to match the rows the adapter shows.
     */
    public String[] fontFamilies;
    /**
     * Last colour confirmed in the colour dialog, handed back as the dialog's initial colour. As
     * an ARGB int, -1 is 0xFFFFFFFF, opaque white, which matches the starting value of
     * pickedColor.
     */
    public int colorIndex = -1;
    /**
     * addedTextView is the most recently added text overlay. The colour, font, size and rotation
     * tools act only on this view, and each treats null as "no text yet" by prompting for text.
     */
    public TextView addedTextView, addTextButtonText, fontButtonText, colorButtonText,
            textSizeButtonText, rotateButtonText, colorFilterButtonText;

    public String addedText;
    /**
     * True while the filter strip is shown through showFilters; every other tab case, and save and
     * share, set it back to false.
     */
    public Boolean filtersShown = false;
    public RecyclerView filterView;
    public LinearLayout colorFilterButton;
    /**
     * tempFile is the fixed scratch JPEG that saveImage writes first; savedFile is the numbered
     * copy that saveImage creates and shareImage sends.
     */
    public File savedFile, tempFile;
    public ThumbnailsAdapter filterAdapter;// adapter for filters recyclerview
    public List<ThumbnailItem> filters;
    /**
     * Read by StickerTouchListener; when false, text overlays stop following the finger, but a
     * double tap still asks to delete them.
     */
    public boolean stickersDraggable = true;
    /**
     * Checked by shareImage to decide whether it must save before sharing.
     */
    public Boolean isSaved = false;


    static {
        // Runs once when the class is initialized, before any instance exists; if the library
        // can't be found, loading the class fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    public BO_StickerActivity() {
    }

    /**
     * Delegates straight to the default back handling of the base activity.
     */
    public void back(View v) {
        super.onBackPressed();
    }

    @Override
    public void onThumbnailClick(Filter filter) {
        // Each pick starts from a new mutable copy of the untouched original, so filters never
        // stack: choosing one filter and then another shows only the second applied to the photo.
        // Only mainImage shows the result, and originalBitmap keeps the unfiltered pixels for the
        // next pick.
        currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        mainImage.setImageBitmap(filter.processFilter(currentBitmap));
    }

    public void copyFile(File sourceFile, File destFile) throws IOException {


        // try-with-resources closes the streams, on errors too
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(destFile)) {

            // Copies in chunks of up to 1024 bytes. A 2500-byte file is written as 1024, 1024 and
            // 452 bytes, then read returns -1 and the loop ends.
            byte[] buffer = new byte[1024];
            int noOfBytes = 0;

            // read bytes from source file and write to destination file
            while ((noOfBytes = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, noOfBytes);
            }
        }
    }

    /**
     * Chooses where saveImage writes its scratch JPEG. With external storage mounted the path is
     * <storage>/<app name>/temp/oldface.jpg; otherwise it is oldface.jpg in the app's private
     * files directory. The name is fixed, so each save overwrites the previous scratch file.
     */
    public final void prepareTempFile() {

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        String mainpath = getString(R.string.app_name);

        File mFolder = new File(extStorageDirectory + "/" + mainpath + "/temp");
        // Creates the temp folder and any missing parents; when it already exists nothing changes,
        // and the return value is not checked.
        mFolder.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(extStorageDirectory + "/" + getString(R.string.app_name) + "/temp/", "oldface.jpg");

        } else {
            tempFile = new File(getFilesDir(), "oldface.jpg");
        }


    }

    /**
     * Builds the filter strip on a background thread. The first entry is "Normal" with no filter,
     * followed by one entry per filter from FilterPack.getFilterPack. Every entry shares the bitmap
     * returned by BitmapUtils.getBitmapFromAssets.
     * If that bitmap is null, the method returns before touching the list, so the strip stays
     * empty.
     */
    public void loadFilters(Bitmap mainImage) {
        new Thread(new Runnable() {
            @Override
            public void run() {


                // The thumbnails preview each filter on a bundled asset, requested at 100 by 100,
                // not on the photo being edited.
                Bitmap bitmap = BitmapUtils.getBitmapFromAssets(BO_StickerActivity.this, "default.jpg" , 100, 100);

                if (bitmap == null) {
                    return;
                }

                ThumbnailsManager.clearThumbs();

                ThumbnailItem f = new ThumbnailItem();
                f.image = bitmap;
                f.filterName = "Normal";
                ThumbnailsManager.addThumb(f);


                for (Filter filter : FilterPack.getFilterPack(BO_StickerActivity.this)) {
                    ThumbnailItem filterItem = new ThumbnailItem();

                    filterItem.image = bitmap;
                    filterItem.filter = filter;
                    filterItem.filterName = filter.getName();
                    ThumbnailsManager.addThumb(filterItem);
                }

                // processThumbs runs here on the worker thread; only its finished list is handed
                // to the UI thread.
                final List<ThumbnailItem> items = ThumbnailsManager.processThumbs(BO_StickerActivity.this);
                // The adapter's list may only change, and the adapter be notified, on the UI
                // thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the contents of the same list object the adapter was built with
                        // in onCreate, so notifyDataSetChanged picks up the new entries without
                        // swapping adapters.
                        filters.clear();
                        filters.addAll(items);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Looks up every view, decodes the incoming photo and attaches the click listeners. It runs
     * from onCreate right after setContentView, so every id used here must exist in
     * activity_sticker.
     */
    public final void bindViews() {
        mainImage = (ImageView) findViewById(R.id.mainimage);
        stickerView = (BO_StickerView) findViewById(R.id.selectedImageView);
        imageLayout = (FrameLayout) findViewById(R.id.image_layout);
        sizeSeekBar = (SeekBar) findViewById(R.id.sizee);
        homeButton = (ImageView) findViewById(R.id.home_btn);
        rotateSeekBar = (SeekBar) findViewById(R.id.rotatee);
        seekBarLayout = (RelativeLayout) findViewById(R.id.seekbar_layout);

        // Buttons
        addTextButton = (LinearLayout) findViewById(R.id.add_text_btn);
        fontButton = (LinearLayout) findViewById(R.id.font_btn);
        colorButton = (LinearLayout) findViewById(R.id.color_btn);
        textSizeButton = (LinearLayout) findViewById(R.id.text_size_btn);
        rotateButton = (LinearLayout) findViewById(R.id.rotate_btn);
        saveButton = (ImageView) findViewById(R.id.save_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        colorFilterButton = (LinearLayout) findViewById(R.id.color_filter_btn);

        // Button labels
        rotateButtonText = (TextView) findViewById(R.id.rotate_btn_text);
        colorButtonText = (TextView) findViewById(R.id.color_btn_text);
        fontButtonText = (TextView) findViewById(R.id.font_btn_text);
        addTextButtonText = (TextView) findViewById(R.id.add_text_btn_text);
        textSizeButtonText = (TextView) findViewById(R.id.text_size_btn_text);
        colorFilterButtonText = (TextView) findViewById(R.id.color_filter_btn_text);

        rotateTab = (LinearLayout) findViewById(R.id.rotate_btn1);
        colorTab = (LinearLayout) findViewById(R.id.color_btn1);
        fontTab = (LinearLayout) findViewById(R.id.font_btn1);
        addTextTab = (LinearLayout) findViewById(R.id.add_text_btn1);
        textSizeTab = (LinearLayout) findViewById(R.id.text_size_btn1);
        colorFilterTab = (LinearLayout) findViewById(R.id.color_filter_btn1);

        rotateImg = (ImageView) findViewById(R.id.rotate_img);
        colorImg = (ImageView) findViewById(R.id.color_img);
        fontImg = (ImageView) findViewById(R.id.font_img);
        addTextImg = (ImageView) findViewById(R.id.add_text_img);
        textSizeImg = (ImageView) findViewById(R.id.text_size_img);
        colorFilterImg = (ImageView) findViewById(R.id.color_filter_img);

        filterView = (RecyclerView) findViewById(R.id.rvFilterView);


        // Animations for filter recyclerview
        filterView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterView.setItemAnimator(new DefaultItemAnimator());

        // Converts 8dp to pixels for the current screen: at a density of 2.0 that is 16 px, at 3.0
        // it is 24 px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        filterView.addItemDecoration(new SpacesItemDecoration(space));
        // At this point in onCreate filterAdapter has not been created yet; onCreate attaches the
        // real adapter after building it.
        filterView.setAdapter(filterAdapter);

        new be0(this);
        // Every text overlay's touch listener feeds its events through this single detector, so it
        // has to exist before any text is added.
        mGestureDetector = new GestureDetector(this, new DoubleTapDetector());

        // The launching Intent must carry the photo as encoded image bytes under the "picture"
        // key; BitmapFactory returns null when the bytes can't be decoded.
        byte[] byteArray = getIntent().getExtras().getByteArray("picture");
        originalBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        mainImage.setImageBitmap(originalBitmap);


        // One shared handler serves the tabs, save and share; onClick tells them apart by view id.
        addTextButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        textSizeButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        colorFilterButton.setOnClickListener(this);

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the main screen with the "isaddshow" extra and finishes this one, so this
                // editor is removed from the back stack.
                Intent intent = new Intent(BO_StickerActivity.this, BO_MainActivity.class);
                intent.putExtra("isaddshow", "isaddshow");
                startActivity(intent);
                finish();

            }
        });
    }

    /**
     * Shows the seek bar panel with only the rotation bar visible; the size bar is made INVISIBLE,
     * so it still keeps its space in the layout.
     */
    public final void showRotateControls() {
        seekBarLayout.setVisibility(View.VISIBLE);
        rotateSeekBar.setVisibility(View.VISIBLE);
        sizeSeekBar.setVisibility(View.INVISIBLE);
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (addedTextView != null) {
                    // Progress is used directly as degrees about the view's pivot, which defaults
                    // to its centre: progress 90 turns the text a quarter turn clockwise, and 0
                    // returns it upright.
                    addedTextView.setRotation(progress);
                } else {
                    // With no text yet the bar still moves, but the value is dropped and the user
                    // is prompted to add text instead.
                    Toast.makeText(BO_StickerActivity.this, "Add Text First!!", Toast.LENGTH_SHORT).show();
                    showAddTextDialog();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Snapshots imageLayout, the photo plus every text overlay, through its drawing cache. The
     * snapshot is written as JPEG at quality 90 to tempFile, then copied to a numbered file.
     * tempFile must already be set, so prepareTempFile has to run before any save. Returns false,
     * after saying so, when a file can't be written.
     */
    public final boolean saveImage() {


        bs.f();
        savedFileName = "oldface";

        // With the cache enabled, getDrawingCache renders imageLayout and its children, the photo
        // and all text overlays, into one bitmap at their current positions, rotation and styling.
        imageLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = imageLayout.getDrawingCache(true);

        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            // The cache is switched off again on each exit path, which discards the cached bitmap
            // so the next save renders the layout afresh.
            imageLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return false;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The counter is committed before the numbered file is written, so a failed copy still uses
        // up a number. With no stored count the first file is oldface1.JPEG, the next oldface2.JPEG.
        int counter = prefs.getInt("count", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("count", counter + 1);
        editor.commit();

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        String mainpath = getString(R.string.app_name);


        // mkdirs also creates <storage>/<app name>, the parent of this folder, which is where the
        // numbered file below is written.
        File mFolder = new File(extStorageDirectory + "/" + mainpath + "/" + mainpath);
        mFolder.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Example: a stored count of 4 gives counter 4, the stored count becomes 5, and the
            // file is oldface5.JPEG in <storage>/<app name>.
            savedFile = new File(extStorageDirectory + "/" + getString(R.string.app_name) + "/" + savedFileName + (counter + 1) + ".JPEG");
            try {
                // Opening and closing a stream creates the file empty, or truncates an existing
                // one, before the copy fills it; an error here is only logged, and the copy below
                // still runs.
                new FileOutputStream(savedFile).close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Without mounted storage the copy goes to the app's private files directory under the
            // base name alone, so each such save replaces the previous one.
            savedFile = new File(getFilesDir(), savedFileName);
        }

        try {
            copyFile(tempFile, savedFile);
        } catch (IOException e) {
            e.printStackTrace();
            imageLayout.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Reached only after a successful copy, so the cache is released here on the success path
        // as well.
        imageLayout.setDrawingCacheEnabled(false);

        Toast.makeText(this, "Save to : " + savedFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        try {
            // Asks the media scanner to index the new file so gallery apps can list it; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{savedFile.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

            // Any exception from the scan request or from this broadcast is swallowed, so the
            // method still reports success once the copy has been written.
            String path = String.valueOf(Environment.getExternalStorageDirectory());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + path)));
        } catch (Exception e) {
        }
        return true;
    }

    public final void showFilters() {
        // Only shows the strip; hiding it again is left to the other tab cases, which set it GONE.
        filterView.setVisibility(View.VISIBLE);
        filtersShown = true;
    }


    
    /**
     * Saves first when isSaved is false so that savedFile points at a written file. When isSaved
     * is true, whatever savedFile last referred to is shared. A failed save shares nothing.
     */
    public final void shareImage() {
        seekBarLayout.setVisibility(View.INVISIBLE);
        if(!isSaved) {
            // A false return means saveImage has already shown its failure toast, so sharing stops
            // here without another message.
            if (!saveImage()) return;
        }

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("image/*");

        Uri imageUri = Uri.fromFile(savedFile);
        i.putExtra(Intent.EXTRA_STREAM, imageUri);
        i.putExtra(Intent.EXTRA_TEXT,
                "Hello, Download This App @ https://play.google.com/store/apps/details?id=" + getPackageName());
        // createChooser makes the system show the app picker every time instead of sending to a
        // remembered default app.
        startActivity(Intent.createChooser(i, "Send your image"));

    }

    /**
     * Starts at opaque white. If OK is pressed before any colour change is reported, the text
     * turns white.
     */
    public int pickedColor = Color.WHITE;

    /**
     * Colour is tracked in two places: the live change callback updates pickedColor, and OK stores
     * selectedColor as colorIndex, which is passed to initialColor on the next opening. The text is
     * painted with pickedColor, not selectedColor.
     */
    public void showColorDialog() {

        final ColorPickerDialogBuilder colorDialog = ColorPickerDialogBuilder.with(this);
        colorDialog.setTitle(R.string.color_dialog_title);
        // Reopens at the last confirmed colour; before any OK this is colorIndex's starting value,
        // -1.
        colorDialog.initialColor(colorIndex);
        colorDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorDialog.density(12);

        colorDialog.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Every change while dragging overwrites pickedColor, even if the dialog is then
                // cancelled, so the next OK paints with the last colour the wheel reported.
                pickedColor = color;
                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(color));
            }
        });
        colorDialog.setOnColorSelectedListener(new OnColorSelectedListener() {

            @Override
            public void onColorSelected(int color) {
            }

        });
        colorDialog.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // Stored before the null check, so the wheel reopens at this colour even when
                // there is no text to paint.
                setColorIndex(selectedColor);
                if (addedTextView != null) {
                    // The text colour is set only inside this branch, so it changes only when the
                    // builder passes a non-null colour array.
                    if (allColors != null) {
                        StringBuilder sb = null;
                        for (Integer color : allColors) {
                            if (color == null)
                                continue;
                            if (sb == null)
                                sb = new StringBuilder("Color List:");
                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                        }
                        addedTextView.setTextColor(pickedColor);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Add Text First", Toast.LENGTH_SHORT).show();
                    // After the toast, the add-text dialog opens so the user can create a text
                    // view for later styling.
                    showAddTextDialog();

                }


            }
        });
        colorDialog.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        colorDialog.build().show();
    }

    public final void setColorIndex(int selectedColor) {
        colorIndex = selectedColor;
    }

    @SuppressLint("ResourceType")
    public final void showFontDialog() {
        // Loaded here, and again by the adapter below, from the same resource, so the row
        // positions and the click handler's indexes refer to the same entries.
        fontFamilies = getResources().getStringArray(R.array.FontFamily);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets dialog_font's own background show without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setContentView(R.layout.dialog_font);
        ListView lv = (ListView) dialog.findViewById(R.id.listview_fonts);
        lv.setAdapter(new BaseAdapter() {

            String[] fontNames = BO_StickerActivity.this.getResources().getStringArray(R.array.FontFamily);
            TextView textView;
            Typeface typeface;


            public int getCount() {
                return fontNames.length;
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return 0;
            }

            // Reuses convertView when the list recycles a row and otherwise builds a new TextView.
            // Either way every property is set again, because a recycled row still carries the
            // previous row's font.
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    textView = new TextView(getApplicationContext());
                else
                    textView = (TextView) convertView;

                // Each FontFamily entry is an asset path. The font file is loaded again every time
                // a row is bound, and a missing asset makes createFromAsset throw a
                // RuntimeException.
                typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), fontNames[position]);

                textView.setTypeface(typeface);
                // Every row previews its font on the app's name.
                textView.setText(getString(R.string.app_name));
                // Padding and height are raw pixels, not dp, so rows take up different physical
                // sizes on screens of different density.
                textView.setPadding(190, 0, 0, 0);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                textView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setHeight(100);


                return textView;

            }


        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (addedTextView != null) {
                    // Only the newest text gets the chosen font; earlier texts keep theirs.
                    addedTextView.setTypeface(Typeface.createFromAsset(getAssets(), fontFamilies[position]));
                } else {
                    Toast.makeText(getApplicationContext(), "Add Text First", Toast.LENGTH_SHORT).show();
                    showAddTextDialog();

                }

                // Dismissed in both branches, so with no text the font list closes and only the
                // add-text dialog stays open.
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Each tab case marks its own tab active (rectangle5 background, main_color for label and
     * icon) and resets the other five to rectangle1 and text_color. It then opens its tool and
     * hides whichever of the seek bar panel or filter strip that tool doesn't use. Save and share
     * leave the tab styling as it is.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.add_text_btn:
                // Every case except the filter tab clears filtersShown; the check is only a guard,
                // since the flag is false afterwards either way.
                if (filtersShown) {
                    filtersShown = false;
                }

                addTextTab.setBackground(getResources().getDrawable(R.drawable.rectangle5));
                addTextButtonText.setTextColor(getResources().getColor(R.color.main_color));
                addTextImg.setColorFilter(getResources().getColor(R.color.main_color));


                colorTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorFilterTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorFilterButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorFilterImg.setColorFilter(getResources().getColor(R.color.text_color));

                fontTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                fontButtonText.setTextColor(getResources().getColor(R.color.text_color));
                fontImg.setColorFilter(getResources().getColor(R.color.text_color));

                rotateTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                rotateButtonText.setTextColor(getResources().getColor(R.color.text_color));
                rotateImg.setColorFilter(getResources().getColor(R.color.text_color));

                textSizeTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                textSizeButtonText.setTextColor(getResources().getColor(R.color.text_color));
                textSizeImg.setColorFilter(getResources().getColor(R.color.text_color));


                // The panel and the strip are hidden so no tool stays open behind the add-text
                // dialog.
                showAddTextDialog();
                seekBarLayout.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);

                break;

            case R.id.font_btn: {
                if (filtersShown) {
                    filtersShown = false;
                }

                fontTab.setBackground(getResources().getDrawable(R.drawable.rectangle5));
                fontButtonText.setTextColor(getResources().getColor(R.color.main_color));
                fontImg.setColorFilter(getResources().getColor(R.color.main_color));

                addTextTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                addTextButtonText.setTextColor(getResources().getColor(R.color.text_color));
                addTextImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorFilterTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorFilterButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorFilterImg.setColorFilter(getResources().getColor(R.color.text_color));


                rotateTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                rotateButtonText.setTextColor(getResources().getColor(R.color.text_color));
                rotateImg.setColorFilter(getResources().getColor(R.color.text_color));


                textSizeTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                textSizeButtonText.setTextColor(getResources().getColor(R.color.text_color));
                textSizeImg.setColorFilter(getResources().getColor(R.color.text_color));

                showFontDialog();

                seekBarLayout.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);
            }
            break;

            case R.id.color_btn:
                if (filtersShown) {
                    filtersShown = false;
                }

                // The dialog is shown before the tab is restyled; show() returns at once, so the
                // restyling still happens while the dialog is open.
                showColorDialog();
                colorTab.setBackground(getResources().getDrawable(R.drawable.rectangle5));
                colorButtonText.setTextColor(getResources().getColor(R.color.main_color));
                colorImg.setColorFilter(getResources().getColor(R.color.main_color));


                addTextTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                addTextButtonText.setTextColor(getResources().getColor(R.color.text_color));
                addTextImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorFilterTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorFilterButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorFilterImg.setColorFilter(getResources().getColor(R.color.text_color));

                fontTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                fontButtonText.setTextColor(getResources().getColor(R.color.text_color));
                fontImg.setColorFilter(getResources().getColor(R.color.text_color));


                rotateTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                rotateButtonText.setTextColor(getResources().getColor(R.color.text_color));
                rotateImg.setColorFilter(getResources().getColor(R.color.text_color));


                textSizeTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                textSizeButtonText.setTextColor(getResources().getColor(R.color.text_color));
                textSizeImg.setColorFilter(getResources().getColor(R.color.text_color));

                seekBarLayout.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);
                break;

            case R.id.text_size_btn:
                if (filtersShown) {
                    filtersShown = false;
                }

                textSizeTab.setBackground(getResources().getDrawable(R.drawable.rectangle5));
                textSizeButtonText.setTextColor(getResources().getColor(R.color.main_color));
                textSizeImg.setColorFilter(getResources().getColor(R.color.main_color));

                addTextTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                addTextButtonText.setTextColor(getResources().getColor(R.color.text_color));
                addTextImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorFilterTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorFilterButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorFilterImg.setColorFilter(getResources().getColor(R.color.text_color));

                fontTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                fontButtonText.setTextColor(getResources().getColor(R.color.text_color));
                fontImg.setColorFilter(getResources().getColor(R.color.text_color));

                rotateTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                rotateButtonText.setTextColor(getResources().getColor(R.color.text_color));
                rotateImg.setColorFilter(getResources().getColor(R.color.text_color));

                // showTextSizeControls makes the seek bar panel visible itself, so only the filter
                // strip is hidden here.
                showTextSizeControls();
                filterView.setVisibility(View.GONE);


                break;

            case R.id.rotate_btn:
                if (filtersShown) {
                    filtersShown = false;
                }
                rotateTab.setBackground(getResources().getDrawable(R.drawable.rectangle5));
                rotateButtonText.setTextColor(getResources().getColor(R.color.main_color));
                rotateImg.setColorFilter(getResources().getColor(R.color.main_color));

                addTextTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                addTextButtonText.setTextColor(getResources().getColor(R.color.text_color));
                addTextImg.setColorFilter(getResources().getColor(R.color.text_color));


                colorTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorFilterTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorFilterButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorFilterImg.setColorFilter(getResources().getColor(R.color.text_color));

                fontTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                fontButtonText.setTextColor(getResources().getColor(R.color.text_color));
                fontImg.setColorFilter(getResources().getColor(R.color.text_color));

                textSizeTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                textSizeButtonText.setTextColor(getResources().getColor(R.color.text_color));
                textSizeImg.setColorFilter(getResources().getColor(R.color.text_color));

                // As with text size, showRotateControls opens the seek bar panel, so only the
                // strip is hidden here.
                showRotateControls();
                filterView.setVisibility(View.GONE);

                break;

            // The only case that leaves filtersShown alone: showFilters sets it true and keeps the
            // strip visible, while the seek bar panel is hidden.
            case R.id.color_filter_btn:
                colorFilterTab.setBackground(getResources().getDrawable(R.drawable.rectangle5));
                colorFilterButtonText.setTextColor(getResources().getColor(R.color.main_color));
                colorFilterImg.setColorFilter(getResources().getColor(R.color.main_color));

                addTextTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                addTextButtonText.setTextColor(getResources().getColor(R.color.text_color));
                addTextImg.setColorFilter(getResources().getColor(R.color.text_color));

                colorTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                colorButtonText.setTextColor(getResources().getColor(R.color.text_color));
                colorImg.setColorFilter(getResources().getColor(R.color.text_color));

                fontTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                fontButtonText.setTextColor(getResources().getColor(R.color.text_color));
                fontImg.setColorFilter(getResources().getColor(R.color.text_color));


                rotateTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                rotateButtonText.setTextColor(getResources().getColor(R.color.text_color));
                rotateImg.setColorFilter(getResources().getColor(R.color.text_color));


                textSizeTab.setBackground(getResources().getDrawable(R.drawable.rectangle1));
                textSizeButtonText.setTextColor(getResources().getColor(R.color.text_color));
                textSizeImg.setColorFilter(getResources().getColor(R.color.text_color));

                showFilters();
                seekBarLayout.setVisibility(View.GONE);
                break;

            case R.id.save_btn:
                if (filtersShown) {
                    filtersShown = false;
                }
                // The return value is not needed here, because saveImage shows its own toast on
                // success and on failure.
                saveImage();
                seekBarLayout.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);
                break;

            case R.id.share_btn:
                if (filtersShown) {
                    filtersShown = false;
                }
                shareImage();
                seekBarLayout.setVisibility(View.GONE);
                filterView.setVisibility(View.GONE);
                break;


        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews runs first because every later step uses the views it looks up and the
        // originalBitmap it decodes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        bindViews();
        // Must run before any save, because saveImage writes to tempFile.
        prepareTempFile();
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through onBackPressed, so it behaves like the system back key.
                onBackPressed();
            }
        });


        // The list and adapter are created before loadFilters starts, because the worker thread's
        // UI callback clears and refills filters and notifies filterAdapter.
        filters = new ArrayList<>();
        filterAdapter = new ThumbnailsAdapter(filters, this, this);
        // Replaces the layout manager set in bindViews with an equivalent horizontal one and
        // attaches the adapter now that it exists.
        filterView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterView.setAdapter(filterAdapter);
        loadFilters(originalBitmap);
    }

    @SuppressLint("ResourceType")
    public void showAddTextDialog() {
        // A borderless dialog stretched to full width, holding the text field and the Add button.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_text);
        final EditText editText = (EditText) dialog.findViewById(R.id.et_add_text);

        View addButton = dialog.findViewById(R.id.add_btn);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press of Add creates a brand-new TextView and makes it addedTextView.
                // Earlier texts stay on the photo with their last settings and no longer respond
                // to the colour, font, size or rotation tools, though they can still be dragged or
                // double-tapped for deletion. Empty input still adds a view holding only its
                // padding.
                addedText = editText.getText().toString();
                addedTextView = new TextView(BO_StickerActivity.this);
                addedTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                addedTextView.setText(addedText);
                // Glyphs are stretched to twice their normal width; size 20 is in sp, the unit
                // setTextSize(float) uses.
                addedTextView.setTextScaleX(2);
                addedTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                addedTextView.setTextSize(20);
                addedTextView.setPadding(10, 10, 10, 10);

                addedTextView.setText(addedText);
                // A view made a few lines above is not yet attached, so it is added to imageLayout
                // as its last child, drawn over the photo and over earlier texts.
                if (!ViewCompat.isAttachedToWindow(addedTextView))
                    imageLayout.addView(addedTextView);
                // Every text gets its own listener instance, so each keeps its own drag offsets,
                // while all of them share mGestureDetector.
                addedTextView.setOnTouchListener(new StickerTouchListener());
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Shows the seek bar panel with only the size bar visible and the rotation bar INVISIBLE.
     */
    public final void showTextSizeControls() {
        try {

            seekBarLayout.setVisibility(View.VISIBLE);
            sizeSeekBar.setVisibility(View.VISIBLE);
            rotateSeekBar.setVisibility(View.INVISIBLE);

            sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    if (addedTextView != null) {
                        // Progress is the text size in sp: progress 30 sets 30sp, and progress 0
                        // shrinks the text to nothing until the bar moves again.
                        addedTextView.setTextSize(progress);
                    } else {
                        Toast.makeText(BO_StickerActivity.this, "Add Text First!!", Toast.LENGTH_SHORT).show();
                        showAddTextDialog();

                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            Log.e("ERROR", e.getMessage());
        }
    }

    /**
     * Asks before removing. Yes detaches the given view from imageLayout; No, or tapping outside
     * the dialog since it is cancelable, closes it without any change.
     */
    public void showDeleteDialog(final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder
                .setMessage("Are you sure you want to delete")
                .setCancelable(true)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                imageLayout.removeView(view);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close the dialog box and do nothing
                                dialog.dismiss();
                            }
                        });
        builder.create().show();
    }


    public GestureDetector mGestureDetector;


    /**
     * Moves a text overlay under the finger and opens the delete prompt on a double tap.
     */
    public class StickerTouchListener implements View.OnTouchListener {

        public float offsetX;
        public float offsetY;
        public boolean gestureHandled;

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            // The detector sees every event, even when dragging is off, so double-tap deletion
            // works whatever stickersDraggable holds.
            gestureHandled = mGestureDetector.onTouchEvent(event);
            if (gestureHandled) {
                showDeleteDialog(v);
            }
            if (!stickersDraggable) {
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // runs instead of a drag.
                return false;
            }

            // Masking drops the pointer-index bits, so a second finger's down and up events don't
            // match these cases and are ignored.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // The offset keeps the point where the finger grabbed the view. Example: view
                    // at x 100, finger down at raw x 150, offset -50; when the finger reaches 210
                    // the view moves to 160.
                    offsetX = v.getX() - event.getRawX();
                    offsetY = v.getY() - event.getRawY();

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are screen-based, so they don't shift as the view itself
                    // moves under the finger; a duration of 0 makes each move take effect at once,
                    // with no animation lag.
                    v.animate().x(event.getRawX() + offsetX).y(event.getRawY() + offsetY).setDuration(0).start();
                    break;
            }

            // Consuming every event while dragging is on keeps the MOVE events of the gesture
            // coming to this listener after DOWN.
            return true;
        }
    }

    /**
     * Returning true from onDoubleTap makes mGestureDetector.onTouchEvent report the second tap as
     * handled, which StickerTouchListener turns into the delete prompt.
     */
    public class DoubleTapDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return true;
        }
    }
}
