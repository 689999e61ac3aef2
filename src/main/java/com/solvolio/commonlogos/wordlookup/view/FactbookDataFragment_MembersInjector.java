/*
 * Sets the license manager and settings model fields of a FactbookDataFragment. injectMembers
 * resolves each provider and writes the value through a static method that assigns the field
 * directly.
 */
package com.solvolio.commonlogos.wordlookup.view;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class FactbookDataFragment_MembersInjector implements MembersInjector<FactbookDataFragment> {
  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<SettingsModel> settingsModelProvider;

  @Override
  public void injectMembers(FactbookDataFragment instance) {
    // The license manager is assigned before the settings model, and every injectMembers call asks
    // both providers again.
    injectLicenseManager(instance, this.licenseManagerProvider.get());
    injectSettingsModel(instance, this.settingsModelProvider.get());
  }

  public static void injectLicenseManager(FactbookDataFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectSettingsModel(FactbookDataFragment instance, SettingsModel settingsModel)
      {
    instance.settingsModel = settingsModel;
  }
}
