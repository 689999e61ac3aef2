/*
 * Creates ReferenceScannerClient instances from a mobile reader API client, a library catalog and
 * a key link manager. get() reads each of these from its own provider and passes them to
 * newInstance, which only calls the constructor.
 */
package com.solvolio.referencescanner.model;

import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.LibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReferenceScannerClient_Factory implements Factory<ReferenceScannerClient> {
  private Provider<LibraryCatalog> libraryCatalogProvider;

  private Provider<MobileReaderApiClient> clientProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  @Override
  public ReferenceScannerClient get() {
    // The fields list the catalog first, but the constructor takes the API client first, and this
    // call follows the constructor's order.
    return newInstance(clientProvider.get(), libraryCatalogProvider.get(), keyLinkManagerProvider.get());
  }

  public static ReferenceScannerClient newInstance(MobileReaderApiClient client,
      LibraryCatalog libraryCatalog, IKeyLinkManager keyLinkManager) {
    return new ReferenceScannerClient(client, libraryCatalog, keyLinkManager);
  }
}
