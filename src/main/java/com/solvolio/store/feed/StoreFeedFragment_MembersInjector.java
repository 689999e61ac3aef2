/*
 * Dagger members injector for StoreFeedFragment that sets four fields: the screen navigator, the
 * accounts repository, the product purchase view model and the storefront telemetry. injectMembers
 * reads each provider and passes the value to a matching static setter, and each setter can also
 * be used alone to fill just that field.
 */
package com.solvolio.store.feed;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreFeedFragment_MembersInjector implements MembersInjector<StoreFeedFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  /**
   * Sets the fields in declaration order, reading each provider again on every call.
   */
  @Override
  public void injectMembers(StoreFeedFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectProductPurchaseViewModel(instance, productPurchaseViewModelProvider.get());
    injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
  }

  /**
   * Each static setter writes its field directly, so the fields must stay visible to this package.
   */
  public static void injectScreenNavigator(StoreFeedFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAccountsRepository(StoreFeedFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectProductPurchaseViewModel(StoreFeedFragment instance,
      ProductPurchaseViewModel productPurchaseViewModel) {
    instance.productPurchaseViewModel = productPurchaseViewModel;
  }

  public static void injectStorefrontTelemetry(StoreFeedFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }
}
