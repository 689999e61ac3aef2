/*
 * Implements DailyDevotionalCardProvider.Factory by handing the caller's LogosInterop and
 * CoroutineScope to DailyDevotionalCardProvider_Factory.get, which adds the remaining
 * dependencies.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class DailyDevotionalCardProvider_Factory_Impl implements DailyDevotionalCardProvider.Factory {
  private DailyDevotionalCardProvider_Factory delegateFactory;

  @Override
  public DailyDevotionalCardProvider create(LogosInterop logosInterop, CoroutineScope scope) {
    return delegateFactory.get(logosInterop, scope);
  }
}
