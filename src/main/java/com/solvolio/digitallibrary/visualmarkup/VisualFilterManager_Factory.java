/*
 * Builds a VisualFilterManager for dependency injection. get resolves the accounts repository,
 * product configuration and license manager at once. The five user visual filter providers are
 * passed on unresolved, so the manager decides when and how often to obtain each filter.
 * newInstance takes the same arguments and calls the constructor directly, so it can be used
 * without the factory's own provider fields.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.digitallibrary.PaddingUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisualFilterManager_Factory implements Factory<VisualFilterManager>
{
    private Provider<AccountsRepository> accountsRepositoryProvider;
    private Provider<BibleStudyUserVisualFilter> bibleStudyUserVisualFilterProvider;
    private Provider<ISharedProductConfiguration> productConfigurationProvider;
    private Provider<ILicenseManager> licenseManagerProvider;
    private Provider<NotesUserVisualFilter> notesUserVisualFilterProvider;
    private Provider<PaddingUserVisualFilter> paddingUserVisualFilterProvider;
    private Provider<ReadingPlanUserVisualFilter> readingPlanUserVisualFilterProvider;
    private Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider;

    @Override
    public VisualFilterManager get()
    {
        // Each call builds a new manager and calls get again on the three service providers;
        // whether those return shared instances depends on their bindings.
        VisualFilterManager instance = newInstance(bibleStudyUserVisualFilterProvider, sermonUserVisualFilterProvider, notesUserVisualFilterProvider, paddingUserVisualFilterProvider, readingPlanUserVisualFilterProvider, accountsRepositoryProvider.get(), productConfigurationProvider.get(), licenseManagerProvider.get());
        return instance;
    }

    /**
     * The argument order must match the VisualFilterManager constructor: the five filter providers
     * first, then the three resolved services.
     */
    public static VisualFilterManager newInstance(
            javax.inject.Provider<BibleStudyUserVisualFilter> bibleStudyUserVisualFilterProvider,
            javax.inject.Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider,
            javax.inject.Provider<NotesUserVisualFilter> notesUserVisualFilterProvider,
            javax.inject.Provider<PaddingUserVisualFilter> paddingUserVisualFilterProvider,
            javax.inject.Provider<ReadingPlanUserVisualFilter> readingPlanUserVisualFilterProvider,
            AccountsRepository accountsRepository,
            ISharedProductConfiguration productConfiguration,
            ILicenseManager licenseManager)
    {
        return new VisualFilterManager(bibleStudyUserVisualFilterProvider, sermonUserVisualFilterProvider, notesUserVisualFilterProvider, paddingUserVisualFilterProvider, readingPlanUserVisualFilterProvider, accountsRepository, productConfiguration, licenseManager);
    }
}
