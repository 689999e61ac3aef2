/*
 * Supplies the banner template EnumJsonAdapter: get() passes the stored module to the static
 * method, which calls the module's provider method and verifies the result is non-null.
 */
package com.solvolio.data.network.mobileapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileApiEnumAdapterModule_ProvideBannerTemplateAdapter$network_releaseFactory
    implements Factory<EnumJsonAdapter<?>> {
  private MobileApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideBannerTemplateAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideBannerTemplateAdapter$network_release(
      MobileApiEnumAdapterModule module) {
    // A null adapter from the module ends in NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        module.provideBannerTemplateAdapter$network_release());
  }
}
