package com.solvolio.commonlogos.documents;

import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.internal.Provider;

/**
 * Supplies the license manager for a DocumentLoader, while the caller gives the listener when it
 * creates one.
 */
public final class DocumentLoader_Factory {
  private final Provider<ILicenseManager> licenseManagerProvider;

  private DocumentLoader_Factory(Provider<ILicenseManager> licenseManagerProvider) {
    this.licenseManagerProvider = licenseManagerProvider;
  }

  /**
   * Fetches the license manager on every call, so each loader gets whatever the provider returns
   * at that moment.
   */
  public DocumentLoader get(IDocumentLoaderListener listener) {
    return newInstance(listener, licenseManagerProvider.get());
  }

  public static DocumentLoader_Factory create(
      Provider<ILicenseManager> licenseManagerProvider) {
    return new DocumentLoader_Factory(licenseManagerProvider);
  }

  public static DocumentLoader newInstance(IDocumentLoaderListener listener,
      ILicenseManager licenseManager) {
    return new DocumentLoader(listener, licenseManager);
  }
}
