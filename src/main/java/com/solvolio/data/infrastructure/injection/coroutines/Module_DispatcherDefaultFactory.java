/*
 * Supplies the default coroutine dispatcher to the dependency graph by calling the held module's
 * dispatcherDefault on every get().
 */
package com.solvolio.data.infrastructure.injection.coroutines;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Module_DispatcherDefaultFactory implements Factory<CoroutineDispatcher> {
  private Module module;

  public Module_DispatcherDefaultFactory(Module module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return dispatcherDefault(module);
  }

  public static CoroutineDispatcher dispatcherDefault(Module module) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null dispatcher.
    return Preconditions.checkNotNullFromProvides(module.dispatcherDefault());
  }
}
