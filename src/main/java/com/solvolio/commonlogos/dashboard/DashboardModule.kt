/*
 * Dagger module that sets up Moshi for dashboard cards and binds the preferences interface. The
 * polymorphic factory reads each card's "kind" JSON field and picks one of ten DashboardCard
 * subtypes, so every card can be parsed and written through the base type. DashboardPreferences is
 * handed out as IDashboardPreferences.
 */
package com.solvolio.commonlogos.dashboard

import com.solvolio.data.dashboard.IDashboardPreferences
import com.solvolio.data.dashboard.models.AppMessageCard
import com.solvolio.data.dashboard.models.CustomLayoutCard
import com.solvolio.data.dashboard.models.DailyDevotionalCard
import com.solvolio.data.dashboard.models.DashboardCard
import com.solvolio.data.dashboard.models.GetStartedReadingPlansCard
import com.solvolio.data.dashboard.models.LectionaryCard
import com.solvolio.data.dashboard.models.PrayerListCard
import com.solvolio.data.dashboard.models.QuickStartLayoutCard
import com.solvolio.data.dashboard.models.SpecificReadingPlanCard
import com.solvolio.data.dashboard.models.TodayInChristianHistoryCard
import com.solvolio.data.dashboard.models.VerseOfTheDayCard
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import dagger.Module
import dagger.Provides

@Module
class DashboardModule {

    @Provides
    fun provideDashboardJsonAdapters(): JsonAdapter.Factory {
        // Labels need not match class names: {"kind":"readingPlans"} becomes a
        // GetStartedReadingPlansCard. With no default adapter set, a kind matching none of these
        // labels fails to parse.
        return PolymorphicJsonAdapterFactory.of(DashboardCard::class.java, "kind")!!
            .withSubtype(AppMessageCard::class.java, "appMessage")!!
            .withSubtype(CustomLayoutCard::class.java, "customLayout")!!
            .withSubtype(DailyDevotionalCard::class.java, "dailyDevotional")!!
            .withSubtype(LectionaryCard::class.java, "lectionary")!!
            .withSubtype(PrayerListCard::class.java, "prayerList")!!
            .withSubtype(QuickStartLayoutCard::class.java, "quickStartLayout")!!
            .withSubtype(GetStartedReadingPlansCard::class.java, "readingPlans")!!
            .withSubtype(SpecificReadingPlanCard::class.java, "specificReadingPlan")!!
            .withSubtype(TodayInChristianHistoryCard::class.java, "todayInChristianHistory")!!
            .withSubtype(VerseOfTheDayCard::class.java, "verseOfTheDay")!!
    }

    /**
     * Returns the injected instance unchanged, so every request for IDashboardPreferences gets the
     * DashboardPreferences that Dagger supplies.
     */
    @Provides
    fun bindDashboardPreferences(dashboardPreferences: DashboardPreferences): IDashboardPreferences {
        return dashboardPreferences
    }
}
