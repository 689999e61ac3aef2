package com.solvolio.onboarding.gesture;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GestureOnboardingDialog_MembersInjector implements MembersInjector<GestureOnboardingDialog> {
  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public GestureOnboardingDialog_MembersInjector(Provider<SettingsModel> settingsModelProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.settingsModelProvider = settingsModelProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  public static MembersInjector<GestureOnboardingDialog> create(
      Provider<SettingsModel> settingsModelProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    return new GestureOnboardingDialog_MembersInjector(settingsModelProvider, screenNavigatorProvider);
  }

  @Override
  public void injectMembers(GestureOnboardingDialog instance) {
    injectSettingsModel(instance, settingsModelProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.solvolio.onboarding.gesture.GestureOnboardingDialog.settingsModel")
  public static void injectSettingsModel(GestureOnboardingDialog instance,
      SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  @InjectedFieldSignature("com.solvolio.onboarding.gesture.GestureOnboardingDialog.screenNavigator")
  public static void injectScreenNavigator(GestureOnboardingDialog instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
