/*
 * Creates SearchPresenter objects. The caller supplies the view and Context, and the other
 * nineteen dependencies come from providers held in fields. get(view, context) resolves every
 * provider once and then passes all twenty-one values to the constructor through newInstance in a
 * fixed order. The class implements no factory interface itself; SearchPresenter_Factory_Impl
 * wraps it as SearchPresenter.Factory.
 */
package com.solvolio.commonlogos.search.presenter;

import android.content.Context;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.search.model.SearchToolModel;
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory;
import com.solvolio.commonlogos.search.view.ISearchView;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class SearchPresenter_Factory {
  /**
   * There is one provider for each injected constructor parameter. The view and context have no
   * field because each caller of get passes them in.
   */
  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<LibrarySearchApiClient> librarySearchApiClientProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<SearchToolModel> modelProvider;

  private Provider<INetworkConnectivityMonitor> networkMonitorProvider;

  private Provider<ResourceRichTextSerializer> richTextSerializerProvider;

  private Provider<AuthPortal> authPortalProvider;

  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<ISearchKindSettingsFactory> searchKindSettingsFactoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  /**
   * Each call resolves all nineteen providers anew, so presenters share a dependency only if its
   * provider returns the same object. The view and context go to the constructor unchecked.
   */
  public SearchPresenter get(ISearchView view, Context context) {
    // The arguments are positional and must follow newInstance's parameter list, which is not
    // alphabetical (authPortal comes after richTextSerializer). A new dependency needs the same
    // slot here, in newInstance and in the constructor.
    return newInstance(view, context, accountsRepositoryProvider.get(), aiAssistantAppCommandFactoryProvider.get(), aiCreditsRepositoryProvider.get(), authenticationAuthorityProvider.get(), commonInteropFactoryProvider.get(), libraryCatalogProvider.get(), librarySearchApiClientProvider.get(), licenseManagerProvider.get(), logosStoreRepositoryProvider.get(), mobileReaderApiProvider.get(), moshiProvider.get(), modelProvider.get(), networkMonitorProvider.get(), richTextSerializerProvider.get(), authPortalProvider.get(), searchAppCommandFactoryProvider.get(), searchKindSettingsFactoryProvider.get(), settingsModelProvider.get(), workspaceManagerProvider.get());
  }

  /**
   * Static builder for callers that already hold every dependency. It does no validation and only
   * forwards the values.
   */
  public static SearchPresenter newInstance(ISearchView view, Context context,
      AccountsRepository accountsRepository,
      AiAssistantAppCommand.Factory aiAssistantAppCommandFactory,
      IAiCreditsRepository aiCreditsRepository, AuthenticationAuthority authenticationAuthority,
      CommonInterop.Factory commonInteropFactory, ILibraryCatalog libraryCatalog,
      LibrarySearchApiClient librarySearchApiClient, ILicenseManager licenseManager,
      LogosStoreRepository logosStoreRepository, MobileReaderApi mobileReaderApi, Moshi moshi,
      SearchToolModel model, INetworkConnectivityMonitor networkMonitor,
      ResourceRichTextSerializer richTextSerializer, AuthPortal authPortal,
      ISearchAppCommandFactory searchAppCommandFactory,
      ISearchKindSettingsFactory searchKindSettingsFactory, SettingsModel settingsModel,
      IWorkspaceManager workspaceManager) {
    // The constructor receives the view and context first, then the provided dependencies in the
    // order listed above.
    return new SearchPresenter(view, context, accountsRepository, aiAssistantAppCommandFactory, aiCreditsRepository, authenticationAuthority, commonInteropFactory, libraryCatalog, librarySearchApiClient, licenseManager, logosStoreRepository, mobileReaderApi, moshi, model, networkMonitor, richTextSerializer, authPortal, searchAppCommandFactory, searchKindSettingsFactory, settingsModel, workspaceManager);
  }
}
