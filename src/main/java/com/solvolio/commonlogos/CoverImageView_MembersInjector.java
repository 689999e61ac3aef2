/*
 * Sets the settingsModel field of a CoverImageView for Dagger. injectMembers takes a fresh value
 * from the provider on each call, while the static helper assigns a given model directly.
 */
package com.solvolio.commonlogos;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * The provider is read only inside injectMembers, not at construction, so the settings model is
 * resolved at injection time.
 */
public final class CoverImageView_MembersInjector implements MembersInjector<CoverImageView> {
  private final Provider<SettingsModel> settingsModelProvider;

  public CoverImageView_MembersInjector(Provider<SettingsModel> settingsModelProvider) {
    this.settingsModelProvider = settingsModelProvider;
  }

  @Override
  public void injectMembers(CoverImageView instance) {
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  public static void injectSettingsModel(CoverImageView instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
