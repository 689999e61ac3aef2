/*
 * Supplies Moshi enum adapters for three enum types, each set up so that a JSON string matching
 * none of the enum's constants decodes to that enum's unknown constant. Each provider is marked
 * with EnumAdapterKey, and whatever reads that annotation decides how the adapters are registered.
 */
package com.solvolio.data.network.biblecomparisonapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.network.biblecomparisonapi.models.ComparisonKind
import com.solvolio.data.network.biblecomparisonapi.models.FlowDirectionKind
import com.solvolio.data.network.biblecomparisonapi.models.RequestComparisonKindV2
import com.squareup.moshi.adapters.EnumJsonAdapter

class BibleComparisonApiEnumAdapterModule {
    @EnumAdapterKey
    internal fun provideComparisonKindAdapter(): EnumJsonAdapter<*> {
        // Without withUnknownFallback, EnumJsonAdapter throws a JsonDataException on an
        // unrecognized value, so a new server-side value would fail the whole response.
        return EnumJsonAdapter.create(ComparisonKind::class.java)
            .withUnknownFallback(ComparisonKind.unknown)
    }

    @EnumAdapterKey
    internal fun provideRequestComparisonKindV2Adapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(RequestComparisonKindV2::class.java)
            .withUnknownFallback(RequestComparisonKindV2.unknown)
    }

    @EnumAdapterKey
    internal fun provideFlowDirectionKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(FlowDirectionKind::class.java)
            .withUnknownFallback(FlowDirectionKind.unknown)
    }
}
