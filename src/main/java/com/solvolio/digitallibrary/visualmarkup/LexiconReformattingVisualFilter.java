/*
 * Always turns on lexicon reformatting in the display's enabled features before markup is
 * generated, and adds no markup itself. Whether it applies to a resource is decided by
 * LexiconReformattingUserVisualFilter, which creates it.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.digitallibrary.ResourceDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

import java.util.EnumSet;

public class LexiconReformattingVisualFilter extends VisualFilter {

  @Override
  public void preGenerateMarkupForTarget(ResourceDisplay display) {
    EnumSet<ResourceDisplaySettings.DisplayFeature> displayFeatures = display.getEnabledDisplayFeatures();
    displayFeatures.add(ResourceDisplaySettings.DisplayFeature.LEXICON_REFORMATTING);
    display.setEnabledDisplayFeatures(displayFeatures);
  }

  @Override
  public void generateMarkupForTarget(ResourceMarkupTarget target) { }

}
