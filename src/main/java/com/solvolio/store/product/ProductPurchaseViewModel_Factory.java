/*
 * Builds a ProductPurchaseViewModel from ten providers that cover store data, purchasing, the
 * library catalog, the workspace, accounts, notification prompts, orders, a purchase view and
 * navigation. get() pulls one value from each provider and passes all of them to newInstance.
 * newInstance calls the constructor positionally, so the parameter order must match
 * ProductPurchaseViewModel's constructor exactly. Each get() builds a new view model, even when
 * the providers return shared instances.
 */
package com.solvolio.store.product;

import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.network.ordersservice.IOrdersService;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.store.PurchaseAuthority;
import com.solvolio.data.store.PurchaseProcessor;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductPurchaseViewModel_Factory implements Factory<ProductPurchaseViewModel> {
  private Provider<AppStoreRepository> appStoreRepositoryProvider;

  private Provider<PurchaseAuthority> purchaseAuthorityProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<PurchaseProcessor> purchaseProcessorProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<NotificationPromptLauncher> notificationPromptLauncherProvider;

  private Provider<IOrdersService> ordersServiceProvider;

  /**
   * A view object is injected into the view model alongside the data services, so the view model
   * receives a ProductPurchaseView built outside it.
   */
  private Provider<ProductPurchaseView> productPurchaseViewProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public ProductPurchaseViewModel get() {
    // The providers are called left to right in declaration order. If any get() throws, no view
    // model is built and the exception reaches the caller.
    return newInstance(appStoreRepositoryProvider.get(), purchaseAuthorityProvider.get(), libraryCatalogProvider.get(), workspaceManagerProvider.get(), purchaseProcessorProvider.get(), accountsRepositoryProvider.get(), notificationPromptLauncherProvider.get(), ordersServiceProvider.get(), productPurchaseViewProvider.get(), screenNavigatorProvider.get());
  }

  /**
   * Ten positional parameters, several of them interfaces. Reordering any of them silently
   * mismatches arguments only when the types coincide, and otherwise it fails to compile.
   */
  public static ProductPurchaseViewModel newInstance(AppStoreRepository appStoreRepository,
      PurchaseAuthority purchaseAuthority, ILibraryCatalog libraryCatalog,
      IWorkspaceManager workspaceManager, PurchaseProcessor purchaseProcessor,
      AccountsRepository accountsRepository,
      NotificationPromptLauncher notificationPromptLauncher, IOrdersService ordersService,
      ProductPurchaseView productPurchaseView, ScreenNavigator screenNavigator) {
    return new ProductPurchaseViewModel(appStoreRepository, purchaseAuthority, libraryCatalog, workspaceManager, purchaseProcessor, accountsRepository, notificationPromptLauncher, ordersService, productPurchaseView, screenNavigator);
  }
}
