package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Stand-in for the image cropper library's entry point: opens CropActivity on a picture for a
 * result with request code 203, and reads the CropResult it returns.
 */
public class ImageCropper {

    public static Builder activity(Uri uri) {
        return new Builder(uri);
    }

    public static CropImageView.CropResult getActivityResult(Intent data) {
        return new CropImageView.CropResult(data.getParcelableExtra(CropActivity.RESULT_URI),
                (Exception) data.getSerializableExtra(CropActivity.RESULT_ERROR));
    }

    public static class Builder {
        private final Uri uri;
        /**
         * If never set, this stays null and no guidelines are drawn; the library defaults to
         * ON_TOUCH.
         */
        private CropImageView.Guidelines guidelines;

        Builder(Uri uri) {
            this.uri = uri;
        }

        public void setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropActivity.class);
            intent.setData(uri);
            intent.putExtra(CropActivity.GUIDELINES, guidelines);
            activity.startActivityForResult(intent, 203);
        }
    }
}
