/*
 * Keeps the best current location fix for registered listeners, and tracks only while at least one
 * listener is registered and location permission is held. Starting seeds the current fix from both
 * providers' last known locations and then listens to the network provider once a minute. GPS is
 * the fallback: it starts at once when the network provider is missing or disabled, and otherwise
 * through a delayed starter that every network event triggers again after stopping GPS. Each
 * incoming fix is cleaned by normalizeLocationCandidate and weighed against the current fix by
 * getMostReliableLocation. Public methods and provider callbacks lock this object before they
 * touch the shared fields.
 */
package com.solvolio.utility.android.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.RequestSignalsPermissionActivityFlow;
import com.solvolio.core.android.PermissionsUtility;
import com.solvolio.core.utility.DispatcherCaller;
import com.solvolio.core.utility.date.TimeUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;

import java.util.Set;

import kotlin.Unit;

import kotlinx.coroutines.Job;

/**
 * Lint's missing-permission check is turned off; permission is checked at runtime in
 * startIfNotRunning, and provider lookups and registrations catch SecurityException.
 */
@SuppressLint({ "MissingPermission" })
public class OurLocationManager
{
    public OurLocationManager(Context context)
    {
        // Throws IllegalStateException unless the product configuration supports signals.
        Preconditions.checkState(
            CommonLogosServices.getProductConfiguration().getSupportsSignals());

        m_locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        m_locationListeners = Sets.newHashSet();
        // Runnable that starts GPS, built with GPS_FALLBACK_DELAY. scheduleGpsAsNetworkFallback
        // triggers it through callSoon and startGpsAsNetworkFallback through callNow.
        m_startGpsLocationListener = new DispatcherCaller(
            GPS_FALLBACK_DELAY, new Runnable() {
                @Override
                public void run()
                {
                    synchronized (OurLocationManager.this)
                    {
                        // The run takes the same lock as every other state change, and the null
                        // check skips a run that arrives before the constructor has assigned this
                        // field.
                        if (m_startGpsLocationListener != null)
                            startGpsLocationListener();
                    }
                }
            });
    }

    // Returns null until some fix has been accepted, whether from a last known location or a live
    // update.
    public synchronized NormalizedLocation getCurrentLocation()
    {
        return m_currentLocation;
    }

    public synchronized void addLocationListener(OurLocationListener listener)
    {
        // Only the first listener starts tracking and the permission watch. Because the set is a
        // HashSet, adding the same listener twice keeps a single entry, so one removal undoes both
        // adds.
        boolean wasEmpty = m_locationListeners.isEmpty();

        m_locationListeners.add(listener);

        if (wasEmpty)
        {
            startListeningForPermissionBroadcast();
            startIfNotRunning();
        }
    }

    public synchronized void removeLocationListener(OurLocationListener listener)
    {
        boolean removed = m_locationListeners.remove(listener);
        // Tracking stops only when a real removal empties the set; removing a listener that was
        // never added does nothing.
        if (removed && m_locationListeners.isEmpty())
        {
            stopListeningForPermissionBroadcast();
            stopIfRunning();
        }
    }

    private synchronized void startIfNotRunning()
    {
        // Either listener being non-null means tracking is already running, so repeat calls, such
        // as those from the permission flow, do nothing.
        if (m_networkLocationListener == null && m_gpsLocationListener == null)
        {
            // Coarse permission alone is enough to start.
            if (PermissionsUtility.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                PermissionsUtility.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
            {
                Log.i(LOG_TAG, "Starting");

                NormalizedLocation prevLocation = m_currentLocation;
                // The GPS last known fix competes first and the network one second, each against
                // the winner so far. A current fix kept from an earlier run also takes part.
                m_currentLocation = getMostReliableLocation(
                    normalizeLocationCandidate(getLastKnownLocation(LocationManager.GPS_PROVIDER)),
                    m_currentLocation);
                m_currentLocation = getMostReliableLocation(
                    normalizeLocationCandidate(getLastKnownLocation(LocationManager.NETWORK_PROVIDER)),
                    m_currentLocation);
                Log.i(LOG_TAG, "Starting location services, last known location: " + m_currentLocation);

                // This compares references, so listeners hear only when a different object won; if
                // neither last known fix beats the kept fix, nobody is notified here.
                if (prevLocation != m_currentLocation)
                    notifyLocationUpdated();

                startNetworkLocationListener();
            }
            else
            {
                Log.i(LOG_TAG, "No location permission, not starting");
            }
        }
    }

    private synchronized void stopIfRunning()
    {
        // Cancelling the starter also stops a pending fallback from turning GPS on after tracking
        // has stopped.
        if (m_networkLocationListener != null)
        {
            Log.i(LOG_TAG, "Stopping network listener");
            m_locationManager.removeUpdates(m_networkLocationListener);
            m_networkLocationListener = null;
            m_startGpsLocationListener.cancel();
        }

        // Checked on its own because GPS can run with no network listener, when the network
        // provider is missing.
        if (m_gpsLocationListener != null)
        {
            Log.i(LOG_TAG, "Stopping gps listener");
            stopGpsLocationListener();
        }
    }

    // Collection is tied to the process lifecycle, and the returned job is kept so that
    // stopListeningForPermissionBroadcast can cancel it.
    private void startListeningForPermissionBroadcast()
    {
        Log.i(LOG_TAG, "startListeningForPermissionBroadcast()");
        // Start location updates once location permission is granted while the app is running
        m_flowCollectionJob = FlowUtilitiesKt.collectLatestInLifecycle(
            RequestSignalsPermissionActivityFlow.INSTANCE.getLocationPermissionGranted(),
            ProcessLifecycleOwner.get(),
            (granted) ->
            {
                // The emitted value is ignored: any emission calls startIfNotRunning, which checks
                // permission itself.
                Log.i(LOG_TAG, "Got location permission granted: Starting if not already started");
                startIfNotRunning();
                return Unit.INSTANCE;
            });
    }

    private void stopListeningForPermissionBroadcast()
    {
        // The field is null when not collecting, so a second stop does nothing.
        if (m_flowCollectionJob != null) {
            m_flowCollectionJob.cancel(null);
            m_flowCollectionJob = null;
        }
    }

    // Returns null for a null location, which string concatenation prints as "null".
    public static String locationToDebugString(@Nullable Location loc)
    {
        if (loc == null)
            return null;
        return "Location[Provider=" +
            loc.getProvider() +
            ",Time=" +
            loc.getTime() +
            ",Latitude=" +
            loc.getLatitude() +
            ",Longitude=" +
            loc.getLongitude() +
            ",HasAccuracy=" +
            loc.hasAccuracy() +
            ",Accuracy=" +
            loc.getAccuracy() +
            "]";
    }

    // success first means the provider exists and then that registration worked. If either fails,
    // GPS starts at once instead of after the delay. If a network listener already exists, success
    // stays true and nothing changes.
    private void startNetworkLocationListener()
    {
        boolean success = hasLocationProvider(LocationManager.NETWORK_PROVIDER);
        if (success && m_networkLocationListener == null)
        {
            Log.i(LOG_TAG, "Starting network listener");

            LocationListener locationListener = new LocationListener()
            {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.d(LOG_TAG, "Status of " + provider + " changed to " + status + ", extras: " + extras);
                }

                @Override
                public void onProviderEnabled(String provider)
                {
                    Log.d(LOG_TAG, "Provider is now enabled: " + provider);
                    // Assume that we have no fresh network location because of the new state. Potentially,
                    // we could check whether lastKnownLocation != null, save it and later check if it is
                    // different than location provided to onLocationChanged. If it is the same, then the
                    // location is stale and this is a more rigorous answer to whether GPS should be used
                    // as fallback.
                    // However, currently we choose to handle this conservatively and always use scheduled
                    // GPS fallback when the network provider is enabled.
                    scheduleGpsAsNetworkFallback();
                }

                @Override
                public void onProviderDisabled(String provider)
                {
                    Log.d(LOG_TAG, "Provider is now disabled: " + provider);
                    // The network listener stays registered while GPS takes over, so a later
                    // enable event schedules the fallback again.
                    startGpsAsNetworkFallback();
                }

                @Override
                public void onLocationChanged(Location location)
                {
                    synchronized (OurLocationManager.this)
                    {
                        // Drops callbacks that arrive after stopIfRunning has cleared the field.
                        if (m_networkLocationListener == null)
                            return;
                        Log.i(LOG_TAG, "Location changed to " + locationToDebugString(location));
                        // Each network update stops GPS and reschedules it as a delayed fallback.
                        scheduleGpsAsNetworkFallback();

                        didUpdateToLocation(location);
                    }
                }
            };
            // Network fixes are requested at NETWORK_UPDATE_FREQUENCY, one minute.
            success = requestLocationUpdates(LocationManager.NETWORK_PROVIDER, NETWORK_UPDATE_FREQUENCY, locationListener);
            if (success)
            {
                // The field is set only after registration succeeds, and only then is the GPS
                // starter triggered.
                m_networkLocationListener = locationListener;
                scheduleGpsAsNetworkFallback();
            }
        }

        if (!success)
        {
            Log.i(LOG_TAG, "Network location provider does not exist");
            startGpsAsNetworkFallback();
        }
    }

    private void startGpsAsNetworkFallback()
    {
        m_startGpsLocationListener.callNow();
    }

    private void scheduleGpsAsNetworkFallback()
    {
        // Stopping GPS first means each network event leaves GPS off until the starter runs again.
        stopGpsLocationListener();
        m_startGpsLocationListener.callSoon();
    }

    private void startGpsLocationListener()
    {
        // In case we call startGpsLocationListener() directly instead of using scheduled version.
        m_startGpsLocationListener.cancel();

        // As in the network path, a missing provider or failed registration leaves GPS off, and an
        // existing GPS listener is kept rather than added again.
        boolean success = hasLocationProvider(LocationManager.GPS_PROVIDER);
        if (success && m_gpsLocationListener == null)
        {
            Log.i(LOG_TAG, "Starting gps listener");

            LocationListener locationListener = new LocationListener()
            {
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.d(LOG_TAG, "Status of " + provider + " changed to " + status + ", extras: " + extras);
                }

                @Override
                public void onProviderEnabled(String provider)
                {
                    Log.d(LOG_TAG, "Provider is now enabled: " + provider);
                }

                @Override
                public void onProviderDisabled(String provider)
                {
                    Log.d(LOG_TAG, "Provider is now disabled: " + provider);
                }

                @SuppressWarnings( "deprecation" )
                @Override
                public void onLocationChanged(Location location)
                {
                    synchronized (OurLocationManager.this)
                    {
                        // Drops fixes arriving after stopGpsLocationListener has cleared the
                        // field; unlike network fixes, GPS fixes reschedule nothing.
                        if (m_gpsLocationListener == null)
                            return;

                        Log.i(LOG_TAG, "Location changed to " + locationToDebugString(location));

                        didUpdateToLocation(location);
                    }
                }
            };
            // GPS fixes are requested at GPS_UPDATE_FREQUENCY, five minutes.
            success = requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_UPDATE_FREQUENCY, locationListener);
            if (success)
                m_gpsLocationListener = locationListener;
        }

        if (!success)
            Log.i(LOG_TAG, "Gps location provider does not exist");
    }

    private void stopGpsLocationListener()
    {
        if (m_gpsLocationListener != null)
        {
            Log.i(LOG_TAG, "Stopping gps listener");
            m_locationManager.removeUpdates(m_gpsLocationListener);
            m_gpsLocationListener = null;
        }
    }

    // Called only from provider callbacks that hold this object's lock. The current fix's time is
    // clamped first: if it sat 10 minutes in the future, every real new fix would trail it by more
    // than two minutes and lose on recency indefinitely.
    private void didUpdateToLocation(Location location)
    {
        NormalizedLocation originalLocation = m_currentLocation;
        normalizeCurrentLocationTime();
        m_currentLocation = getMostReliableLocation(normalizeLocationCandidate(location), m_currentLocation);
        if (originalLocation != m_currentLocation)
            notifyLocationUpdated();
    }

    // Listeners are called one after another, in HashSet order, on the calling thread while this
    // object's lock is held.
    private synchronized void notifyLocationUpdated()
    {
        for (OurLocationListener locationListener : m_locationListeners)
        {
            locationListener.onLocationChanged(m_currentLocation);
        }
    }

    // location1 is the candidate and location2 the incumbent (callers pass the current fix
    // second); the incumbent wins when the rules don't favour the candidate.
    @Nullable
    private static NormalizedLocation getMostReliableLocation(
            @Nullable NormalizedLocation location1, @Nullable NormalizedLocation location2)
    {
        // If one is null then return the other. Otherwise return the most reliable one.
        if (location1 == null)
            return location2;
        if (location2 == null)
            return location1;

        // Times are epoch milliseconds, so the two-minute LOCATION_TIME_SIGNIFICANCE is 120000 ms.
        long timeDiff = location1.getLocation().getTime() - location2.getLocation().getTime();
        // Example: a candidate 3 minutes newer wins whatever its accuracy. A candidate 1 minute
        // newer with accuracy 250 against 40 gives accuracyDiff 210, over 200, so the incumbent
        // stays. With accuracy 100 (diff 60) the candidate wins from the same provider but loses
        // to an incumbent from a different provider. The int cast drops fractions, so a gap of 0.5
        // counts as equal accuracy.
        if (timeDiff > LOCATION_TIME_SIGNIFICANCE)
        {
            // Loc1 is definitely more recent
            return location1;
        }
        else if (timeDiff < -LOCATION_TIME_SIGNIFICANCE)
        {
            // Loc1 is definitely less recent
            return location2;
        }

        // At this point loc1 and loc2 are valid but the time diff is not significant. Choose
        // the more reliable one.

        // Calculate the difference between the accuracies.  >0 means loc2 is more accurate.
        int accuracyDiff = (int)(location1.getLocation().getAccuracy() - location2.getLocation().getAccuracy());

        // Keep with loc2 if it is at least as accurate and loc1 is not newer
        if (accuracyDiff >= 0 && timeDiff <= 0)
            return location2;

        // Keep with loc2 if loc1 is newer but less accurate by a big enough difference
        if (accuracyDiff > 200 && timeDiff > 0)
            return location2;

        // Keep with loc2 if loc1 is less accurate and comes from a different provider
        if (accuracyDiff > 0 && !Objects.equal(
            location1.getLocation().getProvider(), location2.getLocation().getProvider()))
            return location2;

        // Otherwise prefer the newer loc1
        return location1;
    }

    // Builds a copy instead of changing the stored Location, and keeps the raw fix, so an object
    // already given to listeners stays unchanged.
    private void normalizeCurrentLocationTime()
    {
        long now = System.currentTimeMillis();
        if (m_currentLocation != null && m_currentLocation.getLocation().getTime() > now)
        {
            Location location = new Location(m_currentLocation.getLocation());
            location.setTime(now);
            m_currentLocation = new NormalizedLocation(location, m_currentLocation.getRawLocation());
        }
    }

    // Works on a copy, so the provider's Location is kept untouched as the raw location. Returns
    // null for null input, an exact 0,0, or out-of-range coordinates.
    @Nullable
    private NormalizedLocation normalizeLocationCandidate(@Nullable Location rawLoc)
    {
        Location loc = rawLoc != null ? new Location(rawLoc) : null;

        // Both coordinates must be exactly zero; a fix at 0.0001,0 passes.
        if (loc != null && (loc.getLatitude() == 0 && loc.getLongitude() == 0))
        {
            Log.w(
                LOG_TAG,
                "Location is 0,0, presuming bad data and considering null, rawloc= " +
                    locationToDebugString(rawLoc));
            loc = null;
        }
        else if (
            loc != null &&
            (loc.getLatitude() < -90 || loc.getLatitude() > 90 || loc.getLongitude() < -180 ||
             loc.getLongitude() > 180))
        {
            Log.w(
                LOG_TAG,
                "Location has invalid coordinates, considering null, rawloc= " +
                    locationToDebugString(rawLoc));
            loc = null;
        }

        final long now = System.currentTimeMillis();

        if (loc != null)
        {
            if (loc.getTime() > now)
            {
                // Reusing the current fix's time leaves timeDiff at 0 in getMostReliableLocation,
                // so accuracy alone decides: a candidate that is only equally accurate, or less
                // accurate, keeps the current fix.
                if (m_currentLocation != null)
                {
                    long oldNow = m_currentLocation.getLocation().getTime();
                    Log.w(
                        LOG_TAG,
                        "Location is newer than the current time, resetting to the last time of " +
                            oldNow + ", rawloc= " + locationToDebugString(rawLoc));
                    loc.setTime(oldNow);
                }
                else
                {
                    Log.w(
                        LOG_TAG,
                        "Location is newer than the current time and no previous fix, so setting to now " +
                            now + ", rawloc= " + locationToDebugString(rawLoc));
                    loc.setTime(now);
                }
            }
            // Cutoff date: January 1, 2000 UTC
            else if (loc.getTime() < 946684800000L)
            {
                if (m_currentLocation != null)
                {
                    long oldNow = m_currentLocation.getLocation().getTime();
                    Log.w(
                        LOG_TAG,
                        "Location is older than cutoff date, resetting to the last time of " +
                            oldNow + ", rawloc= " + locationToDebugString(rawLoc));
                    loc.setTime(oldNow);
                }
                else
                {
                    Log.w(
                        LOG_TAG,
                        "Location is older than the cutoff date and no previous fix, so setting to now " +
                            now + ", rawloc= " + locationToDebugString(rawLoc));
                    loc.setTime(now);
                }
            }
        }

        // rawLoc is the unmodified input, so the raw location keeps any bad timestamp after the
        // copy has been corrected.
        return loc == null ? null : new NormalizedLocation(loc, rawLoc);
    }

    // A missing provider or denied permission yields null, which normalizeLocationCandidate passes
    // through as no candidate.
    private Location getLastKnownLocation(String provider)
    {
        try
        {
            if (hasLocationProvider(provider))
                return m_locationManager.getLastKnownLocation(provider);
        }
        catch (SecurityException ignored)
        {
        }
        return null;
    }

    private boolean hasLocationProvider(String provider)
    {
        try
        {
            // Any lookup failure reads as no provider, which sends callers to their fallback
            // paths.
            return m_locationManager.getProvider(provider) != null;
        }
        catch (SecurityException | IllegalArgumentException e)
        {
            // IllegalArgumentException -- if the provider doesn't exist or is null
            Log.i(LOG_TAG, "Failed to get location provider " + provider, e);
            return false;
        }
    }

    private boolean requestLocationUpdates(String provider, long minTime, LocationListener locationListener)
    {
        try
        {
            // A minimum distance of 0 means only the time interval limits updates.
            m_locationManager.requestLocationUpdates(provider, minTime, 0, locationListener);
            return true;
        }
        catch (IllegalArgumentException | SecurityException e)
        {
            Log.i(LOG_TAG, "Failed to request location updates from " + provider + " provider", e);
            return false;
        }
    }

    private static final String LOG_TAG = "OurLocationManager";
    // Delay between location requests to the provider (GPS or network)
    private static final long NETWORK_UPDATE_FREQUENCY = TimeUtility.minutesToMilliseconds(1);
    // Both constants are five minutes but have separate roles: this one is the delay given to the
    // GPS starter, and GPS_UPDATE_FREQUENCY is GPS's own update interval.
    private static final long GPS_FALLBACK_DELAY = TimeUtility.minutesToMilliseconds(5);
    private static final long GPS_UPDATE_FREQUENCY = TimeUtility.minutesToMilliseconds(5);
    // Fixes closer together than this are judged on accuracy and provider instead of recency.
    private static final long LOCATION_TIME_SIGNIFICANCE = TimeUtility.minutesToMilliseconds(2);

    // Non-null only while the permission flow is being collected.
    private Job m_flowCollectionJob = null;
    private final DispatcherCaller m_startGpsLocationListener;
    // These two fields are non-null only while registered with the platform, and callbacks test
    // them to drop late updates.
    @Nullable private LocationListener m_networkLocationListener;
    @Nullable private LocationListener m_gpsLocationListener;
    // stopIfRunning doesn't clear this, so the last fix outlives a stop and competes on the next
    // start.
    @Nullable private NormalizedLocation m_currentLocation;
    private final LocationManager m_locationManager;
    private final Set<OurLocationListener> m_locationListeners;
}
