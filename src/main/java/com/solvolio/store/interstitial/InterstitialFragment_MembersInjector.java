/*
 * Fills the four dependency fields of an InterstitialFragment from Dagger providers, one static
 * setter per field. The fragment gets the assisted InterstitialViewModel.Factory, not a finished
 * view model. It has to call create with a product id to build one, because that id is known only
 * at runtime.
 */
package com.solvolio.store.interstitial;

import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class InterstitialFragment_MembersInjector implements MembersInjector<InterstitialFragment> {
  /**
   * Supplies the factory, not the view model, because InterstitialViewModel needs a product id
   * that no provider can supply.
   */
  private Provider<InterstitialViewModel.Factory> viewModelFactoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

  @Override
  public void injectMembers(InterstitialFragment instance) {
    // Calls the providers in declaration order. Each get() result is written into the fragment
    // before the next provider is asked.
    InterstitialFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
    InterstitialFragment_MembersInjector.injectScreenNavigator(instance, this.screenNavigatorProvider.get());
    InterstitialFragment_MembersInjector.injectKeyValueStore(instance, this.keyValueStoreProvider.get());
    InterstitialFragment_MembersInjector.injectProductPurchaseViewModel(instance, this.productPurchaseViewModelProvider.get());
  }

  public static void injectViewModelFactory(InterstitialFragment instance,
      InterstitialViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectScreenNavigator(InterstitialFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectKeyValueStore(InterstitialFragment instance,
      KeyValueStore keyValueStore) {
    // As with the other setters, this writes a package-visible field directly and does no null
    // check.
    instance.keyValueStore = keyValueStore;
  }

  public static void injectProductPurchaseViewModel(InterstitialFragment instance,
      ProductPurchaseViewModel productPurchaseViewModel) {
    instance.productPurchaseViewModel = productPurchaseViewModel;
  }
}
