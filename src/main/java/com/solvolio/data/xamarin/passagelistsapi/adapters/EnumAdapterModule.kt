/*
 * Supplies a Moshi enum adapter for SortOrder through a method marked with EnumAdapterKey;
 * EnumJsonAdapter matches JSON strings to SortOrder constants.
 */
package com.solvolio.data.xamarin.passagelistsapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.passagelistsapi.models.SortOrder
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {

  // Unrecognized sort order values fall back to SortOrder.unknown
  @JvmName("provideSortOrderAdapter\$xamarin_release")
  @EnumAdapterKey internal fun provideSortOrderAdapter(): EnumJsonAdapter<*> =
    EnumJsonAdapter.create(SortOrder::class.java)
      .withUnknownFallback(SortOrder.unknown)

}
