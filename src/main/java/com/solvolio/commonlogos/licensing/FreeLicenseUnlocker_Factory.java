/*
 * Creates a FreeLicenseUnlocker from four dependencies: an accounts repository, a mobile services
 * client, the shared product configuration and the library catalog. On every call, get asks each
 * provider for one value in the order the constructor expects, then hands the values to
 * newInstance. As a result, each get returns a new unlocker.
 */
package com.solvolio.commonlogos.licensing;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FreeLicenseUnlocker_Factory implements Factory<FreeLicenseUnlocker> {
    private final Provider<AccountsRepository> accountsRepositoryProvider;
    private final Provider<MobileServicesClient> mobileServicesClientProvider;
    private final Provider<ISharedProductConfiguration> productConfigurationProvider;
    private final Provider<ILibraryCatalog> libraryCatalogProvider;

    public FreeLicenseUnlocker_Factory(final Provider<AccountsRepository> accountsRepositoryProvider,
            final Provider<MobileServicesClient> mobileServicesClientProvider,
            final Provider<ISharedProductConfiguration> productConfigurationProvider,
            final Provider<ILibraryCatalog> libraryCatalogProvider) {
        this.accountsRepositoryProvider = accountsRepositoryProvider;
        this.mobileServicesClientProvider = mobileServicesClientProvider;
        this.productConfigurationProvider = productConfigurationProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
    }

    @Override
    public FreeLicenseUnlocker get() {
        // Providers are resolved left to right. If one throws, the later ones are never asked and
        // no unlocker is built.
        return newInstance(accountsRepositoryProvider.get(), mobileServicesClientProvider.get(), productConfigurationProvider.get(), libraryCatalogProvider.get());
    }

    /**
     * Static, so a caller that holds all four dependencies can construct an unlocker without
     * providers.
     */
    public static FreeLicenseUnlocker newInstance(final AccountsRepository accountsRepository,
            final MobileServicesClient mobileServicesClient,
            final ISharedProductConfiguration productConfiguration, final ILibraryCatalog libraryCatalog) {
        return new FreeLicenseUnlocker(accountsRepository, mobileServicesClient, productConfiguration,
                libraryCatalog);
    }
}
