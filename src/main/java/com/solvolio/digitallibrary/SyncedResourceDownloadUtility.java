package com.solvolio.digitallibrary;

import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;

/**
 * The SyncedResourceDownloadUtility class provides a unified way to download resources in a way that is
 * synced.
 */
public final class SyncedResourceDownloadUtility
{
	/**
	 * Downloads a resource that is triggered by the user.
	 *
	 * @param resourceId The resource id of resource to download.
	 */
	public static void startUserDownload(String resourceId)
	{
		// The sync record for a manually downloaded resource is created first, so it exists by the
		// time the download starts.
		ResourceSyncManager.getInstance().createForManuallyDownloadedResource(resourceId);
		ResourceDownloadManager.getInstance().startDownloadingResource(resourceId, DownloadReason.USER);
	}
}
