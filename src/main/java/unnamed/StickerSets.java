/*
 * Holds fixed, ordered arrays of drawable ids for sticker sets 2 to 4, each with four stickers.
 */
package unnamed;

import com.ixviria.oldapp.R;

/**
 * Sticker sets 2 to 4 of the filter screen's strip; set 1 is BO_FilterActivity.stickerIds.
 */
public class StickerSets {

    /**
     * Public, mutable static arrays; StickerGalleryAdapter keeps a reference to them, so any
     * change shows in the strip.
     */
    public static int[] secondSet = {R.drawable.set2_sticker_1, R.drawable.set2_sticker_2,
            R.drawable.set2_sticker_3, R.drawable.set2_sticker_4};

    public static int[] thirdSet = {R.drawable.set3_sticker_1, R.drawable.set3_sticker_2,
            R.drawable.set3_sticker_3, R.drawable.set3_sticker_4};

    public static int[] fourthSet = {R.drawable.set4_sticker_1, R.drawable.set4_sticker_2,
            R.drawable.set4_sticker_3, R.drawable.set4_sticker_4};
}
