/*
 * Provides the user-selectable "BibleTextOnly" filter. For each resource it creates a
 * BibleTextOnlyVisualFilter. It decides visibility by whether the library catalog reports the
 * resource as a Bible. Catalog answers are cached per resource ID, so repeated checks for the same
 * ID skip the catalog lookup.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.util.Log;

import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.VisualFilterManager;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.IResourceInfoUtility;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BibleTextOnlyUserVisualFilter extends UserVisualFilter {

  /**
   * Maps resource ID to its Bible flag. The map is shared across callers, so every read and write
   * happens inside a synchronized block on this map.
   */
  private final Map<String, Boolean> m_cachedResourceVisibility = new HashMap<>();

  public BibleTextOnlyUserVisualFilter(VisualFilterManager manager) {
    super(manager, "BibleTextOnly", false);
  }

  @Override
  public VisualFilter createVisualFilterForResource(String resourceId) {
    return new BibleTextOnlyVisualFilter(resourceId);
  }

  @Override
  public boolean isVisibleForResource(String resourceId, EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures) {
    Stopwatch sw = Stopwatch.createStarted();
    boolean isBible;
    synchronized (m_cachedResourceVisibility) {
      // The catalog is asked only for the ID and type fields, which is all isBible needs here.
      if (!m_cachedResourceVisibility.containsKey(resourceId)) {
        ResourceFieldSet fields = new ResourceFieldSet(Lists.newArrayList(ResourceField.RESOURCE_ID, ResourceField.TYPE));
        IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceInfo(resourceId, fields);
        // A null catalog result is not cached, so the lookup is retried on the next call for that
        // ID.
        if (resourceInfo != null) {
          m_cachedResourceVisibility.put(resourceId, IResourceInfoUtility.isBible(resourceInfo));
        }
      }
      Boolean result = m_cachedResourceVisibility.get(resourceId);
      Log.d("BibleTextOnlyUserVisualFilter", "isVisibleForResource took " + sw.elapsed(TimeUnit.MILLISECONDS));
      // A missing entry would throw on unboxing, so an uncached ID falls back to false.
      isBible = (result != null) ? result : false;
    }
    return isBible;
  }

  @Override
  protected String getPreferenceKey() {
    return "UserVisualFilters/" + getName();
  }
}
