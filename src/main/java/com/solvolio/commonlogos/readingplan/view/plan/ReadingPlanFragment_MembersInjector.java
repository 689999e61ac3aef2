/*
 * Sets five dependency fields on a ReadingPlanFragment: the workspace controller, workspace
 * manager, screen navigator, favorites manager and document sync change notifier. The constructor
 * stores one provider per field. injectMembers calls get() on each provider in a fixed order and
 * hands the result to the matching static inject method, which writes the field. The static
 * methods can also be called on their own to set one field.
 */
package com.solvolio.commonlogos.readingplan.view.plan;

import com.solvolio.commonlogos.documents.DocumentSyncChangeNotifier;
import com.solvolio.digitallibrary.IFavoritesManager;
import com.solvolio.utility.navigation.IScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReadingPlanFragment_MembersInjector implements MembersInjector<ReadingPlanFragment> {
  private final Provider<WorkspaceController> controlServiceProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  private final Provider<IScreenNavigator> screenNavigatorProvider;

  private final Provider<IFavoritesManager> favoritesManagerProvider;

  private final Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider;

  public ReadingPlanFragment_MembersInjector(
      Provider<WorkspaceController> controlServiceProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IScreenNavigator> screenNavigatorProvider,
      Provider<IFavoritesManager> favoritesManagerProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider) {
    this.controlServiceProvider = controlServiceProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
    this.documentSyncChangeNotifierProvider = documentSyncChangeNotifierProvider;
  }

  /**
   * Static factory that behaves like the constructor and takes the providers in the same order.
   */
  public static MembersInjector<ReadingPlanFragment> create(
      Provider<WorkspaceController> controlServiceProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IScreenNavigator> screenNavigatorProvider,
      Provider<IFavoritesManager> favoritesManagerProvider,
      Provider<DocumentSyncChangeNotifier> documentSyncChangeNotifierProvider) {
    return new ReadingPlanFragment_MembersInjector(controlServiceProvider, workspaceManagerProvider, screenNavigatorProvider, favoritesManagerProvider, documentSyncChangeNotifierProvider);
  }

  @Override
  public void injectMembers(ReadingPlanFragment instance) {
    // Fields are set in this order. If a provider throws, fields set earlier keep their new values
    // and later ones stay as they were.
    injectControlService(instance, controlServiceProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectFavoritesManager(instance, favoritesManagerProvider.get());
    injectDocumentSyncChangeNotifier(instance, documentSyncChangeNotifierProvider.get());
  }

  public static void injectControlService(ReadingPlanFragment instance,
      WorkspaceController controlService) {
    // Writes the fragment's field directly, so the field must be accessible from this package.
    instance.controlService = controlService;
  }

  public static void injectWorkspaceManager(ReadingPlanFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(ReadingPlanFragment instance,
      IScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectFavoritesManager(ReadingPlanFragment instance,
      IFavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }

  public static void injectDocumentSyncChangeNotifier(ReadingPlanFragment instance,
      DocumentSyncChangeNotifier documentSyncChangeNotifier) {
    instance.documentSyncChangeNotifier = documentSyncChangeNotifier;
  }
}
