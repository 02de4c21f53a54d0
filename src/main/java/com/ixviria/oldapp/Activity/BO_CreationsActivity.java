/*
 * Shows the files saved in the app's folder on external storage as a three-column grid of
 * thumbnails, and opens a tapped one full screen. onCreate binds the grid to an adapter that reads
 * the activity's imagePaths list. It then fills that list from the folder listing and refreshes
 * the adapter. A tap passes the file's absolute path to BO_Creation_image as the "imgpath" extra.
 * Both back paths start BO_MainActivity and finish this screen.
 */
package com.ixviria.oldapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixviria.oldapp.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdHelper;
import unnamed.BaseActivity;

public class BO_CreationsActivity extends BaseActivity {

    public RecyclerView recyclerView ;
    public ImageView backButton;
    /**
     * Absolute paths in folder-listing order; the grid shows one cell per entry, so this list's
     * size is the adapter's item count.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Back starts BO_MainActivity afresh and finishes this screen instead of just popping it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),BO_MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creations);

        // AdHelper gets the launching intent, then a banner is requested for R.id.banner_creation.
        AdHelper.handleIntent(getIntent());
        AdHelper.showBanner(this, R.id.banner_creation);


        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), BO_MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        recyclerView  = (RecyclerView) findViewById(R.id.rv_my_creations);
        // Three columns, so for example seven files fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        CreationsAdapter adapter = new CreationsAdapter(imagePaths,this);
        recyclerView.setAdapter(adapter);
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();  // Get the base path of SDcard
        // The folder is <external storage>/<app_name>. BO_MainActivity keeps its working photo in
        // a temp subfolder there, and the directory check below keeps that subfolder out of the
        // grid.
        storagePath = storagePath + "/" + getString(R.string.app_name);
        File file = new File(storagePath);
        File[] allFiles = file.listFiles();
        // listFiles gives null when the folder is missing or can't be read, which shows the toast.
        // An existing but empty folder gives an empty array, so there is no toast and the grid
        // stays empty.
        if (allFiles != null)
        {
            for (File currentFile : allFiles) {
                if (!currentFile.isDirectory()) {
                    imagePaths.add(currentFile.getAbsolutePath());
                    Log.e("SIZE", Integer.toString(imagePaths.size()));
                    adapter.notifyDataSetChanged();
                } else {
                    // Logged once for each subfolder, such as temp.
                    Log.d("MESSAGE", "there is no image found");
                }
            }
        }else {
            Toast.makeText(BO_CreationsActivity.this,"No Image Found",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inner (non-static) class, so it reads the outer activity's imagePaths directly rather than a
     * list of its own.
     */
    public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationViewHolder>
    {
        public LayoutInflater inflater;


        public CreationsAdapter(ArrayList<String> imagePathLoc, Context ctx){

            inflater = LayoutInflater.from(ctx);

        }
        @Override
        public int getItemCount() {
            return imagePaths.size();
        }
        public class CreationViewHolder extends RecyclerView.ViewHolder {
            public RoundedImageView thumbnail;

            public CreationViewHolder(View itemView){
                super(itemView);
                thumbnail = (RoundedImageView)itemView.findViewById(R.id.creation_imageview);

            }
        }

        /**
         * Decodes the whole file with default options. decodeFile returns null for a file that
         * isn't a readable image, and setImageBitmap(null) then leaves that cell blank.
         */
        public Bitmap loadThumbnail(String path, int width, int height)
        {
            Bitmap bitmap = null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap  = BitmapFactory.decodeFile(path, options);
            return bitmap;
        }

        @Override
        public void onBindViewHolder(CreationViewHolder holder,  final int position) {
            holder.thumbnail.setImageBitmap(loadThumbnail(imagePaths.get(position),250,405));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(BO_CreationsActivity.this,BO_Creation_image.class);
                    intent.putExtra("imgpath", imagePaths.get(position));
                    AdHelper.startActivity(BO_CreationsActivity.this, intent);
                }
            });
        }
        @Override
        public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.demo, null);
            CreationViewHolder holder = new CreationViewHolder(v);
            return holder;
        }
    }

    }
