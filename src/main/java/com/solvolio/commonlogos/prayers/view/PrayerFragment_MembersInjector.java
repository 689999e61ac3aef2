/*
 * Assigns a PrayerPresenter, drawn from a Dagger provider, to a PrayerFragment's presenter field
 * whenever injectMembers runs.
 */
package com.solvolio.commonlogos.prayers.view;

import com.solvolio.commonlogos.prayers.presenter.PrayerPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrayerFragment_MembersInjector implements MembersInjector<PrayerFragment> {
  private Provider<PrayerPresenter> presenterProvider;

  public PrayerFragment_MembersInjector(Provider<PrayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PrayerFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so the same assignment can be made with a presenter already in hand, bypassing the
   * provider.
   */
  public static void injectPresenter(PrayerFragment instance, PrayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
