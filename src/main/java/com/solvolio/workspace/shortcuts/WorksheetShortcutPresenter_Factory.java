/*
 * Builds WorksheetShortcutPresenter instances from two values supplied at call time, a view and a
 * URI string, together with eight dependencies taken from providers. It does not implement
 * Dagger's Factory interface because get needs those two arguments;
 * WorksheetShortcutPresenter_Factory_Impl exposes it through the presenter's own Factory
 * interface.
 */
package com.solvolio.workspace.shortcuts;

import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.ToolInfoMapper;
import com.solvolio.workspace.IWorksheetSectionManager;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorksheetShortcutPresenter_Factory {
  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IWorksheetSectionManager> worksheetSectionManagerProvider;

  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<ToolInfoMapper> toolInfoMapperProvider;

  // The caller's view and uri come first and the provider results follow in the constructor's
  // order; every call resolves all eight providers again and returns a new presenter.
  public WorksheetShortcutPresenter get(IWorksheetShortcutView worksheetShortcutView, String uri) {
    return newInstance(worksheetShortcutView, uri, keyLinkManagerProvider.get(), libraryCatalogProvider.get(), workspaceManagerProvider.get(), worksheetSectionManagerProvider.get(), historyRepositoryProvider.get(), readingPlansRepositoryProvider.get(), ioDispatcherProvider.get(), toolInfoMapperProvider.get());
  }

  // Static, so a presenter can be built without any providers, provided the arguments follow the
  // constructor's parameter order.
  public static WorksheetShortcutPresenter newInstance(IWorksheetShortcutView worksheetShortcutView,
      String uri, IKeyLinkManager keyLinkManager, ILibraryCatalog libraryCatalog,
      IWorkspaceManager workspaceManager, IWorksheetSectionManager worksheetSectionManager,
      HistoryRepository historyRepository, ReadingPlansRepository readingPlansRepository,
      CoroutineDispatcher ioDispatcher, ToolInfoMapper toolInfoMapper) {
    return new WorksheetShortcutPresenter(worksheetShortcutView, uri, keyLinkManager, libraryCatalog, workspaceManager, worksheetSectionManager, historyRepository, readingPlansRepository, ioDispatcher, toolInfoMapper);
  }
}
