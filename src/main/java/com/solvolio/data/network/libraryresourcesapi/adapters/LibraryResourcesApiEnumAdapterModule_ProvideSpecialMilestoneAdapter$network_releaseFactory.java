/*
 * Supplies the special-milestone EnumJsonAdapter from LibraryResourcesApiEnumAdapterModule. get()
 * holds only the module and asks it for the adapter on each call by way of the static method.
 */
package com.solvolio.data.network.libraryresourcesapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryResourcesApiEnumAdapterModule_ProvideSpecialMilestoneAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryResourcesApiEnumAdapterModule module;

  public LibraryResourcesApiEnumAdapterModule_ProvideSpecialMilestoneAdapter$network_releaseFactory(
      LibraryResourcesApiEnumAdapterModule module) {
    this.module = module;
  }

  @Override
  public EnumJsonAdapter<?> get() {
    return provideSpecialMilestoneAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideSpecialMilestoneAdapter$network_release(
      LibraryResourcesApiEnumAdapterModule module) {
    // The adapter's enum type is erased to a wildcard, so a typed adapter can only be obtained
    // inside the module. A null result raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideSpecialMilestoneAdapter$network_release());
  }
}
