/*
 * Sets a PrayerListFragment's presenter field to a PrayerListPresenter pulled from a Dagger
 * provider during injectMembers.
 */
package com.solvolio.commonlogos.prayers.view;

import com.solvolio.commonlogos.prayers.presenter.PrayerListPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrayerListFragment_MembersInjector implements MembersInjector<PrayerListFragment> {
  private Provider<PrayerListPresenter> presenterProvider;

  public PrayerListFragment_MembersInjector(Provider<PrayerListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PrayerListFragment instance) {
    // One provider call per injection; injecting the same fragment twice replaces the presenter
    // with whatever the provider returns next.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * No null check is made, so a null presenter is stored as is.
   */
  public static void injectPresenter(PrayerListFragment instance, PrayerListPresenter presenter) {
    instance.presenter = presenter;
  }
}
