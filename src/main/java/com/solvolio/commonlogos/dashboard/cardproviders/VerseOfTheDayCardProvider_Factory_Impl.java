/*
 * Implements VerseOfTheDayCardProvider.Factory by forwarding. create passes the caller's
 * LogosInterop, CoroutineScope and FragmentManager unchanged to
 * VerseOfTheDayCardProvider_Factory.get, which adds the injected dependencies and builds the
 * provider.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import androidx.fragment.app.FragmentManager;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class VerseOfTheDayCardProvider_Factory_Impl implements VerseOfTheDayCardProvider.Factory {
  private final VerseOfTheDayCardProvider_Factory delegateFactory;

  VerseOfTheDayCardProvider_Factory_Impl(VerseOfTheDayCardProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VerseOfTheDayCardProvider create(LogosInterop logosInterop, CoroutineScope scope,
      FragmentManager fragmentManager) {
    return delegateFactory.get(logosInterop, scope, fragmentManager);
  }
}
