/*
 * Dagger factory for SearchToolModel. The constructor only stores one provider per dependency. get
 * pulls a value from each, in constructor parameter order, and passes them to newInstance, which
 * calls the SearchToolModel constructor. Every get builds a new model, and whether dependencies
 * are shared between models depends on how each provider is scoped. newInstance can also be called
 * directly with ready values, bypassing the providers.
 */
package com.solvolio.commonlogos.search.model;

import android.content.Context;

import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory;
import com.solvolio.commonlogos.search.suggestions.ISearchAutoCompleter;
import com.solvolio.commonlogos.search.suggestions.SavedSearches;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchToolModel_Factory implements Factory<SearchToolModel> {
    private final Provider<ISearchAutoCompleter> autoCompleterProvider;

    /**
     * Supplies the Android Context passed to the model; which Context that is gets decided by the
     * binding behind this provider, not here.
     */
    private final Provider<Context> contextProvider;

    private final Provider<AccountsRepository> accountsRepositoryProvider;

    private final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

    private final Provider<HistoryRepository> historyRepositoryProvider;

    private final Provider<ILicenseManager> licenseManagerProvider;

    private final Provider<IReferenceRangeFactory> referenceRangeFactoryProvider;

    private final Provider<SavedSearches> savedSearchesProvider;

    private final Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

    private final Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

    private final Provider<IWorkspaceManager> workspaceManagerProvider;

    /**
     * Nothing is resolved here, so a failing binding surfaces when a model is first requested, not
     * when this factory is built.
     */
    public SearchToolModel_Factory(Provider<ISearchAutoCompleter> autoCompleterProvider,
            Provider<Context> contextProvider, Provider<AccountsRepository> accountsRepositoryProvider,
            Provider<IAiCreditsRepository> aiCreditsRepositoryProvider,
            Provider<HistoryRepository> historyRepositoryProvider,
            Provider<ILicenseManager> licenseManagerProvider,
            Provider<IReferenceRangeFactory> referenceRangeFactoryProvider,
            Provider<SavedSearches> savedSearchesProvider,
            Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider,
            Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider,
            Provider<IWorkspaceManager> workspaceManagerProvider) {
        this.autoCompleterProvider = autoCompleterProvider;
        this.contextProvider = contextProvider;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
        this.aiCreditsRepositoryProvider = aiCreditsRepositoryProvider;
        this.historyRepositoryProvider = historyRepositoryProvider;
        this.licenseManagerProvider = licenseManagerProvider;
        this.referenceRangeFactoryProvider = referenceRangeFactoryProvider;
        this.savedSearchesProvider = savedSearchesProvider;
        this.searchAppCommandFactoryProvider = searchAppCommandFactoryProvider;
        this.searchKindSettingsFactoryProvider = searchKindSettingsFactoryProvider;
        this.workspaceManagerProvider = workspaceManagerProvider;
    }

    @Override
    public SearchToolModel get() {
        // Calls each of the eleven providers once per model, in the order newInstance takes them.
        // All provider calls finish before the constructor runs, so an exception from any of them
        // means no model is built.
        return newInstance(autoCompleterProvider.get(), contextProvider.get(), accountsRepositoryProvider.get(), aiCreditsRepositoryProvider.get(), historyRepositoryProvider.get(), licenseManagerProvider.get(), referenceRangeFactoryProvider.get(), savedSearchesProvider.get(), searchAppCommandFactoryProvider.get(), searchKindSettingsFactoryProvider.get(), workspaceManagerProvider.get());
    }

    /**
     * Mirrors the SearchToolModel constructor parameter for parameter, with autoCompleter before
     * context. Adding or reordering a constructor parameter needs the same change here, in the
     * fields, in this factory's constructor and in get.
     */
    public static SearchToolModel newInstance(ISearchAutoCompleter autoCompleter, Context context,
            AccountsRepository accountsRepository, IAiCreditsRepository aiCreditsRepository,
            HistoryRepository historyRepository, ILicenseManager licenseManager,
            IReferenceRangeFactory referenceRangeFactory, SavedSearches savedSearches,
            ISearchAppCommandFactory searchAppCommandFactory,
            ISearchKindSettingsFactory searchKindSettingsFactory,
            IWorkspaceManager workspaceManager) {
        return new SearchToolModel(autoCompleter, context, accountsRepository, aiCreditsRepository, historyRepository, licenseManager, referenceRangeFactory, savedSearches, searchAppCommandFactory, searchKindSettingsFactory, workspaceManager);
    }
}
