/*
 * Fills the view-settings fragment's two fields from Dagger providers. injectMembers resolves the
 * screen navigator immediately, but hands over the command provider itself, so the fragment
 * creates a command object only when it later calls get on it. The static setters write straight
 * into the fragment's fields, so they can also be called on their own, outside injectMembers.
 */
package com.solvolio.commonlogos.readingplan.viewsettings.view;

import com.solvolio.utility.navigation.ReadingPlanManagerAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingPlansViewSettingsFragment_MembersInjector implements MembersInjector<ReadingPlansViewSettingsFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * The fragment receives this provider as is; it is never resolved here.
   */
  private final Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider;

  public ReadingPlansViewSettingsFragment_MembersInjector(
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommandProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.readingPlanManagerAppCommandProvider = readingPlanManagerAppCommandProvider;
  }

  @Override
  public void injectMembers(ReadingPlansViewSettingsFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    // The provider is passed without calling get, so no command object is created during
    // injection.
    injectReadingPlanManagerAppCommand(instance, readingPlanManagerAppCommandProvider);
  }

  public static void injectScreenNavigator(ReadingPlansViewSettingsFragment instance,
      ScreenNavigator screenNavigator) {
    // A direct field write, so the fragment's field must be visible to this package and not
    // private.
    instance.screenNavigator = screenNavigator;
  }

  public static void injectReadingPlanManagerAppCommand(
      ReadingPlansViewSettingsFragment instance,
      Provider<ReadingPlanManagerAppCommand> readingPlanManagerAppCommand) {
    // The stored value is the provider itself, and its type must match the fragment field's
    // Provider type.
    instance.readingPlanManagerAppCommand = readingPlanManagerAppCommand;
  }
}
