/*
 * Fills a SearchModeFragment's AI credits repository and license manager fields. injectMembers
 * draws one value from each stored provider, credits repository first, and writes it through a
 * public static setter that assigns the field directly. The setters can also fill a fragment with
 * caller-chosen values. They store whatever they receive, null included, and require both fields
 * to be visible within this package.
 */
package com.solvolio.commonlogos.search.searchmode;

import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchModeFragment_MembersInjector implements MembersInjector<SearchModeFragment> {
  private final Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private final Provider<ILicenseManager> licenseManagerProvider;

  public SearchModeFragment_MembersInjector(
      Provider<IAiCreditsRepository> aiCreditsRepositoryProvider,
      Provider<ILicenseManager> licenseManagerProvider) {
    this.aiCreditsRepositoryProvider = aiCreditsRepositoryProvider;
    this.licenseManagerProvider = licenseManagerProvider;
  }

  @Override
  public void injectMembers(SearchModeFragment instance) {
    injectAiCreditsRepository(instance, aiCreditsRepositoryProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
  }

  public static void injectAiCreditsRepository(SearchModeFragment instance,
      IAiCreditsRepository aiCreditsRepository) {
    instance.aiCreditsRepository = aiCreditsRepository;
  }

  public static void injectLicenseManager(SearchModeFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }
}
