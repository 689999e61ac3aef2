/*
 * Supplies Moshi enum adapters for InteropVersion and HelpSourceKind. Each one decodes a JSON
 * string that the enum does not recognise as that enum's unknown constant instead of throwing, so
 * input with values outside the enum still parses.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSourceKind
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.InteropVersion
import com.squareup.moshi.adapters.EnumJsonAdapter

internal class EnumAdapterModule {

    @JvmName("provideInteropVersionAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideInteropVersionAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(
        InteropVersion::class.java
    ).withUnknownFallback(InteropVersion.unknown)

    @JvmName("provideHelpSourceKindAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideHelpSourceKindAdapter(): EnumJsonAdapter<*> = EnumJsonAdapter.create(
        HelpSourceKind::class.java
    ).withUnknownFallback(HelpSourceKind.unknown)
}
