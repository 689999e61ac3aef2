/*
 * Writes three dependencies straight into the fields of a VerseOfTheDayOpenDialog that has already
 * been constructed. injectMembers pulls one value from each provider and hands it to the matching
 * static setter. The static setters can also be called on their own with values obtained
 * elsewhere.
 */
package com.solvolio.commonlogos.dashboard;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VerseOfTheDayOpenDialog_MembersInjector implements MembersInjector<VerseOfTheDayOpenDialog> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  @Override
  public void injectMembers(VerseOfTheDayOpenDialog instance) {
    // Each call reads its provider anew. A second injectMembers on the same dialog overwrites all
    // three fields with whatever the providers return at that moment.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectDataTypeManager(instance, dataTypeManagerProvider.get());
  }

  public static void injectScreenNavigator(VerseOfTheDayOpenDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceManager(VerseOfTheDayOpenDialog instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectDataTypeManager(VerseOfTheDayOpenDialog instance,
      IDataTypeManager dataTypeManager) {
    instance.dataTypeManager = dataTypeManager;
  }
}
