/*
 * Creates temporary download directories in the external cache directory for the download tasks.
 */
package com.solvolio.commonlogos.resourcedownload;

import android.util.Log;

import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.android.EnvironmentUtility;
import com.solvolio.core.utility.file.FileUtility;

import java.io.File;

public final class ResourceDownloadHelper {
  // Returns null if the directory could not be created.
  public static File createTempDirectory() {
    // Only IllegalStateException is caught; filesystem info is logged to help diagnose the
    // failure, and callers treat the null result as failure.
    try {
      return FileUtility.createTempDirectory("bundle", DirectoryUtility
          .getExternalCacheDirectory());
    } catch (IllegalStateException e) {
      Log.e("ResourceDownloadHelper", "Error creating bundle directory", e);
      EnvironmentUtility.logFilesystemInfo();
      return null;
    }
  }

  private ResourceDownloadHelper() {
  }
}
