/*
 * Fills the four dependency fields of a ProductDetailFragment from Dagger providers. injectMembers
 * draws one value from each provider in turn and hands it to a public static setter, which assigns
 * the fragment field directly. The same setters can be called alone to put in a chosen value for
 * one field.
 */
package com.solvolio.store.product;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ProductDetailFragment_MembersInjector implements MembersInjector<ProductDetailFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    // The order is navigator, purchase view model, telemetry, then accounts repository. Each
    // provider is asked exactly once per call.
    ProductDetailFragment_MembersInjector.injectScreenNavigator(instance, this.screenNavigatorProvider.get());
    ProductDetailFragment_MembersInjector.injectProductPurchaseViewModel(instance, this.productPurchaseViewModelProvider.get());
    ProductDetailFragment_MembersInjector.injectStorefrontTelemetry(instance, this.storefrontTelemetryProvider.get());
    ProductDetailFragment_MembersInjector.injectAccountsRepository(instance, this.accountsRepositoryProvider.get());
  }

  public static void injectScreenNavigator(ProductDetailFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectProductPurchaseViewModel(ProductDetailFragment instance,
      ProductPurchaseViewModel productPurchaseViewModel) {
    // Writes a package-visible field, so the fragment's declaration of it must stay non-private.
    instance.productPurchaseViewModel = productPurchaseViewModel;
  }

  public static void injectStorefrontTelemetry(ProductDetailFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }

  public static void injectAccountsRepository(ProductDetailFragment instance,
      AccountsRepository accountsRepository) {
    // The accounts repository is stored as given, and no check for null is made.
    instance.accountsRepository = accountsRepository;
  }
}
