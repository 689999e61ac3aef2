/*
 * Dagger-style factory for RegistrationManager. It holds providers for the application Context and
 * the AccountsRepository and hands what they supply to the RegistrationManager constructor.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.data.accounts.AccountsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RegistrationManager_Factory implements Factory<RegistrationManager> {

    private Provider<Context> appContextProvider;
    private Provider<AccountsRepository> accountsRepositoryProvider;

    public RegistrationManager_Factory(Provider<Context> appContextProvider, Provider<AccountsRepository> accountsRepositoryProvider) {
        this.appContextProvider = appContextProvider;
        this.accountsRepositoryProvider = accountsRepositoryProvider;
    }

    @Override
    public RegistrationManager get() {
        // Each call asks both providers again and constructs a new RegistrationManager, since
        // nothing is cached here.
        return newInstance(appContextProvider.get(), accountsRepositoryProvider.get());
    }

    public static RegistrationManager newInstance(Context appContext, AccountsRepository accountsRepository) {
        return new RegistrationManager(appContext, accountsRepository);
    }
}
