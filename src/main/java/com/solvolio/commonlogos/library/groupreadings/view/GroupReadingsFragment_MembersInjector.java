/*
 * Fills the injected fields of a GroupReadingsFragment. injectMembers pulls a presenter factory
 * and then a screen navigator from its providers, and writes each one through a static setter. The
 * setters assign the fields directly, so those fields must be visible within the package. A setter
 * can also be called on its own with a value that is already resolved.
 */
package com.solvolio.commonlogos.library.groupreadings.view;

import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GroupReadingsFragment_MembersInjector implements MembersInjector<GroupReadingsFragment> {
  private Provider<GroupReadingsPresenter.Factory> presenterFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(GroupReadingsFragment instance) {
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectPresenterFactory(GroupReadingsFragment instance,
      GroupReadingsPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectScreenNavigator(GroupReadingsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
