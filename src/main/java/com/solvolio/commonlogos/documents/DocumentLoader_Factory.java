/*
 * Builds a DocumentLoader each time get is called. All three providers are read anew on every
 * call, so each loader receives whatever instances the providers return at that moment.
 * newInstance performs the same construction with every argument passed in directly.
 */
package com.solvolio.commonlogos.documents;

import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.internal.Provider;

/**
 * Supplies the license manager, document manager and document kinds for a DocumentLoader, while
 * the caller gives the listener when it creates one.
 */
public final class DocumentLoader_Factory {
  private final Provider<ILicenseManager> licenseManagerProvider;

  private final Provider<DocumentManagerBase> documentManagerProvider;

  private final Provider<IDotNetDocumentKindProvider> documentKindsProvider;

  /**
   * Private, so instances come only from create, which just stores the three providers.
   */
  private DocumentLoader_Factory(Provider<ILicenseManager> licenseManagerProvider,
      Provider<DocumentManagerBase> documentManagerProvider,
      Provider<IDotNetDocumentKindProvider> documentKindsProvider) {
    this.licenseManagerProvider = licenseManagerProvider;
    this.documentManagerProvider = documentManagerProvider;
    this.documentKindsProvider = documentKindsProvider;
  }

  public DocumentLoader get(IDocumentLoaderListener listener) {
    // The arguments follow the DocumentLoader constructor order: listener first, then the license
    // manager, the document manager and the document kinds.
    return newInstance(listener, licenseManagerProvider.get(), documentManagerProvider.get(), documentKindsProvider.get());
  }

  public static DocumentLoader_Factory create(
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<DocumentManagerBase> documentManagerProvider,
      Provider<IDotNetDocumentKindProvider> documentKindsProvider) {
    return new DocumentLoader_Factory(licenseManagerProvider, documentManagerProvider, documentKindsProvider);
  }

  public static DocumentLoader newInstance(IDocumentLoaderListener listener,
      ILicenseManager licenseManager, DocumentManagerBase documentManager,
      IDotNetDocumentKindProvider documentKindsProvider) {
    return new DocumentLoader(listener, licenseManager, documentManager, documentKindsProvider);
  }
}
