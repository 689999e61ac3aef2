/*
 * Fills the single screen navigator field of a SelectHighlightNotebookFragment. injectMembers
 * reads the stored provider and passes the value to the static setter, which assigns it.
 */
package com.solvolio.notes.view;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SelectHighlightNotebookFragment_MembersInjector implements MembersInjector<SelectHighlightNotebookFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public SelectHighlightNotebookFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(SelectHighlightNotebookFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  /**
   * Also usable directly to set the navigator without a provider.
   */
  public static void injectScreenNavigator(SelectHighlightNotebookFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
