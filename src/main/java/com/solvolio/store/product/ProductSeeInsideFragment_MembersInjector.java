/*
 * Fills the single ScreenNavigator field of a ProductSeeInsideFragment from a provider, using the
 * same public static setter pattern as the other fragment injectors.
 */
package com.solvolio.store.product;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ProductSeeInsideFragment_MembersInjector implements MembersInjector<ProductSeeInsideFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(ProductSeeInsideFragment instance) {
    ProductSeeInsideFragment_MembersInjector.injectScreenNavigator(instance, this.screenNavigatorProvider.get());
  }

  public static void injectScreenNavigator(ProductSeeInsideFragment instance,
      ScreenNavigator screenNavigator) {
    // The field is assigned directly, so it must be visible to this package.
    instance.screenNavigator = screenNavigator;
  }
}
