/*
 * Prepares intents that hand a local file to another app: the file is turned into a content URI by
 * the app's FileProvider, and the intent gets that URI as its stream extra plus a one-way read
 * grant.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.solvolio.core.utility.ApplicationUtility;

import java.io.File;

/**
 * Helpers for sharing files with other apps through the app's {@link FileProvider}.
 */
public class ShareUtility {
    /**
     * The URI is resolved before the intent is touched, so if FileProvider rejects the file the
     * intent is left unchanged.
     */
    public static void shareFileInIntent(Intent intent, File file) {
        Uri uri = getSharableFileUri(file);
        setFileSharingPermissions(intent);

        intent.putExtra(Intent.EXTRA_STREAM, uri);
    }

    public static Uri getSharableFileUri(File file) {
        Context context = ApplicationUtility.getApplicationContext();
        // The authority is built from the package name, so the app's declared FileProvider must
        // use this same authority string.
        String authority = ApplicationUtility.getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    public static void setFileSharingPermissions(Intent intent) {
        // Only read access is granted; the receiving app cannot write through the shared URI.
        int permissions = Intent.FLAG_GRANT_READ_URI_PERMISSION;
        intent.addFlags(permissions);
    }
}
