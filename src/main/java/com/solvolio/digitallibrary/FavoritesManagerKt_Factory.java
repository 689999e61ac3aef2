/*
 * Dagger factory for FavoritesManagerKt: get resolves the ioDispatcher provider and passes the
 * CoroutineDispatcher to newInstance, which constructs a new manager on each call.
 */
package com.solvolio.digitallibrary;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FavoritesManagerKt_Factory implements Factory<FavoritesManagerKt> {

    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    @Override
    public FavoritesManagerKt get() {
        return newInstance(ioDispatcherProvider.get());
    }

    /**
     * Usable directly when a dispatcher is already at hand.
     */
    public static FavoritesManagerKt newInstance(CoroutineDispatcher ioDispatcher) {
        return new FavoritesManagerKt(ioDispatcher);
    }
}
