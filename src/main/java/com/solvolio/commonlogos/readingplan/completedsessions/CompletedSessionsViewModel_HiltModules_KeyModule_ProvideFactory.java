/*
 * Factory for the CompletedSessionsViewModel KeyModule flag; get boxes the result of provide, and
 * provide forwards KeyModule.provide, which always returns true.
 */
package com.solvolio.commonlogos.readingplan.completedsessions;

import dagger.internal.Factory;

public final class CompletedSessionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static boolean provide() {
    return CompletedSessionsViewModel_HiltModules.KeyModule.provide();
  }
}
