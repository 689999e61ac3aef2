/*
 * Builds SuggestSearchInBooksManager objects for an activity type chosen by the caller. The
 * activity is passed in at creation, while saved searches, the search command factory, the screen
 * navigator and the workspace manager come from stored providers.
 * SuggestSearchInBooksManager_Factory_Impl forwards create to get, which resolves the providers
 * and hands all five values to newInstance.
 */
package com.solvolio.commonlogos.library.resources.view;

import androidx.fragment.app.FragmentActivity;

import com.solvolio.commonlogos.search.suggestions.SavedSearches;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

public final class SuggestSearchInBooksManager_Factory<T extends FragmentActivity> {
  private Provider<SavedSearches> savedSearchesProvider;

  private Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  public SuggestSearchInBooksManager_Factory(Provider<SavedSearches> savedSearchesProvider,
      Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.savedSearchesProvider = savedSearchesProvider;
    this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * The type parameter ties the returned manager to the activity's class. For example, a factory
   * typed for MainActivity yields a SuggestSearchInBooksManager<MainActivity>. Providers are asked
   * anew on each call.
   */
  public SuggestSearchInBooksManager<T> get(T activity) {
    return newInstance(activity, savedSearchesProvider.get(), searchAppCommandFactoryProvider.get(), screenNavigatorProvider.get(), workspaceManagerProvider.get());
  }

  /**
   * Declares its own type parameter, because a static method cannot use the class's T.
   */
  public static <T extends FragmentActivity> SuggestSearchInBooksManager<T> newInstance(T activity,
      SavedSearches savedSearches, SearchAppCommandFactory searchAppCommandFactory,
      ScreenNavigator screenNavigator, IWorkspaceManager workspaceManager) {
    return new SuggestSearchInBooksManager<T>(activity, savedSearches, searchAppCommandFactory, screenNavigator, workspaceManager);
  }
}
