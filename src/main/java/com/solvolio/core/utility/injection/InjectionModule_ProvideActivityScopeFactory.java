/*
 * Supplies a CoroutineScope for Dagger. get() resolves a Context and passes it with the module to
 * provideActivityScope, which calls the module's provider method and throws if that method returns
 * null.
 */
package com.solvolio.core.utility.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class InjectionModule_ProvideActivityScopeFactory implements Factory<CoroutineScope> {
  private Provider<Context> contextProvider;

  private InjectionModule module;

  @Override
  public CoroutineScope get() {
    return provideActivityScope(module, contextProvider.get());
  }

  public static CoroutineScope provideActivityScope(InjectionModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivityScope(context));
  }
}
