/*
 * Creates BibleStudyBuilderViewModel instances from seven providers captured at construction. Each
 * get() asks every provider for a value and passes the values to newInstance, which calls the view
 * model constructor with the same seven arguments in the same order. Whether dependencies are
 * shared or fresh therefore depends on the providers, not on this class. newInstance is static and
 * can build a view model from values already held.
 */
package com.solvolio.biblestudybuilder;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.biblestudybuilder.BibleStudyBuilderRepository;
import com.solvolio.data.network.libraryautocompleteapi.client.LibraryAutoCompleteApiClient;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BibleStudyBuilderViewModel_Factory implements Factory<BibleStudyBuilderViewModel> {
  private final Provider<BibleStudyBuilderRepository> repositoryProvider;

  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  private final Provider<LibraryAutoCompleteApiClient> autoCompleteClientProvider;

  private final Provider<IDataTypeManager> dataTypeManagerProvider;

  private final Provider<IKeyLinkManager> keyLinkManagerProvider;

  private final Provider<Network> networkProvider;

  private final Provider<NewDocumentTracker> newDocumentTrackerProvider;

  // Stores the providers without calling them. Nothing is resolved until get(), so the
  // dependencies need not exist yet when this factory is built.
  public BibleStudyBuilderViewModel_Factory(
      Provider<BibleStudyBuilderRepository> repositoryProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<LibraryAutoCompleteApiClient> autoCompleteClientProvider,
      Provider<IDataTypeManager> dataTypeManagerProvider,
      Provider<IKeyLinkManager> keyLinkManagerProvider, Provider<Network> networkProvider,
      Provider<NewDocumentTracker> newDocumentTrackerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.autoCompleteClientProvider = autoCompleteClientProvider;
    this.dataTypeManagerProvider = dataTypeManagerProvider;
    this.keyLinkManagerProvider = keyLinkManagerProvider;
    this.networkProvider = networkProvider;
    this.newDocumentTrackerProvider = newDocumentTrackerProvider;
  }

  // Returns a new view model on every call; this factory keeps no cache.
  @Override
  public BibleStudyBuilderViewModel get() {
    return newInstance(repositoryProvider.get(), libraryCatalogProvider.get(), autoCompleteClientProvider.get(), dataTypeManagerProvider.get(), keyLinkManagerProvider.get(), networkProvider.get(), newDocumentTrackerProvider.get());
  }

  // Parameters follow the constructor's order exactly. Every parameter type is distinct, so a
  // mismatch fails to compile instead of passing values to the wrong parameters.
  public static BibleStudyBuilderViewModel newInstance(BibleStudyBuilderRepository repository,
      ILibraryCatalog libraryCatalog, LibraryAutoCompleteApiClient autoCompleteClient,
      IDataTypeManager dataTypeManager, IKeyLinkManager keyLinkManager, Network network,
      NewDocumentTracker newDocumentTracker) {
    return new BibleStudyBuilderViewModel(repository, libraryCatalog, autoCompleteClient, dataTypeManager, keyLinkManager, network, newDocumentTracker);
  }
}
