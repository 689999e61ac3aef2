/*
 * Field-injection helpers for DevelopmentToolsFragment: each static method assigns one dependency
 * straight to the matching field, so those fields must be visible within this package. Callers run
 * them on a fragment that is already constructed. The methods do not depend on one another, so
 * their order does not matter. Each one overwrites any earlier value without checking it, and that
 * includes null.
 */
package com.solvolio.commonlogos;

import com.solvolio.architecture.keyvalue.KeyValueStore;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient;
import com.solvolio.data.xamarin.prayersapi.client.PrayersApiClient;
import com.solvolio.workspace.IWorkspaceManager;

public final class DevelopmentToolsFragment_MembersInjector {
  public static void injectKeyValueStore(DevelopmentToolsFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectMobileReaderApiClient(DevelopmentToolsFragment instance,
      MobileReaderApiClient mobileReaderApiClient) {
    instance.mobileReaderApiClient = mobileReaderApiClient;
  }

  public static void injectPrayersApiClient(DevelopmentToolsFragment instance,
      PrayersApiClient prayersApiClient) {
    instance.prayersApiClient = prayersApiClient;
  }

  public static void injectWorkspaceManager(DevelopmentToolsFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectAccountsRepository(DevelopmentToolsFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  /**
   * ISharedProductConfiguration resolves without an import, so it belongs to this same package.
   */
  public static void injectProductConfiguration(DevelopmentToolsFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }
}
