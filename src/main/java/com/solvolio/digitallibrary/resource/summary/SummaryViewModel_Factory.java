/*
 * Builds a SummaryViewModel from a caller-supplied SummaryArguments plus an
 * IMachineTranslationApiClient and an IAiCreditsRepository taken from providers. get(navArgs)
 * queries both providers on each call and forwards everything to newInstance, which calls the
 * constructor with navArgs first. SummaryViewModel_Factory_Impl delegates its create calls to this
 * class.
 */
package com.solvolio.digitallibrary.resource.summary;

import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.network.machinetranslationapi.v1.client.IMachineTranslationApiClient;
import com.solvolio.digitallibrary.resource.summary.models.SummaryArguments;

import dagger.internal.Provider;

public final class SummaryViewModel_Factory {
  private Provider<IMachineTranslationApiClient> machineTranslationApiProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  /**
   * No instance is cached, so each call returns a new view model built around the given navArgs.
   */
  public SummaryViewModel get(SummaryArguments navArgs) {
    return newInstance(navArgs, machineTranslationApiProvider.get(), aiCreditsRepositoryProvider.get());
  }

  public static SummaryViewModel newInstance(SummaryArguments navArgs,
      IMachineTranslationApiClient machineTranslationApi,
      IAiCreditsRepository aiCreditsRepository) {
    return new SummaryViewModel(navArgs, machineTranslationApi, aiCreditsRepository);
  }
}
