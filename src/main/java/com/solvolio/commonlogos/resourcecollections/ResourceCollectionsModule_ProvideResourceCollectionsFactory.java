/*
 * Supplies ResourceCollections to Dagger by calling the module's provideResourceCollections each
 * time get() is invoked; nothing is cached here.
 */
package com.solvolio.commonlogos.resourcecollections;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceCollectionsModule_ProvideResourceCollectionsFactory implements Factory<ResourceCollections> {
  private ResourceCollectionsModule module;

  public ResourceCollectionsModule_ProvideResourceCollectionsFactory(ResourceCollectionsModule module) {
    this.module = module;
  }

  @Override
  public ResourceCollections get() {
    return provideResourceCollections(module);
  }

  public static ResourceCollections provideResourceCollections(ResourceCollectionsModule instance) {
    // Throws if the module method returns null, so a consumer never receives a null
    // ResourceCollections.
    return Preconditions.checkNotNullFromProvides(instance.provideResourceCollections());
  }
}
