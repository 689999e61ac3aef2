/*
 * Hilt module installed into the activity component; it declares no bindings.
 */
package com.solvolio.onboarding.gesture

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
internal abstract class GestureOnboardModule
