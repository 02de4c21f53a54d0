/*
 * Content provider that serves one file, oldface.jpg in getFilesDir, for every uri under its
 * authority. Only openFile and getType do work; query, insert, delete and update return null or 0,
 * so clients can only open the file as a stream for reading or writing.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Where the camera writes when external storage isn't mounted: fallbackUri opens oldface.jpg in
 * the app's files folder, the file BO_MainActivity then crops. Declared in the manifest with
 * grantUriPermissions, so the camera app may write to it.
 */
public class CaptureUris extends ContentProvider {

    /**
     * The authority must match the provider's manifest entry; the path segment is not read by
     * openFile.
     */
    public static final Uri fallbackUri = Uri.parse("content://com.ixviria.oldapp.captureuris/oldface.jpg");

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The uri is not consulted, so any path under this authority opens this same file.
        File file = new File(getContext().getFilesDir(), "oldface.jpg");
        // parseMode turns the caller's mode string into flags; "w" includes create and truncate,
        // so a writer gets a fresh file, while reading a file that doesn't exist throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; true reports that the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every uri reports the same type, whatever its path.
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
