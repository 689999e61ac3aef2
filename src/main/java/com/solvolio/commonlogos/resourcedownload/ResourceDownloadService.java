/*
 * Runs queued downloads and installs of library resources, started by intents, with at most two of
 * each running at once, and stops itself once nothing is running. onStartCommand passes the three
 * known actions to handleIntent, which asks the library catalog asynchronously to mark resources
 * as downloading or installing and then queues tasks; runOrStopSelf moves queued tasks into the
 * running lists. Tasks report back through setDownloadComplete, which turns a successful download
 * into a queued install, and setInstallComplete; both finish in onCompleted, which frees the id
 * and broadcasts the outcome. A listener added in onCreate and removed in onDestroy cancels
 * Wi-Fi-only downloads when the device leaves Wi-Fi. The queues, running lists and id set are
 * unsynchronized collections shared by the intent handler, the catalog callbacks and the task
 * callbacks.
 */
package com.solvolio.commonlogos.resourcedownload;

import android.app.Service;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.google.common.base.Enums;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public final class ResourceDownloadService extends Hilt_ResourceDownloadService {
    /**
     * Assigned by the members injector, so it is still null while the constructor runs.
     */
    @Inject
    INetworkConnectivityMonitor m_networkMonitor;

    /**
     * Ids of every queued or running download or install; an id enters when its task is queued and
     * leaves in onCompleted or when its queued download is cancelled, which blocks duplicate
     * download requests.
     */
    private final Set<String> m_runningAndQueuedResourceIds = new HashSet();
    /**
     * Download tasks waiting for one of the two running slots; runDownloads takes them from the
     * front, so they start in the order they were queued.
     */
    private final List<DownloadResourceTask> m_downloadTaskQueue = Lists.newLinkedList();
    /**
     * Downloads that have started and not yet reported through setDownloadComplete; runOrStopSelf
     * stops the service only when this list and m_runningInstallTasks are both empty.
     */
    private final List<DownloadResourceTask> m_runningDownloadTasks = Lists.newLinkedList();
    /**
     * Install tasks waiting for a slot, filled both by install intents and by successful
     * downloads.
     */
    private final List<InstallResourceTask> m_installTaskQueue = Lists.newLinkedList();
    /**
     * Installs that have started and not yet reported through setInstallComplete.
     */
    private final List<InstallResourceTask> m_runningInstallTasks = Lists.newLinkedList();
    /**
     * Taken from the application context because the service has no base context of its own while
     * its constructor runs.
     */
    private final ResourceDownloadNotificationManager m_notificationManager;
    /**
     * Kept so that onDestroy removes the same listener instance that onCreate added.
     */
    private NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkConnectivityChangedListener;

    public ResourceDownloadService() {
        m_notificationManager = LogosServices.getResourceDownloadNotificationManager(ApplicationUtility.getApplicationContext());
    }

    public void onCreate() {
        // super.onCreate runs the Hilt injection, so it must come before m_networkMonitor is used.
        super.onCreate();

        // Listen for network information updates.
        m_networkConnectivityChangedListener = createNetworkConnectivityChangedListener();
        m_networkMonitor.addListener(m_networkConnectivityChangedListener);
    }

    public static String getProgressAction() {
        // The package name prefix gives each app its own action string.
        return ApplicationUtility.getPackageName() + ".DOWNLOAD_PROGRESS";
    }

    public static String getDownloadCompleteAction() {
        return ApplicationUtility.getPackageName() + ".DOWNLOAD_COMPLETE";
    }

    /**
     * Sends success false for cancellations and failures alike, so a receiver cannot tell them
     * apart from this intent alone.
     */
    public static void broadcastDownloadComplete(Context context, String resourceId, boolean success) {
        android.content.Intent intent = new android.content.Intent(getDownloadCompleteAction());
        intent.putExtra("ResourceId", resourceId);
        intent.putExtra("success", success);
        context.sendBroadcast(intent);
    }

    public void onDestroy() {
        super.onDestroy();

        // Once removed, a later change in network state no longer cancels downloads through this
        // destroyed instance.
        m_networkMonitor.removeListener(m_networkConnectivityChangedListener);
    }

    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
        // Any other action is ignored without reaching runOrStopSelf.
        if (intent != null) {
            if (intent.getAction().equals(ResourceDownloadIntents.getDownloadAction())
                    || intent.getAction().equals(ResourceDownloadIntents.getInstallAction())
                    || intent.getAction().equals(ResourceDownloadIntents.getCancelDownloadAction()))
                handleIntent(intent);
        }

        // After the process is killed, the system does not recreate the service, so queued work
        // held in memory is not resumed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Called by a DownloadResourceTask when it ends. A successful download is not finished yet:
     * its id stays in m_runningAndQueuedResourceIds and an install task for the same resource is
     * queued; a failed or cancelled download goes straight to onCompleted.
     */
    void setDownloadComplete(DownloadResourceTask task, IResourceInfo resourceInfo, DownloadReason downloadReason,
                             Uri notificationUri, File dataDirectory, boolean downloadSucceeded, boolean cancelled,
                             String installResourceFile) {
        if (downloadSucceeded) {
            InstallResourceTask installTask = new InstallResourceTask(this, resourceInfo, downloadReason, 0.8F, 0.2F, dataDirectory, false, installResourceFile);
            m_installTaskQueue.add(installTask);
        } else {
            onCompleted(resourceInfo, notificationUri, false, false, cancelled);
        }

        // The task is removed after the install is queued, so runOrStopSelf below starts that
        // install and finds a running task, rather than stopping the service between the download
        // and its install.
        m_runningDownloadTasks.remove(task);
        Log.d("ResourceDownloadService", "Download of " + resourceInfo.getResourceId() + " complete, success = " + downloadSucceeded + ", cancelled = " + cancelled + ", download task count = " + m_runningDownloadTasks.size() + ", queue size = " + m_downloadTaskQueue.size());
        runOrStopSelf();
    }

    /**
     * Called by an InstallResourceTask when it ends; silent comes from the task and suppresses the
     * completion notification in onCompleted.
     */
    void setInstallComplete(InstallResourceTask task, IResourceInfo resourceInfo, Uri notificationUri, boolean silent, boolean success, boolean cancelled) {
        onCompleted(resourceInfo, notificationUri, silent, success, false);
        m_runningInstallTasks.remove(task);
        Log.d("ResourceDownloadService", "Install of " + resourceInfo.getResourceId() + " complete, success = " + success + ", cancelled = " + cancelled + ", download task count = " + m_runningInstallTasks.size() + ", queue size = " + m_installTaskQueue.size());
        runOrStopSelf();
    }

    /**
     * The single ResourceId extra is merged into the ResourceIds list without duplicating it. For
     * example, ResourceIds [A, B] with ResourceId B stays [A, B], while ResourceId C gives [A, B,
     * C]. The download path uses the merged list, while cancel and install use only ResourceId.
     */
    private void handleIntent(android.content.Intent intent) {
        String resourceId = intent.getStringExtra("ResourceId");
        List<String> resourceIdList = intent.getStringArrayListExtra("ResourceIds");
        if (resourceIdList == null) {
            resourceIdList = Lists.newArrayList();
        }

        if ((resourceId != null) && (!resourceIdList.contains(resourceId))) {
            resourceIdList.add(resourceId);
        }

        // Set when the caller needs startForeground called; it is cleared once the placeholder is
        // posted, and the check near the end covers the paths that never post one.
        AtomicBoolean startForegroundRequired = new AtomicBoolean(intent.getBooleanExtra("StartForegroundRequired", false));
        boolean completedAsynchronously = false;
        if (intent.getAction().equals(ResourceDownloadIntents.getCancelDownloadAction())) {
            cancelDownload(resourceId);
        } else {
            DownloadReason downloadReason;
            String downloadReasonStr = intent.getStringExtra("DownloadReason");
            try {
                // The extra is matched by constant name; an unknown name throws and is logged, and
                // a missing extra converts to null, which the check below rejects.
                downloadReason = Enums.stringConverter(DownloadReason.class).convert(downloadReasonStr);
            } catch (IllegalArgumentException e) {
                Log.e("ResourceDownloadService", downloadReasonStr + " could not be converted to a DownloadReason", e);
                downloadReason = null;
            }

            // A rejected request still reaches the foreground fallback and runOrStopSelf at the
            // end of this method.
            if ((downloadReason == null) || (resourceIdList.isEmpty())) {
                Log.e("ResourceDownloadService", "No ResourceId + reason specified: " + intent);
            } else {
                if (startForegroundRequired.get()) {
                    // The placeholder is posted before the catalog's asynchronous work, and the
                    // real downloading notification later replaces it under the same id.
                    startForeground(m_notificationManager.downloadDownloadingNotificationId(), m_notificationManager.createPlaceholderDownloadingNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    startForegroundRequired.set(false);
                }

                // A user download started while connected to Wi-Fi is treated as Wi-Fi only.
                if ((!intent.getBooleanExtra("DoNotDetectNetwork", false))
                        && (downloadReason == DownloadReason.USER)) {
                    // Only USER is upgraded: USER on Wi-Fi becomes USER_WIFI_ONLY and is then
                    // cancelled by cancelWifiDownloads if Wi-Fi drops, while USER on mobile data
                    // stays USER.
                    if (m_networkMonitor.isConnectedToWifi()) {
                        downloadReason = DownloadReason.USER_WIFI_ONLY;
                    }
                }

                // The same field set is passed to both catalog calls below.
                ResourceFieldSet resourceFieldSet = new ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.TITLE,
                        ResourceField.VERSION, ResourceField.ABBREVIATED_TITLE, ResourceField.CUSTOM_TITLE,
                        ResourceField.CUSTOM_ABBREVIATED_TITLE, ResourceField.DOWNLOAD_STATE, ResourceField.TRAITS);

                ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();
                if (intent.getAction().equals(ResourceDownloadIntents.getDownloadAction())) {
                    List<String> filteredResourceIds = Lists.newArrayList();
                    // Ids that are already queued or running are dropped; with A running and a
                    // request for A and B, only B goes to the catalog.
                    for (String rid : resourceIdList) {
                        if (!m_runningAndQueuedResourceIds.contains(rid)) {
                            filteredResourceIds.add(rid);
                        } else {
                            Log.w("ResourceDownloadService", "Already processing a request with this ResourceId: " + rid);
                        }
                    }

                    // If every id was dropped, completedAsynchronously stays false and
                    // runOrStopSelf runs at the end of this method instead.
                    if (!filteredResourceIds.isEmpty()) {
                        // Copied into a local that is never reassigned, because the lambda cannot
                        // capture downloadReason, which is reassigned above.
                        DownloadReason downloadReason2 = downloadReason;
                        completedAsynchronously = true;
                        // Only the resources the catalog returns are queued, and their ids enter
                        // m_runningAndQueuedResourceIds only here, once the catalog has answered.
                        libraryCatalog.trySetDownloadingResourcesAsync(filteredResourceIds, downloadReason, resourceFieldSet).whenComplete((downloadingResources, e) -> {
                            try {
                                if (e != null) {
                                    Log.e("ResourceDownloadService", "Failed to prepare resources for download", e);
                                } else {
                                    if (!downloadingResources.isEmpty()) {
                                        // Replaces the placeholder with a notification built from
                                        // the resources that are actually downloading.
                                        startForeground(m_notificationManager.downloadDownloadingNotificationId(), m_notificationManager.createDownloadingNotification(downloadingResources), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                                    }

                                    for (IResourceInfo downloadingResource : downloadingResources) {
                                        Log.i("ResourceDownloadService", "Submitting download resource task, running task count = " + m_runningDownloadTasks.size() + ", queue size = " + m_downloadTaskQueue.size());
                                        m_runningAndQueuedResourceIds.add(downloadingResource.getResourceId());
                                        DownloadResourceTask downloadResourceTask = new DownloadResourceTask(this, downloadingResource, downloadReason2, 0.0F, 0.8F);
                                        m_downloadTaskQueue.add(downloadResourceTask);
                                    }
                                }
                            } finally {
                                // In finally, so the queues are drained or the service is stopped
                                // even after an error or an empty result.
                                runOrStopSelf();
                            }
                        });
                    }
                } else if (intent.getAction().equals(ResourceDownloadIntents.getInstallAction())) {
                    DownloadReason downloadReason3 = downloadReason;
                    // Install requests skip the duplicate filter and require InstallDataDirectory,
                    // since new File(String) throws NullPointerException on null.
                    boolean installEmbedded = intent.getBooleanExtra("InstallEmbedded", false);
                    completedAsynchronously = true;
                    // A null resource means the catalog did not mark it as installing, and nothing
                    // is queued.
                    libraryCatalog.trySetInstallingResourceAsync(resourceId, downloadReason, resourceFieldSet).whenComplete((resource, e) -> {
                        try {
                            if (e != null) {
                                Log.e("ResourceDownloadService", "Failed to prepare resource for install", e);
                            } else if (resource != null) {
                                Log.d("ResourceDownloadService", "Submitting install resource task, running task count = " + m_runningInstallTasks.size() + ", queue size = " + m_installTaskQueue.size());
                                String dataDirPath = intent.getStringExtra("InstallDataDirectory");
                                String embeddedResourceFileName = intent.getStringExtra("InstallResourceFile");
                                m_runningAndQueuedResourceIds.add(resourceId);
                                InstallResourceTask installResourceTask = new InstallResourceTask(this, resource, downloadReason3, 0.8F, 0.2F, new File(dataDirPath), installEmbedded, embeddedResourceFileName);
                                m_installTaskQueue.add(installResourceTask);
                            } else {
                                Log.d("ResourceDownloadService", "Could not mark resource as installing");
                            }
                        } finally {
                            runOrStopSelf();
                        }
                    });
                }
            }
        }

        // Reached on paths that posted no placeholder, such as cancel or a rejected request; an
        // existing notification is reused, and without one startForeground is not called.
        if (startForegroundRequired.get()) {
            StatusBarNotification firstNotification = m_notificationManager.getFirstNotification();
            if (firstNotification != null) {
                startForeground(firstNotification.getId(), firstNotification.getNotification());
            }
        }

        // The asynchronous paths call runOrStopSelf from their callbacks instead, so the service
        // is not stopped before the catalog answers.
        if (!completedAsynchronously) {
            runOrStopSelf();
        }
    }

    /**
     * With three queued downloads and none running, two start and one waits; the service stops
     * only if both running lists are still empty afterwards.
     */
    private void runOrStopSelf() {
        if (!m_downloadTaskQueue.isEmpty()) {
            runDownloads();
        }
        if (!m_installTaskQueue.isEmpty()) {
            runInstalls();
        }

        if ((m_runningDownloadTasks.isEmpty()) && (m_runningInstallTasks.isEmpty())) {
            stopSelf();
        }
    }

    private void runDownloads() {
        // At most two downloads run at once; each setDownloadComplete frees a slot and calls
        // runOrStopSelf to fill it.
        while ((m_runningDownloadTasks.size() < 2) && (!m_downloadTaskQueue.isEmpty())) {
            DownloadResourceTask task = m_downloadTaskQueue.remove(0);
            Log.d("ResourceDownloadService", "Processing next download task, running task count = " + m_runningDownloadTasks.size() + ", queue size = " + m_downloadTaskQueue.size());
            // The task is added to the running list before execute, so its completion callback can
            // find it there to remove.
            m_runningDownloadTasks.add(task);
            task.execute();
            if (m_downloadTaskQueue.isEmpty()) {
                Log.d("ResourceDownloadService", "Download queue is now empty.");
            }
        }
    }

    private void runInstalls() {
        // The same limit of two applies to installs, independently of downloads.
        while ((m_runningInstallTasks.size() < 2) && (!m_installTaskQueue.isEmpty())) {
            InstallResourceTask task = m_installTaskQueue.remove(0);
            Log.d("ResourceDownloadService", "Processing next install task, running task count = " + m_runningInstallTasks.size() + ", queue size = " + m_installTaskQueue.size());
            m_runningInstallTasks.add(task);
            task.execute();
            if (m_installTaskQueue.isEmpty()) {
                Log.d("ResourceDownloadService", "Install queue is now empty.");
            }
        }
    }

    /**
     * Only the first matching task in each list is affected. A queued download is removed, its
     * catalog state reset and its id freed; running tasks and queued installs are cancelled
     * through their work state and remain listed until they report completion.
     */
    private void cancelDownload(String resourceId) {
        ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

        Iterator<DownloadResourceTask> iter = m_downloadTaskQueue.iterator();
        while (iter.hasNext()) {
            DownloadResourceTask task = iter.next();
            if (task.getResourceId().equals(resourceId)) {
                // The catalog reset is not awaited; failure is broadcast here because this task
                // never ran and will not report back.
                libraryCatalog.trySetDownloadedResourceAsync(task.getResourceId(), task.getDownloadReason(), false);
                iter.remove();
                m_runningAndQueuedResourceIds.remove(resourceId);
                broadcastDownloadComplete(this, resourceId, false);
                break;
            }
        }

        for (DownloadResourceTask task : m_runningDownloadTasks) {
            if (task.getResourceId().equals(resourceId)) {
                task.getWorkState().cancel();
                break;
            }
        }

        for (InstallResourceTask task : m_installTaskQueue) {
            if (task.getResourceId().equals(resourceId)) {
                task.getWorkState().cancel();
                break;
            }
        }

        for (InstallResourceTask task : m_runningInstallTasks) {
            if (task.getResourceId().equals(resourceId)) {
                task.getWorkState().cancel();
                break;
            }
        }

        // Runs for every cancel request, even when no task matched.
        m_notificationManager.removeNotification(resourceId);
    }

    /**
     * Common end for failed downloads and finished installs: it frees the id so the resource can
     * be requested again and broadcasts the outcome, and it skips the notification when silent is
     * set.
     */
    private void onCompleted(IResourceInfo resourceInfo, Uri uri, boolean silent, boolean success, boolean cancelled) {
        String resourceId = resourceInfo.getResourceId();

        m_runningAndQueuedResourceIds.remove(resourceId);
        broadcastDownloadComplete(this, resourceId, success);

        if (!silent) {
            m_notificationManager.onCompleted(resourceInfo, uri, silent, success, cancelled);
        }
    }

    public IBinder onBind(android.content.Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    private NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener createNetworkConnectivityChangedListener() {
        return (isConnectedToInternet, isMetered, previouslyOnWifi, nowOnWifi) -> {
            // Only a move from Wi-Fi to another network matters; gaining Wi-Fi or changes while
            // off Wi-Fi do nothing.
            if (previouslyOnWifi && !nowOnWifi) {
                Log.i("ResourceDownloadService", "Network connectivity changed off of wifi, cancelling wifi downloads");
                cancelWifiDownloads();
            }
        };
    }

    /**
     * Every queued and running Wi-Fi-only download is cancelled per call.
     */
    private void cancelWifiDownloads() {
        ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();
        Iterator<DownloadResourceTask> iter = m_downloadTaskQueue.iterator();
        while (iter.hasNext()) {
            DownloadResourceTask task = iter.next();
            if (isWifiOnly(task.getDownloadReason())) {
                m_notificationManager.removeNotification(task.getResourceId());
                libraryCatalog.trySetDownloadedResourceAsync(task.getResourceId(), task.getDownloadReason(), false);
                iter.remove();
                m_runningAndQueuedResourceIds.remove(task.getResourceId());
                // Queued tasks are finished here because they never ran; running ones below only
                // receive a cancel and report back through setDownloadComplete.
                broadcastDownloadComplete(this, task.getResourceId(), false);
            }
        }

        for (DownloadResourceTask task : m_runningDownloadTasks) {
            if (isWifiOnly(task.getDownloadReason())) {
                m_notificationManager.removeNotification(task.getResourceId());
                task.getWorkState().cancel();
            }
        }
    }

    private static boolean isWifiOnly(DownloadReason downloadReason) {
        // AUTO counts as Wi-Fi only as well, so automatic downloads are cancelled on leaving
        // Wi-Fi, while USER downloads continue.
        return (downloadReason == DownloadReason.USER_WIFI_ONLY) || (downloadReason == DownloadReason.AUTO);
    }
}
