/*
 * Saves a bitmap as a JPEG in two ways: as a temporary file in the app cache that is attached to a
 * send intent, or as a new entry in the shared Pictures collection. createImageShareIntent writes
 * the file, then hands it to ShareUtility, which attaches it as a content URI with a read grant.
 * saveImage uses a pending MediaStore row: it creates the row, writes the data, then clears the
 * pending flag. Both methods report failure with a toast and remove what they had created.
 */
package com.solvolio.core.android;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.solvolio.core.utility.ApplicationUtility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides media-related utility methods.
 */
public final class MediaUtility
{
    /**
     * The intent is returned even when writing fails; in that case it carries only the action and
     * MIME type, with no EXTRA_STREAM, and the user has already seen an error toast.
     */
    public static Intent createImageShareIntent(final Bitmap bitmap, final String fileName)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");

        // A name such as "logo" becomes "logo.jpg" in the cache directory. An existing file of
        // that name is overwritten, because FileOutputStream truncates it and the false result of
        // createNewFile is ignored.
        File file = new File(ApplicationUtility.getApplicationContext().getCacheDir(), fileName + ".jpg");

        try
        {
            file.createNewFile();
            // The try-with-resources block closes and flushes the 8192-byte buffer before the file
            // is shared, so the receiver never sees a partly written JPEG.
            try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file), 8192))
            {
                // A false result from compress is turned into an IOException, so it goes through
                // the same cleanup path as an I/O error.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                    throw new IOException("Bitmap compression failed");
            }
            ShareUtility.shareFileInIntent(intent, file);
        }
        catch (IOException e)
        {
            Log.e("MediaUtility", "Error creating image share intent", e);

            final Context context = ApplicationUtility.getApplicationContext();
            Toast.makeText(context, context.getString(R.string.share_media_error), Toast.LENGTH_SHORT).show();

            // Removes the partial or empty file so a failed attempt leaves nothing behind in the
            // cache.
            file.delete();
        }

        return intent;
    }

    /**
     * A null bitmap returns at once, with no toast and no MediaStore row.
     */
    public static void saveImage(final Context context, final Bitmap bitmap, final String fileName)
    {
        if (bitmap == null)
            return;

        Uri imageUri = null;
        try
        {
            final String imageName = fileName + ".jpg";
            final String relativePath = Environment.DIRECTORY_PICTURES + File.separator + "Logos";

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
            // IS_PENDING set to 1 hides the new row from other apps until the data is written and
            // the flag is cleared below.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            imageUri = context.getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (imageUri == null)
                throw new IOException("Could not create MediaStore record");

            try (OutputStream outputStream = context.getContentResolver().openOutputStream(imageUri))
            {
                if (outputStream == null)
                    throw new IOException("Could not open output stream");

                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream))
                    throw new IOException("Bitmap compression failed");
            }

            // Clearing the values makes the update change only IS_PENDING and leave the name, type
            // and path as inserted.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            context.getContentResolver().update(imageUri, values, null, null);

            // The message shows the relative location, for example "Pictures/Logos/logo.jpg".
            Toast.makeText(context, context.getString(R.string.save_media_success, relativePath + File.separator + imageName), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            Log.e("MediaUtility", "Error saving image", e);
            Toast.makeText(context, R.string.save_media_error, Toast.LENGTH_SHORT).show();

            // The row is deleted only if insert created it, so a failed save leaves no pending or
            // empty image in the collection.
            if (imageUri != null)
                context.getContentResolver().delete(imageUri, null, null);
        }
    }
}
