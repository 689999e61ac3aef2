/*
 * Implements ReadingPlanCardProvider.Factory by passing each create call's interop, scope and
 * fragment manager unchanged to a ReadingPlanCardProvider_Factory, which supplies the remaining
 * dependencies.
 */
package com.solvolio.commonlogos.dashboard.cardproviders;

import androidx.fragment.app.FragmentManager;

import com.solvolio.data.webcomponent.logosinterop.LogosInterop;

import kotlinx.coroutines.CoroutineScope;

public final class ReadingPlanCardProvider_Factory_Impl implements ReadingPlanCardProvider.Factory {
  private ReadingPlanCardProvider_Factory delegateFactory;

  @Override
  public ReadingPlanCardProvider create(LogosInterop interop, CoroutineScope scope,
      FragmentManager fragmentManager) {
    return delegateFactory.get(interop,scope,fragmentManager);
  }
}
