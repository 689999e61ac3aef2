/*
 * Creates a FragmentScreenDispatcher on each get call, using the Android Context the provider
 * returns at that moment. newInstance takes a Context the caller already holds.
 */
package com.solvolio.navigation;

import android.content.Context;

import dagger.internal.Provider;

public final class FragmentScreenDispatcher_Factory implements Provider {
    private javax.inject.Provider<Context> contextProvider;

    public FragmentScreenDispatcher_Factory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public FragmentScreenDispatcher get() {
        return newInstance(contextProvider.get());
    }

    public static FragmentScreenDispatcher newInstance(Context context) {
        return new FragmentScreenDispatcher(context);
    }
}
