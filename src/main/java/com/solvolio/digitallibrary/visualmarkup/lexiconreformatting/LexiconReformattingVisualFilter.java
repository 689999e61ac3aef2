/*
 * Turns lexicon reformatting on for a display by adding LEXICON_REFORMATTING to its enabled
 * features before markup is generated; the per-target step adds nothing.
 */
package com.solvolio.digitallibrary.visualmarkup.lexiconreformatting;

import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkupTarget;
import com.solvolio.digitallibrary.visualmarkup.VisualFilter;

import java.util.EnumSet;

public class LexiconReformattingVisualFilter extends VisualFilter
{
	@Override
	public void generateMarkupForTarget(ResourceMarkupTarget target)
	{
		// No markup is generated; the feature is enabled in preGenerateMarkupForTarget.
	}

	@Override
	public void preGenerateMarkupForTarget(ResourceDisplay resourceDisplay)
	{
		EnumSet<ResourceDisplaySettings.DisplayFeature> lexiconReformattingFeatureSet = resourceDisplay.getEnabledDisplayFeatures();
		// Adding a feature that is already present leaves the set unchanged, so repeated calls are
		// harmless.
		lexiconReformattingFeatureSet.add(ResourceDisplaySettings.DisplayFeature.LEXICON_REFORMATTING);
		// The set is written back through the setter, so the change takes effect even if the
		// getter returns a copy.
		resourceDisplay.setEnabledDisplayFeatures(lexiconReformattingFeatureSet);
	}
}
