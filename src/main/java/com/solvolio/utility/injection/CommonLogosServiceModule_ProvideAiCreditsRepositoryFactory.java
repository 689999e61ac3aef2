/*
 * Supplies the IAiCreditsRepository interface by taking the concrete AiCreditsRepository from its
 * provider and passing it through the module's provideAiCreditsRepository.
 */
package com.solvolio.utility.injection;

import com.solvolio.data.ai.usage.AiCreditsRepository;
import com.solvolio.data.ai.usage.IAiCreditsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CommonLogosServiceModule_ProvideAiCreditsRepositoryFactory implements Factory<IAiCreditsRepository> {
  /**
   * get() reads this provider on every call, so whether callers share one repository depends on
   * how the provider itself scopes its value.
   */
  private Provider<AiCreditsRepository> aiCreditsRepositoryProvider;

  @Override
  public IAiCreditsRepository get() {
    return provideAiCreditsRepository(aiCreditsRepositoryProvider.get());
  }

  public static IAiCreditsRepository provideAiCreditsRepository(AiCreditsRepository aiCreditsRepository) {
    return Preconditions.checkNotNullFromProvides(CommonLogosServiceModule.INSTANCE.provideAiCreditsRepository(aiCreditsRepository));
  }
}
