/*
 * Dagger module that supplies a new SystemClock wherever a Clock is injected.
 */
package com.solvolio.data.tracking.plugins

import dagger.Module
import dagger.Provides

@Module
object ClockModule {

    @Provides
    fun provideClock(): Clock = SystemClock()
}
