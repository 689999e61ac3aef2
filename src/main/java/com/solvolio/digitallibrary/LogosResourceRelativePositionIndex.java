/*
 * Maps a fraction through a resource to a position using a precomputed array of entries, each
 * pairing a relative position with an indexed offset. A binary search finds the entry at or just
 * below the requested fraction, and the resource turns that entry's indexed offset into a
 * position.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import androidx.annotation.NonNull;

import com.solvolio.utility.asyncwork.WorkState;

import java.util.Arrays;
import java.util.Comparator;

public final class LogosResourceRelativePositionIndex extends ResourceRelativePositionIndex {

    private static final String TAG =  LogosResourceRelativePositionIndex.class.getName();

    private final Resource m_resource;
    /**
     * Binary search in getClosestIndex requires this array to be sorted ascending by
     * relativeResourcePosition.
     */
    private RelativePositionIndexData[] m_index;

    LogosResourceRelativePositionIndex(Resource resource, RelativePositionIndexData[] index) {
        if (resource == null)
            throw  new IllegalArgumentException("resource");
        if (index == null)
            throw  new IllegalArgumentException("index");

        m_resource = resource;
        m_index = index;
    }

    @Override
    public ResourcePosition getPosition(float relativePosition, @NonNull WorkState state) {
        ResourcePosition rp = null;
        // An empty index yields null, and a warning is logged.
        if (m_index.length != 0)
        {
            int closestIndex = getClosestIndex(relativePosition);
            rp = m_resource.createPositionFromIndexedOffset(m_index[closestIndex].indexedOffset, state);
        }

        if (rp == null)
            Log.w(TAG, "Failed to convert relative position to absolute position");

        return rp;
    }

    private int getClosestIndex(float relativePosition) {
        final RelativePositionIndexData searchKey = new RelativePositionIndexData();
        searchKey.relativeResourcePosition = relativePosition;

        // A missed search returns -(insertionPoint + 1).
        int index = Arrays.binarySearch(m_index, searchKey, Comparator.comparingDouble(o -> o.relativeResourcePosition));

        if (index < 0)
        {
            // Takes the entry just below the insertion point, or entry 0 if the value is below
            // every entry. For example, with [0.0, 0.25, 0.5] a search for 0.3 returns -3, which
            // picks index 1 (0.25); a search for -0.1 returns -1, which picks index 0.
            if ((-(index + 2)) == -1)
            {
                index = 0;
            }
            else
            {
                index = -index - 2;
            }
        }

        return index;
    }
}
