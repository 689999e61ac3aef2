/*
 * Creates an OnboardingViewModel from five dependencies: an authentication authority, product
 * configuration, settings, onboarding strings and a mobile API client. get asks each provider for
 * its object and passes them to newInstance, which calls the constructor in that order.
 */
package com.solvolio.commonlogos.onboarding;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.network.mobileapi.client.MobileApiClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<SettingsModel> settingsModelProvider;

  /**
   * The declared type is OnboardingStrings rather than DefaultOnboardingStrings, so the view model
   * receives whatever that type's provider returns.
   */
  private Provider<OnboardingStrings> onboardingStringsProvider;

  private Provider<MobileApiClient> mobileApiClientProvider;

  @Override
  public OnboardingViewModel get() {
    // The providers are queried afresh on every call, so each view model gets each provider's
    // current result.
    return newInstance(authenticationAuthorityProvider.get(), productConfigurationProvider.get(), settingsModelProvider.get(), onboardingStringsProvider.get(), mobileApiClientProvider.get());
  }

  public static OnboardingViewModel newInstance(
      AuthenticationAuthority authenticationAuthority,
      ISharedProductConfiguration productConfiguration, SettingsModel settingsModel,
      OnboardingStrings onboardingStrings, MobileApiClient mobileApiClient) {
    return new OnboardingViewModel(authenticationAuthority, productConfiguration, settingsModel, onboardingStrings, mobileApiClient);
  }
}
