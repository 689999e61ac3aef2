/*
 * Exposes PrayerListModule's mapping of a Fragment to IPrayerListView as a Dagger factory. get
 * takes the fragment from its provider and routes it through the static method below.
 */
package com.solvolio.commonlogos.prayers.module;

import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrayerListModule_BindIPrayerListViewFactory implements Factory<IPrayerListView> {
  private PrayerListModule module;

  private Provider<Fragment> prayerListFragmentProvider;

  @Override
  public IPrayerListView get() {
    return bindIPrayerListView(module, prayerListFragmentProvider.get());
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so this
   * never yields a null view.
   */
  public static IPrayerListView bindIPrayerListView(PrayerListModule instance,
      Fragment prayerListFragment) {
    return Preconditions.checkNotNullFromProvides(instance.bindIPrayerListView(prayerListFragment));
  }
}
