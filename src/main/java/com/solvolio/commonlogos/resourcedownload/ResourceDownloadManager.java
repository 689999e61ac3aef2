/*
 * Starts resource work: each method packs its arguments into an intent with the matching
 * ResourceDownloadIntents action, addresses it explicitly to ResourceDownloadService, and starts
 * the service from the application context. Downloads use a foreground start, while install and
 * cancel use a plain start. The single-resource and default overloads all lead to the list form,
 * with network detection left on unless the flag is passed as true.
 */
package com.solvolio.commonlogos.resourcedownload;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.DownloadReason;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends intents to {@link ResourceDownloadService} to download, install or cancel
 * downloading resources.
 */
public final class ResourceDownloadManager {

  /**
   * Shared instance returned by getInstance; the constructor is public, so other instances can
   * still be made, as ResourceDownloadManager_Factory does.
   */
  private final static ResourceDownloadManager s_instance = new ResourceDownloadManager();

  public static ResourceDownloadManager getInstance() {
    return s_instance;
  }

  public ResourceDownloadManager() {
    Log.i("ResourceDownloadManager", "Creating ResourceDownloadManager singleton");
  }

  public void startDownloadingResource(String resourceId, DownloadReason downloadReason) {
    startDownloadingResource(resourceId, downloadReason, false);
  }

  public void startDownloadingResources(List<String> resourceIds,
                                        DownloadReason downloadReason) {
    startDownloadingResources(resourceIds, downloadReason, false);
  }

  public void startDownloadingResource(String resourceId, DownloadReason downloadReason,
                                       boolean doNotDoNetworkDetection) {
    // Wraps the single id so single-resource and list downloads share one intent-building path.
    List<String> resourceIds = Collections.singletonList(resourceId);
    startDownloadingResources(resourceIds, downloadReason, doNotDoNetworkDetection);
  }

  public void startDownloadingResources(List<String> resourceIds,
                                        DownloadReason downloadReason,
                                        boolean doNotDetectNetworkType) {
    Context context = ApplicationUtility.getApplicationContext();

    // The download service is started as a foreground service.
    Intent downloadIntent = new Intent(ResourceDownloadIntents.getDownloadAction())
        .setClass(context, ResourceDownloadService.class)
        .putStringArrayListExtra("ResourceIds", new ArrayList<>(resourceIds))
        .putExtra("DownloadReason", downloadReason.name())
        .putExtra("DoNotDetectNetwork", doNotDetectNetworkType)
        .putExtra("StartForegroundRequired", true);
    ContextCompat.startForegroundService(context, downloadIntent);
  }

  /**
   * Install resource with the given downloadDirectory and resourceData.
   */
  public void startInstallingResource(String resourceId, DownloadReason downloadReason,
                                      String downloadDirectory, String resourceData,
                                      boolean embedded) {
    Context context = ApplicationUtility.getApplicationContext();
    // The install intent carries the data directory, the resource file name and the embedded flag
    // as separate extras.
    Intent intent = new Intent(ResourceDownloadIntents.getInstallAction())
        .setClass(context, ResourceDownloadService.class)
        .putExtra("InstallDataDirectory", downloadDirectory)
        .putExtra("InstallEmbedded", embedded)
        .putExtra("InstallResourceFile",
            resourceData)
        .putExtra("ResourceId", resourceId)
        .putExtra("DownloadReason", downloadReason.name());
    context.startService(intent);
  }

  public void startCancelDownloadingResource(String resourceId) {
    Context context = ApplicationUtility.getApplicationContext();
    Intent intent = new Intent(ResourceDownloadIntents.getCancelDownloadAction())
        .setClass(context, ResourceDownloadService.class)
        .putExtra("ResourceId", resourceId);
    // The cancel request identifies its target by resource id alone.
    context.startService(intent);
  }
}
