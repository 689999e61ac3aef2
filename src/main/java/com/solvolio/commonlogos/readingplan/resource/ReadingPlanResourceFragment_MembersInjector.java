/*
 * Fills four fields of a ReadingPlanResourceFragment. injectMembers asks each provider for one
 * value and passes it to a static setter, which writes the matching field directly on the
 * instance. Each setter can also be called alone with a value from elsewhere.
 */
package com.solvolio.commonlogos.readingplan.resource;

import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.IScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReadingPlanResourceFragment_MembersInjector implements MembersInjector<ReadingPlanResourceFragment> {
  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<WorkspaceController> controlServiceProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(ReadingPlanResourceFragment instance) {
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectControlService(instance, controlServiceProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectKeyValueStore(ReadingPlanResourceFragment instance,
      KeyValueStore keyValueStore) {
    // This is a direct field assignment, so the fragment field must be visible from this package.
    instance.keyValueStore = keyValueStore;
  }

  public static void injectControlService(ReadingPlanResourceFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }

  public static void injectWorkspaceManager(ReadingPlanResourceFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(ReadingPlanResourceFragment instance,
      IScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
