/*
 * Exposes PrayerListsModule's mapping of a Fragment to IPrayerListsView as a Dagger factory. get
 * takes the fragment from its provider and routes it through the static method below.
 */
package com.solvolio.commonlogos.prayers.module;

import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.prayers.viewinterface.IPrayerListsView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrayerListsModule_BindIPrayerListsViewFactory implements Factory<IPrayerListsView> {
  private PrayerListsModule module;

  private Provider<Fragment> prayerListsFragmentProvider;

  @Override
  public IPrayerListsView get() {
    return bindIPrayerListsView(module, prayerListsFragmentProvider.get());
  }

  /**
   * checkNotNullFromProvides throws NullPointerException when the module returns null, so this
   * never yields a null view.
   */
  public static IPrayerListsView bindIPrayerListsView(PrayerListsModule instance,
      Fragment prayerListsFragment) {
    return Preconditions.checkNotNullFromProvides(instance.bindIPrayerListsView(prayerListsFragment));
  }
}
