/*
 * Builds Moshi enum adapters for four model enums, each created from the enum class and set to map
 * any unrecognised string to that enum's unknown constant instead of failing. Each provider
 * carries @EnumAdapterKey and an explicit @JvmName that fixes the JVM name of the internal
 * function.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.webcomponent.biblestudybuilder.models.ApplicationFamily
import com.solvolio.data.webcomponent.biblestudybuilder.models.ApplicationPlatform
import com.solvolio.data.webcomponent.biblestudybuilder.models.InteropVersion
import com.solvolio.data.webcomponent.biblestudybuilder.models.ResourceAvailability
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {

    /**
     * With the fallback, a string such as "beta" that names no constant reads as
     * InteropVersion.unknown. A JSON null or a number still throws JsonDataException, because the
     * fallback only covers strings. Writing unknown emits "unknown".
     */
    @JvmName("provideInteropVersionAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideInteropVersionAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(InteropVersion::class.java)
            .withUnknownFallback(InteropVersion.unknown)

    @JvmName("provideApplicationFamilyAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideApplicationFamilyAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ApplicationFamily::class.java)
            .withUnknownFallback(ApplicationFamily.unknown)

    @JvmName("provideApplicationPlatformAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideApplicationPlatformAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ApplicationPlatform::class.java)
            .withUnknownFallback(ApplicationPlatform.unknown)

    @JvmName("provideResourceAvailabilityAdapter\$webcomponent_release")
    @EnumAdapterKey
    internal fun provideResourceAvailabilityAdapter(): EnumJsonAdapter<*> =
        EnumJsonAdapter.create(ResourceAvailability::class.java)
            .withUnknownFallback(ResourceAvailability.unknown)
}
