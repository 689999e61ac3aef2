/*
 * Fills an AiCreditsDebugFragment's screen navigator and AI credits repository from two providers.
 * Each time injectMembers runs, it calls get() once on each provider and hands the result to a
 * static setter.
 */
package com.solvolio.aicredits;

import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AiCreditsDebugFragment_MembersInjector implements MembersInjector<AiCreditsDebugFragment> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  @Override
  public void injectMembers(AiCreditsDebugFragment instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectAiCreditsRepository(instance, aiCreditsRepositoryProvider.get());
  }

  // Static, so a caller that already holds a navigator can set the field directly. It assigns the
  // argument as given, with no null check.
  public static void injectScreenNavigator(AiCreditsDebugFragment instance, ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAiCreditsRepository(AiCreditsDebugFragment instance,
      IAiCreditsRepository aiCreditsRepository) {
    instance.aiCreditsRepository = aiCreditsRepository;
  }
}
