/*
 * Gives a NewPrayerDialog its AddPrayerPresenter by assigning the dialog's presenter field from a
 * Dagger provider.
 */
package com.solvolio.commonlogos.prayers.view;

import com.solvolio.commonlogos.prayers.presenter.AddPrayerPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewPrayerDialog_MembersInjector implements MembersInjector<NewPrayerDialog> {
  private Provider<AddPrayerPresenter> presenterProvider;

  public NewPrayerDialog_MembersInjector(Provider<AddPrayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NewPrayerDialog instance) {
    // The presenter is fetched at injection time, not at construction, so the provider is only
    // asked when a dialog is actually injected.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NewPrayerDialog instance, AddPrayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
