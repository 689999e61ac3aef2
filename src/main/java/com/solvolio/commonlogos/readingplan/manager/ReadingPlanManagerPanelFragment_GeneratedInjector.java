/*
 * Declares the single injection call for a reading plan manager panel fragment.
 */
package com.solvolio.commonlogos.readingplan.manager;

public interface ReadingPlanManagerPanelFragment_GeneratedInjector {
  void injectReadingPlanManagerPanelFragment(
      ReadingPlanManagerPanelFragment readingPlanManagerPanelFragment);
}
