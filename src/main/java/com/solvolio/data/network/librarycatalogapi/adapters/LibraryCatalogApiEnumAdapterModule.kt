/*
 * Builds Moshi enum adapters for three catalog enums. Each adapter maps a JSON string that matches
 * no constant to that enum's `unknown` value, so new server values don't break parsing. Every call
 * returns a new adapter.
 */
package com.solvolio.data.network.librarycatalogapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.librarycatalogapi.models.RecordFacetSortKind
import com.solvolio.data.network.librarycatalogapi.models.RecordField
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterField
import com.squareup.moshi.adapters.EnumJsonAdapter

class LibraryCatalogApiEnumAdapterModule {

  @EnumAdapterKey
  internal fun provideRecordFieldAdapter(): EnumJsonAdapter<*> {
    // Without withUnknownFallback, an unrecognized string would make Moshi throw JsonDataException
    // and fail the whole response.
    return EnumJsonAdapter
      .create(RecordField::class.java)
      .withUnknownFallback(RecordField.unknown)
  }

  @EnumAdapterKey
  internal fun provideRecordFilterFieldAdapter(): EnumJsonAdapter<*> {
    return EnumJsonAdapter
      .create(RecordFilterField::class.java)
      .withUnknownFallback(RecordFilterField.unknown)
  }

  @EnumAdapterKey
  internal fun provideRecordFacetSortKindAdapter(): EnumJsonAdapter<*> {
    return EnumJsonAdapter
      .create(RecordFacetSortKind::class.java)
      .withUnknownFallback(RecordFacetSortKind.unknown)
  }
}
