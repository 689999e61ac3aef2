/*
 * Writes a bitmap as a quality-100 JPEG named after the subject, either into the app's external
 * cache for sharing or into a Logos folder under the public Pictures directory.
 * createImageShareIntent builds an ACTION_SEND intent and hands the written file to ShareUtility
 * to attach. saveImage writes the file, shows a toast with its path and asks the media scanner to
 * index it. Both catch their failures, log them and show an error toast instead of throwing.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.sharedresourcedisplay.R;
import com.solvolio.utility.StreamUtility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class MediaUtility {
    /**
     * The returned intent always has the image/jpeg type; on an I/O failure the file is deleted
     * and the intent is still returned, carrying only what was set before the failure.
     */
    public static Intent createImageShareIntent(Bitmap bitmap, String subject) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The name depends only on the subject, so sharing the same subject again overwrites the
        // earlier cached file.
        File sharedFile = new File(ApplicationUtility.getApplicationContext().getExternalCacheDir(), subject + ".jpg");
        BufferedOutputStream outputStream = null;
        try {
            sharedFile.createNewFile();
            outputStream = new BufferedOutputStream(new FileOutputStream(sharedFile), 8196);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // Closing before sharing flushes the buffered JPEG bytes to disk, so the receiving app
            // reads a complete file.
            outputStream.close();
            ShareUtility.shareFileInIntent(shareIntent, sharedFile);
        } catch (IOException e) {
            Log.e("MediaUtility", "Error creating image share intent", e);
            Context context = ApplicationUtility.getApplicationContext();
            Toast.makeText(context, context.getString(R.string.share_media_error), Toast.LENGTH_SHORT).show();
            // The stream may still be open if compress or close failed, so it is closed here
            // without masking the logged error.
            StreamUtility.closeQuietly(outputStream);
            sharedFile.delete();
        }
        return shareIntent;
    }

    public static void saveImage(Context context, Bitmap image, String subject) {
        // A null image returns silently, with no toast.
        if (image == null) {
            return;
        }
        FileOutputStream outputStream = null;
        try {
            File imageFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Logos");
            // mkdirs returns false when the folder already exists, so isDirectory separates that
            // case from a real failure.
            if (!imageFolder.mkdirs() && !imageFolder.isDirectory()) {
                throw new Exception("Could not create images directory");
            }
            File imageFile = new File(imageFolder, subject + ".jpg");
            String fileName = imageFile.getAbsolutePath();
            outputStream = new FileOutputStream(imageFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(context, context.getString(R.string.save_media_success, fileName), Toast.LENGTH_SHORT).show();
            MediaScannerConnection.scanFile(context, new String[]{fileName}, new String[]{"image/jpg"}, null);
        } catch (Exception e) {
            Log.e("MediaUtility", "Error saving image", e);
            Toast.makeText(context, R.string.save_media_error, Toast.LENGTH_SHORT).show();
        } finally {
            StreamUtility.closeQuietly(outputStream);
        }
    }
}
