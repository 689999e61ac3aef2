/*
 * Fills a BiblePickerDialog's screenNavigator and authPortal fields. injectMembers takes one value
 * from each provider and hands it to a static setter, which writes the field directly. The static
 * setters can also be called on their own to set a single field.
 */
package com.solvolio.digitallibrary.resource.picker.bible;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BiblePickerDialog_MembersInjector implements MembersInjector<BiblePickerDialog> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<AuthPortal> authPortalProvider;

  @Override
  public void injectMembers(BiblePickerDialog instance) {
    // Each provider is queried once per injection, so whether the dialog gets a shared or a fresh
    // instance depends on that provider's scope.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectAuthPortal(instance, authPortalProvider.get());
  }

  public static void injectScreenNavigator(BiblePickerDialog instance,
      ScreenNavigator screenNavigator) {
    // The setter assigns the field directly, so the field must be visible within this package.
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAuthPortal(BiblePickerDialog instance, AuthPortal authPortal) {
    instance.authPortal = authPortal;
  }
}
