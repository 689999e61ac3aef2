/*
 * Builds AppFeatureAvailabilityChecker instances for Dagger from seven providers held in fields.
 * get() resolves six of them at call time and hands them, together with the document-manager
 * provider itself, to the static newInstance, which calls the checker's constructor in one fixed
 * argument order.
 */
package com.solvolio.commonlogos.app;

import android.content.Context;

import com.solvolio.commonlogos.DevelopmentTools;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.LicenseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppFeatureAvailabilityChecker_Factory implements Factory<AppFeatureAvailabilityChecker> {
  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<Context> contextProvider;

  private Provider<DevelopmentTools> developmentToolsProvider;

  private Provider<DocumentManagerBase> documentManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<LicenseManager> licenseManagerProvider;

  private Provider<ProductConfiguration> productConfigurationProvider;

  @Override
  public AppFeatureAvailabilityChecker get() {
    // Each call yields a new checker. The document manager is passed as its provider rather than
    // through get(), so the checker receives something it can resolve later. The argument order
    // here must match newInstance, not the field order.
    return newInstance(licenseManagerProvider.get(), accountsRepositoryProvider.get(), libraryCatalogProvider.get(), productConfigurationProvider.get(), documentManagerProvider, developmentToolsProvider.get(), contextProvider.get());
  }

  public static AppFeatureAvailabilityChecker newInstance(LicenseManager licenseManager,
      AccountsRepository accountsRepository, ILibraryCatalog libraryCatalog,
      ProductConfiguration productConfiguration,
      javax.inject.Provider<DocumentManagerBase> documentManager,
      DevelopmentTools developmentTools, Context context) {
    return new AppFeatureAvailabilityChecker(licenseManager, accountsRepository, libraryCatalog, productConfiguration, documentManager, developmentTools, context);
  }
}
