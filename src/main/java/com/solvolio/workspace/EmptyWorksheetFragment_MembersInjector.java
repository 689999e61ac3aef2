/*
 * Fills three fields of an EmptyWorksheetFragment. injectMembers takes one value from each
 * provider and hands it to the matching static setter, which writes that field directly. A setter
 * can also be called on its own to set one field without touching the other two.
 */
package com.solvolio.workspace;

import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.model.IWorksheetSectionPositionChangeObserver;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EmptyWorksheetFragment_MembersInjector implements MembersInjector<EmptyWorksheetFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IWorksheetSectionPositionChangeObserver> sectionChangeObserverProvider;

  @Override
  public void injectMembers(EmptyWorksheetFragment instance) {
    // Providers are read in order: navigator, then workspace manager, then section observer. If
    // one get() throws, the fields after it stay unset.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectSectionChangeObserver(instance, sectionChangeObserverProvider.get());
  }

  public static void injectScreenNavigator(EmptyWorksheetFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceManager(EmptyWorksheetFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectSectionChangeObserver(EmptyWorksheetFragment instance,
      IWorksheetSectionPositionChangeObserver sectionChangeObserver) {
    instance.sectionChangeObserver = sectionChangeObserver;
  }
}
