/*
 * Exposes NewPrayerModule's mapping of a Fragment to IAddPrayerView as a Dagger factory. get takes
 * the fragment from its provider and calls the module's bindIPrayerListView through the static
 * method.
 */
package com.solvolio.commonlogos.prayers.module;

import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.prayers.viewinterface.IAddPrayerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NewPrayerModule_BindIPrayerListViewFactory implements Factory<IAddPrayerView> {
  private NewPrayerModule module;

  private Provider<Fragment> newPrayerDialogFragmentProvider;

  @Override
  public IAddPrayerView get() {
    return bindIPrayerListView(module, newPrayerDialogFragmentProvider.get());
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module returns null, so a view
   * obtained here is never null.
   */
  public static IAddPrayerView bindIPrayerListView(NewPrayerModule instance,
      Fragment newPrayerDialogFragment) {
    return Preconditions.checkNotNullFromProvides(instance.bindIPrayerListView(newPrayerDialogFragment));
  }
}
