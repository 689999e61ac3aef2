/*
 * Hilt entry point, installed in the fragment component, through which GuidePanelFragment receives
 * its field injection.
 */
package com.solvolio.commonlogos.guides;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface GuidePanelFragment_GeneratedInjector {
  void injectGuidePanelFragment(GuidePanelFragment guidePanelFragment);
}
