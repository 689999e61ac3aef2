/*
 * Decides whether the Bible text only filter applies to a resource and creates a per-resource
 * visual filter for it. Visibility depends on whether the library catalog's type info marks the
 * resource as a Bible. The result is looked up once per id and cached in a map that every call on
 * this instance shares, and the map's lock serializes those lookups, so a slow catalog call makes
 * other callers wait.
 */
package com.solvolio.digitallibrary.visualmarkup.bibletext;

import android.util.Log;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Generic user visual filter that works for any Bible.
 */
public final class BibleTextOnlyUserVisualFilter extends UserVisualFilter {
    private static final String TAG = "BibleTextOnlyUserVisualFilter";
    /**
     * Maps a resource id to whether it is a Bible. An id whose catalog lookup returned null is
     * never stored, so it is looked up again on the next call.
     */
    private final Map<String, Boolean> m_cachedResourceVisibility;

    public BibleTextOnlyUserVisualFilter() {
        super("BibleTextOnly", "Bible Text Only", false);
        m_cachedResourceVisibility = new HashMap<>();
    }

    @Override
    protected String getPreferenceKey() {
        return "UserVisualFilters/" + getName();
    }

    @Override
    public VisualFilter createVisualFilterForResource(String resourceId) {
        return new BibleTextOnlyVisualFilter(resourceId);
    }

    @Override
    public boolean isVisibleForResource(String resourceId, EnumSet<ResourceDisplaySettings.DisplayFeature> resourceDisplayFeatures) {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The lock covers the check, the catalog call and the put, so two threads cannot fetch the
        // same id at once. The logged time includes any wait for this lock.
        synchronized (m_cachedResourceVisibility) {
            if (!m_cachedResourceVisibility.containsKey(resourceId)) {
                // Only the id and type fields are requested, which is enough for the Bible check
                // below.
                ResourceFieldSet resourceFields = new ResourceFieldSet(Lists.newArrayList(ResourceField.RESOURCE_ID, ResourceField.TYPE));
                IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceInfo(resourceId, resourceFields);
                if (resourceInfo != null) {
                    boolean isResourceVisible = IResourceInfoUtility.isBible(resourceInfo);
                    m_cachedResourceVisibility.put(resourceId, isResourceVisible);
                }
            }

            Boolean isResourceVisible = m_cachedResourceVisibility.get(resourceId);
            Log.d(TAG, "isVisibleForResource took " + stopwatch.elapsed(TimeUnit.MILLISECONDS));
            // An id with no catalog info has no cache entry and yields false instead of null.
            return isResourceVisible != null ? isResourceVisible : false;
        }
    }
}
