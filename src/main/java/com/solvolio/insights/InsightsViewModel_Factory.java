/*
 * Assembles an InsightsViewModel from forty-two dependencies, each taken from its own provider,
 * and exposes it through Dagger's Factory interface. get pulls one value from every provider and
 * passes them to newInstance, which hands them in the same positions to the InsightsViewModel
 * constructor. Several slots share a type, so the order of the get calls, the newInstance
 * parameters and the constructor arguments must stay aligned by hand. The factory keeps no state
 * besides its providers, and each get call produces a separate view model built from whatever the
 * providers return at that moment.
 */
package com.solvolio.insights;

import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager;
import com.solvolio.commonlogos.wordlookup.presenter.IFactbookDataFactory;
import com.solvolio.commonlogos.wordlookup.presenter.KeyLinkFactory;
import com.solvolio.commonlogos.wordlookup.presenter.WordLookupFactory;
import com.solvolio.contentexport.ContentExportEngine;
import com.solvolio.core.android.network.Network;
import com.solvolio.core.utility.LocalizedListFormatter;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.favorites.FavoritesRepository;
import com.solvolio.data.insights.InsightsRepository;
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.xamarin.biblestudybuilderapi.client.BibleStudyBuilderApi;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.data.xamarin.sermonsapi.client.SermonsApi;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeUtility;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.resource.summary.IArticleSummaryFeatureGate;
import com.solvolio.digitallibrary.visualmarkup.notes.INoteUpdateStream;
import com.solvolio.insights.highlight.HighlightPalette;
import com.solvolio.notes.model.HighlightNotebookManager;
import com.solvolio.notes.model.NoteDao;
import com.solvolio.notestool.INotesToolMilestoneCache;
import com.solvolio.sermonsbiblestudies.BibleStudiesRepo;
import com.solvolio.sermonsbiblestudies.SermonsRepo;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceControlService;
import com.solvolio.workspace.model.panel.WorksheetPanelSize;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class InsightsViewModel_Factory implements Factory<InsightsViewModel> {
  /**
   * The same KeyValueStore type is also injected into InsightsView by InsightsView_Factory, so the
   * view and the view model can read and write one store if the provider returns a shared
   * instance.
   */
  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<IHighlightingManager> highlightManagerProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  /**
   * This field has the same CoroutineDispatcher type as ioDispatcherProvider, so only its position
   * tells the two apart. Swapping them still compiles but hands the view model each dispatcher in
   * the other's slot.
   */
  private Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * It fills the fifth constructor slot, right after the default dispatcher. Keep it there,
   * because the type checker cannot catch a mix-up between the two dispatcher arguments.
   */
  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<IMachineTranslationApiClient> machineTranslationClientProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<ResourceRichTextSerializer> richTextSerializerProvider;

  private Provider<HighlightPalette> defaultPaletteProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<INotesToolMilestoneCache> notesMilestoneCacheProvider;

  private Provider<KeyLinkFactory> keyLinkFactoryProvider;

  private Provider<WordLookupFactory> wordLookupFactoryProvider;

  private Provider<NoteDao> noteDaoProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private Provider<IArticleSummaryFeatureGate> articleSummaryFeatureGateProvider;

  /**
   * InsightsControl_Factory also builds InsightsControl from a WorksheetPanelSize, so the view
   * model can get a panel size both directly in the next slot and inside this control. Whether
   * those are the same object depends on what the providers return.
   */
  private Provider<InsightsControl> insightsControlProvider;

  private Provider<WorksheetPanelSize> worksheetPanelSizeProvider;

  private Provider<Network> networkProvider;

  private Provider<IDataTypeUtility> dataTypeUtilityProvider;

  private Provider<INoteUpdateStream> noteUpdateStreamProvider;

  /**
   * Its type is WorkspaceControlService, not the WorkspaceController that InsightsAdapter_Factory
   * and InsightsView_Factory inject, so the view model gets the service type even though the names
   * match.
   */
  private Provider<WorkspaceControlService> workspaceControllerProvider;

  private Provider<InsightsRepository> insightsRepositoryProvider;

  /**
   * Its value goes into the newInstance parameter contentExportEngine. The field and parameter
   * names differ, but the slot is the same.
   */
  private Provider<ContentExportEngine> contextExportEngineProvider;

  private Provider<IKeyLinkManager> keyLinkManagerProvider;

  private Provider<IFactbookDataFactory> factbookDataFactoryProvider;

  private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private Provider<LocalizedListFormatter> localizedListFormatterProvider;

  private Provider<IOpenResourceHelper> openResourceHelperProvider;

  /**
   * The sermons and Bible-studies repositories come in consecutive slots, followed by the matching
   * sermons and Bible study builder API clients. Each pair uses distinct types, so a swap there
   * would fail to compile.
   */
  private Provider<SermonsRepo> sermonsRepositoryProvider;

  private Provider<BibleStudiesRepo> bibleStudiesRepositoryProvider;

  private Provider<SermonsApi> sermonsApiProvider;

  private Provider<BibleStudyBuilderApi> bibleStudyBuilderApiProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<FavoritesRepository> favoritesRepositoryProvider;

  private Provider<HighlightNotebookManager> highlightNotebookManagerProvider;

  /**
   * The ScreenNavigator is in the last slot. The same type is also injected into InsightsAdapter
   * and InsightsView, so all three layers can navigate through a shared navigator when the
   * provider returns one instance.
   */
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public InsightsViewModel get() {
    return newInstance(keyValueStoreProvider.get(), highlightManagerProvider.get(), workspaceManagerProvider.get(), defaultDispatcherProvider.get(), ioDispatcherProvider.get(), dataTypeManagerProvider.get(), licenseManagerProvider.get(), machineTranslationClientProvider.get(), accountsRepositoryProvider.get(), settingsModelProvider.get(), searchAppCommandFactoryProvider.get(), mobileReaderApiProvider.get(), richTextSerializerProvider.get(), defaultPaletteProvider.get(), libraryCatalogProvider.get(), notesMilestoneCacheProvider.get(), keyLinkFactoryProvider.get(), wordLookupFactoryProvider.get(), noteDaoProvider.get(), aiCreditsRepositoryProvider.get(), articleSummaryFeatureGateProvider.get(), insightsControlProvider.get(), worksheetPanelSizeProvider.get(), networkProvider.get(), dataTypeUtilityProvider.get(), noteUpdateStreamProvider.get(), workspaceControllerProvider.get(), insightsRepositoryProvider.get(), contextExportEngineProvider.get(), keyLinkManagerProvider.get(), factbookDataFactoryProvider.get(), logosStoreRepositoryProvider.get(), localizedListFormatterProvider.get(), openResourceHelperProvider.get(), sermonsRepositoryProvider.get(), bibleStudiesRepositoryProvider.get(), sermonsApiProvider.get(), bibleStudyBuilderApiProvider.get(), moshiProvider.get(), favoritesRepositoryProvider.get(), highlightNotebookManagerProvider.get(), screenNavigatorProvider.get());
  }

  /**
   * This method is static, so code that already holds every dependency can build the view model
   * without any providers. It adds no checks or defaults and passes each argument through
   * unchanged.
   */
  public static InsightsViewModel newInstance(KeyValueStore keyValueStore,
      IHighlightingManager highlightManager, IWorkspaceManager workspaceManager,
      CoroutineDispatcher defaultDispatcher, CoroutineDispatcher ioDispatcher,
      IDataTypeManager dataTypeManager, ILicenseManager licenseManager,
      IMachineTranslationApiClient machineTranslationClient, AccountsRepository accountsRepository,
      SettingsModel settingsModel, ISearchAppCommandFactory searchAppCommandFactory,
      MobileReaderApi mobileReaderApi, ResourceRichTextSerializer richTextSerializer,
      HighlightPalette defaultPalette, ILibraryCatalog libraryCatalog,
      INotesToolMilestoneCache notesMilestoneCache, KeyLinkFactory keyLinkFactory,
      WordLookupFactory wordLookupFactory, NoteDao noteDao, IAiCreditsRepository aiCreditsRepository,
      IArticleSummaryFeatureGate articleSummaryFeatureGate, InsightsControl insightsControl,
      WorksheetPanelSize worksheetPanelSize, Network network, IDataTypeUtility dataTypeUtility,
      INoteUpdateStream noteUpdateStream, WorkspaceControlService workspaceController,
      InsightsRepository insightsRepository, ContentExportEngine contentExportEngine,
      IKeyLinkManager keyLinkManager, IFactbookDataFactory factbookDataFactory,
      LogosStoreRepository logosStoreRepository, LocalizedListFormatter localizedListFormatter,
      IOpenResourceHelper openResourceHelper, SermonsRepo sermonsRepository,
      BibleStudiesRepo bibleStudiesRepository, SermonsApi sermonsApi,
      BibleStudyBuilderApi bibleStudyBuilderApi, Moshi moshi,
      FavoritesRepository favoritesRepository, HighlightNotebookManager highlightNotebookManager,
      ScreenNavigator screenNavigator) {
    // The argument order here must match the InsightsViewModel constructor exactly. The two
    // CoroutineDispatcher arguments in fourth and fifth place are where a reordering would get
    // past the compiler unnoticed.
    return new InsightsViewModel(keyValueStore, highlightManager, workspaceManager, defaultDispatcher, ioDispatcher, dataTypeManager, licenseManager, machineTranslationClient, accountsRepository, settingsModel, searchAppCommandFactory, mobileReaderApi, richTextSerializer, defaultPalette, libraryCatalog, notesMilestoneCache, keyLinkFactory, wordLookupFactory, noteDao, aiCreditsRepository, articleSummaryFeatureGate, insightsControl, worksheetPanelSize, network, dataTypeUtility, noteUpdateStream, workspaceController, insightsRepository, contentExportEngine, keyLinkManager, factbookDataFactory, logosStoreRepository, localizedListFormatter, openResourceHelper, sermonsRepository, bibleStudiesRepository, sermonsApi, bibleStudyBuilderApi, moshi, favoritesRepository, highlightNotebookManager, screenNavigator);
  }
}
