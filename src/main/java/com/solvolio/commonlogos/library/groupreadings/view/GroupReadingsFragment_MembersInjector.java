package com.solvolio.commonlogos.library.groupreadings.view;

import com.solvolio.commonlogos.library.groupreadings.presenter.GroupReadingsPresenter;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

/**
 * Plain field assignments: the fields cannot be private, and nothing is checked, so a null passes
 * straight through.
 */
public final class GroupReadingsFragment_MembersInjector implements MembersInjector<GroupReadingsFragment> {
  public static void injectPresenterFactory(GroupReadingsFragment instance,
      GroupReadingsPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectScreenNavigator(GroupReadingsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
