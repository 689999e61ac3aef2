/*
 * Registers Moshi adapters for five generated reading-plan enums into a Dagger set qualified by
 * EnumAdapterKey, so the JSON setup can gather them without naming each enum. Each provider builds
 * an EnumJsonAdapter and adds withUnknownFallback. A string the enum doesn't know then parses to
 * that enum's unknown constant instead of failing the whole response.
 */
package com.solvolio.data.network.readingplansapiv4.adapters

import com.lansavio.logosdocumentsreadingplansv4.DayOfWeek
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanFrequencyMode
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanManagerPanelTabKind
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanManagerPanelYoursTabViewKind
import com.lansavio.logosdocumentsreadingplansv4.ReadingPlanTimeframeMode
import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.squareup.moshi.adapters.EnumJsonAdapter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
internal class EnumAdapterModule {

    @Provides
    @IntoSet
    @EnumAdapterKey
    internal fun provideDayOfWeekAdapter(): EnumJsonAdapter<*> {
        // Without the fallback, EnumJsonAdapter throws JsonDataException on an unrecognized name.
        // A new server value would then break decoding.
        return EnumJsonAdapter.create(DayOfWeek::class.java)
            .withUnknownFallback(DayOfWeek.unknown)
    }

    @Provides
    @IntoSet
    @EnumAdapterKey
    internal fun provideReadingPlanFrequencyModeAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ReadingPlanFrequencyMode::class.java)
            .withUnknownFallback(ReadingPlanFrequencyMode.unknown)
    }

    @Provides
    @IntoSet
    @EnumAdapterKey
    internal fun provideReadingPlanTimeframeModeAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ReadingPlanTimeframeMode::class.java)
            .withUnknownFallback(ReadingPlanTimeframeMode.unknown)
    }

    @Provides
    @IntoSet
    @EnumAdapterKey
    internal fun provideReadingPlanManagerPanelYoursTabViewKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ReadingPlanManagerPanelYoursTabViewKind::class.java)
            .withUnknownFallback(ReadingPlanManagerPanelYoursTabViewKind.unknown)
    }

    @Provides
    @IntoSet
    @EnumAdapterKey
    internal fun provideReadingPlanManagerPanelTabKindAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(ReadingPlanManagerPanelTabKind::class.java)
            .withUnknownFallback(ReadingPlanManagerPanelTabKind.unknown)
    }
}
