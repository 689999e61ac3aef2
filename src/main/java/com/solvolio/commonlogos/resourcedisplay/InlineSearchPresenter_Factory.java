/*
 * Builds InlineSearchPresenter objects from two kinds of input. The view and the back-history
 * manager come from the caller. The reference-range factory, search client and library catalog
 * come from Providers. get asks each Provider for a value on every call and passes all five to
 * newInstance, which calls the presenter constructor in a fixed argument order.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFactory;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.digitallibrary.ILibraryCatalog;

import javax.inject.Provider;

public final class InlineSearchPresenter_Factory {
  /**
   * The Providers are kept rather than their values, so each get call asks them again. Whether
   * that yields a new object or a shared one depends on how each dependency is bound.
   */
  private final Provider<ReferenceRangeFactory> referenceRangeFactoryProvider;

  private final Provider<LibrarySearchApiClient> librarySearchApiClientProvider;

  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  public InlineSearchPresenter_Factory(
      Provider<ReferenceRangeFactory> referenceRangeFactoryProvider,
      Provider<LibrarySearchApiClient> librarySearchApiClientProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider) {
    this.referenceRangeFactoryProvider = referenceRangeFactoryProvider;
    this.librarySearchApiClientProvider = librarySearchApiClientProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
  }

  /**
   * The caller's two arguments go first, followed by the three Provider values, in the order
   * newInstance and the constructor expect.
   */
  public InlineSearchPresenter get(IInlineSearchView view,
      ReadingPanelBackHistoryManager readingPanelBackHistoryManager) {
    return newInstance(view, readingPanelBackHistoryManager, referenceRangeFactoryProvider.get(), librarySearchApiClientProvider.get(), libraryCatalogProvider.get());
  }

  /**
   * Static, so code that already holds all five values can build a presenter without a factory
   * instance. If the presenter constructor's parameter order changes, this call and get must
   * change with it.
   */
  public static InlineSearchPresenter newInstance(IInlineSearchView view,
      ReadingPanelBackHistoryManager readingPanelBackHistoryManager,
      ReferenceRangeFactory referenceRangeFactory, LibrarySearchApiClient librarySearchApiClient,
      ILibraryCatalog libraryCatalog) {
    return new InlineSearchPresenter(view, readingPanelBackHistoryManager, referenceRangeFactory, librarySearchApiClient, libraryCatalog);
  }
}
