/*
 * Builds a VisualFilterManager for Dagger. get() passes the four visual filter providers along as
 * they are, without calling get() on any of them. It resolves the accounts repository, product
 * configuration and license manager once each per call, then delegates to the static newInstance,
 * which only calls the constructor.
 */
package com.solvolio.commonlogos;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.digitallibrary.PaddingUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.notes.NotesUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.BibleStudyUserVisualFilter;
import com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy.SermonUserVisualFilter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisualFilterManager_Factory implements Factory<VisualFilterManager> {
  private Provider<BibleStudyUserVisualFilter> bibleStudyUserVisualFilterProvider;

  private Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider;

  private Provider<NotesUserVisualFilter> notesUserVisualFilterProvider;

  private Provider<PaddingUserVisualFilter> paddingUserVisualFilterProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ISharedProductConfiguration> productConfigurationProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  @Override
  public VisualFilterManager get() {
    // Arguments must follow the VisualFilterManager constructor's order. Because the filter
    // providers are handed over unresolved, this call creates no filter objects itself.
    return newInstance(bibleStudyUserVisualFilterProvider, sermonUserVisualFilterProvider, notesUserVisualFilterProvider, paddingUserVisualFilterProvider, accountsRepositoryProvider.get(), productConfigurationProvider.get(), licenseManagerProvider.get());
  }

  /**
   * Static, so a caller that already holds the providers and resolved dependencies can build the
   * manager without a factory instance.
   */
  public static VisualFilterManager newInstance(javax.inject.Provider<BibleStudyUserVisualFilter> bibleStudyUserVisualFilterProvider, javax.inject.Provider<SermonUserVisualFilter> sermonUserVisualFilterProvider, javax.inject.Provider<NotesUserVisualFilter> notesUserVisualFilterProvider, javax.inject.Provider<PaddingUserVisualFilter> paddingUserVisualFilterProvider, AccountsRepository accountsRepository, ISharedProductConfiguration productConfiguration, ILicenseManager licenseManager) {
    return new VisualFilterManager(bibleStudyUserVisualFilterProvider, sermonUserVisualFilterProvider, notesUserVisualFilterProvider, paddingUserVisualFilterProvider, accountsRepository, productConfiguration, licenseManager);
  }
}
