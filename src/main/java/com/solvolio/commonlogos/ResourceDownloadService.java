/*
 * Runs resource downloads and installs as a started service that reacts to download, install and
 * cancel intents and feeds two queues, each drained into a running list of at most two tasks. A
 * download intent marks the resource as downloading in the library catalog, queues a download task
 * and enters the foreground; a successful download then queues an install task for the same
 * resource, while an install intent goes straight to the install stage. A shared set of resource
 * ids rejects repeat requests until onCompleted clears the id, broadcasts the result and updates
 * the notification. A network monitor cancels Wi-Fi-only downloads when Wi-Fi is lost, and
 * runOrStopSelf stops the service once no task is running.
 */
package com.solvolio.commonlogos;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.google.common.base.Enums;
import com.google.common.collect.Lists;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.web.ResourceMetadata;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.NetworkConnectivityMonitor;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

public final class ResourceDownloadService extends Service
{
	/**
	 * Holds each resource id from the moment its request is accepted until onCompleted or a cancel
	 * of a queued download removes it, so a second request for the same id is logged and dropped.
	 */
	private final Set<String> m_runningAndQueuedResourceIds = new HashSet<String>();
	/**
	 * Queues are FIFO: runDownloads and runInstalls always take index 0.
	 */
	private final List<DownloadResourceTask> m_downloadTaskQueue = Lists.newLinkedList();
	private final List<DownloadResourceTask> m_runningDownloadTasks = Lists.newLinkedList();
	private final List<InstallResourceTask> m_installTaskQueue = Lists.newLinkedList();
	private final List<InstallResourceTask> m_runningInstallTasks = Lists.newLinkedList();
	private final NetworkConnectivityMonitor m_networkMonitor;
	private final ResourceDownloadNotificationManager m_notificationManager;

	public ResourceDownloadService()
	{
		// Monitoring starts in the constructor, so the Wi-Fi listener is live for as long as this
		// service instance exists.
		m_networkMonitor = new NetworkConnectivityMonitor(ApplicationUtility.getApplicationContext());
		m_notificationManager = LogosServices.getResourceDownloadNotificationManager(ApplicationUtility.getApplicationContext());
		m_networkMonitor.startMonitoring(createNetworkConnectivityChangedListener());
	}

	/**
	 * Receivers such as the info button filter on this package-qualified action to pick up
	 * progress broadcasts.
	 */
	public static String getProgressAction()
	{
		return ApplicationUtility.getPackageName() + ".DOWNLOAD_PROGRESS";
	}

	public static String getDownloadCompleteAction() { return ApplicationUtility.getPackageName() + ".DOWNLOAD_COMPLETE"; }

	public static void broadcastDownloadComplete(@Nonnull Context context, @Nonnull String resourceId, boolean success)
	{
		// Listeners read the extras "ResourceId" and "success"; being static, this lets code
		// outside the service send the same broadcast.
		final Intent intent = new Intent(getDownloadCompleteAction());
		intent.putExtra("ResourceId", resourceId);
		intent.putExtra("success", success);
		context.sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// We don't need to support binding, we just need to receive intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Any other action is ignored without calling runOrStopSelf, so such an intent neither
		// starts queued work nor stops the service.
		if (intent != null
			&& (intent.getAction().equals(ResourceDownloadIntents.getDownloadAction())
			|| intent.getAction().equals(ResourceDownloadIntents.getInstallAction())
			|| intent.getAction().equals(ResourceDownloadIntents.getCancelDownloadAction())))
		{
			handleIntent(intent);
		}

		// START_NOT_STICKY means the system does not recreate the service after killing it, so
		// queued work is dropped rather than replayed.
		return START_NOT_STICKY;
	}

	void setDownloadComplete(@Nonnull DownloadResourceTask task,
							 @Nonnull final IResourceInfo resourceInfo,
							 @Nonnull final DownloadReason downloadReason,
							 @Nonnull Uri downloadUri,
							 @Nonnull File localDirectory,
							 boolean success,
							 boolean cancelled,
							 @Nonnull String resourceFileName)
	{
		// On success the id stays in the shared set, so the resource remains blocked from new
		// requests through the install stage; the 0.8f and 0.2f arguments match those used for a
		// direct install in handleIntent.
		if (success)
		{
			m_installTaskQueue.add(new InstallResourceTask(this, resourceInfo, downloadReason, 0.8f, 0.2f, localDirectory, false, resourceFileName));
		}
		else
		{
			onCompleted(resourceInfo, downloadUri, false, false, cancelled);
		}

		// Removing the finished task frees one of the two download slots before runOrStopSelf,
		// which lets the next queued download start and also starts the install just queued.
		m_runningDownloadTasks.remove(task);
		Log.d("ResourceDownloadService", "Download of " + resourceInfo.getResourceId() + " complete, success = " + success + ", cancelled = " + cancelled + ", download task count = " + m_runningDownloadTasks.size() + ", queue size = " + m_downloadTaskQueue.size());
		runOrStopSelf();
	}

	void setInstallComplete(@Nonnull InstallResourceTask task,
							@Nonnull final IResourceInfo resourceInfo,
							@Nonnull Uri downloadUri,
							@Nonnull ResourceMetadata installedMetadata,
							boolean installedEmbedded,
							boolean success,
							boolean cancelled)
	{
		// Passes installedEmbedded as the embeddable flag; onCompleted frees the id so the
		// resource can be requested again.
		onCompleted(resourceInfo, downloadUri, installedEmbedded, success, false);

		m_runningInstallTasks.remove(task);
		Log.d("ResourceDownloadService", "Install of " + resourceInfo.getResourceId() + " complete, success = " + success + ", cancelled = " + cancelled + ", download task count = " + m_runningInstallTasks.size() + ", queue size = " + m_installTaskQueue.size());
		runOrStopSelf();
	}

	private void handleIntent(@Nonnull final Intent intent)
	{
		final String resourceId = intent.getStringExtra("ResourceId");
		boolean startForegroundRequired = intent.getBooleanExtra("StartForegroundRequired", false);

		if (intent.getAction().equals(ResourceDownloadIntents.getCancelDownloadAction()))
		{
			cancelDownload(resourceId);
		}
		else
		{
			final String downloadReasonString = intent.getStringExtra("DownloadReason");
			DownloadReason downloadReason;
			try
			{
				// A missing extra converts to null and an unknown name throws; either way
				// downloadReason ends up null and the request is rejected below.
				downloadReason = Enums.stringConverter(DownloadReason.class).convert(downloadReasonString);
			}
			catch (IllegalArgumentException e)
			{
				downloadReason = null;
				Log.e("ResourceDownloadService", downloadReasonString + " could not be converted to a DownloadReason", e);
			}

			if (resourceId == null || downloadReason == null)
			{
				Log.e("ResourceDownloadService", "No ResourceId + reason specified: " + intent);
			}
			else
			{
				if (!m_runningAndQueuedResourceIds.contains(resourceId))
				{
					// Unless the sender set DoNotDetectNetwork, a USER request made while on Wi-Fi
					// becomes USER_WIFI_ONLY, so it is cancelled if Wi-Fi is later lost; with the
					// extra set it stays USER and survives the switch.
					boolean downloadWifiOnly = !intent.getBooleanExtra("DoNotDetectNetwork", false);
					if (downloadWifiOnly && downloadReason == DownloadReason.USER && m_networkMonitor.isConnectedToWifi())
					{
						// A user download started while on Wi-Fi is treated as Wi-Fi only.
						downloadReason = DownloadReason.USER_WIFI_ONLY;
					}

					ResourceFieldSet fields = new ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TITLE, ResourceField.VERSION,
						ResourceField.ABBREVIATED_TITLE, ResourceField.CUSTOM_TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE,
						ResourceField.DOWNLOAD_STATE, ResourceField.TRAITS
					);

					IResourceInfo resourceInfo;
					final ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

					if (intent.getAction().equals(ResourceDownloadIntents.getDownloadAction()))
					{
						// The catalog returns null when it cannot mark the resource; only then is
						// nothing queued and the id not recorded.
						resourceInfo = libraryCatalog.trySetDownloadingResource(resourceId, downloadReason, fields);
						if (resourceInfo != null)
						{
							Log.d("ResourceDownloadService", "Submitting download resource task, running task count = " + m_runningDownloadTasks.size() + ", queue size = " + m_downloadTaskQueue.size());

							m_runningAndQueuedResourceIds.add(resourceId);
							m_downloadTaskQueue.add(new DownloadResourceTask(this, resourceInfo, downloadReason, 0, 0.8f));
							// Only the download path enters the foreground here; clearing the flag
							// skips the fallback below.
							startForeground(m_notificationManager.downloadDownloadingNotificationId(), m_notificationManager.createDownloadingNotification(resourceInfo));
							startForegroundRequired = false;
						}
						else
						{
							Log.d("ResourceDownloadService", "Could not mark resource as downloading");
						}
					}
					else if(intent.getAction().equals(ResourceDownloadIntents.getInstallAction()))
					{
						final boolean installEmbedded = intent.getBooleanExtra("InstallEmbedded", false);
						resourceInfo = libraryCatalog.trySetInstallingResource(resourceId, downloadReason, fields);
						if (resourceInfo != null)
						{
							Log.d("ResourceDownloadService", "Submitting install resource task, running task count = " + m_runningInstallTasks.size() + ", queue size = " + m_installTaskQueue.size());
							final String installDataDirectory = intent.getStringExtra("InstallDataDirectory");
							final String resourceFileName = intent.getStringExtra("InstallResourceFile");

							m_runningAndQueuedResourceIds.add(resourceId);
							// The directory and file name come from the intent extras, unlike the
							// install queued after a download, which reuses the download's local
							// directory.
							m_installTaskQueue.add(new InstallResourceTask(this, resourceInfo, downloadReason, 0.8f, 0.2f, new File(installDataDirectory), installEmbedded, resourceFileName));
						}
						else
						{
							Log.d("ResourceDownloadService", "Could not mark resource as installing");
						}
					}
				}
				else
				{
					Log.w("ResourceDownloadService", "Already processing a request with this ResourceId: " + resourceId);
				}
			}
		}

		// When the sender asked for the foreground and no download did it, the first existing
		// notification is reused; with no notification nothing happens.
		if (startForegroundRequired)
		{
			StatusBarNotification firstNotification = m_notificationManager.getFirstNotification();
			if (firstNotification != null)
			{
				startForeground(firstNotification.getId(), firstNotification.getNotification());
			}
		}

		runOrStopSelf();
	}

	private void runOrStopSelf()
	{
		// Queues are drained before the emptiness check so freshly queued tasks already count as
		// running; for example one queued download with none running moves to the running list and
		// the service stays alive.
		if(!m_downloadTaskQueue.isEmpty())
		{
			runDownloads();
		}

		if (!m_installTaskQueue.isEmpty())
		{
			runInstalls();
		}

		if(m_runningDownloadTasks.size() == 0 && m_runningInstallTasks.size() == 0)
		{
			stopSelf();
		}
	}

	private void runDownloads()
	{
		// At most two downloads run at once: with three queued and none running, two start and the
		// third waits for a setDownloadComplete to free a slot.
		while (m_runningDownloadTasks.size() < 2 && !m_downloadTaskQueue.isEmpty())
		{
			DownloadResourceTask nextTask = m_downloadTaskQueue.remove(0);

			Log.d("ResourceDownloadService", "Processing next download task, running task count = " + m_runningDownloadTasks.size() + ", queue size = " + m_downloadTaskQueue.size());
			// The task joins the running list before execute so the loop condition counts it on
			// the next pass.
			m_runningDownloadTasks.add(nextTask);
			nextTask.execute();

			if (m_downloadTaskQueue.isEmpty()) {
				Log.d("ResourceDownloadService", "Download queue is now empty.");
			}
		}
	}

	private void runInstalls()
	{
		// Same two-slot limit as downloads, counted separately, so up to two downloads and two
		// installs can run together.
		while (m_runningInstallTasks.size() < 2 && !m_installTaskQueue.isEmpty())
		{
			InstallResourceTask nextTask = m_installTaskQueue.remove(0);

			Log.d("ResourceDownloadService", "Processing next install task, running task count = " + m_runningInstallTasks.size() + ", queue size = " + m_installTaskQueue.size());
			m_runningInstallTasks.add(nextTask);
			nextTask.execute();

			if (m_installTaskQueue.isEmpty()) {
				Log.d("ResourceDownloadService", "Install queue is now empty.");
			}
		}
	}

	private void cancelDownload(@Nonnull String resourceId)
	{
		final ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();
		// A queued download is simply dropped after the catalog records it as not downloaded; no
		// completion broadcast is sent for it.
		for (Iterator<DownloadResourceTask> it = m_downloadTaskQueue.iterator(); it.hasNext();)
		{
			DownloadResourceTask task = it.next();
			if (task.getResourceId().equals(resourceId))
			{
				libraryCatalog.trySetDownloadedResource(task.getResourceId(), task.getDownloadReason(), false); // False because cancelled.
				m_runningAndQueuedResourceIds.remove(task.getResourceId());
				it.remove();
				break;
			}
		}

		// A running download is only signalled; its own completion callback later removes it and
		// calls onCompleted.
		for(DownloadResourceTask task : m_runningDownloadTasks)
		{
			if(task.getResourceId().equals(resourceId))
			{
				task.getWorkState().cancel();
				break;
			}
		}

		// Queued install tasks keep their place in the queue and are only marked cancelled through
		// their work state. Each loop stops at its first match because the id set keeps ids
		// unique.
		for (InstallResourceTask task : m_installTaskQueue)
		{
			if (task.getResourceId().equals(resourceId))
			{
				task.getWorkState().cancel();
				break;
			}
		}

		for (InstallResourceTask task : m_runningInstallTasks)
		{
			if (task.getResourceId().equals(resourceId))
			{
				task.getWorkState().cancel();
				break;
			}
		}

		// The notification is removed even when no task matched the id.
		m_notificationManager.removeNotification(resourceId);
	}

	private void onCompleted(@Nonnull IResourceInfo resourceInfo,
							 @Nonnull Uri downloadUri,
							 boolean embeddable,
							 final boolean success,
							 boolean cancelled)
	{
		String resourceId = resourceInfo.getResourceId();
		// Freeing the id first means a new request for the resource is accepted once this
		// completion has run.
		m_runningAndQueuedResourceIds.remove(resourceId);

		broadcastDownloadComplete(this, resourceId, success);
		m_notificationManager.onCompleted(resourceInfo, downloadUri, embeddable, success, cancelled);
	}

	@Nonnull
	private NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener createNetworkConnectivityChangedListener()
	{
		return new NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener()
		{
			@Override
			public void onNetworkConnectivityChanged(boolean wasConnectedToAnything,
													 boolean isConnectedToAnything,
													 boolean wasConnectedToWifi,
													 boolean isConnectedToWifi)
			{
				// Only a move off Wi-Fi triggers cancellation; joining Wi-Fi, or losing mobile
				// data while not on Wi-Fi, does nothing.
				if (wasConnectedToWifi && !isConnectedToWifi)
				{
					Log.i("ResourceDownloadService", "Network connectivity changed off of wifi, cancelling wifi downloads");
					cancelWifiDownloads();
				}
			}
		};
	}

	private void cancelWifiDownloads()
	{
		// Only download tasks are affected; queued and running installs continue.
		final ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

		// Every queued and running Wi-Fi-only task is removed or cancelled.
		for (Iterator<DownloadResourceTask> it = m_downloadTaskQueue.iterator(); it.hasNext();)
		{
			DownloadResourceTask task = it.next();
			DownloadReason downloadReason = task.getDownloadReason();
			if (isWifiOnly(downloadReason))
			{
				m_notificationManager.removeNotification(task.getResourceId());
				libraryCatalog.trySetDownloadedResource(task.getResourceId(), task.getDownloadReason(), false); // False because cancelled.
				m_runningAndQueuedResourceIds.remove(task.getResourceId());
				it.remove();
			}
		}

		for(DownloadResourceTask task : m_runningDownloadTasks)
		{
			DownloadReason downloadReason = task.getDownloadReason();
			if (isWifiOnly(downloadReason))
			{
				m_notificationManager.removeNotification(task.getResourceId());
				// Running tasks keep their id in the set until their completion callback reaches
				// onCompleted.
				task.getWorkState().cancel();
			}
		}
	}

	private static boolean isWifiOnly(@Nonnull DownloadReason downloadReason)
	{
		// AUTO downloads count as Wi-Fi-only, while plain USER downloads, such as those made off
		// Wi-Fi or with DoNotDetectNetwork, do not.
		return downloadReason == DownloadReason.USER_WIFI_ONLY || downloadReason == DownloadReason.AUTO;
	}
}
