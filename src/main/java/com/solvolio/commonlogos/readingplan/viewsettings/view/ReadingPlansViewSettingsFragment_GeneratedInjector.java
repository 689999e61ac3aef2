/*
 * Declares the single hook through which the view-settings fragment receives its injected
 * dependencies.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.view;

public interface ReadingPlansViewSettingsFragment_GeneratedInjector {
  void injectReadingPlansViewSettingsFragment(ReadingPlansViewSettingsFragment readingPlansViewSettingsFragment);
}
