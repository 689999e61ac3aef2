/*
 * Builds a wizard interop from two values supplied on each call, a web view and a listener, plus
 * nine dependencies drawn from Dagger providers. get resolves every provider on each call and
 * forwards everything to newInstance, caller values first, and newInstance calls the
 * eleven-argument constructor. The class implements no Factory interface because its get needs
 * caller arguments; ReadingPlanWizardInterop_Factory_Impl adapts it to the interop's own Factory
 * type. Every call builds a new interop.
 */
package com.solvolio.commonlogos.readingplan.wizard;

import android.webkit.WebView;

import com.lansavio.logosdocumentsreadingplansv4.ReadingPlansApiClient;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.xamarin.readingplansapiv4.client.LocalReadingPlansApiV4Client;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

public final class ReadingPlanWizardInterop_Factory {
  /**
   * Supplies a factory for common interop objects, not a built instance; the interop receives that
   * factory unchanged.
   */
  private final Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private final Provider<ReadingPlansApiClient> apiClientProvider;

  private final Provider<ILicenseManager> licenseManagerProvider;

  private final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<LocalReadingPlansApiV4Client> localReadingPlansApiV4ClientProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  /**
   * Only the nine injectable dependencies are stored. The web view and listener are never kept
   * here, so one factory can serve any number of views.
   */
  public ReadingPlanWizardInterop_Factory(
      Provider<CommonInterop.Factory> commonInteropFactoryProvider,
      Provider<ReadingPlansApiClient> apiClientProvider,
      Provider<ILicenseManager> licenseManagerProvider,
      Provider<IAiCreditsRepository> aiCreditsRepositoryProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<LocalReadingPlansApiV4Client> localReadingPlansApiV4ClientProvider,
      Provider<Moshi> moshiProvider, Provider<SettingsModel> settingsModelProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.commonInteropFactoryProvider = commonInteropFactoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.licenseManagerProvider = licenseManagerProvider;
    this.aiCreditsRepositoryProvider = aiCreditsRepositoryProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.localReadingPlansApiV4ClientProvider = localReadingPlansApiV4ClientProvider;
    this.moshiProvider = moshiProvider;
    this.settingsModelProvider = settingsModelProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * Caller arguments lead the call. The nine providers are then resolved in field order, ending
   * with the settings model and the workspace manager.
   */
  public ReadingPlanWizardInterop get(WebView webView,
      ReadingPlanWizardInteropListener readingPlanWizardInteropListener) {
    return newInstance(webView, readingPlanWizardInteropListener, commonInteropFactoryProvider.get(), apiClientProvider.get(), licenseManagerProvider.get(), aiCreditsRepositoryProvider.get(), logosStoreRepositoryProvider.get(), localReadingPlansApiV4ClientProvider.get(), moshiProvider.get(), settingsModelProvider.get(), workspaceManagerProvider.get());
  }

  /**
   * A static entry point with every argument explicit, usable without providers when all eleven
   * values are already at hand.
   */
  public static ReadingPlanWizardInterop newInstance(WebView webView,
      ReadingPlanWizardInteropListener readingPlanWizardInteropListener,
      CommonInterop.Factory commonInteropFactory, ReadingPlansApiClient apiClient,
      ILicenseManager licenseManager, IAiCreditsRepository aiCreditsRepository,
      LogosStoreRepository logosStoreRepository,
      LocalReadingPlansApiV4Client localReadingPlansApiV4Client, Moshi moshi,
      SettingsModel settingsModel, IWorkspaceManager workspaceManager) {
    return new ReadingPlanWizardInterop(webView, readingPlanWizardInteropListener, commonInteropFactory, apiClient, licenseManager, aiCreditsRepository, logosStoreRepository, localReadingPlansApiV4Client, moshi, settingsModel, workspaceManager);
  }
}
