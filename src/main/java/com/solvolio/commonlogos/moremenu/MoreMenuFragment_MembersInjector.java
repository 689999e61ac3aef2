/*
 * Sets four fields on a MoreMenuFragment from providers given to the constructor: screen
 * navigator, notification prompt launcher, product configuration and auth portal. injectMembers
 * takes one value from each provider and passes it to a matching static setter. Each setter writes
 * the fragment field directly, so those fields must be visible from this package.
 */
package com.solvolio.commonlogos.moremenu;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.ProductConfiguration;
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MoreMenuFragment_MembersInjector implements MembersInjector<MoreMenuFragment> {
    private Provider<ScreenNavigator> screenNavigatorProvider;

    private Provider<NotificationPromptLauncher> notificationPromptLauncherProvider;

    private Provider<ProductConfiguration> productConfigurationProvider;

    private Provider<AuthPortal> authPortalProvider;

    public MoreMenuFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
            Provider<NotificationPromptLauncher> notificationPromptLauncherProvider,
            Provider<ProductConfiguration> productConfigurationProvider,
            Provider<AuthPortal> authPortalProvider) {
        this.screenNavigatorProvider = screenNavigatorProvider;
        this.notificationPromptLauncherProvider = notificationPromptLauncherProvider;
        this.productConfigurationProvider = productConfigurationProvider;
        this.authPortalProvider = authPortalProvider;
    }

    /**
     * The order is fixed: navigator, launcher, configuration, then auth portal. If a provider
     * throws, the sequence stops, the earlier fields stay set and the later ones are left
     * untouched.
     */
    @Override
    public void injectMembers(MoreMenuFragment instance) {
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectNotificationPromptLauncher(instance, notificationPromptLauncherProvider.get());
        injectProductConfiguration(instance, productConfigurationProvider.get());
        injectAuthPortal(instance, authPortalProvider.get());
    }

    /**
     * Each setter overwrites the field with no null check, so calling it twice keeps only the
     * later value.
     */
    public static void injectScreenNavigator(MoreMenuFragment instance, ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectNotificationPromptLauncher(MoreMenuFragment instance,
            NotificationPromptLauncher notificationPromptLauncher) {
        instance.notificationPromptLauncher = notificationPromptLauncher;
    }

    public static void injectProductConfiguration(MoreMenuFragment instance, ProductConfiguration productConfiguration) {
        instance.productConfiguration = productConfiguration;
    }

    public static void injectAuthPortal(MoreMenuFragment instance, AuthPortal authPortal) {
        instance.authPortal = authPortal;
    }
}
