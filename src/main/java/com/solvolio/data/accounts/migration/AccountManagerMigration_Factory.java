package com.solvolio.data.accounts.migration;

import android.content.Context;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.keyvalue.AccountKeyValueStore;
import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountManagerMigration_Factory implements Factory<AccountManagerMigration> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountKeyValueStore> accountKeyValueStoreProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  private final Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  private final Provider<Moshi> moshiProvider;

  public AccountManagerMigration_Factory(Provider<Context> contextProvider,
      Provider<AccountKeyValueStore> accountKeyValueStoreProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.accountKeyValueStoreProvider = accountKeyValueStoreProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.authenticationAuthorityProvider = authenticationAuthorityProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public AccountManagerMigration get() {
    return newInstance(contextProvider.get(), accountKeyValueStoreProvider.get(), accountsRepositoryProvider.get(), authenticationAuthorityProvider.get(), moshiProvider.get());
  }

  public static AccountManagerMigration_Factory create(Provider<Context> contextProvider,
      Provider<AccountKeyValueStore> accountKeyValueStoreProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<AuthenticationAuthority> authenticationAuthorityProvider,
      Provider<Moshi> moshiProvider) {
    return new AccountManagerMigration_Factory(contextProvider, accountKeyValueStoreProvider, accountsRepositoryProvider, authenticationAuthorityProvider, moshiProvider);
  }

  public static AccountManagerMigration newInstance(Context context,
      AccountKeyValueStore accountKeyValueStore, AccountsRepository accountsRepository,
      AuthenticationAuthority authenticationAuthority, Moshi moshi) {
    return new AccountManagerMigration(context, accountKeyValueStore, accountsRepository, authenticationAuthority, moshi);
  }
}
