/*
 * Pairs a cleaned-up location fix with the provider's raw fix it came from. OurLocationManager
 * creates these and hands them to its listeners, and toString prints both through
 * locationToDebugString.
 */
package com.solvolio.utility.android.location;

import android.location.Location;

import com.google.common.base.Preconditions;

public class NormalizedLocation
{
    private final Location m_normalizedLocation;
    private final Location m_rawLocation;

    /**
     * Package-private, so only this package creates instances; a null argument makes Preconditions
     * throw NullPointerException.
     */
    NormalizedLocation(Location normalizedLocation, Location rawLocation)
    {
        Preconditions.checkNotNull(normalizedLocation);
        Preconditions.checkNotNull(rawLocation);
        m_normalizedLocation = normalizedLocation;
        m_rawLocation = rawLocation;
    }

    public Location getLocation()
    {
        return m_normalizedLocation;
    }

    public Location getRawLocation()
    {
        return m_rawLocation;
    }

    @Override
    public String toString()
    {
        return "NormalizedLocation= " +
            OurLocationManager.locationToDebugString(m_normalizedLocation) + ", RawLocation= " +
            OurLocationManager.locationToDebugString(m_rawLocation);
    }
}
