/*
 * Builds FactbookDataFactory instances for dependency injection from five dependencies: a mobile
 * reader API, a library reports client, a library catalog, a rich-text serializer and a license
 * manager. get() resolves each one through its own provider at call time and forwards them to
 * newInstance, so each call constructs a fresh object.
 */
package com.solvolio.commonlogos.wordlookup.presenter;

import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.network.libraryreportsapi.client.LibraryReportsApiClient;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.richtext.RichTextSerializer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FactbookDataFactory_Factory implements Factory<FactbookDataFactory> {
  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<LibraryReportsApiClient> libraryReportsClientProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<RichTextSerializer> serializerProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public FactbookDataFactory_Factory(Provider<MobileReaderApi> mobileReaderApiProvider,
      Provider<LibraryReportsApiClient> libraryReportsClientProvider,
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<RichTextSerializer> serializerProvider,
      Provider<ILicenseManager> licenseManagerProvider) {
    this.mobileReaderApiProvider = mobileReaderApiProvider;
    this.libraryReportsClientProvider = libraryReportsClientProvider;
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.serializerProvider = serializerProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  @Override
  public FactbookDataFactory get() {
    // Providers are called left to right, in the same order as newInstance's parameters and the
    // constructor's.
    return newInstance(mobileReaderApiProvider.get(), libraryReportsClientProvider.get(), libraryCatalogProvider.get(), serializerProvider.get(), licenseManagerProvider.get());
  }

  /**
   * Static, so code that already holds all five dependencies can build the object without any
   * providers.
   */
  public static FactbookDataFactory newInstance(MobileReaderApi mobileReaderApi,
      LibraryReportsApiClient libraryReportsClient, ILibraryCatalog libraryCatalog,
      RichTextSerializer serializer, ILicenseManager licenseManager) {
    return new FactbookDataFactory(mobileReaderApi, libraryReportsClient, libraryCatalog, serializer, licenseManager);
  }
}
