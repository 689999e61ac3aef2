/*
 * Builds intent action strings for the resource download service by appending a fixed suffix to
 * the application's package name.
 */
package com.solvolio.commonlogos.resourcedownload;

import com.solvolio.core.utility.ApplicationUtility;

public final class ResourceDownloadIntents {
  public static String getDownloadAction() {
    // For a package name p this gives p.DOWNLOAD; the string is computed on each call rather than
    // stored.
    return ApplicationUtility.getPackageName() + ".DOWNLOAD";
  }

  public static String getInstallAction() {
    return ApplicationUtility.getPackageName() + ".INSTALL";
  }

  public static String getCancelDownloadAction() {
    return ApplicationUtility.getPackageName() + ".CANCEL_DOWNLOAD";
  }

  private ResourceDownloadIntents() {
  }
}
