/*
 * Offers the lexicon reformatting filter only for resources whose display features include lexicon
 * reformatting. When the caller supplies those features, the check is a set lookup. Otherwise the
 * resource is opened under a per-resource lock to read its supported features; this is slow and
 * logs a warning on the UI thread.
 */
package com.solvolio.digitallibrary.visualmarkup;

import android.util.Log;

import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.VisualFilterManager;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.core.utility.ThreadUtility;

import java.util.EnumSet;

public class LexiconReformattingUserVisualFilter extends UserVisualFilter {

  public LexiconReformattingUserVisualFilter(VisualFilterManager manager ) {
    super(manager, "LexiconReformatting", false);
  }

  @Override
  public VisualFilter createVisualFilterForResource(String resourceId) {
    return new LexiconReformattingVisualFilter();
  }

  @Override
  public boolean isVisibleForResource(String resourceId, EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures) {
    boolean result = false;
    if (displayFeatures == null) {
      if (ThreadUtility.isUIThread()) {
        Log.w("LexiconReformattingUserVisualFilter", "No DisplayFeatures provided to LexiconReformattingUserVisualFilter.isVisibleForResource(). Will have to directly open resource to check this, which is unperformant for UI thread operations.");
      }
      // The lock keyed by resource ID is held while the resource is opened. Try-with-resources
      // releases it even if opening throws.
      try (CloseableLock lock = SinaiLock.INSTANCE.lock(resourceId)) {
        Resource resource = LogosServices.getOpenResourceHelper().openResource(resourceId, false);
        // A result that is null or not a LogosResource leaves the features null, so the method
        // returns false.
        if (resource instanceof LogosResource) {
          displayFeatures = ((LogosResource)resource).getSupportedDisplayFeatures();
        }
      }
    }
    if (displayFeatures != null) {
      result = displayFeatures.contains(ResourceDisplaySettings.DisplayFeature.LEXICON_REFORMATTING);
    }
    return result;
  }

  @Override
  protected String getPreferenceKey() {
    return "UserVisualFilters/" + getName();
  }
}
