/*
 * Factory for InlineSearchPresenter that mixes caller-supplied and injected arguments. It stores
 * providers for the seven injected dependencies, while the view, history manager and query come
 * from the caller on each call. get pulls a value from each provider and forwards everything to
 * newInstance, which calls the presenter constructor with the caller's three values first.
 * InlineSearchPresenter_Factory_Impl wraps this class to serve InlineSearchPresenter.Factory. It
 * does not implement Factory, because a presenter cannot be built without the per-call arguments.
 */
package com.solvolio.commonlogos.search.inline;

import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager;
import com.solvolio.commonlogos.search.referencerange.ReferenceRangeFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.search.InlineSearchRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Provider;

public final class InlineSearchPresenter_Factory {
    private final Provider<AccountsRepository> accountsRepositoryProvider;

    private final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

    private final Provider<LibrarySearchApiClient> librarySearchApiClientProvider;

    private final Provider<ILicenseManager> licenseManagerProvider;

    private final Provider<ReferenceRangeFactory> referenceRangeFactoryProvider;

    private final Provider<InlineSearchRepository> inlineSearchRepoProvider;

    private final Provider<ILibraryCatalog> libraryCatalogProvider;

    /**
     * Only stores the providers; none is called until get, so dependencies are resolved anew for
     * each presenter.
     */
    public InlineSearchPresenter_Factory(Provider<AccountsRepository> accountsRepositoryProvider,
                                         Provider<IAiCreditsRepository> aiCreditsRepositoryProvider,
                                         Provider<LibrarySearchApiClient> librarySearchApiClientProvider,
                                         Provider<ILicenseManager> licenseManagerProvider,
                                         Provider<ReferenceRangeFactory> referenceRangeFactoryProvider,
                                         Provider<InlineSearchRepository> inlineSearchRepoProvider,
                                         Provider<ILibraryCatalog> libraryCatalogProvider) {
        this.accountsRepositoryProvider = accountsRepositoryProvider;
        this.aiCreditsRepositoryProvider = aiCreditsRepositoryProvider;
        this.librarySearchApiClientProvider = librarySearchApiClientProvider;
        this.licenseManagerProvider = licenseManagerProvider;
        this.referenceRangeFactoryProvider = referenceRangeFactoryProvider;
        this.inlineSearchRepoProvider = inlineSearchRepoProvider;
        this.libraryCatalogProvider = libraryCatalogProvider;
    }

    /**
     * Each call builds a new presenter and calls every provider once. The view, historyManager and
     * query go to the constructor unchecked, null included. All providers run before the
     * constructor, so a provider that throws means no presenter is built.
     */
    public InlineSearchPresenter get(IInlineSearchView view,
                                     ReadingPanelBackHistoryManager historyManager,
                                     String query) {
        return newInstance(view, historyManager, query,
                accountsRepositoryProvider.get(),
                aiCreditsRepositoryProvider.get(),
                librarySearchApiClientProvider.get(),
                licenseManagerProvider.get(),
                referenceRangeFactoryProvider.get(),
                inlineSearchRepoProvider.get(),
                libraryCatalogProvider.get());
    }

    /**
     * Parameter order mirrors the InlineSearchPresenter constructor. The three caller values come
     * first, then accounts, AI credits, search API client, license manager, reference range
     * factory, inline search repository and library catalog. A change to that constructor needs
     * the same change here and in get.
     */
    public static InlineSearchPresenter newInstance(IInlineSearchView view,
                                                    ReadingPanelBackHistoryManager historyManager,
                                                    String query,
                                                    AccountsRepository accountsRepository,
                                                    IAiCreditsRepository aiCreditsRepository,
                                                    LibrarySearchApiClient librarySearchApiClient,
                                                    ILicenseManager licenseManager,
                                                    ReferenceRangeFactory referenceRangeFactory,
                                                    InlineSearchRepository inlineSearchRepository,
                                                    ILibraryCatalog libraryCatalog) {
        return new InlineSearchPresenter(view, historyManager, query,
                accountsRepository, aiCreditsRepository, librarySearchApiClient,
                licenseManager, referenceRangeFactory, inlineSearchRepository, libraryCatalog);
    }
}
