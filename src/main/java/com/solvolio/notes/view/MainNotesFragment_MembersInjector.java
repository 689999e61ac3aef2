/*
 * Fills the five dependency fields of a MainNotesFragment. The constructor stores one provider for
 * each: navigator, workspace controller, note DAO, history repository and history item loader
 * manager. injectMembers calls get() on them in that order and passes each value to a static
 * inject method that assigns the fragment's field. The static setters stay usable on their own
 * when only one field needs replacing.
 */
package com.solvolio.notes.view;

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.notes.model.NoteDao;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainNotesFragment_MembersInjector implements MembersInjector<MainNotesFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<NoteDao> noteDaoProvider;

  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  public MainNotesFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<NoteDao> noteDaoProvider,
      Provider<HistoryRepository> historyRepositoryProvider,
      Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.noteDaoProvider = noteDaoProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyItemLoaderManagerProvider = historyItemLoaderManagerProvider;
  }

  /**
   * Fields are set one by one in provider order, so a provider that throws leaves the remaining
   * fields unset. Calling this again overwrites every field with what the providers return next.
   */
  @Override
  public void injectMembers(MainNotesFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectNoteDao(instance, noteDaoProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
    injectHistoryItemLoaderManager(instance, historyItemLoaderManagerProvider.get());
  }

  public static void injectScreenNavigator(MainNotesFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceController(MainNotesFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  /**
   * Receives the NoteDao abstraction rather than a concrete class, so whichever binding backs
   * NoteDao ends up here.
   */
  public static void injectNoteDao(MainNotesFragment instance, NoteDao noteDao) {
    instance.noteDao = noteDao;
  }

  public static void injectHistoryRepository(MainNotesFragment instance,
      HistoryRepository historyRepository) {
    instance.historyRepository = historyRepository;
  }

  /**
   * Plain field assignment with no null check; a null value is stored as is.
   */
  public static void injectHistoryItemLoaderManager(MainNotesFragment instance,
      IHistoryItemLoaderManager historyItemLoaderManager) {
    instance.historyItemLoaderManager = historyItemLoaderManager;
  }
}
