/*
 * Holds app-wide state: the active Bible reference, one pending navigation request and a resource
 * view tracker. It also starts shared services when constructed. The constructor schedules a
 * non-sync update that repeats every five minutes on the main looper, starts the tracker, runs the
 * marked-resource deletion task and touches singleton services so they initialize early. A
 * navigation request is stored until performRequestedNavigation launches MainActivity with it.
 * close stops the update loop and the tracker; after that, the tracker getter and the Bible
 * reference accessors throw IllegalStateException.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.readingprogress.ReadingProgressManager;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.data.sync.client.StateChangedListener;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.data.sync.client.SyncManagerState;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.LibraryUpdateKind;
import com.solvolio.digitallibrary.ResourceBaggageManager;
import com.solvolio.digitallibrary.custommetadata.CustomMetadataManager;
import com.solvolio.digitallibrary.resourceviewtracking.ResourceViewTracker;
import com.solvolio.digitallibrary.resourceviewtracking.ResourceViewTrackerForSource;
import com.solvolio.digitallibrary.resourceviewtracking.ResourceViewTrackerUtility;
import com.solvolio.digitallibrary.resourceviewtracking.SqliteResourceViewTrackerClientRepository;
import com.solvolio.digitallibrary.web.ResourceServicesSoapClient;
import com.solvolio.documents.contracts.highlighting.HighlightingManager;

import java.io.Closeable;

public final class AppModel implements Closeable
{
    /**
     * Five minutes in milliseconds: the delay between runs of the non-sync update loop.
     */
    private static final long NON_SYNC_UPDATE_INTERVAL = TimeUtility.minutesToMilliseconds(5L);

    private final ResourceViewTracker m_resourceViewTracker;
    private ResourceViewTrackerForSource m_resourceViewTrackerSource;
    private IBibleReference m_activeReference;
    private final Handler m_handler;
    private final SyncManagerBase m_syncManager;
    private boolean m_closed;
    private final ProductConfiguration m_productConfiguration;
    private Uri m_requestedNavigation;
    private Intent m_requestedNavigationIntent;
    /**
     * Reschedules itself: each run emits one update and posts itself again
     * NON_SYNC_UPDATE_INTERVAL later. Because forceNonSyncUpdate removes the queued run before
     * posting a new one, at most one run is queued at any time.
     */
    private final Runnable m_nonSyncUpdateRunnable = new Runnable()
    {
        public void run()
        {
            Log.i("AppModel", "Starting non-sync update");

            AppModelFlow.INSTANCE.emitNonSyncUpdate();

            m_handler.postDelayed(m_nonSyncUpdateRunnable, NON_SYNC_UPDATE_INTERVAL);
        }
    };

    public AppModel(Context context)
    {
        // Bound to the main looper, so the update loop and the post-sync library update run on the
        // UI thread whichever thread builds or calls this object.
        m_handler = new Handler(Looper.getMainLooper());
        // The first update fires five minutes after construction, not immediately.
        m_handler.postDelayed(m_nonSyncUpdateRunnable, NON_SYNC_UPDATE_INTERVAL);

        m_productConfiguration = CommonLogosServices.getProductConfiguration();
        m_syncManager = CommonLogosServices.getSyncManager();

        m_resourceViewTracker = new ResourceViewTracker(
                context,
                new SqliteResourceViewTrackerClientRepository(context),
                ResourceViewTrackerUtility.createClientService(),
                ResourceViewTracker.Opts.DEFAULT_OPTS);
        // Taken once from the tracker; getResourceViewTracker returns this same source object
        // every time.
        m_resourceViewTrackerSource = m_resourceViewTracker.getTrackerForSource();
        m_resourceViewTracker.start();

        new DeleteMarkedResourcesTask().execute();

        // If any typo reports were saved, try sending them.
        ResourceServicesSoapClient.trySendSavedTypoReportsAsync();

        // Initialize these services early.
        ResourceBaggageManager.getInstance();
        LogosServices.getHistoryManager(context);
        CommonLogosServices.getResourceUsesManager();
        ReadingProgressManager.getInstance();
        LogosServices.getPreferencesManager();
        LogosServices.getSettingsModel(context);
        HighlightingManager.getInstance();
        LogosServices.getLibraryCatalog(context);
        LogosServices.getKeyLinkManager(context);
        CustomMetadataManager.getInstance();
        LogosServices.getResourceDownloadNotificationManager(context);
        ResourceDownloadManager.getInstance();
        AutoResourceDownloadManager.getInstance();

        // The presentation manager is started only when the product configuration reports signal
        // support.
        if (m_productConfiguration.getSupportsSignals())
        {
            CommonLogosServices.getPresentationManager().start();
        }
    }

    public ResourceViewTrackerForSource getResourceViewTracker()
    {
        verifyNotClosed();
        return m_resourceViewTrackerSource;
    }

    /**
     * The two request kinds exclude each other. Setting a URI clears any pending intent and
     * setting an intent clears any pending URI, so the later request wins.
     */
    public void requestNavigation(Uri navigationUri)
    {
        m_requestedNavigation = navigationUri;
        m_requestedNavigationIntent = null;
    }

    public void requestNavigation(Intent navigationIntent)
    {
        m_requestedNavigationIntent = navigationIntent;
        m_requestedNavigation = null;
    }

    /**
     * Consumes the pending request: it is cleared before startActivity, so a second call returns
     * false without launching again. Returns false when nothing is pending.
     */
    public boolean performRequestedNavigation(Activity activity)
    {
        if (m_requestedNavigation != null)
        {
            Uri uri = m_requestedNavigation;
            m_requestedNavigation = null;

            Intent intent = MainActivity
                    .newIntent(activity)
                    .setData(uri);

            activity.startActivity(intent);

            return true;
        }
        else if (m_requestedNavigationIntent != null)
        {
            // The stored intent is passed to MainActivity.newIntent whole, whereas the URI branch
            // sets only the data of a fresh intent.
            Intent intent = MainActivity.newIntent(activity, m_requestedNavigationIntent);
            m_requestedNavigationIntent = null;

            activity.startActivity(intent);

            return true;
        }

        return false;
    }

    public IBibleReference getActiveBibleReference()
    {
        verifyNotClosed();
        return m_activeReference;
    }

    public void setActiveBibleReference(IBibleReference reference)
    {
        verifyNotClosed();
        m_activeReference = reference;
    }

    /**
     * Starts a light library update at once, then a sync unless one is already running. A further
     * library update follows when the sync ends.
     */
    public void requestSyncAndLibraryUpdate()
    {
        // Requests a light library update.
        CommonLogosServices.getLibraryCatalog().startUpdatingLibrary(LibraryUpdateKind.LIGHT);

        // When a sync is already running, syncNow is skipped, but the listener below is still
        // added, so the end of the running sync triggers the update.
        if (m_syncManager.getState() != SyncManagerState.Syncing)
        {
            m_syncManager.syncNow();
        }

        // Update the library once the sync has finished.
        m_syncManager.addOnStateChangedListener(new StateChangedListener()
        {
            @Override
            public void stateChanged(SyncManagerState syncManagerState)
            {
                // Both Idle and Error end the wait, so a failed sync still updates the library.
                // The listener removes itself on the first end state, so each call yields exactly
                // one follow-up update. Two calls during one sync add two listeners and give two
                // updates.
                if (syncManagerState == SyncManagerState.Idle ||
                        syncManagerState == SyncManagerState.Error)
                {
                    m_syncManager.removeOnStateChangedListener(this);
                    // Posted to the main-looper handler so the follow-up library update starts on
                    // the UI thread, whatever thread delivers stateChanged.
                    m_handler.post(() -> CommonLogosServices.getLibraryCatalog().startUpdatingLibrary());
                }
            }
        });
    }

    /**
     * A second call throws IllegalStateException from verifyNotClosed. The closed flag is set only
     * after the update loop and the tracker are stopped.
     */
    public void close()
    {
        verifyNotClosed();
        m_handler.removeCallbacks(m_nonSyncUpdateRunnable);
        m_resourceViewTracker.close();
        m_closed = true;
    }

    public void forceNonSyncUpdate()
    {
        // Runs an update before other queued messages. That run then schedules its next one five
        // minutes later, and the run already queued is removed first.
        m_handler.removeCallbacks(m_nonSyncUpdateRunnable);
        m_handler.postAtFrontOfQueue(m_nonSyncUpdateRunnable);
    }

    /**
     * Guard shared by the tracker getter, both Bible reference accessors and close.
     */
    private void verifyNotClosed()
    {
        if (m_closed)
        {
            throw new IllegalStateException();
        }
    }
}
