/*
 * Builds DashboardPreferences from four dependencies: a preferences manager, Moshi, an accounts
 * repository and a key-value store. The constructor stores their providers, and get resolves all
 * four at call time and passes them through newInstance to the DashboardPreferences constructor.
 */
package com.solvolio.commonlogos.dashboard;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DashboardPreferences_Factory implements Factory<DashboardPreferences> {
  private final Provider<IPreferencesManager> preferencesManagerProvider;

  private final Provider<Moshi> moshiProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  // Only stores the providers, so creating this factory resolves none of them.
  public DashboardPreferences_Factory(Provider<IPreferencesManager> preferencesManagerProvider,
      Provider<Moshi> moshiProvider, Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.moshiProvider = moshiProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public DashboardPreferences get() {
    // Every get resolves all four providers and calls the constructor, so each call returns a new
    // DashboardPreferences. Whether the dependencies themselves are shared depends on their
    // bindings.
    return newInstance(preferencesManagerProvider.get(), moshiProvider.get(), accountsRepositoryProvider.get(), keyValueStoreProvider.get());
  }

  public static DashboardPreferences_Factory create(
      Provider<IPreferencesManager> preferencesManagerProvider, Provider<Moshi> moshiProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new DashboardPreferences_Factory(preferencesManagerProvider, moshiProvider, accountsRepositoryProvider, keyValueStoreProvider);
  }

  // Lets callers build the object from ready values without providers; the arguments reach the
  // constructor unchanged and in the same order.
  public static DashboardPreferences newInstance(IPreferencesManager preferencesManager, Moshi moshi,
      AccountsRepository accountsRepository, KeyValueStore keyValueStore) {
    return new DashboardPreferences(preferencesManager, moshi, accountsRepository, keyValueStore);
  }
}
