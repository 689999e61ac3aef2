/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * MediaDownloadsFragment has its @Inject fields, such as m_networkMonitor, filled.
 */
package com.solvolio.commonlogos.resourceinfo.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = MediaDownloadsFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface MediaDownloadsFragment_GeneratedInjector {
    void injectMediaDownloadsFragment(MediaDownloadsFragment fragment);
}
