/*
 * Dagger factory for a ResourceCollectionListClient. get() reads a Context from its provider and
 * passes it to the static method. That method asks the module's INSTANCE for the client, and
 * checkNotNullFromProvides throws instead of returning null.
 */
package com.solvolio.commonlogos.guides.textcomparison3.model;

import android.content.Context;

import com.solvolio.commonlogos.resourcecollections.ResourceCollectionListClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TextComparison3ResourceCollectionListClientModule_ProvideResourceCollectionListClientFactory implements Factory<ResourceCollectionListClient> {
  private Provider<Context> contextProvider;

  @Override
  public ResourceCollectionListClient get() {
    return provideResourceCollectionListClient(contextProvider.get());
  }

  public static ResourceCollectionListClient provideResourceCollectionListClient(Context context) {
    return Preconditions.checkNotNullFromProvides(TextComparison3ResourceCollectionListClientModule.INSTANCE.provideResourceCollectionListClient(context));
  }
}
