/*
 * Builds FactbookPreviewPresenter instances by combining caller-supplied arguments with a
 * coroutine dispatcher and a factbook data factory taken from providers. get resolves both
 * providers and hands off to newInstance, which callers that already hold the dependencies can
 * also use directly.
 */
package com.solvolio.factbook;

import com.solvolio.commonlogos.wordlookup.presenter.IFactbookDataFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FactbookPreviewPresenter_Factory {
    private Provider<CoroutineDispatcher> ioDispatcherProvider;

    private Provider<IFactbookDataFactory> factbookDataFactoryProvider;

    public FactbookPreviewPresenter_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
            Provider<IFactbookDataFactory> factbookDataFactoryProvider) {
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.factbookDataFactoryProvider = factbookDataFactoryProvider;
    }

    /**
     * Both providers are queried again on every call, so whether presenters share a dispatcher or
     * data factory depends on how those providers are scoped.
     */
    public FactbookPreviewPresenter get(FactbookPreviewArgs args) {
        return newInstance(
            ioDispatcherProvider.get(),
            factbookDataFactoryProvider.get(),
            args
        );
    }

    public static FactbookPreviewPresenter newInstance(
        CoroutineDispatcher ioDispatcher,
        IFactbookDataFactory factbookDataFactory,
        FactbookPreviewArgs initialArgs
    ) {
        return new FactbookPreviewPresenter(ioDispatcher, factbookDataFactory, initialArgs);
    }
}
