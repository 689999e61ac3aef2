/*
 * Injects the single license manager field of a LibraryFragment: injectMembers asks the provider
 * once and assigns the result through the static setter, which writes the field directly and so
 * needs it visible in the package.
 */
package com.solvolio.commonlogos.library.resources.view;

import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private Provider<ILicenseManager> licenseManagerProvider;

  @Override
  public void injectMembers(LibraryFragment instance) {
    injectLicenseManager(instance, licenseManagerProvider.get());
  }

  public static void injectLicenseManager(LibraryFragment instance, ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }
}
