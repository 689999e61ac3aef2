/*
 * Callback through which OurLocationManager passes each newly chosen NormalizedLocation to its
 * registered listeners.
 */
package com.solvolio.utility.android.location;

public interface OurLocationListener
{
    void onLocationChanged(NormalizedLocation location);
}
