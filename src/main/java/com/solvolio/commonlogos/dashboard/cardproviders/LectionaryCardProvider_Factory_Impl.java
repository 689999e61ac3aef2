/*
 * Implements LectionaryCardProvider.Factory by passing the caller's LogosInterop and
 * CoroutineScope unchanged to LectionaryCardProvider_Factory.get, which supplies the other seven
 * dependencies.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class LectionaryCardProvider_Factory_Impl implements LectionaryCardProvider.Factory {
  private LectionaryCardProvider_Factory delegateFactory;

  @Override
  public LectionaryCardProvider create(LogosInterop logosInterop, CoroutineScope scope) {
    return delegateFactory.get(logosInterop, scope);
  }
}
