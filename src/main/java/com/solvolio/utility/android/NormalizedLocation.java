/*
 * Immutable pairing of a normalized location with the raw location it came from. Both must be
 * non-null, as Guava's checkNotNull throws NullPointerException otherwise, and only this package
 * can construct it. toString formats both through OurLocationManager for debugging.
 */
package com.solvolio.utility.android;

import android.location.Location;

import com.google.common.base.Preconditions;

public class NormalizedLocation {
    private final Location m_normalizedLocation;
    private final Location m_rawLocation;

    NormalizedLocation(Location normalizedLocation, Location rawLocation) {
        Preconditions.checkNotNull(normalizedLocation);
        Preconditions.checkNotNull(rawLocation);
        this.m_normalizedLocation = normalizedLocation;
        this.m_rawLocation = rawLocation;
    }

    public String toString() {
        return "NormalizedLocation= " + OurLocationManager.locationToDebugString(this.m_normalizedLocation) + ", RawLocation= " + OurLocationManager.locationToDebugString(this.m_rawLocation);
    }

    public Location getLocation() {
        return this.m_normalizedLocation;
    }

    public Location getRawLocation() {
        return this.m_rawLocation;
    }
}
