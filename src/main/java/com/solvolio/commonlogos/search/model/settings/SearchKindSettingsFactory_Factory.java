/*
 * Builds SearchKindSettingsFactory objects for Dagger. get() reads one value from each of five
 * providers and passes them to the constructor through newInstance, so each call returns a new
 * instance.
 */
package com.solvolio.commonlogos.search.model.settings;

import android.content.Context;

import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class SearchKindSettingsFactory_Factory implements Factory<SearchKindSettingsFactory> {
  private Provider<Context> contextProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<IResourceListProviderFactory> providerFactoryProvider;

  private Provider<IReferenceRangeFactory> referenceRangeFactoryProvider;

  @Override
  public SearchKindSettingsFactory get() {
    // Every provider is asked again on each call, so whether two instances share a dependency
    // depends on how that provider is bound.
    return newInstance(contextProvider.get(), licenseManagerProvider.get(), accountsRepositoryProvider.get(), providerFactoryProvider.get(), referenceRangeFactoryProvider.get());
  }

  /**
   * Lets code that already holds all five dependencies build the object directly, without the
   * providers.
   */
  public static SearchKindSettingsFactory newInstance(Context context,
      ILicenseManager licenseManager, AccountsRepository accountsRepository,
      IResourceListProviderFactory providerFactory,
      IReferenceRangeFactory referenceRangeFactory) {
    return new SearchKindSettingsFactory(context, licenseManager, accountsRepository, providerFactory, referenceRangeFactory);
  }
}
