/*
 * Sets three dependencies on a LockedFeatureDialogFragment: injectMembers takes one value from
 * each provider and passes it to a matching static setter that writes the field directly. The
 * fields must therefore be non-private members of the fragment, reachable from this package.
 */
package com.solvolio.account.promotion.lockedfeatures;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LockedFeatureDialogFragment_MembersInjector implements MembersInjector<LockedFeatureDialogFragment> {
    private Provider<ScreenNavigator> screenNavigatorProvider;

    private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

    private Provider<AuthPortal> authPortalProvider;

    @Override
    public void injectMembers(LockedFeatureDialogFragment instance) {
        injectScreenNavigator(instance, screenNavigatorProvider.get());
        injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
        injectAuthPortal(instance, authPortalProvider.get());
    }

    public static void injectScreenNavigator(LockedFeatureDialogFragment instance, ScreenNavigator screenNavigator) {
        instance.screenNavigator = screenNavigator;
    }

    public static void injectAuthenticationAuthority(LockedFeatureDialogFragment instance, AuthenticationAuthority authenticationAuthority) {
        instance.authenticationAuthority = authenticationAuthority;
    }

    public static void injectAuthPortal(LockedFeatureDialogFragment instance, AuthPortal authPortal) {
        instance.authPortal = authPortal;
    }
}
