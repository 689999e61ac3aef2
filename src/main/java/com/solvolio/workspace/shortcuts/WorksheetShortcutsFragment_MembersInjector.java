/*
 * Fills a WorksheetShortcutsFragment's injected fields: injectMembers fetches a presenter factory
 * and a screen navigator from their providers and stores each one through a static helper that
 * assigns the field directly.
 */
package com.solvolio.workspace.shortcuts;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorksheetShortcutsFragment_MembersInjector implements MembersInjector<WorksheetShortcutsFragment> {
  private Provider<WorksheetShortcutPresenter.Factory> worksheetShortcutPresenterFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(WorksheetShortcutsFragment instance) {
    // Each call takes fresh values from both providers.
    injectWorksheetShortcutPresenterFactory(instance, worksheetShortcutPresenterFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  // Assigns the field directly, without reflection, so the fragment's field must stay visible to
  // this package and cannot be private.
  public static void injectWorksheetShortcutPresenterFactory(WorksheetShortcutsFragment instance,
      WorksheetShortcutPresenter.Factory worksheetShortcutPresenterFactory) {
    instance.worksheetShortcutPresenterFactory = worksheetShortcutPresenterFactory;
  }

  public static void injectScreenNavigator(WorksheetShortcutsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
