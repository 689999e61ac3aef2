/*
 * Runs one background pass that starts automatic resource downloads and applies uninstall requests
 * coming from sync, then runs a callback supplied by the caller. When downloads are checked, four
 * groups of ids go to startDownloadingIfRemote, which looks each resource up asynchronously and
 * starts a download only when it is remote or outdated and downloadable: the preferred Bible (if
 * the product configuration enables it), the configured auto-download list, local resources with a
 * newer version, and the synced download list. When uninstalls are checked, local or downloading
 * resources missing from the synced list are uninstalled or cancelled, except embedded ones.
 */
package com.solvolio.commonlogos;

import android.database.Cursor;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.JavaResourceInfoUtility;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogSearchOperation;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourceSyncManager;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.util.EnumSet;
import java.util.List;

/** Class to carry out tasks that automatically download or update resources. */
class AutoDownloadResourcesTask extends OurAsyncTask<Void, Void, Void> {
  private static final String TAG = "AutoDownloadResourcesTask";

  /**
   * Gates every download request in doInBackground, both the configured and preferred resources
   * and the synced download list.
   */
  private final boolean m_checkDownloads;
  /**
   * Gates the pass that uninstalls or cancels resources dropped from the synced download list; the
   * synced list itself is read either way.
   */
  private final boolean m_checkUninstalls;
  /**
   * Run from onPostExecute with no null check, so callers must pass a non-null Runnable.
   */
  private final Runnable m_onPostExecute;

  private final ResourceDownloadManager m_resourceDownloadManager;

  public AutoDownloadResourcesTask(
      boolean checkDownloads,
      boolean checkUninstalls,
      Runnable onPostExecute) {
    m_checkDownloads = checkDownloads;
    m_checkUninstalls = checkUninstalls;
    m_onPostExecute = onPostExecute;

    // Resolved once at construction and shared by the download path and the cancel path below.
    m_resourceDownloadManager = ResourceDownloadManager.getInstance();
  }

  @Override
  protected Void doInBackground(Void... params) {
    // Read once per run; supplies the preferred-Bible flag, the auto-download list and the
    // embedded resources checked during uninstalls.
    ProductConfiguration productConfiguration = CommonLogosServices.getProductConfiguration();

    if (m_checkDownloads) {
      if (!productConfiguration.getShouldAutoDownloadPreferredBible()) {
        Log.v(TAG, "shouldAutoDownloadPreferredBible() is false");
      } else {
        Log.v(TAG, "shouldAutoDownloadPreferredBible() is true");
        String lastPreferredBible = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
            .getPreferredBibleResourceId();
        // A null id means there is nothing to download; the case is only logged.
        if (lastPreferredBible == null) {
          Log.v(TAG, "getLastSyncPreferredBible() is null");
        } else {
          Log.v(TAG, "Will download preferred bible if remote: " + lastPreferredBible);
          // Passing true also records a sync item for the resource before the download starts, the
          // same as for a resource downloaded by hand; see startDownloading.
          startDownloadingIfRemote(lastPreferredBible, true);
        }
      }

      List<String> autoDownloadResources = productConfiguration.getAutoDownloadResources();
      if (autoDownloadResources.isEmpty()) {
        Log.v(TAG, "m_productConfiguration.getAutoDownloadResources() is empty");
      } else {
        for (String resourceId : autoDownloadResources) {
          Log.v(TAG, "Auto-download requested if remote for " + resourceId);
          startDownloadingIfRemote(resourceId, true);
        }
      }

      // Update local resources that have updates available
      List<String> resourcesWithUpdates = getLocalResourcesWithUpdates();
      if (resourcesWithUpdates.isEmpty()) {
        Log.v(TAG, "AutoDownloadResourcesTask no local resources with update");
      } else {
        for (String resourceId : resourcesWithUpdates) {
          Log.v(TAG, "Update remote resource requested for " + resourceId);
          // startDownloadingIfRemote accepts NEW_VERSION_AVAILABLE as well as REMOTE, so each
          // local resource with an update is downloaded again.
          startDownloadingIfRemote(resourceId, true);
        }
      }
    }

    // Read outside the download check because the uninstall pass below also uses it as the set of
    // resources that should remain.
    List<String> syncedItemsToDownload = ResourceSyncManager.getInstance().getSyncedItemsToDownload();

    LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();

    if (m_checkDownloads) {
      if (syncedItemsToDownload.isEmpty()) {
        Log.v(TAG, "resourceManager.getSyncedItemsToDownload() is empty");
      } else {
        for (String syncedItem : syncedItemsToDownload) {
          Log.v(TAG, "Sync download requested if remote for " + syncedItem);
          // Passing false: these ids already come from sync, so no new sync item is created for
          // them.
          startDownloadingIfRemote(syncedItem, false);
        }
      }
    }

    if (m_checkUninstalls) {
      // Only the id and download state are loaded, since those are the only fields the loop reads.
      List<IResourceInfo> currentlyLocalOrDownloadingResources = libraryCatalog.getResourceInfos(
          DownloadState.getLocalOrDownloadingSet(),
          false,
          null,
          null,
          new ResourceFieldSet(
              ResourceField.RESOURCE_ID,
              ResourceField.DOWNLOAD_STATE));

      if (currentlyLocalOrDownloadingResources.isEmpty()) {
        Log.v(TAG, "currentlyLocalOrDownloadingResources is empty");
      } else {
        for (IResourceInfo resourceInfo : currentlyLocalOrDownloadingResources) {
          // If the resource is no longer in the synced items to download list, we have an explicit
          // "uninstall" signal, so should carry out the uninstallation.
          if (!syncedItemsToDownload.contains(resourceInfo.getResourceId())) {

            // Reset for each resource; set only when its id matches an embedded resource.
            boolean shouldKeepInstalled = false;

            // Special-case handling for anything included as an embedded resource.
            // If a sync request indicates an uninstall request for any embedded resource, ignore it.
            // At the same time alter the sync data to reflect the true state on this device.
            List<ProductConfiguration.EmbeddedResourceInfo> embeddedResources = productConfiguration.getEmbeddedResources();
            // Example: sync no longer lists resource X but the configuration embeds X, so X stays
            // installed and its sync item is recreated; the labeled break stops the scan at the
            // first match, so the item is recreated once per resource.
            checkEmbedded:
            for (ProductConfiguration.EmbeddedResourceInfo embeddedResourceInfo : embeddedResources) {
              if (embeddedResourceInfo.getResourceId().equals(resourceInfo.getResourceId())) {
                shouldKeepInstalled = true;
                Log.v(TAG, "Overwriting sync uninstall request for embedded resource " + resourceInfo.getResourceId());
                ResourceSyncManager.getInstance().createForManuallyDownloadedResource(
                    resourceInfo.getResourceId());
                break checkEmbedded;
              }
            }

            if (shouldKeepInstalled) {
              continue;
            }

            // LOCAL and NEW_VERSION_AVAILABLE mean an installed copy exists, so it is uninstalled;
            // any other state in the local-or-downloading set is handled as a download in progress
            // and cancelled.
            if (resourceInfo.getDownloadState() == DownloadState.LOCAL ||
                    resourceInfo.getDownloadState() == DownloadState.NEW_VERSION_AVAILABLE) {
              // Carry out an uninstall that was signaled remotely.
              Log.v(TAG, "Sync uninstall requested for local resource " + resourceInfo.getResourceId());
              // Blocking call on the background thread, so uninstalls run one after another within
              // this pass.
              libraryCatalog.tryUninstallResourceBlocking(resourceInfo.getResourceId());
            } else {
              // Cancel a download that was signaled remotely.
              Log.v(TAG, "Sync uninstall requested for downloading resource " + resourceInfo.getResourceId());
              m_resourceDownloadManager.startCancelDownloadingResource(resourceInfo.getResourceId());
            }
          }
        }
      }
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    // Called once doInBackground has returned; downloads decided in asynchronous callbacks are not
    // guaranteed to have been started yet.
    m_onPostExecute.run();
  }

  /**
   * Convenience overload that always allows one manual metadata refresh.
   */
  private void startDownloadingIfRemote(final String resourceId, final boolean updateSyncItem) {
    startDownloadingIfRemote(resourceId, updateSyncItem, true /*allowManualMetadataUpdate*/);
  }

  /**
   * Loads the resource's id, state, supported platforms and license asynchronously and decides in
   * the callback. It stops when the resource is absent, when its state is neither REMOTE nor
   * NEW_VERSION_AVAILABLE, or when it is not downloadable; in the last case, if a refresh is still
   * allowed and the account is authenticated, it refreshes metadata and license and on success
   * calls itself once more with refresh disabled, so at most two lookups happen per id. Example:
   * remote but not downloadable, refresh succeeds, retry still not downloadable, so it is logged
   * and dropped.
   */
  private void startDownloadingIfRemote(
      final String resourceId,
      final boolean updateSyncItem,
      final boolean allowManualMetadataUpdate) {
    LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();

    libraryCatalog.getResourceAsync(
        resourceId,
        new ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.DOWNLOAD_STATE,
            ResourceField.SUPPORTED_PLATFORMS,
            ResourceField.LICENSE))
        .thenAccept(
            resourceInfo -> {
              // A null record means the id is not in the library catalog; nothing is downloaded.
              if (resourceInfo == null) {
                Log.v(TAG,
                    "Auto-download requested resource not in library: " + resourceId);
                return;
              }

              // Any other state, local or downloading included, returns here without starting a
              // download.
              if (resourceInfo.getDownloadState() != DownloadState.REMOTE &&
                  resourceInfo.getDownloadState() != DownloadState.NEW_VERSION_AVAILABLE) {
                Log.v(TAG,
                    "Auto-download requested resource not remote: " + resourceId + ", " + resourceInfo.getDownloadState());
                return;
              }

              if (!JavaResourceInfoUtility.isDownloadable(resourceInfo)) {
                Log.v(TAG,
                    "Auto-download requested resource not downloadable: " + resourceId);

                // Only request a manual metadata update once; the retry passes false.
                if (allowManualMetadataUpdate && AccountUtility.INSTANCE.isAuthenticated()) {
                  Log.v(TAG,
                      "Auto-download manually updating metadata: " + resourceId);
                  libraryCatalog.manuallyUpdateResourceAndLicenseAsync(resourceId).thenAccept(
                      success -> {
                        if (success) {
                          Log.v(TAG,
                              "Auto-download manual metadata update succeeded, re-trying auto-download: " + resourceId);
                          // The retry keeps the original updateSyncItem choice; a failed refresh
                          // ends the attempt with only a log line.
                          startDownloadingIfRemote(resourceId, updateSyncItem, false);
                        } else {
                          Log.v(TAG,
                              "Auto-download manual metadata update failed " + resourceId);
                        }
                      });
                }

                return;
              }

              startDownloading(resourceInfo.getResourceId(), updateSyncItem);
            });
  }

  /**
   * When updateSyncItem is true the sync item is created before the download is requested; every
   * download started here is tagged DownloadReason.AUTO.
   */
  private void startDownloading(String resourceId, boolean updateSyncItem) {
    Log.v(TAG, "Auto-download calling startDownloadingResource() for resource: " +
        resourceId + ", updateSyncItem: " + updateSyncItem);

    if (updateSyncItem) {
      ResourceSyncManager.getInstance().createForManuallyDownloadedResource(resourceId);
    }

    m_resourceDownloadManager.startDownloadingResource(resourceId, DownloadReason.AUTO);
  }

  /**
   * Get a list of local resources with updates available.
   */
  private List<String> getLocalResourcesWithUpdates() {
    // Selects only downloadable resources in NEW_VERSION_AVAILABLE, loading just their ids.
    LibraryCatalogSearchOperation op = new LibraryCatalogSearchOperation.Builder()
        .setDownloadStates(EnumSet.of(DownloadState.NEW_VERSION_AVAILABLE))
        .setDownloadableOnly(true)
        .setFields(ResourceFieldSet.RESOURCE_ID)
        .build();

    LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();

    List<String> resourceIds;
    // try-with-resources closes the cursor even if reading a record throws.
    try (Cursor cursor = libraryCatalog.getRecordsBlocking(op)) {
      // Sized from the row count; an empty result yields an empty list, which doInBackground only
      // logs.
      resourceIds = Lists.newArrayListWithCapacity(cursor.getCount());
      while (cursor.moveToNext()) {
        IResourceInfo resourceInfo = LibraryCatalog.createResourceInfoFromRecord(cursor, ResourceFieldSet.RESOURCE_ID);
        resourceIds.add(resourceInfo.getResourceId());
      }
    }
    return resourceIds;
  }
}
