/*
 * Dagger module that supplies activity-level helpers: the typo-report manager from LogosServices,
 * a share manager, and the fragment manager of the hosting activity.
 */
package com.solvolio.utility.injection

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager
import com.solvolio.commonlogos.share.IShareManager
import com.solvolio.commonlogos.share.ShareManager
import dagger.Module
import dagger.Provides

@Module
object CommonLogosActivityServiceModule {
    @Provides
    fun provideReportTypeManager(context: Context): IReportTypoManager {
        return LogosServices.getReportTypoManager(context)
    }

    @Provides
    fun provideShareManager(): IShareManager {
        // There is no scope annotation, so each injection site gets a new ShareManager.
        return ShareManager()
    }

    @Provides
    fun provideFragmentManager(activity: Activity): FragmentManager {
        // The cast throws ClassCastException unless the bound Activity is a FragmentActivity.
        return (activity as FragmentActivity).supportFragmentManager
    }
}
