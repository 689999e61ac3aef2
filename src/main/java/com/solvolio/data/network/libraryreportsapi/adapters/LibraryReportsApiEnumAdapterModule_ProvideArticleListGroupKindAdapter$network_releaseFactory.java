/*
 * Supplies the ArticleListGroupKind enum adapter from LibraryReportsApiEnumAdapterModule. get
 * passes the held module to the static method, which calls the module's provide method and rejects
 * a null result.
 */
package com.solvolio.data.network.libraryreportsapi.adapters;

import com.squareup.moshi.adapters.EnumJsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibraryReportsApiEnumAdapterModule_ProvideArticleListGroupKindAdapter$network_releaseFactory implements Factory<EnumJsonAdapter<?>> {
  private LibraryReportsApiEnumAdapterModule module;

  @Override
  public EnumJsonAdapter<?> get() {
    return provideArticleListGroupKindAdapter$network_release(module);
  }

  public static EnumJsonAdapter<?> provideArticleListGroupKindAdapter$network_release(
      LibraryReportsApiEnumAdapterModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the provide method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideArticleListGroupKindAdapter$network_release());
  }
}
