/*
 * Implements PrayerListCardProvider.Factory over a PrayerListCardProvider_Factory given to the
 * constructor. create passes its two arguments straight to that factory's get and returns the new
 * card provider.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class PrayerListCardProvider_Factory_Impl implements PrayerListCardProvider.Factory {
  private PrayerListCardProvider_Factory delegateFactory;

  public PrayerListCardProvider_Factory_Impl(PrayerListCardProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PrayerListCardProvider create(LogosInterop logosInterop, CoroutineScope scope) {
    return delegateFactory.get(logosInterop, scope);
  }
}
