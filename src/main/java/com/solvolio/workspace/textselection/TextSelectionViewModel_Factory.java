/*
 * Creates TextSelectionViewModel objects from twenty-five dependencies, each held behind its own
 * provider. get asks every provider once per call and passes the results in constructor order to
 * newInstance, which only calls the constructor. Every call therefore yields a new view model,
 * while whether the dependencies themselves are shared is up to the providers. newInstance can
 * also be called directly with ready-made values, which skips the providers.
 */
package com.solvolio.workspace.textselection;

import com.solvolio.aicredits.IAiCreditsRepository;
import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager;
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkFactory;
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupFactory;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient;
import com.solvolio.data.network.mobileapi.client.IMobileApiClient;
import com.solvolio.data.network.utilities.Network;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.ILicenseManager;
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate;
import com.solvolio.navigation.IScreenNavigator;
import com.solvolio.navigation.ISearchAppCommandFactory;
import com.solvolio.notes.model.NoteDao;
import com.solvolio.notestool.INotesToolMilestoneCache;
import com.solvolio.utility.android.display.Display;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.textselection.highlight.HighlightPalette;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implementing Dagger's Provider lets this factory stand wherever a provider of the view model is
 * expected.
 */
public final class TextSelectionViewModel_Factory implements Provider {
    /**
     * Each field wraps one dependency behind javax.inject.Provider, so each value is requested
     * only when get runs.
     */
    private javax.inject.Provider<KeyValueStore> keyValueStoreProvider;

    private javax.inject.Provider<IHighlightingManager> highlightManagerProvider;

    private javax.inject.Provider<IScreenNavigator> screenNavigatorProvider;

    private javax.inject.Provider<IWorkspaceManager> workspaceManagerProvider;

    /**
     * Same type as ioDispatcherProvider, so the compiler cannot catch the two being swapped; this
     * one must feed the fifth constructor argument.
     */
    private javax.inject.Provider<CoroutineDispatcher> defaultDispatcherProvider;

    /**
     * Feeds the sixth constructor argument, right after the default dispatcher.
     */
    private javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider;

    private javax.inject.Provider<IMobileApiClient> mobileApiClientProvider;

    private javax.inject.Provider<IDataTypeManager> dataTypeManagerProvider;

    private javax.inject.Provider<ILicenseManager> licenseManagerProvider;

    private javax.inject.Provider<IMachineTranslationApiClient> machineTranslationClientProvider;

    private javax.inject.Provider<AccountsRepository> accountsRepositoryProvider;

    private javax.inject.Provider<SettingsModel> settingsModelProvider;

    private javax.inject.Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

    private javax.inject.Provider<MobileReaderApiClient> mobileReaderApiClientProvider;

    private javax.inject.Provider<ResourceRichTextSerializer> richTextSerializerProvider;

    private javax.inject.Provider<HighlightPalette> defaultPaletteProvider;

    private javax.inject.Provider<ILibraryCatalog> libraryCatalogProvider;

    private javax.inject.Provider<INotesToolMilestoneCache> notesMilestoneCacheProvider;

    private javax.inject.Provider<KeyLinkFactory> keyLinkFactoryProvider;

    private javax.inject.Provider<WordLookupFactory> wordLookupFactoryProvider;

    private javax.inject.Provider<NoteDao> noteDaoProvider;

    private javax.inject.Provider<Display> displayProvider;

    private javax.inject.Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

    private javax.inject.Provider<IArticleSummaryFeatureGate> articleSummaryFeatureGateProvider;

    private javax.inject.Provider<Network> networkProvider;

    @Override
    public TextSelectionViewModel get() {
        // Java evaluates the arguments left to right, so the providers are asked in the listed
        // order and any work they do happens in that order. A provider that throws stops
        // construction before later providers run.
        return newInstance(keyValueStoreProvider.get(), highlightManagerProvider.get(), screenNavigatorProvider.get(), workspaceManagerProvider.get(), defaultDispatcherProvider.get(), ioDispatcherProvider.get(), mobileApiClientProvider.get(), dataTypeManagerProvider.get(), licenseManagerProvider.get(), machineTranslationClientProvider.get(), accountsRepositoryProvider.get(), settingsModelProvider.get(), searchAppCommandFactoryProvider.get(), mobileReaderApiClientProvider.get(), richTextSerializerProvider.get(), defaultPaletteProvider.get(), libraryCatalogProvider.get(), notesMilestoneCacheProvider.get(), keyLinkFactoryProvider.get(), wordLookupFactoryProvider.get(), noteDaoProvider.get(), displayProvider.get(), aiCreditsRepositoryProvider.get(), articleSummaryFeatureGateProvider.get(), networkProvider.get());
    }

    /**
     * Parameter order mirrors the fields and the constructor. Adding or removing a dependency
     * means changing the field list, get, this signature and the constructor call together,
     * keeping the two dispatchers in place.
     */
    public static TextSelectionViewModel newInstance(KeyValueStore keyValueStore,
            IHighlightingManager highlightManager, IScreenNavigator screenNavigator,
            IWorkspaceManager workspaceManager, CoroutineDispatcher defaultDispatcher,
            CoroutineDispatcher ioDispatcher, IMobileApiClient mobileApiClient,
            IDataTypeManager dataTypeManager, ILicenseManager licenseManager,
            IMachineTranslationApiClient machineTranslationClient,
            AccountsRepository accountsRepository, SettingsModel settingsModel,
            ISearchAppCommandFactory searchAppCommandFactory,
            MobileReaderApiClient mobileReaderApiClient,
            ResourceRichTextSerializer richTextSerializer, HighlightPalette defaultPalette,
            ILibraryCatalog libraryCatalog, INotesToolMilestoneCache notesMilestoneCache,
            KeyLinkFactory keyLinkFactory, WordLookupFactory wordLookupFactory, NoteDao noteDao,
            Display display, IAiCreditsRepository aiCreditsRepository,
            IArticleSummaryFeatureGate articleSummaryFeatureGate, Network network) {
        // Every argument passes straight through with no null check, so a null from any provider
        // reaches the constructor.
        return new TextSelectionViewModel(keyValueStore, highlightManager, screenNavigator, workspaceManager, defaultDispatcher, ioDispatcher, mobileApiClient, dataTypeManager, licenseManager, machineTranslationClient, accountsRepository, settingsModel, searchAppCommandFactory, mobileReaderApiClient, richTextSerializer, defaultPalette, libraryCatalog, notesMilestoneCache, keyLinkFactory, wordLookupFactory, noteDao, display, aiCreditsRepository, articleSummaryFeatureGate, network);
    }
}
