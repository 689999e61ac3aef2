/*
 * Dagger assisted-injection factory for DashboardInterop. It combines five arguments known only at
 * the call site (a WebView, a DashboardInteropHandler, a coroutine scope, a FragmentManager and a
 * SavedLayoutsViewModel) with twenty-two dependencies held as providers. get takes the five
 * call-site arguments, resolves every provider at that moment and passes all twenty-seven values
 * through newInstance to the DashboardInterop constructor. The class does not implement Dagger's
 * Factory interface, because its get needs arguments; DashboardInterop_Factory_Impl wraps it to
 * expose DashboardInterop.Factory. Ten of the dependencies are factories for card providers.
 */
package com.solvolio.commonlogos.dashboard;

import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.dashboard.cardproviders.AppMessageCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.CustomLayoutCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.DailyDevotionalCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.LectionaryCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.PrayerListCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.QuickStartLayoutCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.SpecificReadingPlanCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.TodayInChristianHistoryCardProvider;
import com.solvolio.commonlogos.dashboard.cardproviders.VerseOfTheDayCardProvider;
import com.solvolio.core.android.network.Network;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.dashboard.IDashboardPreferences;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.workspace.savedlayouts.SavedLayoutsViewModel;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardInterop_Factory {
  // Providers are stored unresolved and none is asked for a value until get runs, so each
  // DashboardInterop gets whatever its bindings supply at that moment.
  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  // DashboardPreferences_Factory also depends on Moshi.
  private final Provider<Moshi> moshiProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<ISharedProductConfiguration> productConfigurationProvider;

  private final Provider<ILicenseManager> licenseManagerProvider;

  // The dispatcher is injected rather than fixed, so DashboardInterop uses whichever
  // CoroutineDispatcher the graph binds for this dependency.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Network> networkProvider;

  // Supplied as the IDashboardPreferences interface, so the interop does not depend on the
  // concrete preferences class.
  private final Provider<IDashboardPreferences> dashboardPreferencesProvider;

  private final Provider<IPreferencesManager> preferencesManagerProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  // First of ten card-provider factories. Each one is passed as a factory, so the interop receives
  // the means to create card providers rather than ready-made ones.
  private final Provider<AppMessageCardProvider.Factory> appMessageCardProviderFactoryProvider;

  private final Provider<CustomLayoutCardProvider.Factory> customLayoutCardProviderFactoryProvider;

  private final Provider<QuickStartLayoutCardProvider.Factory> quickStartLayoutCardProviderFactoryProvider;

  private final Provider<PrayerListCardProvider.Factory> prayerListCardProviderFactoryProvider;

  private final Provider<LectionaryCardProvider.Factory> lectionaryCardProviderFactoryProvider;

  private final Provider<VerseOfTheDayCardProvider.Factory> verseOfTheDayCardProviderFactoryProvider;

  private final Provider<TodayInChristianHistoryCardProvider.Factory> tichCardProviderFactoryProvider;

  private final Provider<DailyDevotionalCardProvider.Factory> dailyDevotionalCardProviderFactoryProvider;

  private final Provider<DashboardReadingPlansCardProvider.Factory> dashboardReadingPlansCardProviderFactoryProvider;

  private final Provider<SpecificReadingPlanCardProvider.Factory> specificReadingPlanCardProviderFactoryProvider;

  // MobileReaderApi and LogosStoreRepository are the last two provided dependencies, and that
  // position must match in get, create and newInstance.
  private final Provider<MobileReaderApi> mobileReaderApiProvider;

  // DashboardFragment and DashboardViewModel_Factory also request LogosStoreRepository; the
  // binding's scope decides whether they share one instance.
  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  // This parameter order is the order that get and newInstance use for the provided dependencies.
  // No two of the twenty-two types repeat, so a misordered call fails to compile.
  public DashboardInterop_Factory(Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<Moshi> moshiProvider, Provider<SettingsModel> settingsModelProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Network> networkProvider,
      Provider<IDashboardPreferences> dashboardPreferencesProvider,
      Provider<IPreferencesManager> preferencesManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AppMessageCardProvider.Factory> appMessageCardProviderFactoryProvider,
      Provider<CustomLayoutCardProvider.Factory> customLayoutCardProviderFactoryProvider,
      Provider<QuickStartLayoutCardProvider.Factory> quickStartLayoutCardProviderFactoryProvider,
      Provider<PrayerListCardProvider.Factory> prayerListCardProviderFactoryProvider,
      Provider<LectionaryCardProvider.Factory> lectionaryCardProviderFactoryProvider,
      Provider<VerseOfTheDayCardProvider.Factory> verseOfTheDayCardProviderFactoryProvider,
      Provider<TodayInChristianHistoryCardProvider.Factory> tichCardProviderFactoryProvider,
      Provider<DailyDevotionalCardProvider.Factory> dailyDevotionalCardProviderFactoryProvider,
      Provider<DashboardReadingPlansCardProvider.Factory> dashboardReadingPlansCardProviderFactoryProvider,
      Provider<SpecificReadingPlanCardProvider.Factory> specificReadingPlanCardProviderFactoryProvider,
      Provider<MobileReaderApi> mobileReaderApiProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider) {
    // Only stores references; resolving waits until get, so building this factory constructs no
    // dependency.
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
    this.moshiProvider = moshiProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.productConfigurationProvider = productConfigurationProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.networkProvider = networkProvider;
    this.dashboardPreferencesProvider = dashboardPreferencesProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.appMessageCardProviderFactoryProvider = appMessageCardProviderFactoryProvider;
    this.customLayoutCardProviderFactoryProvider = customLayoutCardProviderFactoryProvider;
    this.quickStartLayoutCardProviderFactoryProvider = quickStartLayoutCardProviderFactoryProvider;
    this.prayerListCardProviderFactoryProvider = prayerListCardProviderFactoryProvider;
    this.lectionaryCardProviderFactoryProvider = lectionaryCardProviderFactoryProvider;
    this.verseOfTheDayCardProviderFactoryProvider = verseOfTheDayCardProviderFactoryProvider;
    this.tichCardProviderFactoryProvider = tichCardProviderFactoryProvider;
    this.dailyDevotionalCardProviderFactoryProvider = dailyDevotionalCardProviderFactoryProvider;
    this.dashboardReadingPlansCardProviderFactoryProvider = dashboardReadingPlansCardProviderFactoryProvider;
    this.specificReadingPlanCardProviderFactoryProvider = specificReadingPlanCardProviderFactoryProvider;
    this.mobileReaderApiProvider = mobileReaderApiProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
  }

  // Puts the five call-site arguments first, then one value from each provider in declaration
  // order. Every call builds a new DashboardInterop, because newInstance always calls its
  // constructor. If any provider throws, no interop is created.
  public DashboardInterop get(WebView webView, DashboardInteropHandler interopHandler,
      CoroutineScope viewModelScope, FragmentManager fragmentManager,
      SavedLayoutsViewModel savedLayoutsViewModel) {
    return newInstance(webView, interopHandler, viewModelScope, fragmentManager, savedLayoutsViewModel, commonInteropFactoryProvider.get(), moshiProvider.get(), settingsModelProvider.get(), productConfigurationProvider.get(), licenseManagerProvider.get(), ioDispatcherProvider.get(), networkProvider.get(), dashboardPreferencesProvider.get(), preferencesManagerProvider.get(), accountsRepositoryProvider.get(), appMessageCardProviderFactoryProvider.get(), customLayoutCardProviderFactoryProvider.get(), quickStartLayoutCardProviderFactoryProvider.get(), prayerListCardProviderFactoryProvider.get(), lectionaryCardProviderFactoryProvider.get(), verseOfTheDayCardProviderFactoryProvider.get(), tichCardProviderFactoryProvider.get(), dailyDevotionalCardProviderFactoryProvider.get(), dashboardReadingPlansCardProviderFactoryProvider.get(), specificReadingPlanCardProviderFactoryProvider.get(), mobileReaderApiProvider.get(), logosStoreRepositoryProvider.get());
  }

  // Static alias for the constructor, taking the same twenty-two providers in the same order.
  public static DashboardInterop_Factory create(
      Provider<CommonInterop.Factory> commonInteropFactoryProvider, Provider<Moshi> moshiProvider,
      Provider<SettingsModel> settingsModelProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Network> networkProvider,
      Provider<IDashboardPreferences> dashboardPreferencesProvider,
      Provider<IPreferencesManager> preferencesManagerProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AppMessageCardProvider.Factory> appMessageCardProviderFactoryProvider,
      Provider<CustomLayoutCardProvider.Factory> customLayoutCardProviderFactoryProvider,
      Provider<QuickStartLayoutCardProvider.Factory> quickStartLayoutCardProviderFactoryProvider,
      Provider<PrayerListCardProvider.Factory> prayerListCardProviderFactoryProvider,
      Provider<LectionaryCardProvider.Factory> lectionaryCardProviderFactoryProvider,
      Provider<VerseOfTheDayCardProvider.Factory> verseOfTheDayCardProviderFactoryProvider,
      Provider<TodayInChristianHistoryCardProvider.Factory> tichCardProviderFactoryProvider,
      Provider<DailyDevotionalCardProvider.Factory> dailyDevotionalCardProviderFactoryProvider,
      Provider<DashboardReadingPlansCardProvider.Factory> dashboardReadingPlansCardProviderFactoryProvider,
      Provider<SpecificReadingPlanCardProvider.Factory> specificReadingPlanCardProviderFactoryProvider,
      Provider<MobileReaderApi> mobileReaderApiProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider) {
    return new DashboardInterop_Factory(commonInteropFactoryProvider, moshiProvider, settingsModelProvider, productConfigurationProvider, licenseManagerProvider, ioDispatcherProvider, networkProvider, dashboardPreferencesProvider, preferencesManagerProvider, accountsRepositoryProvider, appMessageCardProviderFactoryProvider, customLayoutCardProviderFactoryProvider, quickStartLayoutCardProviderFactoryProvider, prayerListCardProviderFactoryProvider, lectionaryCardProviderFactoryProvider, verseOfTheDayCardProviderFactoryProvider, tichCardProviderFactoryProvider, dailyDevotionalCardProviderFactoryProvider, dashboardReadingPlansCardProviderFactoryProvider, specificReadingPlanCardProviderFactoryProvider, mobileReaderApiProvider, logosStoreRepositoryProvider);
  }

  // Can be called directly with all twenty-seven values, without providers. It only forwards them,
  // unchanged and in the same order, to the DashboardInterop constructor.
  public static DashboardInterop newInstance(WebView webView,
      DashboardInteropHandler interopHandler, CoroutineScope viewModelScope,
      FragmentManager fragmentManager, SavedLayoutsViewModel savedLayoutsViewModel,
      CommonInterop.Factory commonInteropFactory, Moshi moshi, SettingsModel settingsModel,
      ISharedProductConfiguration productConfiguration, ILicenseManager licenseManager,
      CoroutineDispatcher ioDispatcher, Network network,
      IDashboardPreferences dashboardPreferences, IPreferencesManager preferencesManager,
      AccountsRepository accountsRepository,
      AppMessageCardProvider.Factory appMessageCardProviderFactory,
      CustomLayoutCardProvider.Factory customLayoutCardProviderFactory,
      QuickStartLayoutCardProvider.Factory quickStartLayoutCardProviderFactory,
      PrayerListCardProvider.Factory prayerListCardProviderFactory,
      LectionaryCardProvider.Factory lectionaryCardProviderFactory,
      VerseOfTheDayCardProvider.Factory verseOfTheDayCardProviderFactory,
      TodayInChristianHistoryCardProvider.Factory tichCardProviderFactory,
      DailyDevotionalCardProvider.Factory dailyDevotionalCardProviderFactory,
      DashboardReadingPlansCardProvider.Factory dashboardReadingPlansCardProviderFactory,
      SpecificReadingPlanCardProvider.Factory specificReadingPlanCardProviderFactory,
      MobileReaderApi mobileReaderApi, LogosStoreRepository logosStoreRepository) {
    // Passes the five call-site arguments first, then the twenty-two dependencies; this order must
    // match DashboardInterop's constructor parameters.
    return new DashboardInterop(webView, interopHandler, viewModelScope, fragmentManager, savedLayoutsViewModel, commonInteropFactory, moshi, settingsModel, productConfiguration, licenseManager, ioDispatcher, network, dashboardPreferences, preferencesManager, accountsRepository, appMessageCardProviderFactory, customLayoutCardProviderFactory, quickStartLayoutCardProviderFactory, prayerListCardProviderFactory, lectionaryCardProviderFactory, verseOfTheDayCardProviderFactory, tichCardProviderFactory, dailyDevotionalCardProviderFactory, dashboardReadingPlansCardProviderFactory, specificReadingPlanCardProviderFactory, mobileReaderApi, logosStoreRepository);
  }
}
