/*
 * Supplies LogosAudioService with its network connectivity monitor for Dagger. Each injectMembers
 * call asks the provider given to the constructor for one monitor, and the static setter writes it
 * straight into the service's field, which must therefore be visible within this package.
 */
package com.solvolio.commonlogos.audio;

import com.solvolio.core.android.network.INetworkConnectivityMonitor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogosAudioService_MembersInjector implements MembersInjector<LogosAudioService> {
  private Provider<INetworkConnectivityMonitor> m_networkConnectivityMonitorProvider;

  public LogosAudioService_MembersInjector(Provider<INetworkConnectivityMonitor> m_networkConnectivityMonitorProvider) {
    this.m_networkConnectivityMonitorProvider = m_networkConnectivityMonitorProvider;
  }

  @Override
  public void injectMembers(LogosAudioService instance) {
    injectM_networkConnectivityMonitor(instance, m_networkConnectivityMonitorProvider.get());
  }

  public static void injectM_networkConnectivityMonitor(LogosAudioService instance,
      INetworkConnectivityMonitor m_networkConnectivityMonitor) {
    instance.m_networkConnectivityMonitor = m_networkConnectivityMonitor;
  }
}
