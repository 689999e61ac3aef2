/*
 * Lets dependencies created in a fragment's Hilt graph reach the host fragment through
 * IPrayerListsView instead of the concrete fragment type.
 */
package com.solvolio.commonlogos.prayers.module

import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

@Module
@InstallIn(FragmentComponent::class)
class PrayerListsModule {

    /**
     * The Fragment parameter comes from the fragment component's own default binding; no other
     * module supplies it.
     */
    @Provides
    fun bindIPrayerListsView(
        prayerListsFragment: Fragment
    ): IPrayerListsView {
        // Throws ClassCastException if the injecting fragment does not implement IPrayerListsView.
        return prayerListsFragment as IPrayerListsView
    }
}
