/*
 * Builds Moshi enum adapters for ViewKind and ScrimStyle that decode any unrecognized JSON string
 * to that enum's unknown constant instead of failing.
 */
package com.solvolio.data.webcomponent.readingplansharehostapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ScrimStyle
import com.solvolio.data.webcomponent.readingplansharehostapi.models.ViewKind
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * Provides Moshi adapters for enums that fall back to `unknown` for unrecognized values
 */
internal class EnumAdapterModule {

    @JvmName("provideViewKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideViewKindAdapter(): EnumJsonAdapter<*> {
        // Any name matching no ViewKind constant is decoded as ViewKind.unknown rather than
        // raising a JsonDataException.
        return EnumJsonAdapter.create(ViewKind::class.java)
            .withUnknownFallback(ViewKind.unknown)
    }

    @JvmName("provideScrimStyleAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideScrimStyleAdapter(): EnumJsonAdapter<*> {
        // Same fallback rule, applied to ScrimStyle.
        return EnumJsonAdapter.create(ScrimStyle::class.java)
            .withUnknownFallback(ScrimStyle.unknown)
    }
}
