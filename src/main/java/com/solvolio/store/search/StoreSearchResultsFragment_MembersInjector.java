/*
 * Fills three fields of a StoreSearchResultsFragment from providers: a scroll listener, the
 * product purchase view model and the screen navigator. injectMembers asks each provider once and
 * hands the value to a public static setter, which writes it into the fragment.
 */
package com.solvolio.store.search;

import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreSearchResultsFragment_MembersInjector implements MembersInjector<StoreSearchResultsFragment> {
  private Provider<DismissKeyboardScrollListener> dismissKeyboardScrollListenerProvider;

  private Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(StoreSearchResultsFragment instance) {
    // The order is listener, purchase view model, then navigator. Each value is stored before the
    // next provider is asked.
    StoreSearchResultsFragment_MembersInjector.injectDismissKeyboardScrollListener(instance, this.dismissKeyboardScrollListenerProvider.get());
    StoreSearchResultsFragment_MembersInjector.injectProductPurchaseViewModel(instance, this.productPurchaseViewModelProvider.get());
    StoreSearchResultsFragment_MembersInjector.injectScreenNavigator(instance, this.screenNavigatorProvider.get());
  }

  public static void injectDismissKeyboardScrollListener(StoreSearchResultsFragment instance,
      DismissKeyboardScrollListener dismissKeyboardScrollListener) {
    // If the provider is bound to DismissKeyboardScrollListener_Factory, each injected fragment
    // gets its own new listener, because that factory constructs one per get().
    instance.dismissKeyboardScrollListener = dismissKeyboardScrollListener;
  }

  public static void injectProductPurchaseViewModel(StoreSearchResultsFragment instance,
      ProductPurchaseViewModel productPurchaseViewModel) {
    instance.productPurchaseViewModel = productPurchaseViewModel;
  }

  public static void injectScreenNavigator(StoreSearchResultsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
