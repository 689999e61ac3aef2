/*
 * Supplies four Moshi enum adapters, one for each home page enum, each built by EnumJsonAdapter
 * and marked with EnumAdapterKey. withUnknownFallback makes a JSON string that matches no constant
 * decode to that enum's unknown constant instead of failing. For example, an unrecognized card
 * kind string becomes CardKind.unknown.
 */
package com.solvolio.data.webcomponent.homepage.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.CardSize
import com.solvolio.data.webcomponent.homepage.models.ApplicationFamily
import com.solvolio.data.webcomponent.homepage.models.Theme
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
    /**
     * JvmName fixes the JVM method name, with the dollar sign escaped in the literal.
     */
    @JvmName("provideCardKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideCardKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(CardKind::class.java).withUnknownFallback(CardKind.unknown)
    }

    @JvmName("provideCardSizeAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideCardSizeAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(CardSize::class.java).withUnknownFallback(CardSize.unknown)
    }

    @JvmName("provideApplicationFamilyAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideApplicationFamilyAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ApplicationFamily::class.java).withUnknownFallback(ApplicationFamily.unknown)

    @JvmName("provideThemeAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideThemeAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(Theme::class.java).withUnknownFallback(Theme.unknown)
}
