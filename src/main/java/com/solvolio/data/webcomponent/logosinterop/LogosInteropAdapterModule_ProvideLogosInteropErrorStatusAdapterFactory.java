/*
 * Exposes the error-status enum adapter from the object module to Dagger. It holds no state and
 * reaches the module through its shared INSTANCE.
 */
package com.solvolio.data.webcomponent.logosinterop;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogosInteropAdapterModule_ProvideLogosInteropErrorStatusAdapterFactory implements Factory<EnumJsonAdapter<?>> {
  @Override
  public EnumJsonAdapter<?> get() {
    return provideLogosInteropErrorStatusAdapter();
  }

  public static EnumJsonAdapter<?> provideLogosInteropErrorStatusAdapter() {
    // If the module returns null, checkNotNullFromProvides throws rather than letting null flow to
    // the caller.
    return Preconditions.checkNotNullFromProvides(LogosInteropAdapterModule.INSTANCE.provideLogosInteropErrorStatusAdapter());
  }
}
