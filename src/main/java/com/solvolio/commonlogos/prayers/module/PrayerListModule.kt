/*
 * Gives objects built in a fragment's Hilt graph the fragment they live in, viewed as
 * IPrayerListView, so they can drive that list screen.
 */
package com.solvolio.commonlogos.prayers.module

import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class PrayerListModule {

    /**
     * Unscoped, but every call returns the same host fragment, so separate injections share one
     * view.
     */
    @Provides
    fun bindIPrayerListView(
        prayerListFragment: Fragment
    ): IPrayerListView {
        // Throws ClassCastException if the injecting fragment does not implement IPrayerListView.
        return prayerListFragment as IPrayerListView
    }
}
