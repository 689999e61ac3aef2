/*
 * Singleton that decides when to run an auto-download and auto-uninstall pass over library
 * resources. Its constructor registers listeners for catalog updates, Wi-Fi connectivity and
 * resource manager changes. It then restarts user downloads left in progress and cancels leftover
 * auto downloads. Requests are kept as two pending flags merged on a main-looper handler.
 * suggestAutoDownloadResources starts one AutoResourceDownloader only when a request is pending,
 * startup is done, a catalog update has succeeded, the catalog is idle and the app is in the
 * foreground; each finished pass clears the task and checks again.
 */
package com.solvolio.commonlogos;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvolio.commonlogos.app.OurAppLifecycleObserver;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener;
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress;
import com.solvolio.digitallibrary.LibraryCatalogUpdateState;
import com.solvolio.digitallibrary.ResourceSyncManager;

import dagger.hilt.android.EntryPointAccessors;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Monitors application state and requests auto download resources by launching
 * an Autoresource Downloader task.
 *
 * - App Initialization Finished -> Wifi Changes? -> Library Updates -> Need to download/uninstall resources?
 */
public class AutoResourceDownloadManager {
    /**
     * Built during class initialization, so the first access runs the constructor's listener
     * registration and download restart.
     */
    private static final AutoResourceDownloadManager s_instance = new AutoResourceDownloadManager();

    private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkConnectivityChangedListener;
    private final INetworkConnectivityMonitor m_networkMonitor;
    private final LibraryCatalogUpdateListener m_libraryCatalogUpdateListener;
    /**
     * Main-looper handler that serializes the flag updates posted by
     * reCheckForAutoDownloadResources.
     */
    private final Handler m_handler;
    /**
     * Pending request flags; they build up until a pass starts and are cleared only when that pass
     * covers them.
     */
    private boolean m_checkForDownloadResources;
    private boolean m_checkForUninstallResources;

    /**
     * Running pass, or null; while non-null, no second pass is started.
     */
    private AutoResourceDownloader m_autoResourceDownloader;
    /**
     * Both of these flags only ever become true: the first once in-progress downloads are
     * restarted and auto downloads cancelled, the second after the first successful catalog
     * update.
     */
    private boolean m_hasFinishedStarting;
    private boolean m_hasLibraryUpdated;

    public static AutoResourceDownloadManager getInstance() {
        return s_instance;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            Log.i("AutoResourceDownloadManager", "Finalizing ResourceDownloadManager singleton");
            CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);
            m_networkMonitor.removeListener(m_networkConnectivityChangedListener);
        } finally {
            super.finalize();
        }
    }

    private void reCheckForAutoDownloadResources(boolean checkForDownloads, boolean checkForUninstalls) {
        m_handler.post(() -> {
            // Flags are OR-merged, so an earlier request that could not start yet is kept rather
            // than overwritten by a later call asking for less.
            m_checkForDownloadResources |= checkForDownloads;
            m_checkForUninstallResources |= checkForUninstalls;
            suggestAutoDownloadResources();
        });
    }

    private void suggestAutoDownloadResources() {
        // A task is started only when all of the following conditions hold
        boolean isLibraryCatalogUpdating = CommonLogosServices.getLibraryCatalog().isUpdating();
        boolean appInForeground = OurAppLifecycleObserver.INSTANCE.isAppInForeground();
        // Example: with downloads pending, no Wi-Fi and no uninstalls pending the first condition
        // is false, so the request waits for the Wi-Fi listener; with uninstalls also pending, the
        // pass starts with uninstalls only.
        if (((m_checkForDownloadResources && m_networkMonitor.isConnectedToWifi()) || m_checkForUninstallResources) &&
                m_autoResourceDownloader == null &&
                m_hasLibraryUpdated &&
                !isLibraryCatalogUpdating &&
                m_hasFinishedStarting &&
                appInForeground) {
            Log.i("AutoResourceDownloadManager", "Starting task to check for auto-download resources.");
            // Each pass gets a fresh task from the Hilt entry point; its completion callback
            // clears the field and runs this check again, so requests that arrived while it ran
            // are handled.
            m_autoResourceDownloader = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                    com.solvolio.utility.injection.CommonLogosServices.class).autoDownloadResourcesTask();
            m_autoResourceDownloader.execute(m_checkForDownloadResources && m_networkMonitor.isConnectedToWifi(), m_checkForUninstallResources, () -> {
                m_autoResourceDownloader = null;
                suggestAutoDownloadResources();
            });

            // Don't check again
            m_checkForDownloadResources = m_checkForDownloadResources && !m_networkMonitor.isConnectedToWifi();
            m_checkForUninstallResources = false;
        } else {
            Log.d("AutoResourceDownloadManager", "Ignoring request to auto-download resources," +
                            " m_checkDownloads=" + m_checkForDownloadResources +
                            ", m_checkUninstalls=" + m_checkForUninstallResources +
                            ", m_task=" + m_autoResourceDownloader +
                            ", connectedToWifi=" + m_networkMonitor.isConnectedToWifi() +
                            ", m_hasLibraryUpdated=" + m_hasLibraryUpdated +
                            ", isLibraryCatalogUpdating=" + isLibraryCatalogUpdating +
                            ", m_hasFinishedStarting=" + m_hasFinishedStarting +
                            ", appInForeground=" + appInForeground);
        }
    }

    private void RestartInProgressDownloads() {
        // Marks startup as complete and checks again, since requests made during startup were held
        // back by the m_hasFinishedStarting condition.
        final Consumer<Void> onPostExecute = v -> {
            m_hasFinishedStarting = true;
            suggestAutoDownloadResources();
        };

        final InitializationManager initState = LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext());
        if (initState.hasInitialized()) {
            // LibraryCatalog should be ready now, restart downloading resources
            restartDownloadingResources(onPostExecute);
        } else {
            // Wait until initialization finishes
            initState.addInitializationListener(new Runnable() {
                @Override
                public void run() {
                    initState.removeInitializationListener(this);
                    // LibraryCatalog should be ready now, restart downloading resources
                    restartDownloadingResources(onPostExecute);
                }
            });
        }
    }

    private void restartDownloadingResources(final Consumer<Void> onPostExecute) {
        final ResourceDownloadManager resourceDownloadManager = ResourceDownloadManager.getInstance();
        final LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();
        // The three lookups run asynchronously; user downloads restart as USER and Wi-Fi-only ones
        // as USER_WIFI_ONLY.
        final CompletableFuture<List<String>> userDownloaders = libraryCatalog.getAnyDownloadingResourcesAsync(DownloadReason.USER);
        userDownloaders.thenAccept(resources -> {
            for (String resourceKey : resources) {
                resourceDownloadManager.startDownloadingResource(resourceKey, DownloadReason.USER, true);
            }
        });

        final CompletableFuture<List<String>> wifiDownloaders = libraryCatalog.getAnyDownloadingResourcesAsync(DownloadReason.USER_WIFI_ONLY);
        wifiDownloaders.thenAccept(resources -> {
            for (String resourceKey : resources) {
                resourceDownloadManager.startDownloadingResource(resourceKey, DownloadReason.USER_WIFI_ONLY);
            }
        });

        // Cancel any previously queued auto-downloads
        final CompletableFuture<List<String>> autoDownloaders = libraryCatalog.getAnyDownloadingResourcesAsync(DownloadReason.AUTO);
        autoDownloaders.thenAccept(resources -> {
            // Startup counts as finished only after leftover AUTO downloads are cancelled and both
            // user download lists have loaded, so no auto pass is considered until this cleanup is
            // done.
            libraryCatalog.cancelDownloadingResourcesAsync(resources, DownloadReason.AUTO).thenAccept(unused ->
                    // Wait until the user-initiated download lists have been loaded
                    CompletableFuture.allOf(userDownloaders, wifiDownloaders).thenAccept(onPostExecute));
        });
    }

    private LibraryCatalogUpdateListener createLibraryCatalogUpdateListener() {
        return new LibraryCatalogUpdateListener() {
            /**
             * Once the library catalog has updated successfully, recheck for auto-download resources.
             */
            @Override
            public void onLibraryCatalogUpdated(LibraryCatalogUpdateState updateState, LibraryCatalogUpdateProgress progress) {
                // Only a successful update sets m_hasLibraryUpdated and requests a download check;
                // other states leave the flags unchanged.
                if (updateState == LibraryCatalogUpdateState.UPDATE_SUCCEEDED) {
                    m_hasLibraryUpdated = true;
                    reCheckForAutoDownloadResources(true, false);
                }
            }

            @Override
            public void onResourceRemoved(List<String> removedResources) {
            }

            @Override
            public void onResourceInfoUpdated(List<String> resources) {
            }
        };
    }

    private NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener createNetworkConnectivityChangedListener() {
        return (wasConnected, isConnected, wasConnectedViaWiFi, isConnectedViaWiFi) -> {
            // Acts only on a change from no Wi-Fi to Wi-Fi, and calls the check directly without
            // adding a request, so it only starts downloads that were already pending.
            if (!wasConnectedViaWiFi && isConnectedViaWiFi) {
                Log.i("AutoResourceDownloadManager", "Network connectivity changed to wifi, suggesting a check for auto-download resources");
                suggestAutoDownloadResources();
            }
        };
    }

    /**
     * Recheck for auto-download and auto-uninstall resources whenever the resource manager changes.
     */
    private ResourceSyncManager.ResourceManagerChangedListener createResourceManagerSyncChangedListener() {
        // Any resource manager change requests both a download and an uninstall check.
        return unused -> reCheckForAutoDownloadResources(true, true);
    }

    private AutoResourceDownloadManager() {
        Log.i("AutoResourceDownloadManager", "Creating AutoResourceDownloadManager singleton");

        // Created first because the listeners registered below post to it.
        m_handler = new Handler(Looper.getMainLooper());
        m_libraryCatalogUpdateListener = createLibraryCatalogUpdateListener();
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);

        m_networkMonitor = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                com.solvolio.utility.injection.CommonLogosServices.class).networkConnectivityMonitor();
        m_networkConnectivityChangedListener = createNetworkConnectivityChangedListener();
        m_networkMonitor.addListener(m_networkConnectivityChangedListener);

        ResourceSyncManager.ResourceManagerChangedListener resourceManagerChangedListener = createResourceManagerSyncChangedListener();
        ResourceSyncManager.getInstance().addResourceManagerChangedListener(resourceManagerChangedListener);

        // Runs last, after every listener is registered, so events that arrive during the restart
        // still set pending flags.
        RestartInProgressDownloads();
    }
}
