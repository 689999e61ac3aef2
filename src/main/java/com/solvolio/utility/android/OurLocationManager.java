/*
 * Keeps one best-known location, fed by the network provider and, as a fallback, the GPS provider,
 * and pushes each change to registered listeners. The first addLocationListener registers a local
 * permission-broadcast receiver and starts updates; removing the last listener unregisters it and
 * stops both providers. Starting merges each provider's last known fix, then registers for network
 * updates. GPS starts at once when the network provider is missing, fails to register or is
 * disabled; otherwise each network fix stops GPS and re-arms its delayed start through
 * m_startGpsLocationListener. Every fix is copied, checked and time-corrected in
 * normalizeLocationCandidate, then compared with the stored one in getMostReliableLocation, with
 * shared state guarded by this instance's monitor.
 */
package com.solvolio.utility.android;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.utility.TimeUtility;

import java.util.Set;

/**
 * Manages location updates from multiple sources, and notifies listeners when the known location
 * updates
 */
public class OurLocationManager {
  /**
   * System LocationManager from the constructor's context; every provider lookup, registration and
   * removal goes through it.
   */
  private final LocationManager m_locationManager;
  /**
   * Registered listeners; being a set, adding the same listener twice keeps one entry, and its
   * emptiness decides when updates start and stop.
   */
  private final Set<OurLocationListener> m_locationListeners;
  /**
   * Non-null exactly while network updates are registered; startIfNotRunning treats both listener
   * fields being null as stopped.
   */
  private LocationListener m_networkLocationListener;

  /**
   * Minimum interval in milliseconds passed to requestLocationUpdates for the network provider.
   */
  private static final long NETWORK_UPDATE_FREQUENCY = TimeUtility.minutesToMilliseconds(1);
  /**
   * Built with GPS_FALLBACK_DELAY around startGpsLocationListener; callNow, callSoon and cancel on
   * it are the only ways GPS gets started or a pending start dropped.
   */
  private final DispatcherCaller m_startGpsLocationListener;
  private static final long GPS_FALLBACK_DELAY = TimeUtility.minutesToMilliseconds(5);
  /**
   * Non-null only while GPS updates are registered; the GPS callback checks it so fixes arriving
   * after removal are ignored.
   */
  private LocationListener m_gpsLocationListener;
  private static final long GPS_UPDATE_FREQUENCY = TimeUtility.minutesToMilliseconds(5);
  /**
   * Window used by getMostReliableLocation: a fix more than this much newer always wins, and one
   * more than this much older never does.
   */
  private static final long LOCATION_TIME_SIGNIFICANCE = TimeUtility.minutesToMilliseconds(2);
  /**
   * Receiver for the in-process permission broadcast; created on the first listener and
   * unregistered on the last.
   */
  private BroadcastReceiver m_locationPermissionReceiver;
  /**
   * Best fix accepted so far, null until one is; stopIfRunning leaves it in place, so it takes
   * part in the next comparison after a restart.
   */
  private NormalizedLocation m_currentLocation;

  private static final class Constants {
    static final String TAG = "OurLocationManager";
    // 2000-01-01T00:00:00Z; fixes with earlier times are treated as having bogus timestamps
    static final long EARLIEST_ACCEPTABLE_LOCATION_MILLIS = 946684800000L;
  }

  /**
   * Instantiates a new OurLocationManager.
   */
  public OurLocationManager(@NonNull Context context) {
    // Throws IllegalStateException when the product configuration reports no signals support, so
    // no manager can be built there.
    Preconditions.checkState(CommonLogosServices.getProductConfiguration().supportsSignals());
    m_locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
    m_locationListeners = Sets.newHashSet();
    m_startGpsLocationListener =
        new DispatcherCaller(
            GPS_FALLBACK_DELAY,
            new Runnable() {
              @Override
              public void run() {
                // Locks the instance because startGpsLocationListener is not synchronized itself
                // and reads and writes m_gpsLocationListener.
                synchronized (OurLocationManager.this) {
                  // The null check skips a run that would fire before the constructor has assigned
                  // this final field.
                  if (m_startGpsLocationListener != null) startGpsLocationListener();
                }
              }
            });
  }

  /**
   * Returns the current location, or null if not available
   * @return Location
   */
  public synchronized NormalizedLocation getCurrentLocation() {
    return m_currentLocation;
  }

  /**
   * Registers a LocationListener, and causes location updates to be scheduled if this is the first
   * listener
   */
  public synchronized void addLocationListener(OurLocationListener listener) {
    // Starting happens while the set is still empty, so the notification inside startIfNotRunning
    // reaches no one; the new listener has to read getCurrentLocation for a seeded fix.
    if (m_locationListeners.isEmpty()) {
      startListeningForPermissionBroadcast();
      startIfNotRunning();
    }

    m_locationListeners.add(listener);
  }

  /** Unregisters a LocationListener, cancelling scheduled location updates if this is the last */
  public synchronized void removeLocationListener(OurLocationListener listener) {
    // remove returns false for an unknown listener, so removing one that was never added cannot
    // unregister the receiver or stop updates a second time.
    if (m_locationListeners.remove(listener) && m_locationListeners.isEmpty()) {
      stopListeningForPermissionBroadcast();
      stopIfRunning();
    }
  }

  private synchronized void startIfNotRunning() {
    // Either listener being set means updates already run, so a repeated call, such as from the
    // permission broadcast, does nothing.
    if (m_networkLocationListener == null && m_gpsLocationListener == null) {
      // Either fine or coarse permission is enough; with neither, nothing starts until the
      // permission broadcast calls this again.
      if (PermissionsUtility.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
          PermissionsUtility.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
        Log.i(Constants.TAG, "Starting");
        // Compared by identity below: getMostReliableLocation returns one of its arguments, so a
        // different object means a last known fix replaced the stored one.
        final NormalizedLocation beforeLocation = m_currentLocation;
        NormalizedLocation lastGpsLocation =
            normalizeLocationCandidate(getLastKnownLocation(LocationManager.GPS_PROVIDER));
        // GPS is merged before network, each against the result so far, so the network fix must
        // beat whichever of the stored and GPS fixes won.
        m_currentLocation = getMostReliableLocation(lastGpsLocation, m_currentLocation);

        NormalizedLocation lastNetworkLocation =
            normalizeLocationCandidate(getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        m_currentLocation = getMostReliableLocation(lastNetworkLocation, m_currentLocation);

        Log.i(Constants.TAG, "Starting location services, last known location: " + m_currentLocation);
        if (beforeLocation != m_currentLocation) notifyLocationUpdated();

        // Network is always tried first; GPS only starts through the fallback paths in
        // startNetworkLocationListener.
        startNetworkLocationListener();
      } else {
        Log.i(Constants.TAG, "No location permission, not starting");
      }
    }
  }

  private synchronized void stopIfRunning() {
    if (m_networkLocationListener != null) {
      Log.i(Constants.TAG, "Stopping network listener");
      m_locationManager.removeUpdates(m_networkLocationListener);
      m_networkLocationListener = null;
      // Cancels a pending GPS start so it cannot register GPS after the network side has been
      // stopped.
      m_startGpsLocationListener.cancel();
    }

    if (m_gpsLocationListener != null) {
      Log.i(Constants.TAG, "Stopping gps listener");
      stopGpsLocationListener();
    }
  }

  private void startListeningForPermissionBroadcast() {
    m_locationPermissionReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if ("PermissionsUtility.LOCATION_PERMISSION_BROADCAST_ACTION".equals(intent.getAction())) {
          Log.i(Constants.TAG, "Got LOCATION_PERMISSION_BROADCAST_ACTION: Starting if not already started");
          startIfNotRunning();
        }
      }
    };

    // Registered with the application context's LocalBroadcastManager, so only broadcasts sent
    // within this process reach the receiver.
    LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).registerReceiver(
        m_locationPermissionReceiver, new IntentFilter("PermissionsUtility.LOCATION_PERMISSION_BROADCAST_ACTION"));
  }

  private void stopListeningForPermissionBroadcast() {
    LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(
        m_locationPermissionReceiver);
  }

  @Nullable
  public static String locationToDebugString(@Nullable Location location) {
    // One-line summary for logs; a null location gives null rather than a string.
    return location == null
        ? null
        : "Location[Provider="
        + location.getProvider()
        + ",Time="
        + location.getTime()
        + ",Latitude="
        + location.getLatitude()
        + ",Longitude="
        + location.getLongitude()
        + ",HasAccuracy="
        + location.hasAccuracy()
        + ",Accuracy="
        + location.getAccuracy()
        + "]";
  }

  private void startNetworkLocationListener() {
    // A missing provider or a lookup that throws counts as absent and leads to the immediate GPS
    // start below.
    boolean foundRequiredProvider = hasLocationProvider(LocationManager.NETWORK_PROVIDER);
    if (foundRequiredProvider && m_networkLocationListener == null) {
      Log.i(Constants.TAG, "Starting network listener");
      LocationListener networkListener =
          new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
              Log.d(Constants.TAG, "Status of " + provider + " changed to " + status + ", extras: " + extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
              Log.d(Constants.TAG, "Provider is now enabled: " + provider);
              // Re-enabling the network provider stops GPS and re-arms the delayed GPS start.
              scheduleGpsAsNetworkFallback();
            }

            @Override
            public void onProviderDisabled(String provider) {
              Log.d(Constants.TAG, "Provider is now disabled: " + provider);
              // With the network provider disabled, GPS is started at once instead of after the
              // delay.
              startGpsAsNetworkFallback();
            }

            @Override
            public void onLocationChanged(Location location) {
              synchronized (OurLocationManager.this) {
                // Ignores fixes delivered after stopIfRunning cleared the field.
                if (m_networkLocationListener != null) {
                  Log.i(Constants.TAG, "Location changed to " + locationToDebugString(location));
                  scheduleGpsAsNetworkFallback();
                  didUpdateToLocation(location);
                }
              }
            }
          };
      // requestLocationUpdates returns false if it's unable to register
      foundRequiredProvider =
          requestLocationUpdates(LocationManager.NETWORK_PROVIDER, NETWORK_UPDATE_FREQUENCY, networkListener);
      // The listener is stored only after registration succeeds, so a failed request leaves the
      // field null and falls through to the GPS start.
      if (foundRequiredProvider) {
        m_networkLocationListener = networkListener;
        scheduleGpsAsNetworkFallback();
      }
    }

    // Covers both an absent provider and a failed registration; GPS is started immediately in
    // either case.
    if (!foundRequiredProvider) {
      Log.i(Constants.TAG, "Network location provider does not exist");
      startGpsAsNetworkFallback();
    }
  }

  private void startGpsAsNetworkFallback() {
    m_startGpsLocationListener.callNow();
  }

  private void scheduleGpsAsNetworkFallback() {
    // GPS is removed first, since startGpsLocationListener registers nothing while a GPS listener
    // still exists.
    stopGpsLocationListener();
    m_startGpsLocationListener.callSoon();
  }

  private void startGpsLocationListener() {
    // Drops any pending start so a GPS start that already ran now is not repeated later.
    m_startGpsLocationListener.cancel();
    boolean foundRequiredProvider = hasLocationProvider(LocationManager.GPS_PROVIDER);
    // An existing GPS listener is kept, so repeated starts never register twice.
    if (foundRequiredProvider && m_gpsLocationListener == null) {
      Log.i(Constants.TAG, "Starting gps listener");
      LocationListener gpsListener =
          new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
              Log.d(Constants.TAG, "Status of " + provider + " changed to " + status + ", extras: " + extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
              Log.d(Constants.TAG, "Provider is now enabled: " + provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
              Log.d(Constants.TAG, "Provider is now disabled: " + provider);
            }

            @Override
            public void onLocationChanged(Location location) {
              synchronized (OurLocationManager.this) {
                if (m_gpsLocationListener != null) {
                  Log.i(Constants.TAG, "Location changed to " + locationToDebugString(location));
                  didUpdateToLocation(location);
                }
              }
            }
          };
      // requestLocationUpdates returns false if it's unable to register
      foundRequiredProvider =
          requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_UPDATE_FREQUENCY, gpsListener);
      // On failure the field stays null and GPS remains off until the next fallback trigger.
      if (foundRequiredProvider) m_gpsLocationListener = gpsListener;
    }

    if (!foundRequiredProvider) Log.i(Constants.TAG, "Gps location provider does not exist");
  }

  private void stopGpsLocationListener() {
    if (m_gpsLocationListener != null) {
      Log.i(Constants.TAG, "Stopping gps listener");
      m_locationManager.removeUpdates(m_gpsLocationListener);
      m_gpsLocationListener = null;
    }
  }

  private void didUpdateToLocation(Location location) {
    // Captured before normalizeCurrentLocationTime, which may swap in a time-corrected copy; then
    // result differs from beforeLocation even when the candidate loses, so the corrected fix is
    // stored and listeners are notified.
    final NormalizedLocation beforeLocation = m_currentLocation;
    // Clamps a stored future timestamp to now first, so a fix with a bad clock cannot keep beating
    // newer fixes on recency.
    normalizeCurrentLocationTime();
    // A rejected fix becomes null, and getMostReliableLocation then keeps the current one.
    NormalizedLocation otherLocation = normalizeLocationCandidate(location);
    NormalizedLocation result = getMostReliableLocation(otherLocation, m_currentLocation);
    if (beforeLocation != result) {
      m_currentLocation = result;
      notifyLocationUpdated();
    }
  }

  private synchronized void notifyLocationUpdated() {
    // Runs while holding the lock and hands the same current object to every listener.
    for (OurLocationListener listener : m_locationListeners) listener.onLocationChanged(m_currentLocation);
  }

  /**
   * Returns one of its two arguments, preferring the first only when newer or more accurate. With
   * the two-minute window: a candidate 3 minutes newer wins outright; one 1 minute older with
   * accuracy 10 against 30 wins on accuracy; one 1 minute newer with accuracy 150 against 30
   * (difference 120) wins only if both share a provider. A null candidate returns the other
   * argument, and two nulls return null.
   */
  private static NormalizedLocation getMostReliableLocation(
      NormalizedLocation location, NormalizedLocation otherLocation) {
    if (location != null) {
      if (otherLocation == null) return location;

      // Milliseconds, positive when the candidate is newer.
      long timeDiff = location.getLocation().getTime() - otherLocation.getLocation().getTime();
      if (timeDiff > LOCATION_TIME_SIGNIFICANCE) {
        // location is significantly more recent
        return location;
      } else if (timeDiff >= -LOCATION_TIME_SIGNIFICANCE) {
        // location is relatively recent, either "newer" or "not significantly older"
        int accuracyDiff = (int)(location.getLocation().getAccuracy() - otherLocation.getLocation().getAccuracy());
        // accuracyDiff was truncated to int, so differences under one metre either way count as 0
        // and fall to the newer-time test below.
        if (accuracyDiff < 0) {
          // location is more accurate
          return location;
        } else if (timeDiff > 0) {
          // Newer but not more accurate: equal accuracy wins from any provider, up to 200 worse
          // only from the same provider; Objects.equal tolerates null provider names.
          if (accuracyDiff == 0
              || (accuracyDiff <= 200
                  && Objects.equal(location.getLocation().getProvider(), otherLocation.getLocation().getProvider()))) {
            // location is newer, and equally accurate or only slightly less accurate from the same provider
            return location;
          }
        }
      }
    }

    // Reached for a null candidate, one more than the window older, and every case the tests above
    // reject.
    return otherLocation;
  }

  /**
   * Replaces a stored fix stamped in the future with a copy stamped now, keeping the same raw
   * location instead of mutating the stored object.
   */
  private void normalizeCurrentLocationTime() {
    long currentTime = System.currentTimeMillis();
    if (m_currentLocation != null && m_currentLocation.getLocation().getTime() > currentTime) {
      Location updatedLocation = new Location(m_currentLocation.getLocation());
      updatedLocation.setTime(currentTime);
      m_currentLocation = new NormalizedLocation(updatedLocation, m_currentLocation.getRawLocation());
    }
  }

  /**
   * Returns a checked, time-corrected copy wrapped with the untouched original, or null; the
   * caller's Location is never modified.
   */
  private NormalizedLocation normalizeLocationCandidate(@Nullable Location location) {
    Location candidate = location != null ? new Location(location) : null;
    if (candidate != null) {
      // Exactly 0,0 is rejected; any other point within range passes.
      if (candidate.getLatitude() == 0 && candidate.getLongitude() == 0) {
        // Ignore 0,0 location
        Log.w(Constants.TAG, "Location is 0,0, presuming bad data and considering null, rawloc= " + locationToDebugString(location));
        candidate = null;
      } else if (candidate.getLatitude() < -90
          || candidate.getLatitude() > 90
          || candidate.getLongitude() < -180
          || candidate.getLongitude() > 180) {
        // Ignore locations with invalid coordinates
        Log.w(Constants.TAG, "Location has invalid coordinates, considering null, rawloc= " + locationToDebugString(location));
        candidate = null;
      }
    }

    if (candidate != null) {
      long currentTime = System.currentTimeMillis();
      // A future timestamp takes the stored fix's time, tying them for recency: stored at T, a
      // candidate stamped a day ahead becomes T and then competes only on accuracy. With nothing
      // stored it becomes now.
      if (candidate.getTime() > currentTime) {
        if (m_currentLocation != null) {
          long time = m_currentLocation.getLocation().getTime();
          Log.w(Constants.TAG, "Location is newer than the current time, resetting to the last time of " + time
              + ", rawloc= " + locationToDebugString(location));
          candidate.setTime(time);
        } else {
          Log.w(Constants.TAG, "Location is newer than the current time and no previous fix, so setting to now "
              + currentTime + ", rawloc= " + locationToDebugString(location));
          candidate.setTime(currentTime);
        }
      } else if (candidate.getTime() < Constants.EARLIEST_ACCEPTABLE_LOCATION_MILLIS) {
        // Timestamps before the cutoff get the same treatment as future ones.
        if (m_currentLocation != null) {
          long time = m_currentLocation.getLocation().getTime();
          Log.w(Constants.TAG, "Location is older than cutoff date, resetting to the last time of "
              + time + ", rawloc= " + locationToDebugString(location));
          candidate.setTime(time);
        } else {
          Log.w(Constants.TAG, "Location is older than the cutoff date and no previous fix, " +
              "so setting to now " + currentTime + ", rawloc= " + locationToDebugString(location));
          candidate.setTime(currentTime);
        }
      }
    }

    // The second argument keeps the provider's original fix alongside the corrected copy.
    return candidate != null ? new NormalizedLocation(candidate, location) : null;
  }

  private Location getLastKnownLocation(@NonNull String provider) {
    try {
      // Only existing providers are queried; a missing provider or a SecurityException yields
      // null, which normalizeLocationCandidate passes through.
      if (hasLocationProvider(provider)) return m_locationManager.getLastKnownLocation(provider);
    } catch (SecurityException e) {
    }

    return null;
  }

  private boolean hasLocationProvider(@NonNull String provider) {
    try {
      // getProvider gives null for an unknown provider name; exceptions are also read as absent.
      return m_locationManager.getProvider(provider) != null;
    } catch (SecurityException | IllegalArgumentException e) {
      Log.i(Constants.TAG, "Failed to get location provider " + provider, e);
      return false;
    }
  }

  private boolean requestLocationUpdates(
      @NonNull String provider, long time, @NonNull LocationListener listener) {
    try {
      // Minimum distance 0, so updates are limited only by the time interval; a thrown exception
      // becomes false.
      m_locationManager.requestLocationUpdates(provider, time, 0, listener);
      return true;
    } catch (IllegalArgumentException | SecurityException e) {
      Log.i(Constants.TAG, "Failed to request location updates from " + provider + " provider", e);
      return false;
    }
  }
}
