/*
 * Sets MediaDownloadsFragment's injected network monitor. On each call, injectMembers takes a
 * value from the provider and passes it to injectM_networkMonitor, which writes the
 * package-private field directly.
 */
package com.solvolio.commonlogos.resourceinfo.view;

import com.solvolio.core.android.network.INetworkConnectivityMonitor;

import dagger.MembersInjector;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
public final class MediaDownloadsFragment_MembersInjector implements MembersInjector<MediaDownloadsFragment> {
    private final Provider<INetworkConnectivityMonitor> m_networkMonitorProvider;

    public MediaDownloadsFragment_MembersInjector(Provider<INetworkConnectivityMonitor> m_networkMonitorProvider) {
        this.m_networkMonitorProvider = m_networkMonitorProvider;
    }

    @Override
    public void injectMembers(MediaDownloadsFragment instance) {
        // The provider is asked once per injection, so the scope of its binding decides whether
        // fragments share a monitor.
        injectM_networkMonitor(instance, m_networkMonitorProvider.get());
    }

    public static void injectM_networkMonitor(MediaDownloadsFragment instance, INetworkConnectivityMonitor m_networkMonitor) {
        instance.m_networkMonitor = m_networkMonitor;
    }
}
