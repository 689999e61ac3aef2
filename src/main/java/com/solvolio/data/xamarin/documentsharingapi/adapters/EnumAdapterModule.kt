/*
 * Supplies Moshi EnumJsonAdapter instances for SortOrder and SortDirection, each marked with
 * EnumAdapterKey; they are built without an unknown-value fallback, so a JSON name matching no
 * constant fails to parse.
 */
package com.solvolio.data.xamarin.documentsharingapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.documentsharingapi.models.SortDirection
import com.solvolio.data.xamarin.documentsharingapi.models.SortOrder
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
    @JvmName("provideSortOrderAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSortOrderAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(SortOrder::class.java)

    @JvmName("provideSortDirectionAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSortDirectionAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(SortDirection::class.java)
}
