/*
 * Offers lexicon reformatting as a user-selectable filter that builds a
 * LexiconReformattingVisualFilter for each resource. It is visible only when the resource's
 * display features include LEXICON_REFORMATTING. When no feature set is passed in, the resource is
 * opened under a per-resource SinaiLock so its features can be read, and a warning is logged if
 * that happens on the UI thread.
 */
package com.solvolio.digitallibrary.visualmarkup.lexiconreformatting;

import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.digitallibrary.LogosResource;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;

import java.util.EnumSet;

/**
 * A UserVisualFilter which allows the user to selectively enable or disable lexicon reformatting.
 */
public class LexiconReformattingUserVisualFilter extends UserVisualFilter
{
	public LexiconReformattingUserVisualFilter()
	{
		super("LexiconReformatting", "Lexicon Reformatting", false);
	}

	@Override
	public VisualFilter createVisualFilterForResource(String resourceId)
	{
		// The resourceId is ignored, and each call returns a new filter.
		return new LexiconReformattingVisualFilter();
	}

	@Override
	public boolean isVisibleForResource(String resourceId, EnumSet<ResourceDisplaySettings.DisplayFeature> supportedDisplayFeatures)
	{
		if (supportedDisplayFeatures == null)
		{
			// No features were supplied, so open the resource to look them up.
			if (ThreadUtility.isUIThread())
				Log.w("LexiconReformattingUserVisualFilter", "No DisplayFeatures provided to LexiconReformattingUserVisualFilter.isVisibleForResource(). Will have to directly open resource to check this, which is unperformant for UI thread operations.");

			// The lock is keyed by resourceId, and try-with-resources releases it even if opening
			// the resource throws.
			try (CloseableLock lock = SinaiLock.INSTANCE.lock(resourceId))
			{
				Resource logosResource = LogosServices.getOpenResourceHelper().openResource(resourceId, false);
				// Only a LogosResource exposes supported features; any other type, or null, leaves
				// the set null, so the method returns false.
				if (logosResource instanceof LogosResource)
					supportedDisplayFeatures = ((LogosResource)logosResource).getSupportedDisplayFeatures();
			}
		}
		// Example: {LEXICON_REFORMATTING} gives true, while an empty set or a failed lookup gives
		// false.
		return supportedDisplayFeatures != null && supportedDisplayFeatures.contains(ResourceDisplaySettings.DisplayFeature.LEXICON_REFORMATTING);
	}

	@Override
	protected String getPreferenceKey()
	{
		// Example: a name of LexiconReformatting yields the key
		// UserVisualFilters/LexiconReformatting.
		return "UserVisualFilters/" + getName();
	}
}
