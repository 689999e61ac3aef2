/*
 * Fills PreferredBibleFragment's screenNavigator field. injectMembers asks the provider for a
 * ScreenNavigator on each call and passes it to the static injectScreenNavigator, which assigns
 * the field directly. Because the field is package-private, this class has to be in the same
 * package.
 */
package com.solvolio.preferences.bible;

import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PreferredBibleFragment_MembersInjector implements MembersInjector<PreferredBibleFragment> {
  private final Provider<ScreenNavigator> screenNavigatorProvider;

  // The provider is stored rather than resolved, so no navigator is created until injection.
  public PreferredBibleFragment_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(PreferredBibleFragment instance) {
    // Each injection calls get() again, so whether instances are shared depends on the provider's
    // scoping.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.solvolio.preferences.bible.PreferredBibleFragment.screenNavigator")
  public static void injectScreenNavigator(PreferredBibleFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
