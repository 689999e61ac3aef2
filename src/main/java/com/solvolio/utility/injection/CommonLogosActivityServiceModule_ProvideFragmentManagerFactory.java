/*
 * Supplies a FragmentManager by reading an Activity from its provider on each get() and passing it
 * to the shared CommonLogosActivityServiceModule instance. A null result from the module is
 * rejected rather than returned.
 */
package com.solvolio.utility.injection;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosActivityServiceModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private Provider<Activity> activityProvider;

  @Override
  public FragmentManager get() {
    return provideFragmentManager(activityProvider.get());
  }

  public static FragmentManager provideFragmentManager(Activity activity) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(CommonLogosActivityServiceModule.INSTANCE.provideFragmentManager(activity));
  }
}
