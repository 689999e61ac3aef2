package com.solvolio.digitallibrary.resourceviewtracking;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.readingprogress.ReadingProgressManager;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;
import com.solvolio.core.utility.TimeoutTimer;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.utility.asyncwork.StandardWorkState;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.injection.CommonLogosServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Utility class for tracking a batch of views of resources and scroll-based resources, keeping the
 * information in memory temporarily so they can be saved to disk rather than sent over the network
 * as soon as they happen.
 */
public final class ResourceViewTracker implements Closeable {

    private static final String TAG = "ResourceViewTracker";
    private final IResourceViewTrackerClientRepository m_repository;
    private final IResourceViewTrackerClientService m_service;
    /**
     * Guards m_sources, m_status and both timers. The background thread also waits on it, and
     * markSegmentAsRead and close notify it.
     */
    private final Object m_lock;
    private final Opts m_opts;
    private final Set<OnStateChangedListener> m_stateChangedListeners;
    private final INetworkConnectivityMonitor m_networkMonitor;
    private final NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkListener;
    /**
     * Kept in step by the network listener and read by submitSavedRecords, which submits nothing
     * while it is true.
     */
    private boolean m_isOffline;
    private boolean m_closed;
    /**
     * Armed by markSegmentAsRead only while idle, so later marks never push a pending save or
     * submit further out.
     */
    private final TimeoutTimer m_shouldSaveTimer;
    private final TimeoutTimer m_shouldSubmitTimer;
    private OurStatus m_status;

    public static class Opts {

        /**
         * Merge segments up to 60 s and 10 offsets apart. Save within 90 s of a mark and submit
         * within 5 min.
         */
        public static final Opts DEFAULT_OPTS = new Opts(
            TimeUtility.secondsToMilliseconds(60),
            10,

            TimeUtility.secondsToMilliseconds(90),
            TimeUtility.minutesToMilliseconds(5)
        );

        /**
         * The maximum amount of time between two segments that we will merge together.
         */
        public final long maxTimeBetweenMergedSegments;

        /**
         * When merging two segments, the maximum distance, in absolute content-offsets, between the
         * end of the first segment and the start of the second that we'll tolerate merging them.
         */
        public final int maxDistanceBetweenMergedSegments;

        /**
         * When markSegmentAsRead() is called, the maximum amount of time to wait before saving the
         * segment to the database when there are no other segments being tracked.
         */
        public final long backgroundSaveInterval;

        /**
         * When markSegmentAsRead() is called, the maximum amount of time to wait before submitting
         * all saved segments (which in theory is when all segments are saved before the second
         * expires) to the web service when there are no other segments being tracked.
         */
        public final long backgroundSubmitInterval;

        public Opts(long maxTimeBetweenMergedSegments, int maxDistanceBetweenMergedSegments,
            long backgroundSaveInterval, long backgroundSubmitInterval) {

            this.maxTimeBetweenMergedSegments = maxTimeBetweenMergedSegments;
            this.maxDistanceBetweenMergedSegments = maxDistanceBetweenMergedSegments;
            this.backgroundSaveInterval = backgroundSaveInterval;
            this.backgroundSubmitInterval = backgroundSubmitInterval;
        }
    }

    /**
     * Running and Stopping both count as running. Stopping makes the thread save everything,
     * submit once and exit.
     */
    private enum OurStatus {
        Ready,
        Running,
        Stopping,
        Stopped,
    }

    /**
     * The list of segments that we are currently tracking, for each tracked resource.
     */
    private Map<TrackedResourceInfo, List<TrackedSegmentInfo>> m_sources;

    /**
     * A new work state is made by each start(); close cancels it to end the loop.
     */
    WorkState m_workState;
    Thread m_thread;
    private final Runnable m_trackerRunnable = this::backgroundThreadProc;
    /**
     * Counted down by the background thread as it exits; close blocks on it.
     */
    private CountDownLatch m_threadCompleted;

    public ResourceViewTracker(Context context,
            IResourceViewTrackerClientRepository repository,
            IResourceViewTrackerClientService service,
            Opts opts) {
        m_repository = repository;
        m_service = service;
        m_lock = new Object();
        m_shouldSaveTimer = new TimeoutTimer();
        m_shouldSubmitTimer = new TimeoutTimer();
        m_sources = Maps.newHashMap();
        m_opts = opts;
        m_stateChangedListeners = Sets.newHashSet();

        m_networkMonitor = EntryPointAccessors.fromApplication(context, CommonLogosServices.class).networkConnectivityMonitor();

        m_networkListener = (networkType, isConnected, networkTypeChanged, receivedWhileInForeground) -> setIsOffline(!isConnected);
        m_networkMonitor.addListener(m_networkListener);
        // Seed the flag from the current state, since no change may arrive before the first
        // submit.
        setIsOffline(!m_networkMonitor.isConnected());
    }

    /**
     * If true, then there is no network access available and thus all resource view records should
     * be saved to the database and not submitted to the web service until network access is regained.
     */
    public boolean getIsOffline() {
        return !m_networkMonitor.isConnected();
    }

    /**
     * Dispose of this object.  Any pending writes to the database of views that are currently being
     * tracked in memory will be done first, and once that is done, network access will be disabled
     * and the data in the database will not be written over the network until this object is created again.
     */
    public void close() {
        // Closing twice throws IllegalStateException.
        Preconditions.checkState(!m_closed);

        // Flush every in-memory segment (null means no age cutoff) before the thread is stopped,
        // so tracked views reach the repository.
        savePendingRecords(null);

        m_networkMonitor.removeListener(m_networkListener);

        CountDownLatch threadCompleted = m_threadCompleted;
        if (threadCompleted != null) {
            Log.i(TAG, "Cancelling background thread.");
            // Cancel first, then notify, so a thread blocked in wait wakes and sees the
            // cancellation instead of sleeping out its timer.
            m_workState.cancel();

            synchronized (m_lock) {
                m_lock.notify();
            }

            Log.i(TAG, "Waiting for background thread to terminate.");
            try {
                threadCompleted.await();
            } catch (InterruptedException e) {
                Log.e(TAG, "Interrupted while waiting for background thread to finish.", e);
            }
        }

        m_closed = true;
    }

    public boolean getIsRunning() {
        synchronized (m_lock) {
            return (m_status == OurStatus.Running || m_status == OurStatus.Stopping);
        }
    }

    public interface OnStateChangedListener {
        void onViewTrackerStateChangedListener(ResourceViewTracker tracker);
    }

    /**
     * Tell the tracker to start tracking stuff.
     */
    public void start() {
        Log.i(TAG, "Starting background thread.");
        synchronized (m_lock) {

            Preconditions.checkState(m_status != OurStatus.Ready,
                "ResourceViewTracker was already started.");

            // A fresh work state and latch per run, so close cancels and waits on this run's
            // thread.
            m_workState = new StandardWorkState();
            m_status = OurStatus.Running;
            m_threadCompleted = new CountDownLatch(1);
            m_thread = new Thread(m_trackerRunnable, TAG);
            m_thread.start();
        }
        // Raised outside the lock so listener code does not run while holding it.
        raiseIsRunningChanged();
    }

    /**
     * Tell the tracker to mark a resource segment as having been visible/viewed/used/experienced.
     *
     * @param resource Information about the resource that the segment came from.
     * @param segment The segment that is being marked.
     */
    public void markSegmentAsRead(TrackedResourceInfo resource, TrackedSegmentInfo segment) {
        Preconditions.checkState(!m_closed);

        synchronized (m_lock) {
            // Reading progress is updated at once, apart from the batched save.
            ReadingProgressManager.getInstance().markSegmentCompleted(resource, segment);

            // Attempt to find a segment that would want to merge with this one and merge with it.
            List<TrackedSegmentInfo> trackedSegments = getSegmentList(m_sources, resource);
            int i;
            // Search from the newest segment back. The first one that merges is replaced, so each
            // call merges at most once; i ending below 0 means nothing merged and the segment is
            // appended.
            for (i = trackedSegments.size() - 1; i >= 0; i--) {
                TrackedSegmentInfo merged = mergeSegments(trackedSegments.get(i), segment);
                if (merged != null) {
                    trackedSegments.set(i, merged);
                    break;
                }
            }

            if (i < 0) {
                trackedSegments.add(segment);
            }

            // Make sure that we actually end up saving the segment or submitting it or whatever:
            if (m_shouldSaveTimer.isInfinite()) {
                // Arm only an idle timer, so a steady stream of marks still saves within
                // backgroundSaveInterval of the first one.
                m_shouldSaveTimer.reset(m_opts.backgroundSaveInterval);
            }

            if (m_shouldSubmitTimer.isInfinite()) {
                m_shouldSubmitTimer.reset(m_opts.backgroundSubmitInterval);
            }

            // Wake the background thread so it recomputes its wait from the newly armed timers.
            m_lock.notify();
        }
    }

    public ResourceViewTrackerForSource getTrackerForSource() {
        return new ResourceViewTrackerForSource(this);
    }

    /**
     * Returns a snapshot of the records that this tracker is currently managing.
     */
    public List<TrackedRecord> getPendingRecords() {
        // Built under the lock. The records share segment objects with the tracker.
        synchronized (m_lock) {
            List<TrackedRecord> result = Lists.newArrayList();

            for (Map.Entry<TrackedResourceInfo, List<TrackedSegmentInfo>> pair : m_sources.entrySet()) {
                for (TrackedSegmentInfo segment : pair.getValue()) {
                    result.add(new TrackedRecord(pair.getKey(), segment));
                }
            }

            return result;
        }
    }

    /**
     * Saves all of the records that were added to this tracker which are at least the specified age
     * to the database, and removes those records from this tracker.
     *
     * @param minAge The minimum age of records that should be saved, or null to save all records
     *          that are being tracked.
     */
    public void savePendingRecords(Long minAge) {
        synchronized (m_lock) {
            // Unsaved segments go into a new map, so resources left with no segments drop out.
            Map<TrackedResourceInfo, List<TrackedSegmentInfo>> newSources = Maps.newHashMap();
            List<TrackedRecord> records = Lists.newLinkedList();

            for (Map.Entry<TrackedResourceInfo, List<TrackedSegmentInfo>> sourcePair : m_sources.entrySet()) {
                List<TrackedSegmentInfo> newSegments = null;

                for (TrackedSegmentInfo segment : sourcePair.getValue()) {
                    // minAge is a cutoff in epoch milliseconds, and older segments are saved. For
                    // example, a cutoff of now minus 60000 keeps the last minute's segments in
                    // memory, where they can still merge.
                    if (minAge == null || segment.date < minAge) {
                        records.add(new TrackedRecord(sourcePair.getKey(), segment));
                    } else {
                        if (newSegments == null) {
                            newSegments = getSegmentList(newSources, sourcePair.getKey());
                        }
                        newSegments.add(segment);
                    }
                }
            }

            // If this throws, m_sources is not replaced, so the in-memory segments are kept.
            m_repository.addRecordsToSubmit(records);

            m_sources = newSources;
        }
    }

    /**
     * Submits all of the records that are currently saved in the repository to the web service.
     * This is called periodically by this tracker [and thus does not need to be explicitly called].
     */
    public void submitSavedRecords() {
        // Offline, signed out (-1) or unregistered (-1): records stay in the repository for a
        // later pass.
        if (m_isOffline) {
            return;
        }

        int userId = AccountUtility.INSTANCE.getUserId();
        if (userId == -1) {
            return;
        }

        int appRegId = com.solvolio.commonlogos.CommonLogosServices.getRegistrationManager().getAppRegistrationId();
        if (appRegId == -1) {
            return;
        }

        ITrackedRecordsToSubmit toSubmit;

        // Batches of up to 1000 rows, repeated while the repository reports more rows than it
        // returned. An IOException ends the loop with the batch still stored, because submitted()
        // runs only after submitRecords succeeds.
        do {
            toSubmit = m_repository.getRecordsToSubmit(1000);

            if (!toSubmit.getRecords().isEmpty()) {
                try {
                    m_service.submitRecords(toSubmit.getRecords(), userId, appRegId);
                    toSubmit.submitted();
                } catch (IOException e) {
                    Log.e(TAG, "Error submitting records to web service: " + e.getMessage(), e);
                    break;
                }
            }

        } while (toSubmit.isPartial());
    }

    private void setIsOffline(boolean isOffline) {
        m_isOffline = isOffline;
    }

    private TrackedSegmentInfo mergeSegments(TrackedSegmentInfo first,
        TrackedSegmentInfo second) {

        // Merge only if second is no older than first and within maxTimeBetweenMergedSegments. For
        // example, dates 1000 and 50000 differ by 49000 ms, under the 60000 default.
        long timeDiff = second.date - first.date;
        if (timeDiff > m_opts.maxTimeBetweenMergedSegments || timeDiff < 0) {
            return null;
        }

        // Order the pair by offset. The merged segment takes first.date, the earlier of the two.
        boolean firstHasSmallerOffset = (second.offset > first.offset);

        return MergeOrderedSegments(firstHasSmallerOffset ? first : second,
            firstHasSmallerOffset ? second : first,
            first.date);
    }

    private TrackedSegmentInfo MergeOrderedSegments(TrackedSegmentInfo first,
        TrackedSegmentInfo second, long date) {

        // Too wide a gap rejects the merge. For example, first 100/50 with distance 10: a second
        // at 160 merges, one at 161 does not.
        int offset = first.offset;
        int length = first.length;

        // If there is too big a character gap between the two segments, don't merge them:
        if (offset + length + m_opts.maxDistanceBetweenMergedSegments < second.offset) {
            return null;
        }

        // Math.max covers a second segment inside the first. For example, first 100/50 and second
        // 110/20 give newLength 30, so 50 is kept.
        int newLength = second.offset + second.length - offset;
        return new TrackedSegmentInfo(
            offset,
            Math.max(length, newLength),
            date);
    }

    /**
     * Get-or-create: the empty list is put into dict, so adding to it updates the map.
     */
    private static List<TrackedSegmentInfo> getSegmentList(
        Map<TrackedResourceInfo, List<TrackedSegmentInfo>> dict, TrackedResourceInfo resource) {

        List<TrackedSegmentInfo> segments = dict.get(resource);
        if (segments == null) {
            segments = Lists.newLinkedList();
            dict.put(resource, segments);
        }

        return segments;
    }

    private void backgroundThreadProc() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        Log.i(TAG, "Background thread started.");

        try {

            while (!m_workState.isCancelled()) {
                boolean shouldSave;
                boolean shouldSubmit;
                boolean isStopping;

                // Decide under the lock. Stopping forces a submit, and a submit forces a save.
                synchronized (m_lock) {
                    isStopping = (m_status == OurStatus.Stopping);
                    shouldSubmit = isStopping || m_shouldSubmitTimer.isTimedOut();
                    shouldSave = shouldSubmit || m_shouldSaveTimer.isTimedOut();
                }

                if (m_workState.isCancelled()) {
                    break;
                }

                if (shouldSave) {
                    // A normal save leaves segments younger than maxTimeBetweenMergedSegments in
                    // memory, since they can still merge with new marks.
                    savePendingRecords(isStopping
                            ? null
                            : System.currentTimeMillis() - m_opts.maxTimeBetweenMergedSegments);

                    // Idle until markSegmentAsRead arms it again. The submit timer keeps running
                    // unless this pass submitted.
                    m_shouldSaveTimer.reset(Long.MAX_VALUE);

                    if (shouldSubmit) {
                        submitSavedRecords();

                        m_shouldSubmitTimer.reset(Long.MAX_VALUE);
                    }
                }

                if (m_workState.isCancelled() || isStopping) {
                    break;
                }

                synchronized (m_lock) {
                    // Sleep until the nearer timer is due, or until markSegmentAsRead or close
                    // calls notify.
                    long waitTime = Math.min(
                        m_shouldSaveTimer.getRemainingMilliseconds(),
                        m_shouldSubmitTimer.getRemainingMilliseconds());

                    m_lock.wait(waitTime);
                }
            }

        } catch (InterruptedException ignored) {
            // An interrupt is treated as cancellation.
            m_workState.cancel();
        } finally {
            try {
                synchronized (m_lock) {
                    // Stopped is set and listeners told before the latch is released, so close returns
                    // only after that.
                    m_status = OurStatus.Stopped;
                }
                raiseIsRunningChanged();
            } finally {
                m_threadCompleted.countDown();
                m_threadCompleted = null;
            }
        }

        Log.i(TAG, "Background thread terminated.");
    }

    /**
     * Iterates the listener set without taking m_lock.
     */
    private void raiseIsRunningChanged() {
        for (OnStateChangedListener listener : m_stateChangedListeners) {
            listener.onViewTrackerStateChangedListener(this);
        }
    }
}
