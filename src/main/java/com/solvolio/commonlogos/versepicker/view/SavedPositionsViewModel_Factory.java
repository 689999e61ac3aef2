/*
 * Builds SavedPositionsViewModel instances for Dagger. The four Providers are stored at
 * construction; each get() call pulls a history repository, a history item loader manager, a data
 * type manager and an IO coroutine dispatcher from them and passes them to the static newInstance,
 * which calls the constructor.
 */
package com.solvolio.commonlogos.versepicker.view;

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.datatypes.IDataTypeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SavedPositionsViewModel_Factory implements Factory<SavedPositionsViewModel> {
  private final Provider<HistoryRepository> historyRepositoryProvider;

  private final Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  private final Provider<IDataTypeManager> dataTypeManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SavedPositionsViewModel_Factory(Provider<HistoryRepository> historyRepositoryProvider,
      Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider,
      Provider<IDataTypeManager> dataTypeManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.historyRepositoryProvider = historyRepositoryProvider;
    this.historyItemLoaderManagerProvider = historyItemLoaderManagerProvider;
    this.dataTypeManagerProvider = dataTypeManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SavedPositionsViewModel get() {
    // Providers are read on every call and newInstance always uses new, so each get() returns a
    // separate view model; the argument order must match the constructor's.
    return newInstance(historyRepositoryProvider.get(), historyItemLoaderManagerProvider.get(), dataTypeManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static so a caller that already holds the four dependencies can build the view model without
   * any Providers.
   */
  public static SavedPositionsViewModel newInstance(HistoryRepository historyRepository,
      IHistoryItemLoaderManager historyItemLoaderManager, IDataTypeManager dataTypeManager,
      CoroutineDispatcher ioDispatcher) {
    return new SavedPositionsViewModel(historyRepository, historyItemLoaderManager, dataTypeManager, ioDispatcher);
  }
}
