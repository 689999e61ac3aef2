package com.solvolio.account.authportal;

import dagger.MembersInjector;

public final class AuthTabLauncherActivity_MembersInjector implements MembersInjector<AuthTabLauncherActivity> {
    /**
     * Assigns the field directly, so authPortal must stay non-private. No null check.
     */
    public static void injectAuthPortal(AuthTabLauncherActivity instance, AuthPortal authPortal) {
        instance.authPortal = authPortal;
    }
}
