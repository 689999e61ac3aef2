/*
 * Implements QuickStartLayoutCardProvider.Factory by delegating create to
 * QuickStartLayoutCardProvider_Factory.get with the same LogosInterop, CoroutineScope and
 * SavedLayoutsViewModel. The ten remaining dependencies come from that factory's providers.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class QuickStartLayoutCardProvider_Factory_Impl implements QuickStartLayoutCardProvider.Factory {
  private QuickStartLayoutCardProvider_Factory delegateFactory;

  @Override
  public QuickStartLayoutCardProvider create(LogosInterop logosInterop, CoroutineScope scope,
      SavedLayoutsViewModel savedLayoutsViewModel) {
    return delegateFactory.get(logosInterop, scope, savedLayoutsViewModel);
  }
}
