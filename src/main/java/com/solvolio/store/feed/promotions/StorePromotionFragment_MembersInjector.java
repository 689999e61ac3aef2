/*
 * Fills the four dependency fields of a StorePromotionFragment from Dagger providers.
 * injectMembers draws one value from each provider and passes it to the matching static setter,
 * and that setter writes it straight into the fragment. The setters are public and static, so one
 * field can also be set by itself with a value that did not come from a provider.
 */
package com.solvolio.store.feed.promotions;

import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.store.product.ProductPurchaseViewModel;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StorePromotionFragment_MembersInjector implements MembersInjector<StorePromotionFragment> {
  private Provider<ProductPurchaseViewModel> productPurchaseViewModelProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<Display> displayProvider;

  private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

  @Override
  public void injectMembers(StorePromotionFragment instance) {
    // Each provider's get() runs once per injection, in this order: purchase view model,
    // navigator, display, telemetry. Whether fragments share an instance depends on how each
    // binding is scoped.
    StorePromotionFragment_MembersInjector.injectProductPurchaseViewModel(instance, this.productPurchaseViewModelProvider.get());
    StorePromotionFragment_MembersInjector.injectScreenNavigator(instance, this.screenNavigatorProvider.get());
    StorePromotionFragment_MembersInjector.injectDisplay(instance, this.displayProvider.get());
    StorePromotionFragment_MembersInjector.injectStorefrontTelemetry(instance, this.storefrontTelemetryProvider.get());
  }

  public static void injectProductPurchaseViewModel(StorePromotionFragment instance,
      ProductPurchaseViewModel productPurchaseViewModel) {
    // The assignment reaches into the fragment directly, so this field cannot be private. It must
    // be visible within the package.
    instance.productPurchaseViewModel = productPurchaseViewModel;
  }

  public static void injectScreenNavigator(StorePromotionFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectDisplay(StorePromotionFragment instance, Display display) {
    instance.display = display;
  }

  public static void injectStorefrontTelemetry(StorePromotionFragment instance,
      StorefrontTelemetry storefrontTelemetry) {
    instance.storefrontTelemetry = storefrontTelemetry;
  }
}
