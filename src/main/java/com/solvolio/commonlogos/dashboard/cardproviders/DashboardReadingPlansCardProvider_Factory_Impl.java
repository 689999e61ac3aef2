/*
 * Implements DashboardReadingPlansCardProvider.Factory by forwarding create to
 * DashboardReadingPlansCardProvider_Factory.get with the same LogosInterop, CoroutineScope and
 * FragmentManager. Callers supply only the three values that vary per call.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import androidx.fragment.app.FragmentManager;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class DashboardReadingPlansCardProvider_Factory_Impl implements DashboardReadingPlansCardProvider.Factory {
  private DashboardReadingPlansCardProvider_Factory delegateFactory;

  @Override
  public DashboardReadingPlansCardProvider create(LogosInterop logosInterop, CoroutineScope scope,
      FragmentManager fragmentManager) {
    return delegateFactory.get(logosInterop, scope, fragmentManager);
  }
}
