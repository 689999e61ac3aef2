/*
 * Adapts CustomLayoutCardProvider_Factory to the CustomLayoutCardProvider.Factory interface. Code
 * that holds only the interface can then build card providers by passing the three per-call
 * values.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class CustomLayoutCardProvider_Factory_Impl implements CustomLayoutCardProvider.Factory {
  private CustomLayoutCardProvider_Factory delegateFactory;

  public CustomLayoutCardProvider_Factory_Impl(CustomLayoutCardProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomLayoutCardProvider create(LogosInterop logosInterop, CoroutineScope scope,
      SavedLayoutsViewModel savedLayoutsViewModel) {
    // Passes the arguments through unchanged and in the same order.
    return delegateFactory.get(logosInterop, scope, savedLayoutsViewModel);
  }
}
