/*
 * Implements AppMessageCardProvider.Factory by forwarding create straight to
 * AppMessageCardProvider_Factory.get, so callers supply only the scope.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import kotlinx.coroutines.CoroutineScope;

public final class AppMessageCardProvider_Factory_Impl implements AppMessageCardProvider.Factory {
  private AppMessageCardProvider_Factory delegateFactory;

  @Override
  public AppMessageCardProvider create(CoroutineScope scope) {
    return delegateFactory.get(scope);
  }
}
