/*
 * Builds a TextComparison3Presenter for a view chosen at call time. get(view) reads one value from
 * each of the six providers and passes them, with the view, to newInstance, which calls the
 * presenter's constructor. It implements no Dagger interface itself;
 * TextComparison3Presenter_Factory_Impl wraps it to serve the presenter's Factory interface.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter;

import com.solvolio.commonlogos.guides.textcomparison3.viewinterface.ITextComparison3View;
import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.biblecomparisonapi.client.BibleComparisonApiClient;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Provider;

public final class TextComparison3Presenter_Factory {
  private Provider<BibleComparisonApiClient> bibleComparisonClientProvider;

  private Provider<DataItemConverter> converterProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IResourceListProviderFactory> resourceListProviderFactoryProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  public TextComparison3Presenter get(ITextComparison3View view) {
    return newInstance(view, bibleComparisonClientProvider.get(), converterProvider.get(), dataTypeManagerProvider.get(), libraryCatalogProvider.get(), resourceListProviderFactoryProvider.get(), accountsRepositoryProvider.get());
  }

  /**
   * Static entry that takes every dependency directly, so a presenter can be built without
   * providers; the argument order here must match the constructor's parameter order.
   */
  public static TextComparison3Presenter newInstance(ITextComparison3View view,
      BibleComparisonApiClient bibleComparisonClient, DataItemConverter converter,
      IDataTypeManager dataTypeManager, ILibraryCatalog libraryCatalog,
      IResourceListProviderFactory resourceListProviderFactory,
      AccountsRepository accountsRepository) {
    return new TextComparison3Presenter(view, bibleComparisonClient, converter, dataTypeManager, libraryCatalog, resourceListProviderFactory, accountsRepository);
  }
}
