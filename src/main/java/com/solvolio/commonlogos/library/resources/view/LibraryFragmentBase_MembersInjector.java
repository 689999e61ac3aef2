/*
 * Fills the five injected fields of a LibraryFragmentBase. injectMembers resolves each provider
 * once, in the order the fields are declared, and assigns each result through a static setter that
 * writes the field directly. Only fields declared on LibraryFragmentBase are touched here.
 */
package com.solvolio.commonlogos.library.resources.view;

import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LibraryFragmentBase_MembersInjector implements MembersInjector<LibraryFragmentBase> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  /**
   * Holds a factory typed for MainActivity rather than a ready manager, because a
   * SuggestSearchInBooksManager needs its activity passed at creation, as
   * SuggestSearchInBooksManager_Factory.get shows.
   */
  private Provider<SuggestSearchInBooksManager.Factory<MainActivity>> suggestSearchInBooksManagerFactoryProvider;

  @Override
  public void injectMembers(LibraryFragmentBase instance) {
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectSuggestSearchInBooksManagerFactory(instance, suggestSearchInBooksManagerFactoryProvider.get());
  }

  public static void injectWorkspaceManager(LibraryFragmentBase instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectSearchAppCommandFactory(LibraryFragmentBase instance,
      ISearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  public static void injectScreenNavigator(LibraryFragmentBase instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectNetworkMonitor(LibraryFragmentBase instance,
      INetworkConnectivityMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  /**
   * Accepts only a factory typed for MainActivity, so managers built from this field take a
   * MainActivity, even though the manager class allows any FragmentActivity.
   */
  public static void injectSuggestSearchInBooksManagerFactory(LibraryFragmentBase instance,
      SuggestSearchInBooksManager.Factory<MainActivity> suggestSearchInBooksManagerFactory) {
    instance.suggestSearchInBooksManagerFactory = suggestSearchInBooksManagerFactory;
  }
}
