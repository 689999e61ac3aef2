/*
 * Resolves IPrayerView to the fragment whose Hilt component is doing the injection, so
 * dependencies there can call back into that screen.
 */
package com.solvolio.commonlogos.prayers.module

import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class PrayerModule {

    /**
     * The cast is checked only at run time, when IPrayerView is first requested, not when Dagger
     * builds the graph.
     */
    @Provides
    fun bindIPrayerView(
        prayerFragment: Fragment
    ): IPrayerView {
        // Throws ClassCastException if the injecting fragment does not implement IPrayerView.
        return prayerFragment as IPrayerView
    }
}
