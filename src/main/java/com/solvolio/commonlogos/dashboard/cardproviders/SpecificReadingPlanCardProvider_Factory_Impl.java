/*
 * Implements SpecificReadingPlanCardProvider.Factory around the
 * SpecificReadingPlanCardProvider_Factory given to its constructor. create forwards the
 * LogosInterop and CoroutineScope unchanged and returns whatever that factory's get builds.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class SpecificReadingPlanCardProvider_Factory_Impl implements SpecificReadingPlanCardProvider.Factory {
  private SpecificReadingPlanCardProvider_Factory delegateFactory;

  public SpecificReadingPlanCardProvider_Factory_Impl(SpecificReadingPlanCardProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SpecificReadingPlanCardProvider create(LogosInterop logosInterop, CoroutineScope scope) {
    return delegateFactory.get(logosInterop, scope);
  }
}
