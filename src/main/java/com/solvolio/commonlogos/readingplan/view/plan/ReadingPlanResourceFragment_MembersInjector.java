/*
 * Sets four fields on a ReadingPlanResourceFragment: the key-value store, workspace controller,
 * workspace manager and screen navigator. Each field has its own provider, stored by the
 * constructor. injectMembers reads each provider once per call and assigns the results through the
 * static inject methods, which callers can also use to set a single field.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.IScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReadingPlanResourceFragment_MembersInjector implements MembersInjector<ReadingPlanResourceFragment> {
  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<WorkspaceController> controlServiceProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<IScreenNavigator> screenNavigatorProvider;

  public ReadingPlanResourceFragment_MembersInjector(
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<WorkspaceController> controlServiceProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IScreenNavigator> screenNavigatorProvider) {
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.controlServiceProvider = controlServiceProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  public static MembersInjector<ReadingPlanResourceFragment> create(
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<WorkspaceController> controlServiceProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IScreenNavigator> screenNavigatorProvider) {
    return new ReadingPlanResourceFragment_MembersInjector(keyValueStoreProvider, controlServiceProvider, workspaceManagerProvider, screenNavigatorProvider);
  }

  @Override
  public void injectMembers(ReadingPlanResourceFragment instance) {
    // The order follows the provider fields. If a provider throws part way, the fields already set
    // keep their new values.
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectControlService(instance, controlServiceProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  public static void injectKeyValueStore(ReadingPlanResourceFragment instance,
      KeyValueStore keyValueStore) {
    // Stores the given value as is, including null, with no check.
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
