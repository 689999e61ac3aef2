/*
 * Dagger Factory yielding the AuthPagePurpose EnumJsonAdapter; get forwards the module field to
 * the static method, which asks the module for the adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideAuthPagePurposeAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideAuthPagePurposeAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideAuthPagePurposeAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // checkNotNullFromProvides throws on null, so injection fails here rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthPagePurposeAdapter$webcomponent_release());
  }
}
