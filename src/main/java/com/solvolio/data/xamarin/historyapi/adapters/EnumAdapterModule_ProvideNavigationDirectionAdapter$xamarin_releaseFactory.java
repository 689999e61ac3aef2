/*
 * Supplies the navigation-direction Moshi enum adapter: get forwards the stored EnumAdapterModule
 * to the static provide method, which obtains the adapter from it.
 */
package com.solvolio.data.xamarin.historyapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideNavigationDirectionAdapter$xamarin_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideNavigationDirectionAdapter$xamarin_release(module);
  }

  public static EnumJsonAdapter<?> provideNavigationDirectionAdapter$xamarin_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationDirectionAdapter$xamarin_release());
  }
}
