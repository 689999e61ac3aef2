/*
 * Builds a HistoryViewModel from a history repository, a history item loader manager, a library
 * catalog and an Android Context. get() takes one value from each of the four providers, in the
 * constructor's parameter order, and hands them to newInstance, which only calls the constructor.
 * Callers that already hold all four values can call newInstance directly.
 */
package com.solvolio.workspace.history;

import android.content.Context;

import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private Provider<HistoryRepository> historyRepositoryProvider;

  private Provider<IHistoryItemLoaderManager> historyItemLoaderManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<Context> contextProvider;

  @Override
  public HistoryViewModel get() {
    // A new HistoryViewModel results from every call, and the providers alone decide whether its
    // arguments are shared with earlier ones.
    return newInstance(historyRepositoryProvider.get(), historyItemLoaderManagerProvider.get(), libraryCatalogProvider.get(), contextProvider.get());
  }

  public static HistoryViewModel newInstance(HistoryRepository historyRepository,
      IHistoryItemLoaderManager historyItemLoaderManager, ILibraryCatalog libraryCatalog,
      Context context) {
    return new HistoryViewModel(historyRepository, historyItemLoaderManager, libraryCatalog, context);
  }
}
