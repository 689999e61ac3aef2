/*
 * Fills the presenterFactory field of a GroupReadingsDialog with a GroupReadingsPresenter.Factory
 * taken from the provider given to the constructor.
 */
package com.solvolio.commonlogos.library.groupreadings.view;

import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GroupReadingsDialog_MembersInjector implements MembersInjector<GroupReadingsDialog> {
  public GroupReadingsDialog_MembersInjector(Provider<GroupReadingsPresenter.Factory> presenterFactoryProvider) {
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public void injectMembers(GroupReadingsDialog instance) {
    // One factory is drawn from the provider on each call and handed to the static
    // injectPresenterFactory, which does the assignment and can also be called directly with a
    // factory already in hand.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  public static void injectPresenterFactory(GroupReadingsDialog instance,
      GroupReadingsPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  private Provider<GroupReadingsPresenter.Factory> presenterFactoryProvider;
}
