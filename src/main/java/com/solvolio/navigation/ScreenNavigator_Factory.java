/*
 * Builds a ScreenNavigator from a dispatcher and a history, fetching both from their providers
 * each time get runs. The providers are typed as the ScreenDispatcher and ScreenHistory
 * abstractions, so the concrete implementations depend on what feeds those providers.
 */
package com.solvolio.navigation;

import dagger.internal.Provider;

public final class ScreenNavigator_Factory implements Provider {
    private javax.inject.Provider<ScreenDispatcher> dispatcherProvider;

    private javax.inject.Provider<ScreenHistory> historyProvider;

    public ScreenNavigator_Factory(javax.inject.Provider<ScreenDispatcher> dispatcherProvider,
            javax.inject.Provider<ScreenHistory> historyProvider) {
        this.dispatcherProvider = dispatcherProvider;
        this.historyProvider = historyProvider;
    }

    @Override
    public ScreenNavigator get() {
        return newInstance(dispatcherProvider.get(), historyProvider.get());
    }

    public static ScreenNavigator newInstance(ScreenDispatcher dispatcher, ScreenHistory history) {
        return new ScreenNavigator(dispatcher, history);
    }
}
