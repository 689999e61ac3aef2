/*
 * Supplies Moshi EnumJsonAdapter instances for the two autocomplete enums, each marked with
 * EnumAdapterKey. withUnknownFallback makes a JSON string that matches no constant decode to the
 * enum's unknown value instead of failing.
 */
package com.solvolio.data.network.libraryautocompleteapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteIconKind
import com.solvolio.data.network.libraryautocompleteapi.models.AutoCompleteKind
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
    @EnumAdapterKey
    internal fun provideAutoCompleteKindAdapter() : EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AutoCompleteKind::class.java)
            .withUnknownFallback(AutoCompleteKind.unknown)

    @EnumAdapterKey
    internal fun provideAutoCompleteIconKindAdapter() : EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AutoCompleteIconKind::class.java)
            .withUnknownFallback(AutoCompleteIconKind.unknown)
}
