package com.solvolio.sync.client;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.utility.TimeUtility;
import com.solvolio.utility.TimeoutTimer;
import com.solvolio.utility.asyncwork.WorkState;
import com.solvolio.utility.android.NetworkConnectivityMonitor;
import com.solvolio.core.android.OnSessionListener;
import com.solvolio.core.android.SessionManager;
import com.solvolio.utility.android.StandardWorkState;

import java.io.Closeable;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Thread-safe Engine for synchronizing client objects.
 */
public final class SyncManager extends SyncManagerBase implements OnSessionListener, Closeable {
	private static final boolean LOG_DEBUG = false;
	private static final String TAG = "SyncManager (Java)";

	/** Sync downloads every 10 minutes. */
	public static final long DEFAULT_SYNC_DOWNLOAD_INTERVAL = TimeUtility.minutesToMilliseconds(10);
	/** Sync uploads after 3 seconds. */
	public static final long DEFAULT_SYNC_UPLOAD_DELAY = TimeUtility.secondsToMilliseconds(3);

	/**
	 * This is Inactive, the first constant. addClient and start both require that state, so moving
	 * another constant ahead of Inactive would break them.
	 */
	private SyncManagerState m_state = SyncManagerState.values()[0];

	/**
	 * Starts true so a manager made while the app is in front follows its timers. While false, the
	 * sync thread ignores timers that have not yet expired and waits for a notify instead.
	 */
	private final AtomicBoolean m_isActivated = new AtomicBoolean(true);

	@Override
	public void onApplicationActivated(Activity activity, boolean isEntry)
	{
		m_isActivated.set(true);
		synchronized (m_lock)
		{
			// wake the sync thread so a request left pending while inactive can run
			m_lock.notify();
		}
		if (getState() == SyncManagerState.Idle)
		{
			if (isEntry)
			{
				syncNow();
			}
			else
			{
				syncSoon(DEFAULT_SYNC_UPLOAD_DELAY, SyncOptions.EMPTY);
			}
		}
	}

	@Override
	public void onApplicationInactivity(Context context)
	{
	}

	@Override
	public void onApplicationDeactivated(Context context)
	{
		if (getState() == SyncManagerState.Idle)
		{
			syncNow();	// perform non-blocking sync before going inactive
		}
		m_isActivated.set(false);
	}

	/**
	 * Gets the sync download interval.
	 *
	 * @return the length to time to wait before asking for more downloads, or
	 *         {@code null} if we never want to do periodic downloads
	 */
	public Long getSyncDownloadInterval()
	{
		synchronized (m_lock)
		{
			return m_syncDownloadInterval;
		}
	}

	/**
	 * Gets the delay, in milliseconds, before requested uploads are synced.
	 */
	public long getSyncUploadDelay()
	{
		synchronized (m_lock)
		{
			return m_syncUploadDelay;
		}
	}

	/**
	 * Sets the delay, in milliseconds, before requested uploads are synced.
	 *
	 * @param delay the delay in milliseconds
	 */
	public void setSyncUploadDelay(int delay)
	{
		synchronized (m_lock)
		{
			m_syncUploadDelay = delay;
		}
	}

	private SessionManager m_sessionManager;
	private List<SyncClient> m_clients;
	private Set<SyncClient> m_failedClients;
	private Object m_lock;
	private CountDownLatch m_threadCompleted;
	private SyncMismatchBehavior m_mismatchBehavior;
	private boolean m_isStopped;
	private WorkState m_workState;
	private Long m_syncDownloadInterval;
	private long m_syncUploadDelay;
	private TimeoutTimer m_syncIntervalTimeoutTimer;
	private TimeoutTimer m_syncSoonTimeoutTimer;
	private final OnSyncUploadListener m_syncUploadListener;
	private final Runnable m_syncRunnable;
	private boolean m_skipsPastErrors;
	private final NetworkConnectivityMonitor m_networkMonitor;

	/**
	 * Activity callback to handle caught exceptions.
	 */
	public interface ExceptionHandledListener {
		/**
		 * Activity callback to handle caught exceptions.
		 */
		void exceptionHandled(Exception e);
	}

	private ExceptionHandledListener m_exceptionHandledListener;

	/**
	 * Creates a new instance of the {@code SyncManager} class.
	 *
	 * @param context
	 *            a context to pair the sync manager with a session
	 */
	public SyncManager(Context context) {
		m_sessionManager = LogosServices.getSessionManager(context);

		m_clients = Lists.newArrayList();
		m_failedClients = Sets.newHashSet();
		m_lock = new Object();
		m_syncDownloadInterval = DEFAULT_SYNC_DOWNLOAD_INTERVAL;
		m_syncUploadDelay = DEFAULT_SYNC_UPLOAD_DELAY;

		m_syncUploadListener = new OnSyncUploadListener() {
			@Override
			public void syncUploadRequested(SyncClient syncClient, Long uploadDelay)
			{
				// A null delay from the client falls back to the manager-wide upload delay.
				long delay = (uploadDelay != null) ? uploadDelay : m_syncUploadDelay;
				syncSoon(delay, SyncOptions.DOWNLOAD_AND_SKIP);
			}
		};

		m_syncRunnable = new Runnable() {
			@Override
			public void run()
			{
				syncManagerThread();
			}
		};

		m_sessionManager.addListener(this);

		m_networkMonitor = new NetworkConnectivityMonitor(context);
		m_networkMonitor.startMonitoring(null);
	}

	/**
	 * Gets the sync manager state.
	 *
	 * <p>States:</p>
	 * <ul>
	 *   <li><strong>Inactive</strong>: sync manager is not started</li>
	 *   <li><strong>Idle</strong>: ready for new sync request</li>
	 *   <li><strong>Pending</strong>: request received and awaiting sync start</li>
	 *   <li><strong>Syncing</strong>: sync operation in progress</li>
	 *   <li><strong>Error</strong>: sync operation finished with one or more client errors</li>
	 *   <li><strong>Stopped</strong>: sync manager has been stopped</li>
	 * </ul>
	 */
	@Override
	public SyncManagerState getState() {
		synchronized (m_lock) {
			return m_state;
		}
	}

    @Override
    public List<SyncClientState> getSyncClientStates()
    {
        List<SyncClientState> clientStates = Lists.newArrayList();
        for (SyncClient client : m_clients)
        {
            // One entry per client, in the order added. The failed flag stays true for good once
            // that client has thrown a RuntimeException.
            clientStates.add(new SyncClientState(client.getUserReadableName(),
                m_failedClients.contains(client)));
        }
        return clientStates;
    }

	/**
	 * Adds a sync client to the manager. Must be called before manager is started.
	 */
	public void addClient(SyncClient client) {
		// This check is not synchronized, so clients must be added on one thread before start.
		if (m_state != SyncManagerState.Inactive) {
			throw new UnsupportedOperationException("Clients must be added before starting.");
		}

		m_clients.add(client);
		client.setSyncRequest(m_syncUploadListener);
	}

	/**
	 * Starts the sync manager.
	 */
	public void start() {
		if (m_state != SyncManagerState.Inactive) {
			throw new UnsupportedOperationException("Sync manager must be inactive"
					+ " before starting.");
		}

		// Idle is set before the thread exists. Requests are dropped until m_threadCompleted is
		// created below, so syncNow before start does nothing.
		m_state = SyncManagerState.Idle;
		raiseStateChanged();

		m_workState = new StandardWorkState();
		m_threadCompleted = new CountDownLatch(1);
		// A null download interval means no periodic downloads; the thread then wakes only for
		// requests.
		m_syncIntervalTimeoutTimer = (m_syncDownloadInterval == null) ? null : new TimeoutTimer(m_syncDownloadInterval);

		Thread managerThread = new Thread(m_syncRunnable, "SyncThread");
		managerThread.start();
	}

	/**
	 * Causes the sync manager to download and upload clients immediately if their intervals have expired.
	 *
	 * <p>This is a non-blocking request to sync the clients managed by the sync manager.
	 * A result of running the method is that the sync manager will be set to the "Pending"
	 * state and then to either "Syncing," "Idle," or "Error," depending upon what occurs
	 * when the request is executed.
	 * For the method to work, the sync manager has to be started.
	 * If not, call {@link #start()} before invoking this method.
	 */
	@Override
	public void syncNow() {
		syncNow(SyncOptions.EMPTY);
	}

	/**
	 * Not supported.
	 */
	@Override
	public boolean syncNowSynchronous(List<String> tags)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * A zero delay makes the request due at once. Unless DownloadNotRequired is passed, it also
	 * makes a download due.
	 */
	public void syncNow(EnumSet<SyncOptions> options) {
		syncSoon(0, options);
	}

	/**
	 * Causes the sync manager to stop the sync manager thread immediately.
	 *
	 * <p>This is a non-blocking request; it does not wait for the sync thread to stop.</p>
	 */
	public void stop() {
		Log.i(TAG, "Stopping sync manager.");
		synchronized (m_lock) {
			// Only the wait loop checks this flag. A pass already running finishes every client
			// before the thread exits; close cancels mid-pass instead.
			m_isStopped = true;
			m_lock.notify();
		}
	}

	/**
	 * Detects and fixes differences between client data structures and server-side data with synchronization.
	 *
	 * <p>When the sync manager is next run as a result of a request
	 * (via {@link #syncNow()} or a sync timer),
	 * it will detect mismatches for each client according to the specified {@code behavior},
	 * and then the stored mismatch behavior will be set to {@code null}.</p>
	 *
	 * <p>Mismatches are reported via {@link ISyncMismatchReporter}.</p>
	 *
	 * @param behavior
	 *            how to handle mismatches found
	 */
	public void detectMismatchesOnNextSync(SyncMismatchBehavior behavior) {
		synchronized (m_lock) {
			// Used by the next pass only; the thread reads it and clears it to null.
			m_mismatchBehavior = behavior;
		}
	}

	@Override
	public void close() {
		m_sessionManager.removeListener(this);
		m_networkMonitor.stopMonitoring();

		try {
			// Null if start was never called, or if close already ran; then there is no thread to
			// wait for.
			if (m_threadCompleted != null) {
				Log.i(TAG, "close: Cancelling sync manager thread.");

				// stop the thread gracefully
				m_workState.cancel();
				synchronized (m_lock) {
					m_lock.notify();
				}
				Log.i(TAG, "close: Waiting for sync manager thread to terminate.");
				// Released by the thread's finally block after it sets Stopped.
				m_threadCompleted.await();
				m_threadCompleted = null;
			}
		} catch (InterruptedException x) {
			Log.i(TAG, "close wait interrupted");
		} finally {
			// Runs even if the wait was interrupted, so clients stop sending upload requests to
			// this manager.
			for (SyncClient client : m_clients) {
				client.setSyncRequest(null);
			}
			m_clients.clear();
		}
	}

	/**
	 * Requests while the thread is missing or finished are ignored. Only Idle or Error moves to
	 * Pending, but timers are updated in every state, so a request during Syncing triggers another
	 * pass.
	 */
	private void syncSoon(long interval, EnumSet<SyncOptions> syncOptions) {
		boolean startedSync = false;

		if (m_threadCompleted != null) {
			// see if sync should be started
			synchronized (m_lock) {
				// Note: we accept this sync request only when idle or in error
				if (m_state == SyncManagerState.Idle || m_state == SyncManagerState.Error) {
					m_state = SyncManagerState.Pending;
					startedSync = true;
				}

		    	if (!syncOptions.contains(SyncOptions.DownloadNotRequired)) {
		    		// Restarting the interval with the request's delay makes downloads due then. A
		    		// zero delay forces a download on the next pass.
		    		m_syncIntervalTimeoutTimer = new TimeoutTimer(interval);
		    	}

		    	// The thread sets this flag true after each pass. It stays true only if every
		    	// request since that pass asked for SkipPastErrors.
		    	if (m_skipsPastErrors && !syncOptions.contains(SyncOptions.SkipPastErrors)) {
		    		m_skipsPastErrors = false;
		    	}

		    	// A pending timer that has not fired is replaced, so the latest request's delay
		    	// wins. For example, requests at 0 ms and 2000 ms with 3000 ms delays fire at 5000
		    	// ms. A timer that is already due is kept, so a new request never postpones a
		    	// ready sync.
		    	if (m_syncSoonTimeoutTimer == null || !m_syncSoonTimeoutTimer.isTimedOut()) {
		    		m_syncSoonTimeoutTimer = new TimeoutTimer(interval);
		    	}

		    	// wake up sync manager thread to maybe start processing
		    	m_lock.notify();
			}

			if (startedSync) {
				raiseStateChanged();
			}
		}
	}

	private void syncManagerThread() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Log.i(TAG, "Sync manager thread started.");

		try {
			while (!m_workState.isCancelled()) {
				boolean downloadRequired;
				SyncMismatchBehavior mismatchBehavior;
				boolean skipPastErrors;
				List<SyncClient> syncClients;

				// wait for sync interval, sync request, or stop request
				synchronized (m_lock) {
					// Leaves when either timer expires. With neither timer set, it waits until
					// notified.
					while (true) {
						if (m_isStopped || m_workState.isCancelled()) {
							return;
						}

						// check if sync due
						if (m_syncSoonTimeoutTimer != null && m_syncSoonTimeoutTimer.isTimedOut()) {
							break;
						}

						// timeout expired?
						if (m_syncIntervalTimeoutTimer != null && m_syncIntervalTimeoutTimer.isTimedOut()) {
							break;
						}

						// wait for next sync request
						long sleepMilliseconds = Long.MAX_VALUE;
						sleepMilliseconds =
							(m_syncIntervalTimeoutTimer == null) ? sleepMilliseconds : m_syncIntervalTimeoutTimer.getRemainingMilliseconds();
						sleepMilliseconds =
							(m_syncSoonTimeoutTimer == null) ? sleepMilliseconds : Math.min(
								sleepMilliseconds,
								m_syncSoonTimeoutTimer.getRemainingMilliseconds());
						// Expired timers were already caught above. This only stops future timers
						// from waking the thread while the app is inactive.
						if (!m_isActivated.get()) {
							// A sync request made after deactivation
							// will sync once activation resumes.
							sleepMilliseconds = Long.MAX_VALUE;
						}

						m_lock.wait(sleepMilliseconds);
					}

					if (m_isStopped || m_workState.isCancelled()) {
						return;
					}

					boolean isNetworkConnected = m_networkMonitor.isConnected();
					// With no network the pass is skipped: the interval restarts at full length,
					// any pending request is dropped, and the state becomes Idle even after an
					// Error.
					if (!isNetworkConnected) {
						Log.v(TAG, "Skipping sync interval due to no network connectivity");

						m_syncIntervalTimeoutTimer = new TimeoutTimer(m_syncDownloadInterval);
						m_syncSoonTimeoutTimer = null;
						m_state = SyncManagerState.Idle;
						raiseStateChanged();
						continue;
					}

					Log.v(TAG, "Starting to sync");

					// start sync after next request
					m_syncSoonTimeoutTimer = null;
					m_state = SyncManagerState.Syncing;

					// pick up any mismatch policy that may have been set
					mismatchBehavior = m_mismatchBehavior;
					m_mismatchBehavior = null;

					// see if timeout has expired
					if (m_syncIntervalTimeoutTimer == null) {
						// no download interval is running
						downloadRequired = false;
					}
					else if (m_syncIntervalTimeoutTimer.getRemainingMilliseconds() >= 1000) {
						// sync is not likely to include downloads
						downloadRequired = false;
					}
					else {
						// sync is likely to include downloads
						m_syncIntervalTimeoutTimer = null;
						downloadRequired = true;
					}

					// Take the current flag for this pass, then arm it for the next; syncSoon
					// clears it again when needed.
					skipPastErrors = m_skipsPastErrors;
					m_skipsPastErrors = true;
				}
				raiseStateChanged();

				// Runs outside the lock once per pass, before any client syncs.
				UserEventManager.getInstance().updateNow();

				// do synchronization
				boolean success = true;
				EnumSet<SyncOptions> syncOptions = EnumSet.noneOf(SyncOptions.class);
				if (!downloadRequired) {
					syncOptions.add(SyncOptions.DownloadNotRequired);
				}
				if (skipPastErrors) {
					syncOptions.add(SyncOptions.SkipPastErrors);
				}
				syncClients = m_clients;
				for (SyncClient client : syncClients) {
					// A client that once threw a RuntimeException is skipped for the life of this
					// manager. It still marks every pass as failed, so the state ends in Error.
					if (m_failedClients.contains(client)) {
						Log.w(TAG, "Not syncing client due to previous fatal error: " + client);
						success = false;
						continue;
					}
					else {
						try {
							long startMs = SystemClock.elapsedRealtime();
							Log.i(TAG, "Syncing client: " + client);

							// The shared work state lets close cancel a client mid-sync.
							SyncClientSyncResult result = client.sync(syncOptions, m_workState);

							if (result.getUploadErrorCount() != 0 || result.getDownloadErrorCount() != 0) {
								Log.e(TAG, String.format("Sync client errors: %d upload, %d download in %d ms",
										result.getUploadErrorCount(),
										result.getDownloadErrorCount(),
										SystemClock.elapsedRealtime() - startMs));
								success = false;
							}

							// this part of the sync thread may be long-running
							// but it is useful to know exactly what data mismatches need repair
							// so make sure we keep going
							if (mismatchBehavior != null)
							{
								boolean clientSuccess = client.detectMismatches(m_workState, mismatchBehavior, new MismatchReporter(client));
								// Once detectMismatches has fixed server-side copies of missing or broken data,
								// schedule a new sync.
								if (clientSuccess && mismatchBehavior == SyncMismatchBehavior.Repair)
								{
									// The state is Syncing here, so this only sets a zero-delay
									// timer, and another pass starts right after this one.
									syncNow();
								}
							}

						}
						catch (SyncClientException e) {
							// report the client sync failure
							raiseExceptionHandled(e);
							success = false;
						}
						catch (RuntimeException e) {
							Log.e(TAG, "syncManagerThread caught runtime exception", e);
							if (e.getCause() != null) {
								Log.e(TAG, "Cause: " + e.getCause().getMessage(), e.getCause());
							}

							// if client sync failed, we need to forget about client
							// so that remaining sync clients can continue working
							// example: client sync runs into programming bug
							m_failedClients.add(client);

							raiseExceptionHandled(e);
							success = false;
						}
					}

					// Checked between clients so close does not wait for the rest of the list.
					if (m_workState.isCancelled()) {
						break;
					}
				}

				// set sync manager state for sync error and waiting for next interval
				if (!m_workState.isCancelled()) {
					synchronized (m_lock) {
						// A request made during the pass left this timer set, so the state goes to
						// Pending instead of Idle or Error.
						if (m_syncSoonTimeoutTimer != null) {
							// another sync will start soon
							m_state = SyncManagerState.Pending;
						}
						else {
							m_state = (success) ? SyncManagerState.Idle : SyncManagerState.Error;
						}

				    	// always force new sync interval
						if (m_syncIntervalTimeoutTimer == null) {
							m_syncIntervalTimeoutTimer = (m_syncDownloadInterval == null) ?
								null : new TimeoutTimer(m_syncDownloadInterval);
						}
					}
					raiseStateChanged();
				}
			}
		} catch (InterruptedException e) {
			Log.i(TAG, "SyncThread interrupted", e);
		} finally {
			synchronized (m_lock) {
				// Reached on stop, on cancel and on interrupt, so listeners always see Stopped
				// last.
				m_state = SyncManagerState.Stopped;
			}
			raiseStateChanged();

			m_threadCompleted.countDown();
			Log.i(TAG, "Sync manager thread terminated.");
		}
	}

	private void raiseStateChanged() {
		// Called after m_lock is released, so listeners never run while m_lock is held.
		super.raiseStateChanged(m_state);
	}

	private void raiseExceptionHandled(Exception e) {
		Log.e(TAG, "Caught exception during sync.", e);
		if (m_exceptionHandledListener != null) {
			m_exceptionHandledListener.exceptionHandled(e);
		}
	}

	/**
	 * Sets the listener that handles exceptions caught during sync.
	 */
	public void setOnExceptionHandledListener(ExceptionHandledListener listener) {
		m_exceptionHandledListener = listener;
	}

	/**
	 * Logs mismatches for one client. A null entry on the header stack means that header has
	 * already been printed.
	 */
	private static final class MismatchReporter implements ISyncMismatchReporter
	{
		private SyncClient m_client;
		private Stack<String> m_headers;
		public MismatchReporter(SyncClient client)
		{
			m_client = client;
			m_headers = new Stack<String>();
		}

		/**
		 * Reports a mismatch.
		 *
		 * @param clientData
		 *            item read from client data (null if missing)
		 * @param serverData
		 *            item read from server data (null if missing)
		 */
		@Override
		public void onMismatch(String clientData, String serverData) {
			// output header if at first mismatch
			if (m_headers.size() > 0) {
				String header = m_headers.peek();
				if (header != null) {
					writeMessage("Extended mismatch found for item. (client: " + m_client + ")");
					writeMessage(getIndent() + m_headers.pop());

					// replace the header with null to track that we have reported
					// at least one mismatch. this is used to avoid displaying
					// the mismatch header unless at least one mismatch is found
					// and to avoid outputting the header multiple times
					m_headers.push(null);
				}
			}

			// output the mismatch
			if (clientData == null) {
				writeMessage("Mismatch: client item missing; see server item below. (client: " + m_client + ")");
				writeMessage(getIndent() + truncate(serverData));
			}
			else if (serverData == null) {
				writeMessage("Mismatch: server item missing; see client item below. (client: " + m_client + ")");
				writeMessage(getIndent() + truncate(clientData));
			}
			else {
				writeMessage("Mismatch: client and server items don't match; see client and server items below"
						+ " (client: " + m_client);
				writeMessage(getIndent() + truncate(clientData));
				writeMessage(getIndent() + truncate(serverData));
			}
		}

		@Override
		public Closeable beginScopedReporting(String headerText) {
			return null;
		}

		private void writeMessage(String message) {
			Log.e(TAG, getIndent() + message);
		}

		/**
		 * Four spaces per header entry; a depth of 2 gives 8 spaces.
		 */
		private String getIndent() {
			int depth = m_headers.size();
			int indentChars = 4;
			char[] builder = new char[depth * indentChars];
			for (int index = 0; index < builder.length; index++) {
				builder[index] = ' ';
			}
			return new String(builder);
		}

		/**
		 * Longer data is cut to 10000 characters plus "...", 10003 in all.
		 */
		private static String truncate(String data) {
			final int maxLength = 10000;
			if (data.length() > maxLength) {
				data = data.substring(0, maxLength) + "...";
			}
			return data;
		}
	}
}
