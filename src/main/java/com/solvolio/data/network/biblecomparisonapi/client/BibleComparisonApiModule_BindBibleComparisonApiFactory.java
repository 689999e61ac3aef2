/*
 * Supplies a BibleComparisonApi by giving a Retrofit.Builder from its provider to the module's
 * bindBibleComparisonApi on each get() call.
 */
package com.solvolio.data.network.biblecomparisonapi.client;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class BibleComparisonApiModule_BindBibleComparisonApiFactory implements Factory<BibleComparisonApi> {
  private BibleComparisonApiModule module;

  private Provider<Retrofit.Builder> clientBuilderProvider;

  @Override
    public BibleComparisonApi get() {
    return bindBibleComparisonApi(module, clientBuilderProvider.get());
  }

  public static BibleComparisonApi bindBibleComparisonApi(BibleComparisonApiModule module,
      Retrofit.Builder clientBuilder) {
    // The builder's configuration comes entirely from its provider. A null from the module method
    // throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.bindBibleComparisonApi(clientBuilder));
  }
}
