/*
 * Fills the service's injected network monitor from a Dagger provider. injectMembers reads the
 * provider and hands the monitor to the static method, which writes the field directly, so the
 * field has to be visible to this class.
 */
package com.solvolio.commonlogos.resourcedownload;

import com.solvolio.core.android.network.INetworkConnectivityMonitor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ResourceDownloadService_MembersInjector implements MembersInjector<ResourceDownloadService> {
  private Provider<INetworkConnectivityMonitor> m_networkMonitorProvider;

  @Override
  public void injectMembers(ResourceDownloadService instance) {
    injectM_networkMonitor(instance, m_networkMonitorProvider.get());
  }

  public static void injectM_networkMonitor(
      ResourceDownloadService instance, INetworkConnectivityMonitor m_networkMonitor) {
    instance.m_networkMonitor = m_networkMonitor;
  }
}
