/*
 * Implements TodayInChristianHistoryCardProvider.Factory by forwarding. create passes the caller's
 * LogosInterop and CoroutineScope unchanged to the wrapped
 * TodayInChristianHistoryCardProvider_Factory's get and returns the provider it builds, adding no
 * logic of its own.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class TodayInChristianHistoryCardProvider_Factory_Impl implements TodayInChristianHistoryCardProvider.Factory {
  private final TodayInChristianHistoryCardProvider_Factory delegateFactory;

  TodayInChristianHistoryCardProvider_Factory_Impl(
      TodayInChristianHistoryCardProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TodayInChristianHistoryCardProvider create(LogosInterop logosInterop,
      CoroutineScope scope) {
    return delegateFactory.get(logosInterop, scope);
  }
}
