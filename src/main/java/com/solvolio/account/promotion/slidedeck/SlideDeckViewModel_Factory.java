/*
 * Builds a new SlideDeckViewModel on each get(), taking the product configuration and
 * authentication authority from their providers.
 */
package com.solvolio.account.promotion.slidedeck;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlideDeckViewModel_Factory implements Factory<SlideDeckViewModel> {
    private Provider<AuthenticationAuthority> authenticationAuthorityProvider;
    private Provider<ISharedProductConfiguration> productConfigurationProvider;

    @Override
    public SlideDeckViewModel get() {
        // Fields are declared alphabetically, but newInstance takes the product configuration
        // first, matching the SlideDeckViewModel constructor; keep the two in step if that
        // constructor changes.
        return newInstance(this.productConfigurationProvider.get(), this.authenticationAuthorityProvider.get());
    }

    public static SlideDeckViewModel newInstance(ISharedProductConfiguration productConfiguration, AuthenticationAuthority authenticationAuthority) {
        return new SlideDeckViewModel(productConfiguration, authenticationAuthority);
    }
}
