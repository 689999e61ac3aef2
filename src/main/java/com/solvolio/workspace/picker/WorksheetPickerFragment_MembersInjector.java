/*
 * Fills a WorksheetPickerFragment's keyValueStore, accountsRepository and screenNavigator fields.
 * injectMembers takes one value from each Provider, in that order, and passes it to a static
 * setter that assigns the field directly. Those fields must therefore be reachable from this
 * package.
 */
package com.solvolio.workspace.picker;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.utility.keyvalue.KeyValueStore;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorksheetPickerFragment_MembersInjector implements MembersInjector<WorksheetPickerFragment> {
  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  @Override
  public void injectMembers(WorksheetPickerFragment instance) {
    // Every injection calls get() again, so the provider decides whether two fragments share a
    // store or a repository.
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  // The static setters let other code set a single field without building this injector, and they
  // store the value unchecked.
  public static void injectKeyValueStore(WorksheetPickerFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectAccountsRepository(WorksheetPickerFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectScreenNavigator(WorksheetPickerFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
