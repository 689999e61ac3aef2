/*
 * Builds PrayerListsViewController instances for Dagger from a Fragment and a
 * PrayerListsPresenter. get() draws one of each from its providers and passes them to newInstance,
 * which calls the constructor.
 */
package com.solvolio.commonlogos.prayers.view;

import androidx.fragment.app.Fragment;

import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrayerListsViewController_Factory implements Factory<PrayerListsViewController> {
  private Provider<Fragment> fragmentProvider;

  private Provider<PrayerListsPresenter> presenterProvider;

  public PrayerListsViewController_Factory(Provider<Fragment> fragmentProvider,
      Provider<PrayerListsPresenter> presenterProvider) {
    this.fragmentProvider = fragmentProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PrayerListsViewController get() {
    // Each call builds a new controller; the fragment is fetched before the presenter.
    return newInstance(fragmentProvider.get(), presenterProvider.get());
  }

  /**
   * Static so callers already holding a fragment and presenter can build a controller without
   * providers.
   */
  public static PrayerListsViewController newInstance(Fragment fragment,
      PrayerListsPresenter presenter) {
    return new PrayerListsViewController(fragment, presenter);
  }
}
