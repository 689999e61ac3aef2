/*
 * Dagger members injector for GuidePanelFragment. It holds one provider per injected field, and
 * when injectMembers runs it fetches a value from each provider and assigns it to the matching
 * field. The static inject methods perform the assignments and can also be called one at a time.
 * Each writes the field directly, so the target fields cannot be private.
 */
package com.solvolio.commonlogos.guides;

import com.solvolio.commonlogos.history.IHistoryManager;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GuidePanelFragment_MembersInjector implements MembersInjector<GuidePanelFragment> {
  // Providers are held rather than values, so each injectMembers call asks them again; whether
  // that yields a new instance depends on the binding's scope.
  private final Provider<IHistoryManager> historyManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  // Each provider is stored as given, and none is called during construction.
  public GuidePanelFragment_MembersInjector(Provider<IHistoryManager> historyManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider) {
    this.historyManagerProvider = historyManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  // Fields are set in a fixed order, from history manager to history repository; no assignment
  // depends on another.
  @Override
  public void injectMembers(GuidePanelFragment instance) {
    injectHistoryManager(instance, historyManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  // The annotation names the GuidePanelFragment field that this method writes.
  @InjectedFieldSignature("com.solvolio.commonlogos.guides.GuidePanelFragment.historyManager")
  public static void injectHistoryManager(GuidePanelFragment instance,
      IHistoryManager historyManager) {
    // The value is stored as given, with no null check.
    instance.historyManager = historyManager;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.guides.GuidePanelFragment.screenNavigator")
  public static void injectScreenNavigator(GuidePanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.guides.GuidePanelFragment.workspaceManager")
  public static void injectWorkspaceManager(GuidePanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.guides.GuidePanelFragment.favoritesRepository")
  public static void injectFavoritesRepository(GuidePanelFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.guides.GuidePanelFragment.historyRepository")
  public static void injectHistoryRepository(GuidePanelFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
