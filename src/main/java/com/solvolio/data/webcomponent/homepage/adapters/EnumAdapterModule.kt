package com.solvolio.data.webcomponent.homepage.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.CardSize
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
    @EnumAdapterKey
    internal fun provideCardKindAdapter(): EnumJsonAdapter<*> {
        // Unrecognized JSON strings decode to unknown instead of failing the whole parse.
        return EnumJsonAdapter.create(CardKind::class.java).withUnknownFallback(CardKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideCardSizeAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(CardSize::class.java).withUnknownFallback(CardSize.unknown)
    }
}
