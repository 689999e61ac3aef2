/*
 * Dagger module that adds Moshi enum adapters for the autocomplete kinds into a multibound map.
 */
package com.solvolio.data.network.libraryautocompleteapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteIconKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

@Module
public class LibraryAutoCompleteApiEnumAdapterModule {
  /**
   * An unrecognised JSON name reads as AutoCompleteKind.unknown instead of failing the whole
   * response.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideAutoCompleteKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(AutoCompleteKind::class.java)
      .withUnknownFallback(AutoCompleteKind.unknown)

  /**
   * In the same way, an unrecognised icon name reads as AutoCompleteIconKind.unknown.
   */
  @Provides
  @IntoMap
  @EnumAdapterKey
  internal fun provideAutoCompleteIconKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(AutoCompleteIconKind::class.java)
      .withUnknownFallback(AutoCompleteIconKind.unknown)
}
