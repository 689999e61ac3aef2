/*
 * Hilt entry point that injects DocumentListFragment's @Inject fields within the fragment
 * component.
 */
package com.solvolio.commonlogos;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DocumentListFragment_GeneratedInjector {
  void injectDocumentListFragment(DocumentListFragment fragment);
}
