/*
 * Supplies one Moshi enum adapter for each of five prayer-related enums. All are tagged with
 * @EnumAdapterKey and typed as EnumJsonAdapter<*>, so they share one return type. Each adapter is
 * built the same way, with EnumJsonAdapter.create for the enum class followed by
 * withUnknownFallback. As a result, a JSON string that names no constant decodes to that enum's
 * unknown constant instead of failing the read.
 */
package com.solvolio.data.xamarin.prayersapi.adapters

import com.solvolio.data.infrastructure.json.EnumAdapterKey
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyDayOfWeek
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterKind
import com.solvolio.data.xamarin.prayersapi.models.PrayerFrequencyLimiterMonthOption
import com.solvolio.data.xamarin.prayersapi.models.PrayerListStatus
import com.solvolio.data.xamarin.prayersapi.models.PrayerStatus
import com.squareup.moshi.adapters.EnumJsonAdapter

class EnumAdapterModule {
    @JvmName("providePrayerFrequencyLimiterKindAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun providePrayerFrequencyLimiterKindAdapter(): EnumJsonAdapter<*> {
        // For example, a limiter kind string that PrayerFrequencyLimiterKind does not define reads
        // as PrayerFrequencyLimiterKind.unknown. Each enum used here must keep a constant named
        // unknown, or this call does not compile.
        return EnumJsonAdapter.create(PrayerFrequencyLimiterKind::class.java)
            .withUnknownFallback(PrayerFrequencyLimiterKind.unknown)
    }

    @JvmName("providePrayerFrequencyLimiterMonthOptionAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun providePrayerFrequencyLimiterMonthOptionAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(PrayerFrequencyLimiterMonthOption::class.java)
            .withUnknownFallback(PrayerFrequencyLimiterMonthOption.unknown)
    }

    @JvmName("providePrayerFrequencyDayOfWeekAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun providePrayerFrequencyDayOfWeekAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(PrayerFrequencyDayOfWeek::class.java)
            .withUnknownFallback(PrayerFrequencyDayOfWeek.unknown)
    }

    @JvmName("providePrayerStatusAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun providePrayerStatusAdapter(): EnumJsonAdapter<*> {
        // Writing uses the enum's own names. A value that was read as unknown is therefore written
        // back as unknown and not as the string that arrived.
        return EnumJsonAdapter.create(PrayerStatus::class.java)
            .withUnknownFallback(PrayerStatus.unknown)
    }

    @JvmName("providePrayerListStatusAdapter\$xamarin_release")
    @EnumAdapterKey
    internal fun providePrayerListStatusAdapter(): EnumJsonAdapter<*> {
        return EnumJsonAdapter.create(PrayerListStatus::class.java)
            .withUnknownFallback(PrayerListStatus.unknown)
    }
}
