/*
 * Declares a Hilt module installed in the singleton component. It contributes no bindings.
 */
package com.solvolio.commonlogos.readingplan

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ReadingPlanNotificationModule
