package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the image cropper library's crop screen: shows the picture at the intent's Uri in
 * a CropImageView, and Crop writes the pixels inside the crop window to a JPEG in the cache and
 * returns its Uri. A picture that can't be read or written returns code 204 with the error.
 */
public class CropActivity extends Activity {

    static final String GUIDELINES = "guidelines";
    static final String RESULT_URI = "uri";
    static final String RESULT_ERROR = "error";

    private CropImageView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cropView = new CropImageView(this);
        cropView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(GUIDELINES));
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null) {
                throw new IOException("Not a picture: " + getIntent().getData());
            }
            cropView.setImageBitmap(picture);
        } catch (IOException e) {
            fail(e);
            return;
        }

        // Crop is the only action here; the library's crop screen also offers rotating the
        // picture.
        Button cropButton = new Button(this);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(cropButton);
        setContentView(layout);
    }

    private void crop() {
        File file = new File(getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_URI, Uri.fromFile(file)));
        finish();
    }

    private void fail(Exception error) {
        setResult(204, new Intent().putExtra(RESULT_ERROR, error));
        finish();
    }
}
