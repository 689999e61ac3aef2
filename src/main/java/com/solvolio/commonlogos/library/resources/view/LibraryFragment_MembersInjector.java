package com.solvolio.commonlogos.library.resources.view;

import com.solvolio.data.accounts.license.ILicenseManager;

import dagger.MembersInjector;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  /**
   * Sets only the license manager; no other field is touched.
   */
  public static void injectLicenseManager(LibraryFragment instance, ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }
}
