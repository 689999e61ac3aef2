/*
 * Builds a Moshi adapter for AccountSortKind where any JSON string matching no constant decodes to
 * AccountSortKind.unknown instead of throwing.
 */
package com.solvolio.data.network.accountsapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.accountsapi.models.AccountSortKind
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
    @EnumAdapterKey
    internal fun provideAccountSortKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AccountSortKind::class.java)
            .withUnknownFallback(AccountSortKind.unknown)
}
