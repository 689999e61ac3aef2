/*
 * Hands code injected into a fragment's Hilt graph the host fragment itself, typed as
 * IAddPrayerView, so it can drive that screen.
 */
package com.solvolio.commonlogos.prayers.module

import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class NewPrayerModule {

    /**
     * Dagger calls this only where IAddPrayerView is requested, so fragments that never ask for it
     * are never cast.
     */
    @Provides
    fun bindIPrayerListView(
        newPrayerDialogFragment: Fragment
    ): IAddPrayerView {
        // Throws ClassCastException if the injecting fragment does not implement IAddPrayerView.
        return newPrayerDialogFragment as IAddPrayerView
    }
}
