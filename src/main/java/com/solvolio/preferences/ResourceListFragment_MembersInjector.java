/*
 * Hands a ResourceListFragment its network connectivity monitor, taken from the provider and
 * written to m_networkMonitor.
 */
package com.solvolio.preferences;

import com.solvolio.core.android.network.INetworkConnectivityMonitor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ResourceListFragment_MembersInjector implements MembersInjector<ResourceListFragment> {
  private Provider<INetworkConnectivityMonitor> m_networkMonitorProvider;

  @Override
  public void injectMembers(ResourceListFragment instance) {
    // The fragment adds and removes its listener on this monitor in onResume and onPause, so
    // injection must happen before onResume.
    injectM_networkMonitor(instance, m_networkMonitorProvider.get());
  }

  public static void injectM_networkMonitor(ResourceListFragment instance,
      INetworkConnectivityMonitor m_networkMonitor) {
    instance.m_networkMonitor = m_networkMonitor;
  }
}
