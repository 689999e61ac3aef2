/*
 * Tracks which ProClaim presentations are on air near the device's location or in auto-followed
 * groups, and follows at most one of them by loading its signals and relaying signal changes to
 * listeners. Location updates, a repeating refresh timer, connectivity changes and
 * presentation-stopped notifications all end in refreshPresentationList, which starts a background
 * LoadPresentationsTask whose result is filtered, sorted by distance and published to
 * AvailablePresentationsListeners. Following a presentation starts remote signal listening;
 * connection and edit notifications start a LoadSignalsTask, and live signal-id pushes go through
 * handleSignals into signalsReceived. Nearly all state is guarded by this object's monitor, and
 * the async callbacks re-enter it and check cancellation or null fields before touching state.
 * Session events pause, resume or stop the manager, and the follow-presentations setting starts or
 * stops it.
 */
package com.solvolio.commonlogos.signals;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.OnSessionListener;
import com.solvolio.core.android.SessionManager;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.android.network.NetworkConnectivityMonitor;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.date.DateUtility;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.data.xamarin.NativeApiBridge;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.web.ProclaimService;
import com.solvolio.documents.contracts.proclaim.OnAirPresentationDto;
import com.solvolio.documents.contracts.proclaim.SignalDto;
import com.solvolio.documents.contracts.proclaim.SignalsDto;
import com.solvolio.utility.android.location.NormalizedLocation;
import com.solvolio.utility.android.location.OurLocationListener;
import com.solvolio.utility.android.location.OurLocationManager;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.utility.injection.CommonLogosServices;

import dagger.hilt.android.EntryPointAccessors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <p>The presentations manager notifies clients on available ProClaim presentations.</p>
 */
public final class ReaderSuitePresentationsManager implements PresentationsManager {
    /**
     * Tagged with the interface name, so log lines read as coming from PresentationsManager.
     */
    private static final String TAG = PresentationsManager.class.getName();
    /**
     * Delay between timer-driven presentation refreshes: 30 seconds, held in milliseconds.
     */
    private static final long REFRESH_PRESENTATIONS_INTERVAL = TimeUtility.secondsToMilliseconds(30);
    private final MobileReaderApiClient mobileReaderApiClient;

    private final SessionManager m_sessionManager;
    private final SettingsModel m_settingsModel;
    private final OurLocationManager m_ourLocationManager;
    private final INetworkConnectivityMonitor m_networkConnectivityMonitor;
    private final Handler m_handler;
    /**
     * Hash sets, so adding the same listener twice registers it once and it is notified once per
     * event.
     */
    private final Set<AvailablePresentationsListener> m_availablePresentationsListeners;
    private final Set<FollowedPresentationListener> m_followedPresentationListeners;
    private final PresentationsDatabaseHelper m_dbHelper;

    /**
     * True between a successful start() and stop(); deactivation pauses work without clearing it,
     * so activation can tell whether to resume or to start fresh.
     */
    private boolean m_isRunning;
    private OurLocationListener m_locationListener;
    private NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener m_networkConnectivityChangedListener;
    private DispatcherCaller m_refreshTimer;
    private LoadPresentationsTask m_loadPresentationsTask;
    /**
     * Location used for the last presentation query; drives both the 500 m movement check and the
     * nearest-first sort of results.
     */
    private Location m_lastCheckedLocation;
    /**
     * Always an immutable list, replaced wholesale rather than mutated, so callers of
     * getAvailablePresentations can keep the reference.
     */
    private List<OnAirPresentationInfo> m_onAirPresentations;
    /**
     * Reset to false whenever the published presentation list changes or is cleared, so the flag
     * only covers the list the user actually saw.
     */
    private boolean m_userSeenPresentations;
    private OnAirPresentationInfo m_followedPresentation;
    private LoadSignalsTask m_loadSignalsTask;
    /**
     * Most recent active signal remembered from an earlier state; used to rebuild the seen prefix
     * when no signal is currently active.
     */
    private Signal m_lastActiveSignal;
    /**
     * Followed presentation's signals in server order; m_signals indexes the same signals by id
     * for lookups from pushed id lists.
     */
    private List<Signal> m_orderedSignals;
    private List<Signal> m_activeSignals;
    private List<Signal> m_seenSignals;
    private HashMap<String, Signal> m_signals;
    /**
     * Auto-follow group ids as Long, so contains() on a boxed long group id compares by value.
     */
    private List<Long> m_autoFollowGroups;

    /**
     * Resolves its collaborators through the Hilt entry point and app services, registers the
     * ProClaim native API, and subscribes to session and settings events for its whole lifetime
     * (they are removed only in finalize). The last step runs setAutoFollowGroups while nothing is
     * followed and the on-air list is empty, so it only fills m_autoFollowGroups.
     */
    public ReaderSuitePresentationsManager(Context context)
    {
        Log.i(TAG, "Creating PresentationsManager singleton");
        mobileReaderApiClient =  EntryPointAccessors.fromApplication(context, CommonLogosServices.class).mobileReaderApiClient();
        NativeApiBridge.registerApi("ProclaimApi", EntryPointAccessors.fromApplication(context, CommonLogosServices.class).proclaimApiCaller());
        m_networkConnectivityMonitor = EntryPointAccessors.fromApplication(context, CommonLogosServices.class).networkConnectivityMonitor();
        m_ourLocationManager = com.solvolio.commonlogos.CommonLogosServices.getLocationManager();
        m_sessionManager = LogosServices.getSessionManager(context);
        m_sessionManager.addListener(m_sessionListener);
        m_settingsModel = LogosServices.getSettingsModel(context);
        m_settingsModel.addOnAppSettingsChangedListener(m_settingsChangedListener);
        m_handler = new Handler();
        m_dbHelper = new PresentationsDatabaseHelper(context);
        m_availablePresentationsListeners = Sets.newHashSet();
        m_followedPresentationListeners = Sets.newHashSet();
        m_onAirPresentations = ImmutableList.of();
        m_signals = Maps.newHashMap();
        m_activeSignals = ImmutableList.of();
        m_seenSignals = ImmutableList.of();
        m_orderedSignals = ImmutableList.of();
        setAutoFollowGroups(ProclaimGroupManager.getInstance().getAutoFollowGroupIds());
    }

    @Override
    public synchronized void start()
    {
        // Does nothing when already running or when the user has turned following off; the
        // settings listener calls start() again when that setting changes.
        if (m_isRunning || !m_settingsModel.getFollowPresentations())
            return;

        Log.i(TAG, "Starting signal manager");
        m_isRunning = true;

        ProclaimGroupManager.getInstance().addProclaimGroupPreferenceListener(m_proclaimGroupPreferenceListener);

        // Reacts only to a real flip between connected and disconnected; the null check under the
        // lock drops callbacks that arrive after stop() has cleared the field.
        m_networkConnectivityChangedListener = (wasConnected, isConnected, connectionType, isMetered) -> {
            if (wasConnected != isConnected) {
                synchronized (ReaderSuitePresentationsManager.this) {
                    if (m_networkConnectivityChangedListener != null)
                        onNetworkConnectivityDidChange();
                }
            }
        };

        m_networkConnectivityMonitor.addListener(m_networkConnectivityChangedListener);
        if (m_refreshTimer == null)
        {
            // The callback refreshes and then calls callSoon on itself again, so refreshes keep
            // repeating; once stop() sets m_refreshTimer to null the check ends that chain.
            m_refreshTimer = new DispatcherCaller(REFRESH_PRESENTATIONS_INTERVAL, () -> {
                synchronized (ReaderSuitePresentationsManager.this) {
                    if (m_refreshTimer != null) {
                        refreshPresentationList();
                        m_refreshTimer.callSoon();
                    }
                }
            });
            // With no previous location the timer is not armed here; the first location fix arms
            // it through the location listener's callNow instead.
            if (m_lastCheckedLocation != null)
                m_refreshTimer.callSoon();
        }

        startLocationListener();
        // Runs one query right away, even before any timer or location callback fires.
        refreshPresentationList();
    }

    public synchronized void stop()
    {
        if (!m_isRunning)
            return;

        Log.i(TAG, "Stopping signal manager.");
        m_isRunning = false;

        stopLocationListener();
        // Must run before stopListeningForPresentationSignals below: it stops remote listening
        // while m_followedPresentation is still set and notifies followed-presentation listeners,
        // after which the later call finds nothing to stop.
        stopFollowingPresentation();
        ProclaimGroupManager.getInstance().removeProclaimGroupPreferenceListener(m_proclaimGroupPreferenceListener);
        m_networkConnectivityMonitor.removeListener(m_networkConnectivityChangedListener);
        m_networkConnectivityChangedListener = null;
        // Safe to dereference here because start() always creates the timer before setting
        // m_isRunning's effects are relied on, and stop() returns early when not running.
        m_refreshTimer.cancel();
        m_refreshTimer = null;

        if (m_loadPresentationsTask != null)
        {
            // Cancel without interrupting; LoadPresentationsTask.onPostExecute checks isCancelled,
            // so a late result is discarded.
            m_loadPresentationsTask.cancel(false);
            m_loadPresentationsTask = null;
        }

        stopListeningForPresentationSignals();
        // Listeners are not told the list emptied; getAvailablePresentations simply returns an
        // empty list from now on.
        m_onAirPresentations = ImmutableList.of();
        m_userSeenPresentations = false;
    }

    @Override
    public synchronized List<OnAirPresentationInfo> getAvailablePresentations()
    {
        return m_onAirPresentations;
    }

    public synchronized List<PresentationInfo> getPresentationsHistory () {
        return m_dbHelper.getPresentationsHistory();
    }

    @Override
    public synchronized List<PresentationInfo> getGroupPresentationsHistory (String groupName, long groupId) {
        List<PresentationInfo> resultList = new ArrayList<>();
        List<PresentationInfo> presentations = m_dbHelper.getPresentationsHistory();

        for(PresentationInfo presentation : presentations) {
            String presentationGroupName = presentation.getGroupName();
            if(presentationGroupName.equals(groupName))
                resultList.add(new PresentationInfo(presentation.getId(), presentation.getRevision(), presentation.getTitle(),
                    presentation.getGroupName(), groupId, presentation.getStartTime()));
        }

        return resultList;
    }

    @Override
    public synchronized PresentationInfo getPresentationAtClosestRevision (String id, int revision)
    {
        OnAirPresentationInfo availablePresentationInfo = getAvailablePresentationAtClosestRevision(id, revision);

        if (availablePresentationInfo != null &&
            availablePresentationInfo.getPresentation().getRevision() == revision)
            return availablePresentationInfo.getPresentation();

        PresentationInfo presentationInfo =
            m_dbHelper.getPresentationBetweenRevisions(id, revision,
                availablePresentationInfo == null ? null : availablePresentationInfo.getPresentation().getRevision());

        if (presentationInfo != null) {
            return presentationInfo;
        }

        return availablePresentationInfo == null ?
            null : availablePresentationInfo.getPresentation();
    }

    @Override
    public void onConnected(boolean newConnection) {
        // Only a new connection triggers a signal reload; a reconnection flagged as not new is
        // ignored.
        if(newConnection) {
            onConnectSucceeded();
        }
    }

    @Override
    public void onDisconnected() {
        presentationStopped();
    }

    @Override
    public void onEdited() {
        presentationEdited();
    }

    @Override
    public void handleSignals(List<String> activeSignalIds, String onAirId) {
        // Pushed signals for any presentation other than the followed one are dropped, as are all
        // pushes while nothing is followed.
        if (m_followedPresentation == null || !m_followedPresentation.getOnAirId().equals(onAirId)) {
            return;
        }

        signalsReceived(activeSignalIds);
    }

    @Override
    public synchronized String getOnAirIdForPresentationAtClosestRevision(String id, int revision) {
        OnAirPresentationInfo availablePresentationInfo = getAvailablePresentationAtClosestRevision(id, revision);

        if (availablePresentationInfo != null &&
                availablePresentationInfo.getPresentation().getRevision() == revision)
            return availablePresentationInfo.getOnAirId();

        String onAirId =
                m_dbHelper.getOnAirIdForPresentationBetweenRevisions(id, revision,
                        availablePresentationInfo == null ? null : availablePresentationInfo.getPresentation().getRevision());

        if (onAirId != null) {
            return onAirId;
        }

        return availablePresentationInfo == null ? null : availablePresentationInfo.getOnAirId();
    }

    @Override
    public synchronized List<Signal> getPresentationSignalsAtClosestRevision(String id, int revision) {
        return m_dbHelper.getPresentationSignalsAtClosestRevision(id, revision);
    }

    @Override
    public synchronized OnAirPresentationInfo getFollowedPresentation()
    {
        return m_followedPresentation;
    }

    public synchronized List<Signal> getFollowedPresentationSignals() {
        return m_orderedSignals;
    }

    @Override
    public synchronized List<Signal> getSeenSignals() {
        return m_seenSignals;
    }

    @Override
    public synchronized List<Signal> getActiveSignals() {
        return m_activeSignals;
    }

    @Override
    public synchronized void startFollowingPresentation(OnAirPresentationInfo followedPresentation)
    {
        Log.i(TAG, "Start following presentation: " + followedPresentation);

        stopFollowingPresentation();

        m_followedPresentation = followedPresentation;

        for (FollowedPresentationListener listener : m_followedPresentationListeners)
            listener.onStartedFollowingPresentation(followedPresentation);

        if (m_followedPresentation != null) {
            startListeningForPresentationSignals();
            long autoFollowGroup = m_followedPresentation.getPresentation().getGroupId();
            ProclaimGroupManager.getInstance().addAutoFollowGroupId(String.valueOf(autoFollowGroup));
        }
    }

    @Override
    public synchronized void stopFollowingPresentation()
    {
        // Captures the presentation before clearing it so listeners receive the one that was just
        // dropped.
        if (m_followedPresentation != null)
        {
            Log.i(TAG, "Stop following active presentation: " + m_followedPresentation);

            OnAirPresentationInfo presentationInfo = m_followedPresentation;

            // Cancelled before clearing the signal state so a late LoadSignalsTask result cannot
            // repopulate it; its onPostExecute checks isCancelled.
            if (m_loadSignalsTask != null)
            {
                m_loadSignalsTask.cancel(false);
                m_loadSignalsTask = null;
            }

            stopListeningForPresentationSignals();

            m_followedPresentation = null;
            m_lastActiveSignal = null;
            // A fresh map rather than clear(), because m_signals is handed over from
            // onLoadSignalsSucceeded and may be replaced at any time.
            m_signals = new HashMap<>();
            m_orderedSignals = ImmutableList.of();
            m_activeSignals = ImmutableList.of();
            m_seenSignals = ImmutableList.of();

            for (FollowedPresentationListener listener : m_followedPresentationListeners)
                listener.onStoppedFollowingPresentation(presentationInfo);
        }
    }

    @Override
    public synchronized boolean hasUserSeenPresentations()
    {
        return m_userSeenPresentations;
    }

    @Override
    public synchronized void setUserSeenPresentations()
    {
        m_userSeenPresentations = true;
    }

    @Override
    public synchronized void addAvailablePresentationsListener(AvailablePresentationsListener listener)
    {
        m_availablePresentationsListeners.add(listener);
    }

    @Override
    public synchronized void removeAvailablePresentationsListener(AvailablePresentationsListener listener)
    {
        m_availablePresentationsListeners.remove(listener);
    }

    @Override
    public synchronized void addFollowedPresentationListener(FollowedPresentationListener listener)
    {
        m_followedPresentationListeners.add(listener);
    }

    @Override
    public synchronized void removeFollowedPresentationListener(FollowedPresentationListener listener)
    {
        m_followedPresentationListeners.remove(listener);
    }

    /**
     * Last-chance cleanup: stops the manager and removes the session and settings listeners added
     * in the constructor; super.finalize runs even if one of these throws.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Log.i(TAG, "Finalizing PresentationsManager singleton");

            stop();
            m_sessionManager.removeListener(m_sessionListener);
            m_settingsModel.removeOnAppSettingsChangedListener(m_settingsChangedListener);
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * A null list is treated as empty. Each id is parsed with Long.valueOf, so a non-numeric id
     * throws NumberFormatException before any state changes. The list is replaced rather than
     * mutated, so a LoadPresentationsTask already holding the old list keeps a consistent copy.
     */
    private synchronized void setAutoFollowGroups(List<String> autoFollowGroups) {
            if (autoFollowGroups == null) {
                autoFollowGroups = Collections.emptyList();
            }
            List<Long> newAutoFollowGroups = new ArrayList<>(autoFollowGroups.size());
            for (String autoFollowGroup : autoFollowGroups) {
                newAutoFollowGroups.add(Long.valueOf(autoFollowGroup));
            }

            List<Long> oldAutoFollowGroups = m_autoFollowGroups;
            m_autoFollowGroups = newAutoFollowGroups;

            OnAirPresentationInfo followedPresentation = getFollowedPresentation();
            // A followed presentation is dropped only when its group was auto-followed before and
            // is not now; one the user picked from a group that was never auto-followed stays
            // followed.
            if (followedPresentation != null) {
                // If we're no longer following the current group, we should check if we
                // should start following some other auto-follow  group.
                if (oldAutoFollowGroups.contains(followedPresentation.getPresentation().getGroupId()) &&
                        !newAutoFollowGroups.contains(followedPresentation.getPresentation().getGroupId())) {
                    stopFollowingPresentation();
                    autoFollowNextPresentation();
                }
            } else {
                autoFollowNextPresentation();
        }
    }

    /**
     * Picks the first on-air presentation whose group is auto-followed; because the list is sorted
     * nearest-first when a location is known, the closest match wins.
     */
    private synchronized void autoFollowNextPresentation() {
        if (m_followedPresentation != null) {
            return;
        }
        for (OnAirPresentationInfo onAirPresentation : m_onAirPresentations) {
            if (m_autoFollowGroups.contains(onAirPresentation.getPresentation().getGroupId())) {
                Log.i(TAG, "autofollowing: " + onAirPresentation.getPresentation().getTitle());
                startFollowingPresentation(onAirPresentation);
                return;
            }
        }
    }

    private synchronized void onApplicationDeactivated()
    {
        // Pauses location updates and the refresh timer but keeps m_isRunning true, so
        // onApplicationActivated resumes instead of starting fresh.
        if (m_isRunning)
        {
            stopLocationListener();
            m_refreshTimer.cancel();
        }
    }

    private synchronized void onApplicationActivated()
    {
        // start() still checks the follow-presentations setting, so activation does nothing while
        // following is off.
        if (!m_isRunning)
            start();
        else
        {
            startLocationListener();
            // Resumes with an immediate refresh instead of waiting a full interval.
            m_refreshTimer.callNow();
        }
    }

    /**
     * Inactivity is a full stop; unlike deactivation it drops the followed presentation and the
     * on-air list.
     */
    private synchronized void onApplicationInactivity()
    {
        stop();
    }

    private void startLocationListener()
    {
        // Registers only once; the same listener instance is kept until stopLocationListener
        // clears it.
        if (m_locationListener == null)
        {
            m_locationListener = locationInfo -> {
                synchronized (ReaderSuitePresentationsManager.this) {
                    if (m_locationListener != null)
                    {
                        // Refresh ProClaim presentations if we have moved far enough from the last checked location.
                        final float movementThreshold = 500;
                        // distanceTo returns meters, so a refresh happens on the first fix or
                        // after moving more than 500 m from the last queried spot; smaller moves
                        // rely on the 30-second timer.
                        if (m_lastCheckedLocation == null || locationInfo.getLocation().distanceTo(m_lastCheckedLocation) > movementThreshold) {
                            m_refreshTimer.callNow();
                        }
                    }
                }
            };
            m_ourLocationManager.addLocationListener(m_locationListener);
        }
    }

    private void stopLocationListener()
    {
        if (m_locationListener != null)
        {
            m_ourLocationManager.removeLocationListener(m_locationListener);
            m_locationListener = null;
        }
    }

    private void startListeningForPresentationSignals()
    {
        if (m_followedPresentation != null)
            mobileReaderApiClient.startPresentation(m_followedPresentation.getOnAirId(), (int)m_followedPresentation.getPresentation().getGroupId());
    }

    private void stopListeningForPresentationSignals()
    {
        if (m_followedPresentation != null)
            mobileReaderApiClient.stopPresentation(m_followedPresentation.getOnAirId(), (int)m_followedPresentation.getPresentation().getGroupId());
    }

    private void refreshPresentationList()
    {
        // The running query is cancelled before the early return below, so even when no new query
        // starts, a stale result is still discarded.
        NormalizedLocation currentLocationInfo = m_ourLocationManager.getCurrentLocation();

        if (m_loadPresentationsTask != null)
            m_loadPresentationsTask.cancel(false);

        // With neither a location nor any auto-follow group there is nothing to query, and the
        // current list is left as is.
        if(currentLocationInfo == null && m_autoFollowGroups.isEmpty())
            return;

        Double latitude = null;
        Double longitude = null;
        if(currentLocationInfo != null) {
            m_lastCheckedLocation = currentLocationInfo.getLocation();
            latitude = currentLocationInfo.getLocation().getLatitude();
            longitude = currentLocationInfo.getLocation().getLongitude();
        }
        // Latitude and longitude stay null without a location fix, which the task treats as
        // skipping a location-based query result only when groups are also empty.
        m_loadPresentationsTask = OurAsyncTask.execute(
            new LoadPresentationsTask(latitude, longitude, m_autoFollowGroups));
    }

    private void clearPresentationList()
    {
        // Listeners are notified only when the list actually goes from non-empty to empty.
        if (!m_onAirPresentations.isEmpty())
        {
            m_onAirPresentations = ImmutableList.of();
            m_userSeenPresentations = false;

            for (AvailablePresentationsListener listener : m_availablePresentationsListeners)
                listener.onAvailablePresentationsChanged(m_onAirPresentations);
        }
    }

    private void signalsReceived(List<String> signalIds) {
        // Before replacing the active set, its last member is remembered as m_lastActiveSignal so
        // the position survives an empty push.
        if(!m_activeSignals.isEmpty())
            m_lastActiveSignal = m_activeSignals.get(m_activeSignals.size() - 1);
        m_activeSignals = ImmutableList.of();

        if (signalIds != null) {
            List<Signal> activeSignals = new ArrayList<>();
            for (String activeSignalId : signalIds) {
                // Ids with no known signal are dropped, for example pushes that arrive before
                // signals have loaded.
                Signal signal = m_signals.get(activeSignalId);

                if (signal != null) {
                    activeSignals.add(signal);
                }
            }

            m_activeSignals = ImmutableList.copyOf(activeSignals);
        }

        List<Signal> seenSignals = new ArrayList<>();
        // Seen signals grow cumulatively in presentation order: a signal stays seen once seen, and
        // every newly active one joins. Example: ordered A,B,C,D, seen [A], push [C] gives seen
        // [A,C]; B is not filled in.
        for (Signal signal : m_orderedSignals) {
            if (!m_seenSignals.contains(signal) && !m_activeSignals.contains(signal))
                continue;

            seenSignals.add(signal);
        }
        m_seenSignals = ImmutableList.copyOf(seenSignals);

        for (FollowedPresentationListener listener : m_followedPresentationListeners) {
            listener.onActiveSignalsChanged(m_followedPresentation, m_seenSignals, m_activeSignals);
        }
    }

    /**
     * Fetches on-air presentations off the main thread; parameters are captured at creation so the
     * background work never reads the manager's fields.
     */
    private class LoadPresentationsTask extends OurAsyncTask<Void, Void, List<OnAirPresentationDto>>
    {
        private final Double m_latitude;
        private final Double m_longitude;
        private final List<Long> m_groupIds;
        private final INetworkConnectivityMonitor m_localNetworkConnectivityMonitor;

        LoadPresentationsTask(Double latitude, Double longitude, List<Long> groupIds)
        {
            m_latitude = latitude;
            m_longitude = longitude;
            m_groupIds = groupIds;
            m_localNetworkConnectivityMonitor = m_networkConnectivityMonitor;
        }

        @Override
        protected List<OnAirPresentationDto> doInBackground(Void... params)
        {
            // Returning null marks a failure; onPostExecute then only logs it and keeps the
            // current list.
            if (!m_localNetworkConnectivityMonitor.isConnected() || (m_latitude == null && m_longitude == null && (m_groupIds == null || m_groupIds.isEmpty())))
                return null;

            ProclaimService service = new ProclaimService();
            List<OnAirPresentationDto> onAirPresentationDtoList = new ArrayList<>();
            // Two queries: one by location only and one by auto-follow groups only, concatenated
            // in that order; a null response from either is skipped.
            List<OnAirPresentationDto> locationPresentationList = service.getPresentations(m_latitude, m_longitude, null);
            List<OnAirPresentationDto> autoFollowPresentationList = service.getPresentations(null, null, m_groupIds);
            if(locationPresentationList != null) {
                onAirPresentationDtoList.addAll(locationPresentationList);
            }
            if(autoFollowPresentationList != null) {
                onAirPresentationDtoList.addAll(autoFollowPresentationList);
            }
            service.close();
            return onAirPresentationDtoList;
        }

        @Override
        protected void onPostExecute(final List<OnAirPresentationDto> onAirPresentationDtoList)
        {
            synchronized (ReaderSuitePresentationsManager.this)
            {
                // Checked under the manager's lock so a cancel made by refreshPresentationList or
                // stop() cannot race with publishing a stale result.
                if (isCancelled())
                    return;

                // Cleared only for the current task; a cancelled task returns above and leaves the
                // newer task's field intact.
                m_loadPresentationsTask = null;

                if (onAirPresentationDtoList != null)
                    onLoadPresentationsSucceeded(onAirPresentationDtoList);
                else
                    onLoadPresentationsFailed();
            }
        }
    }

    private void onLoadPresentationsSucceeded(List<OnAirPresentationDto> onAirPresentationDtoList)
    {
        Log.d(TAG, "On air: " + onAirPresentationDtoList);

        if (onAirPresentationDtoList != null)
        {
            List<OnAirPresentationInfo> onAirPresentationInfoList = new ArrayList<>();
            List<String> ignoredGroupIds = ProclaimGroupManager.getInstance().getIgnoredGroupIds();

            // Keeps only presentations that are valid, carry signals, and whose group id, compared
            // as a string, is not on the ignored list.
            for (OnAirPresentationDto onAirPresentationDto : onAirPresentationDtoList)
                if (onAirPresentationDto.isValid() && onAirPresentationDto.hasSignals && !ignoredGroupIds.contains(String.valueOf(onAirPresentationDto.groupId)))
                    onAirPresentationInfoList.add(
                        new OnAirPresentationInfo(
                            new PresentationInfo(
                                onAirPresentationDto.presentationId,
                                onAirPresentationDto.presentationRevision,
                                onAirPresentationDto.title,
                                onAirPresentationDto.groupName,
                                onAirPresentationDto.groupId,
                                DateUtility.parseIso8601(onAirPresentationDto.startTime)),
                            onAirPresentationDto.id,
                            onAirPresentationDto.latitude,
                            onAirPresentationDto.longitude));

            OnAirPresentationInfo[] onAirArray = onAirPresentationInfoList.toArray(new OnAirPresentationInfo[0]);
            // Sorts nearest-first from the last queried location using Location.distanceBetween;
            // without a location the server order is kept.
            if (m_lastCheckedLocation != null)
                Arrays.sort(onAirArray, (item1, item2) -> {
                    float[] results1 = new float[1];
                    Location.distanceBetween(m_lastCheckedLocation.getLatitude(), m_lastCheckedLocation.getLongitude(),
                            item1.getLatitude(), item1.getLongitude(), results1);

                    float[] results2 = new float[1];
                    Location.distanceBetween(m_lastCheckedLocation.getLatitude(), m_lastCheckedLocation.getLongitude(),
                            item2.getLatitude(), item2.getLongitude(), results2);

                    return Float.compare(results1[0], results2[0]);
                });

            List<OnAirPresentationInfo> newPresentationList = ImmutableList.copyOf(onAirArray);
            // Unchanged lists cause no notification, no seen-flag reset and no auto-follow pass,
            // so identical refreshes every 30 seconds are quiet.
            if (!m_onAirPresentations.equals(newPresentationList))
            {
                Log.i(TAG, "New presentation list differs from old one.");

                m_onAirPresentations = newPresentationList;
                m_userSeenPresentations = false;

                // Notify listeners about presentation list change.
                for (AvailablePresentationsListener listener : m_availablePresentationsListeners)
                    listener.onAvailablePresentationsChanged(m_onAirPresentations);

                if (m_followedPresentation != null) {
                    // Stop following the presentation if it is no longer on air.
                    boolean isStillAvailable = false;
                    for (OnAirPresentationInfo onAirInfo : newPresentationList) {
                        // Matching uses OnAirPresentationInfo.equals, so whatever fields that
                        // compares decide whether the followed presentation is still on air.
                        if (onAirInfo.equals(m_followedPresentation)) {
                            isStillAvailable = true;
                            break;
                        }
                    }
                    if (!isStillAvailable) {
                        stopFollowingPresentation();
                    }
                }

                // Also runs right after the stop above, so losing the followed presentation can
                // immediately switch to the nearest auto-followed one.
                if (m_followedPresentation == null) {
                    for (OnAirPresentationInfo onAirPresentation : newPresentationList) {
                        // Start auto-follow if group is on the auto-follow list.
                        if (m_autoFollowGroups.contains(onAirPresentation.getPresentation().getGroupId())) {
                            Log.i(TAG, "autofollowing: " + onAirPresentation.getPresentation().getTitle());
                            startFollowingPresentation(onAirPresentation);
                            break;
                        }
                    }
                }
            }
        }
    }

    private void onLoadPresentationsFailed()
    {
        Log.w(TAG, "onAirPresentations failed");
    }

    private void presentationStopped()
    {
        // Refresh presentation list after 4 seconds.
        Log.i(TAG, "Received presentation stopped notification");
        // The cancelled task's result is discarded, and the next refresh is rescheduled to 4000 ms
        // from now instead of the regular interval.
        if (m_loadPresentationsTask != null)
            m_loadPresentationsTask.cancel(false);

        m_refreshTimer.callSoonOverride(4000);
    }

    private void presentationEdited()
    {
        Log.i(TAG, "Received presentation edited notification");
        reloadSignals();
    }

    private void reloadSignals() {
        if (m_loadSignalsTask != null)
            m_loadSignalsTask.cancel(false);

        // The presentation is captured now and compared by identity when the posted runnable runs,
        // so a reload queued for one presentation is not started for another followed in between.
        final OnAirPresentationInfo expectedPresentation = m_followedPresentation;

        // Posting to m_handler defers task creation to the thread whose looper the handler was
        // created on in the constructor.
        m_handler.post(() -> {
            synchronized (ReaderSuitePresentationsManager.this) {

                // Make sure presentation didn't change since call was made.
                if (m_followedPresentation == null || m_followedPresentation != expectedPresentation)
                    return;

                m_loadSignalsTask = OurAsyncTask.execute(
                        new LoadSignalsTask(m_followedPresentation.getOnAirId())
                );
            }
        });
    }

    /**
     * Only a followed presentation needs its signals reloaded after connecting; otherwise nothing
     * happens.
     */
    private void onConnectSucceeded()
    {
        Log.i(TAG, "Client connected");
        if (m_followedPresentation != null) {
            reloadSignals();
        }
    }

    private class LoadSignalsTask extends OurAsyncTask<Void, Void, SignalsDto> {
        private final String m_onAirId;
        private final INetworkConnectivityMonitor m_localNetworkConnectivityMonitor;

        LoadSignalsTask(String onAirId) {
            m_onAirId = onAirId;
            m_localNetworkConnectivityMonitor = m_networkConnectivityMonitor;
        }

        @Override
        protected SignalsDto doInBackground(Void... params) {
            // Returning null when offline makes onPostExecute call onLoadSignalsFailed, which
            // stops following.
            if (!m_localNetworkConnectivityMonitor.isConnected()) {
                return null;
            }

            ProclaimService service = new ProclaimService();

            SignalsDto result = service.getSignals(m_onAirId);
            service.close();
            // Post-processing runs on the background thread because it makes blocking library
            // catalog calls.
            PostProcessSignals(result);
            return result;
        }

        @Override
        protected void onPostExecute(final SignalsDto result) {
            synchronized (ReaderSuitePresentationsManager.this) {
                // A cancelled load is discarded under the lock, so stopFollowingPresentation or a
                // newer reload wins.
                if (isCancelled())
                    return;

                m_loadSignalsTask = null;

                if (result != null) {
                    onLoadSignalsSucceeded(result);
                } else {
                    onLoadSignalsFailed();
                }
            }
        }

        /**
         * Only Bible reference signals are changed, in place in the DTO parameters. A missing
         * BibleResourceId is filled by normalizing BibleId through the library catalog when it
         * resolves. When no RawReference is given and a resource id is known, the resource's
         * language, if non-empty, is stored as ReferenceLanguage.
         */
        void PostProcessSignals(SignalsDto signalsDto) {
            if (signalsDto == null) {
                return;
            }
            for(SignalDto signal: signalsDto.signals) {
                if(SignalsUtility.getSignalKindFromName(signal.signalKind) == SignalKind.BibleReference) {
                    String rawReference = signal.parameters.get("RawReference");
                    String verifiedBibleResourceId = signal.parameters.get("BibleResourceId");
                    String bibleId = signal.parameters.get("BibleId");
                    if(bibleId != null && verifiedBibleResourceId == null) {
                        verifiedBibleResourceId = LogosServices.getLibraryCatalog().normalizeToActualResourceIdBlocking(bibleId);
                        if(verifiedBibleResourceId != null) {
                            signal.parameters.put("BibleResourceId", verifiedBibleResourceId);
                        }
                    }

                    // If reference was not specified, we can take language from the bible,
                    // which can be set to null if there is no such Bible.
                    if(rawReference == null && verifiedBibleResourceId != null) {
                        IResourceInfo bibleResource = LogosServices.getLibraryCatalog().getResourceBlocking(verifiedBibleResourceId, new ResourceFieldSet(ResourceField.LANGUAGES));
                        if(bibleResource != null) {
                            String language = bibleResource.getLanguage();
                            if(language != null && !language.isEmpty()) {
                                signal.parameters.put("ReferenceLanguage", language);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds fresh maps from the loaded signals, skipping invalid DTOs and ones SignalsUtility
     * cannot convert, then rebuilds active, last-active and seen state, stores the presentation
     * with its signals, and notifies listeners.
     */
    private void onLoadSignalsSucceeded(SignalsDto signalsDto) {
        Log.i(TAG, "Received signals");

        HashMap<String, Signal> signals = new HashMap<>();
        List<Signal> orderedSignals = new ArrayList<>();
        for (SignalDto signalDto : signalsDto.signals) {
            if (!signalDto.isValid) {
               continue;
            }

            Signal signal = SignalsUtility.createSignal(signalDto);
            if (signal == null) {
                continue;
            }

            orderedSignals.add(signal);
            signals.put(signal.getId(), signal);
        }

        // An unchanged signal list returns early, so active and seen state and listeners stay as
        // they were and the database is not rewritten.
        if (orderedSignals.equals(m_orderedSignals)) {
            return;
        }

        m_signals = signals;
        m_orderedSignals = ImmutableList.copyOf(orderedSignals);

        List<Signal> activeSignals = new ArrayList<>();
        for (String id : signalsDto.activeSignalIds) {
            Signal signal = m_signals.get(id);
            if(signal != null) {
                activeSignals.add(signal);
            }
        }
        m_activeSignals = ImmutableList.copyOf(activeSignals);

        // Prefers the server's history of last-active ids; a valid id whose DTO could not be
        // converted yields null from the map, leaving no last-active signal.
        String latestActiveValidSignalId = findLastValidActiveSignalId(signalsDto.signals, signalsDto.lastActiveSignalIds);
        if(latestActiveValidSignalId != null) {
            m_lastActiveSignal = signals.get(latestActiveValidSignalId);
        } else if(!m_activeSignals.isEmpty()) {
            m_lastActiveSignal = m_activeSignals.get(m_activeSignals.size() - 1);
        } else {
            m_lastActiveSignal = null;
        }

        m_dbHelper.submitPresentation(m_followedPresentation, orderedSignals);

        // Seen is the prefix of ordered signals up to and including the last active one. Example:
        // ordered A,B,C,D,E with active [B,D] gives seen [A,B,C,D].
        if (!activeSignals.isEmpty())
        {
            m_seenSignals = ImmutableList.copyOf(m_orderedSignals.subList(
                0,
                m_orderedSignals.indexOf(activeSignals.get(activeSignals.size() - 1)) + 1));
        }
        else if (m_lastActiveSignal != null)
        {
            // With nothing active, the prefix ends at the last active signal; it comes from the
            // newly built map, so indexOf finds it in m_orderedSignals.
            m_seenSignals = ImmutableList.copyOf(m_orderedSignals.subList(
                0,
                m_orderedSignals.indexOf(m_lastActiveSignal) + 1));
        }
        else
        {
            m_seenSignals = ImmutableList.of();
        }

        ImmutableList<Signal> seenSignalsCopy = ImmutableList.copyOf(m_seenSignals);
        for (FollowedPresentationListener listener : m_followedPresentationListeners) {
            listener.onSignalsChanged(m_followedPresentation, m_orderedSignals, seenSignalsCopy, m_activeSignals);
        }
    }

    /**
     * Walks lastActiveSignalIds from newest to oldest; for each id it looks at the first DTO with
     * that id and returns it if valid, otherwise moves to the next older id, and ids without a DTO
     * are skipped. Example: ids [a,b,c] with c invalid and b valid returns b; null if none
     * qualifies.
     */
    private String findLastValidActiveSignalId(List<SignalDto> signals, List<String> lastActiveSignalIds) {
        for (int i = lastActiveSignalIds.size() - 1; i >= 0; i--) {
            String lastActiveSignalId = lastActiveSignalIds.get(i);

            for(SignalDto signalDto : signals) {
                if (signalDto.id.equals(lastActiveSignalId)) {
                    if(signalDto.isValid) {
                        return lastActiveSignalId;
                    }
                    break;
                }
            }
        }

        return null;
    }

    private void onLoadSignalsFailed()
    {
        Log.i(TAG, "Failed to load signals");

        // A failed or offline signal load ends following entirely rather than keeping stale
        // signals.
        stopFollowingPresentation();
    }

    private void onNetworkConnectivityDidChange()
    {
        // Connected: query again. Disconnected: empty the published list and drop the followed
        // presentation, since neither can be refreshed offline.
        if (m_networkConnectivityMonitor.isConnected())
            refreshPresentationList();
        else
        {
            clearPresentationList();
            stopFollowingPresentation();
        }
    }

    /**
     * Among on-air entries with this id, keeps the lowest revision that is at least the requested
     * one, stopping early on an exact match. Example: revisions 7, 5, 3 on air and a request for 4
     * gives 5; a request for 8 gives null.
     */
    private OnAirPresentationInfo getAvailablePresentationAtClosestRevision(String id, int revision) {
        OnAirPresentationInfo availablePresentationInfo = null;
        for (OnAirPresentationInfo presentationInfo : m_onAirPresentations) {
            if (!presentationInfo.getPresentation().getId().equals(id))
                continue;

            int presentationRevision = presentationInfo.getPresentation().getRevision();

            if (presentationRevision >= revision &&
                    (availablePresentationInfo == null ||
                            presentationRevision < availablePresentationInfo.getPresentation().getRevision()))
                availablePresentationInfo = presentationInfo;

            if (presentationRevision == revision)
                break;
        }

        return availablePresentationInfo;
    }

    /**
     * Maps session lifecycle events onto pause, resume and full stop of the manager.
     */
    private final OnSessionListener m_sessionListener = new OnSessionListener() {
        @Override
        public void onApplicationInactivity(Context context)
        {
            ReaderSuitePresentationsManager.this.onApplicationInactivity();
        }

        @Override
        public void onApplicationDeactivated(Context context)
        {
            ReaderSuitePresentationsManager.this.onApplicationDeactivated();
        }

        @Override
        public void onApplicationActivated(Activity activity, boolean isInitialActivation)
        {
            ReaderSuitePresentationsManager.this.onApplicationActivated();
        }
    };

    private final DefaultSettingsModel.OnAppSettingsChangedListener m_settingsChangedListener = new DefaultSettingsModel.OnAppSettingsChangedListener() {
        @Override
        public void onAppSettingsChanged(String key)
        {
            // Only the follow-presentations key matters; turning it on starts the manager and
            // turning it off stops it.
            if ("FOLLOW_PRESENTATIONS".equals(key))
            {
                if (ReaderSuitePresentationsManager.this.m_settingsModel.getFollowPresentations())
                    ReaderSuitePresentationsManager.this.start();
                else
                    ReaderSuitePresentationsManager.this.stop();
            }
        }
    };

    private final ProclaimGroupManager.ProclaimGroupPreferenceListener m_proclaimGroupPreferenceListener = new ProclaimGroupManager.ProclaimGroupPreferenceListener() {
        @Override
        public void onIgnoredGroupsChanged() {
        }

        @Override
        public void onAutoFollowGroupsChanged() {
            // Reloads the auto-follow ids, which may drop the followed presentation or start
            // auto-following another one.
            ReaderSuitePresentationsManager.this.setAutoFollowGroups(ProclaimGroupManager.getInstance().getAutoFollowGroupIds());
        }
    };
}
