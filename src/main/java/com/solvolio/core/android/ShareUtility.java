/*
 * Turns a file into a content URI served by FileProvider under the authority "<package
 * name>.fileprovider". It attaches that URI to a share intent as EXTRA_STREAM and adds a flag so
 * the receiving app may read it.
 */
package com.solvolio.core.android;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.solvolio.core.utility.ApplicationUtility;

import java.io.File;

/**
 * Provides utility methods related to file sharing.
 */
public class ShareUtility
{

    public static void shareFileInIntent(Intent intent, File file)
    {
        // Create share file url
        Uri uri = getSharableFileUri(file);
        setFileSharingPermissions(intent);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
    }

    public static Uri getSharableFileUri(File file)
    {
        // For a package "com.example", the authority is "com.example.fileprovider".
        String authority = ApplicationUtility.getPackageName() + ".fileprovider";

        return FileProvider.getUriForFile(ApplicationUtility.getApplicationContext(),
        authority, file);
    }

    public static void setFileSharingPermissions(Intent intent)
    {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
