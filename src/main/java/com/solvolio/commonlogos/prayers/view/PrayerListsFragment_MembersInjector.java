/*
 * Injects two members into a PrayerListsFragment: a PrayerListsPresenter and a
 * PrayerListsViewController, each pulled from its own Dagger provider. injectMembers sets the
 * presenter first and the view controller second, and the two static helpers can also be called on
 * their own.
 */
package com.solvolio.commonlogos.prayers.view;

import com.solvolio.commonlogos.prayers.presenter.PrayerListsPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrayerListsFragment_MembersInjector implements MembersInjector<PrayerListsFragment> {
  private Provider<PrayerListsPresenter> presenterProvider;

  private Provider<PrayerListsViewController> prayerListsViewControllerProvider;

  public PrayerListsFragment_MembersInjector(Provider<PrayerListsPresenter> presenterProvider,
      Provider<PrayerListsViewController> prayerListsViewControllerProvider) {
    this.presenterProvider = presenterProvider;
    this.prayerListsViewControllerProvider = prayerListsViewControllerProvider;
  }

  @Override
  public void injectMembers(PrayerListsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // As PrayerListsViewController_Factory shows, building a view controller draws its own
    // presenter from a provider, so it matches the presenter set above only if that provider is
    // scoped to return the same instance.
    injectPrayerListsViewController(instance, prayerListsViewControllerProvider.get());
  }

  public static void injectPresenter(PrayerListsFragment instance, PrayerListsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPrayerListsViewController(PrayerListsFragment instance,
      PrayerListsViewController prayerListsViewController) {
    // Writes the field directly with no null check.
    instance.prayerListsViewController = prayerListsViewController;
  }
}
