/*
 * Exposes PrayerModule's mapping of a Fragment to IPrayerView as a Dagger factory. get takes the
 * fragment from its provider and passes it through the static method below.
 */
package com.solvolio.commonlogos.prayers.module;

import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.prayers.viewinterface.IPrayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrayerModule_BindIPrayerViewFactory implements Factory<IPrayerView> {
  private PrayerModule module;

  private Provider<Fragment> prayerFragmentProvider;

  @Override
  public IPrayerView get() {
    return bindIPrayerView(module, prayerFragmentProvider.get());
  }

  /**
   * A null result from the module causes checkNotNullFromProvides to throw NullPointerException
   * instead of being returned.
   */
  public static IPrayerView bindIPrayerView(PrayerModule instance, Fragment prayerFragment) {
    return Preconditions.checkNotNullFromProvides(instance.bindIPrayerView(prayerFragment));
  }
}
