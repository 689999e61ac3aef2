/*
 * Dagger factory that creates a new DecorrelatedJitterPolicy.Factory on every get call, using no
 * dependencies.
 */
package com.solvolio.data.network.infrastructure;

import dagger.internal.Factory;

public final class DecorrelatedJitterPolicy_Factory_Factory implements Factory<DecorrelatedJitterPolicy.Factory> {
  @Override
  public DecorrelatedJitterPolicy.Factory get() {
    return newInstance();
  }

  public static DecorrelatedJitterPolicy.Factory newInstance() {
    return new DecorrelatedJitterPolicy.Factory();
  }
}
