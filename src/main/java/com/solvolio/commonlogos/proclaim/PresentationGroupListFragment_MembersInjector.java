/*
 * Dagger members injector for the list fragment: injectMembers takes a connectivity monitor from
 * the provider and assigns it to the fragment's field.
 */
package com.solvolio.commonlogos.proclaim;

import com.solvolio.core.android.network.INetworkConnectivityMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresentationGroupListFragment_MembersInjector implements MembersInjector<PresentationGroupListFragment> {
  private final Provider<INetworkConnectivityMonitor> m_networkConnectivityMonitorProvider;

  public PresentationGroupListFragment_MembersInjector(
      Provider<INetworkConnectivityMonitor> m_networkConnectivityMonitorProvider) {
    this.m_networkConnectivityMonitorProvider = m_networkConnectivityMonitorProvider;
  }

  @Override
  public void injectMembers(PresentationGroupListFragment instance) {
    // Calls get() each time, so the provider's scope decides whether separate fragments share one
    // monitor.
    injectM_networkConnectivityMonitor(instance, m_networkConnectivityMonitorProvider.get());
  }

  /**
   * A static helper that can assign the field without a provider; it works only because the field
   * is not private and shares this package.
   */
  public static void injectM_networkConnectivityMonitor(
      PresentationGroupListFragment instance,
      INetworkConnectivityMonitor m_networkConnectivityMonitor) {
    instance.m_networkConnectivityMonitor = m_networkConnectivityMonitor;
  }
}
