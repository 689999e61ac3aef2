/*
 * Builds Moshi enum adapters for five model enums, each set to fall back to that enum's unknown
 * constant. This way a JSON name the enum does not declare still parses. Every provider builds a
 * new adapter on each call, shares no state, and needs no call order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.mobilereaderapi.models.AppEdition
import com.solvolio.data.xamarin.mobilereaderapi.models.ApplicationFamily
import com.solvolio.data.xamarin.mobilereaderapi.models.LogosUrlKind
import com.solvolio.data.xamarin.mobilereaderapi.models.OriginalTextInfoKind
import com.solvolio.data.xamarin.mobilereaderapi.models.SyntaxVersion
import com.squareup.moshi.adapters.EnumJsonAdapter

/**
 * The class has no fields, so every instance gives equivalent adapters. The star-projected return
 * type lets all five providers share one signature under EnumAdapterKey.
 */
class EnumAdapterModule {

    /**
     * A JSON string that matches no LogosUrlKind constant reads as LogosUrlKind.unknown instead of
     * throwing JsonDataException.
     */
    @JvmName("provideLogosUrlKindAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideLogosUrlKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(LogosUrlKind::class.java).withUnknownFallback(LogosUrlKind.unknown)

    @JvmName("provideAppEditionAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideAppEditionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(AppEdition::class.java).withUnknownFallback(AppEdition.unknown)

    @JvmName("provideApplicationFamilyAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideApplicationFamilyAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ApplicationFamily::class.java).withUnknownFallback(ApplicationFamily.unknown)

    @JvmName("provideSyntaxVersionAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideSyntaxVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(SyntaxVersion::class.java).withUnknownFallback(SyntaxVersion.unknown)

    /**
     * The same fallback pattern applies to OriginalTextInfoKind.
     */
    @JvmName("provideOriginalTextInfoKindAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun provideOriginalTextInfoKindAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(OriginalTextInfoKind::class.java)
            .withUnknownFallback(OriginalTextInfoKind.unknown)
}
