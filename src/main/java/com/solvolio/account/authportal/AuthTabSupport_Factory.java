/*
 * Creates a new AuthTabSupport on each get() call from the Context its provider returns;
 * newInstance builds one from a Context supplied directly.
 */
package com.solvolio.account.authportal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTabSupport_Factory implements Factory<AuthTabSupport> {
    private Provider<Context> contextProvider;

    @Override
    public AuthTabSupport get() {
        return newInstance(this.contextProvider.get());
    }

    public static AuthTabSupport newInstance(Context context) {
        return new AuthTabSupport(context);
    }
}
