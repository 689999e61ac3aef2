/*
 * Dagger Factory that returns
 * EnumAdapterModule.provideReportIconKindAdapter$webcomponent_release's EnumJsonAdapter; get() and
 * the static method share one code path.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnumAdapterModule_ProvideReportIconKindAdapter$webcomponent_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private EnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideReportIconKindAdapter$webcomponent_release(module);
  }

  public static EnumJsonAdapter<?> provideReportIconKindAdapter$webcomponent_release(
      EnumAdapterModule instance) {
    // The null check throws if the module method returns null, rather than handing null to whoever
    // injected it.
    return Preconditions.checkNotNullFromProvides(instance.provideReportIconKindAdapter$webcomponent_release());
  }
}
