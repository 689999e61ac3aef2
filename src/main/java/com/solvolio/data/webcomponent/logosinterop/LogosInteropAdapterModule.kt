/*
 * Supplies Moshi enum adapters for LogosInteropKind and LogosInteropErrorStatus, each tagged with
 * EnumAdapterKey. With withUnknownFallback(null), an unrecognized enum string decodes to null
 * instead of raising an error.
 */
package com.solvolio.data.webcomponent.logosinterop

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.squareup.moshi.adapters.EnumJsonAdapter

object LogosInteropAdapterModule {

    @EnumAdapterKey
    fun provideLogosInteropKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter
            .create(LogosInteropKind::class.java)
            .withUnknownFallback(null)
    }

    @EnumAdapterKey
    fun provideLogosInteropErrorStatusAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter
            .create(LogosInteropErrorStatus::class.java)
            .withUnknownFallback(null)
    }
}
