/*
 * Fills a LibraryMainFragment's screenNavigator and productConfiguration fields from two providers
 * given to the constructor. Each injectMembers call takes one value from each provider and passes
 * it to a static setter, which writes the fragment field directly.
 */
package com.solvolio.commonlogos.library.view;

import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LibraryMainFragment_MembersInjector implements MembersInjector<LibraryMainFragment> {
    private Provider<ScreenNavigator> screenNavigatorProvider;

    private Provider<ProductConfiguration> productConfigurationProvider;

    public LibraryMainFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider, Provider<ProductConfiguration> productConfigurationProvider) {
        this.screenNavigatorProvider = screenNavigatorProvider;
        this.productConfigurationProvider = productConfigurationProvider;
    }

    @Override
    public void injectMembers(LibraryMainFragment instance) {
        // The navigator is set before the configuration. No null check is made, so a provider that
        // returns null leaves that field null.
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectProductConfiguration(instance, productConfigurationProvider.get());
    }

    /**
     * Public and static, so a caller that already holds an instance can set the field without
     * going through a provider.
     */
    public static void injectScreenNavigator(LibraryMainFragment instance, ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectProductConfiguration(LibraryMainFragment instance, ProductConfiguration productConfiguration) {
        instance.productConfiguration = productConfiguration;
    }
}
