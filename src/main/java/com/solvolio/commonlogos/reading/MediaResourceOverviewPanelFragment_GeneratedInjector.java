/*
 * Declares one method that injects dependencies into a MediaResourceOverviewPanelFragment.
 */
package com.solvolio.commonlogos.reading;

public interface MediaResourceOverviewPanelFragment_GeneratedInjector {
  void injectMediaResourceOverviewPanelFragment(
      MediaResourceOverviewPanelFragment mediaResourceOverviewPanelFragment);
}
