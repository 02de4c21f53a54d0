/*
 * Chooses one int array of drawable ids in the constructor from the set number and serves it to a
 * Gallery as image views. Count, item and view all index that one array, so a position in the
 * strip is an index into it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixviria.oldapp.Activity.BO_FilterActivity;

/**
 * The filter screen's sticker strip. It shows the stickers of one set in the order of the array
 * that BO_FilterActivity indexes with the tapped position: stickerIds for set 1, the StickerSets
 * arrays for sets 2 to 4, none for any other set.
 */
public class StickerGalleryAdapter extends BaseAdapter {

    public BO_FilterActivity activity;
    public int[] stickers;

    public StickerGalleryAdapter(BO_FilterActivity activity, int set) {
        this.activity = activity;
        if (set == 1) {
            // The activity's own array is used, not copied, so changes to it show on the next
            // getView.
            stickers = activity.stickerIds;
        } else if (set == 2) {
            stickers = StickerSets.secondSet;
        } else if (set == 3) {
            stickers = StickerSets.thirdSet;
        } else if (set == 4) {
            stickers = StickerSets.fourthSet;
        } else {
            // Any other set number gives an empty strip with a count of 0.
            stickers = new int[0];
        }
    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        // The drawable id, boxed as an Integer.
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the array is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast back to ImageView, which holds because this adapter only ever
        // makes ImageViews.
        ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        imageView.setImageResource(stickers[position]);
        // Gallery lays out its children with its own LayoutParams type, so the params are set on
        // every call, recycled views included.
        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }
}
