/*
 * Supplies the input/output coroutine dispatcher to the dependency graph by calling the held
 * module's dispatcherInputOutput on every get().
 */
package com.solvolio.data.infrastructure.injection.coroutines;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Module_DispatcherInputOutputFactory implements Factory<CoroutineDispatcher> {
  private Module module;

  public Module_DispatcherInputOutputFactory(Module module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return dispatcherInputOutput(module);
  }

  public static CoroutineDispatcher dispatcherInputOutput(Module module) {
    // A null from the module makes checkNotNullFromProvides throw here, so a null dispatcher never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.dispatcherInputOutput());
  }
}
