/*
 * Exposes the kind enum adapter from the stateless object module to Dagger, reaching the module
 * only through INSTANCE.
 */
package com.solvolio.data.webcomponent.logosinterop;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogosInteropAdapterModule_ProvideLogosInteropKindAdapterFactory implements Factory<EnumJsonAdapter<?>> {
  @Override
  public EnumJsonAdapter<?> get() {
    return provideLogosInteropKindAdapter();
  }

  public static EnumJsonAdapter<?> provideLogosInteropKindAdapter() {
    // The non-null check makes a null return from the module fail at this point.
    return Preconditions.checkNotNullFromProvides(LogosInteropAdapterModule.INSTANCE.provideLogosInteropKindAdapter());
  }
}
