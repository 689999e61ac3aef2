/*
 * Fills the authPortal field of an AuthTabLauncherActivity from a provider; injectAuthPortal is a
 * plain field write, so that field must be visible within this package.
 */
package com.solvolio.account.authportal;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AuthTabLauncherActivity_MembersInjector implements MembersInjector<AuthTabLauncherActivity> {
    private Provider<AuthPortal> authPortalProvider;

    @Override
    public void injectMembers(AuthTabLauncherActivity instance) {
        injectAuthPortal(instance, authPortalProvider.get());
    }

    public static void injectAuthPortal(AuthTabLauncherActivity instance, AuthPortal authPortal) {
        instance.authPortal = authPortal;
    }
}
