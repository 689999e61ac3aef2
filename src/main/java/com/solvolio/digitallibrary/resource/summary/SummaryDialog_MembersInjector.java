/*
 * Fills a SummaryDialog's four injected fields: a SummaryViewModel.Factory, an
 * IAiCreditsRepository, a ScreenNavigator and a DefaultSettingsModel. injectMembers takes one
 * value from each provider and writes it through a matching static setter that assigns the field
 * directly. The dialog receives a factory instead of a view model because SummaryViewModel needs a
 * SummaryArguments value when it is created.
 */
package com.solvolio.digitallibrary.resource.summary;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SummaryDialog_MembersInjector implements MembersInjector<SummaryDialog> {
  private Provider<SummaryViewModel.Factory> viewModelFactoryProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  /**
   * The type is the concrete DefaultSettingsModel, so a binding for some other settings model type
   * will not satisfy this field.
   */
  private Provider<DefaultSettingsModel> settingsModelProvider;

  @Override
  public void injectMembers(SummaryDialog instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The dialog and its view model each get an IAiCreditsRepository from separate provider calls,
    // so whether they share one object depends on that provider's scope.
    injectAiCreditsRepository(instance, aiCreditsRepositoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  public static void injectViewModelFactory(SummaryDialog instance,
      SummaryViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAiCreditsRepository(SummaryDialog instance,
      IAiCreditsRepository aiCreditsRepository) {
    instance.aiCreditsRepository = aiCreditsRepository;
  }

  public static void injectScreenNavigator(SummaryDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(SummaryDialog instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
