/*
 * Fills a SubscriptionFragment's view-model factory, key-value store and purchase view model from
 * Dagger providers. The constructor keeps one provider per dependency. injectMembers pulls a value
 * from each provider and hands it to a static setter that writes the fragment field directly, so
 * those fields must stay visible to this package.
 */
package com.solvolio.store.subscription;

import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SubscriptionFragment_MembersInjector implements MembersInjector<SubscriptionFragment> {
  private final Provider<SubscriptionViewModel.Factory> viewModelFactoryProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  private final Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

  public SubscriptionFragment_MembersInjector(
      Provider<SubscriptionViewModel.Factory> viewModelFactoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider,
      Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
    this.productPurchaseViewModelProvider = productPurchaseViewModelProvider;
  }

  /**
   * Sets the three fields in a fixed order, fetching each value from its provider at the moment of
   * injection rather than at construction.
   */
  @Override
  public void injectMembers(SubscriptionFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectProductPurchaseViewModel(instance, productPurchaseViewModelProvider.get());
  }

  /**
   * Static, so a caller already holding a factory can set this one field without a provider.
   */
  public static void injectViewModelFactory(SubscriptionFragment instance,
      SubscriptionViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectKeyValueStore(SubscriptionFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectProductPurchaseViewModel(SubscriptionFragment instance,
      ProductPurchaseViewModel productPurchaseViewModel) {
    instance.productPurchaseViewModel = productPurchaseViewModel;
  }
}
