/*
 * Sets the screen navigator, product configuration and auth portal on a SlideDeckFragment by
 * taking one value from each provider and writing it to the fragment's field through a static
 * setter.
 */
package com.solvolio.account.promotion.slidedeck;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SlideDeckFragment_MembersInjector implements MembersInjector<SlideDeckFragment> {
    private Provider<ScreenNavigator> screenNavigatorProvider;

    private Provider<ISharedProductConfiguration> productConfigurationProvider;

    private Provider<AuthPortal> authPortalProvider;

    @Override
    public void injectMembers(SlideDeckFragment instance) {
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectProductConfiguration(instance, productConfigurationProvider.get());
        injectAuthPortal(instance, authPortalProvider.get());
    }

    public static void injectScreenNavigator(SlideDeckFragment instance, ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectProductConfiguration(SlideDeckFragment instance, ISharedProductConfiguration productConfiguration) {
        instance.productConfiguration = productConfiguration;
    }

    public static void injectAuthPortal(SlideDeckFragment instance, AuthPortal authPortal) {
        instance.authPortal = authPortal;
    }
}
