/*
 * Fills the four @Inject fields of a DocumentPanelFragment from Dagger providers. injectMembers
 * takes one instance from each provider per call and assigns it through static setters. The
 * setters can also be used on their own to set a single field. The fields are package-private,
 * which is why these setters, in the same package, can write them directly.
 */
package com.solvolio.commonlogos;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentPanelFragment_MembersInjector implements MembersInjector<DocumentPanelFragment> {
  /**
   * Each provider is asked again on every injection, so whether fragments share an instance
   * depends on how the provider is scoped.
   */
  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<FavoritesRepository> favoritesRepositoryProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  public DocumentPanelFragment_MembersInjector(
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<FavoritesRepository> favoritesRepositoryProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider) {
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
  }

  /**
   * Assigns the workspace manager, favorites repository, history repository and sync notifier in
   * that order; the fragment reads them later, from onViewStateRestored onward.
   */
  @Override
  public void injectMembers(DocumentPanelFragment instance) {
    injectWorkspaceManager(instance, this.workspaceManagerProvider.get());
    injectFavoritesRepository(instance, this.favoritesRepositoryProvider.get());
    injectHistoryRepository(instance, this.historyRepositoryProvider.get());
    injectDocumentSyncChangeNotifier(instance, this.documentSyncChangeNotifierProvider.get());
  }

  /**
   * Static, so a single field can be set from a ready instance without going through a provider.
   */
  public static void injectWorkspaceManager(DocumentPanelFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectFavoritesRepository(DocumentPanelFragment instance,
      FavoritesRepository favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void injectHistoryRepository(DocumentPanelFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  public static void injectDocumentSyncChangeNotifier(DocumentPanelFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }
}
