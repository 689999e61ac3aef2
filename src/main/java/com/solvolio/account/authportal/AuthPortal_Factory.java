/*
 * Builds AuthPortal instances: get() resolves each collaborator from its provider and hands them
 * to newInstance, which calls the AuthPortal constructor directly. The pending OAuth transaction
 * store is passed as a Lazy rather than resolved, so it is only created when AuthPortal first asks
 * for it.
 */
package com.solvolio.account.authportal;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.auth.PendingOAuthTransactionStore;
import com.solvolio.data.accounts.keyvalue.UserKeyValueStore;
import com.solvolio.data.tracking.crash.CrashReportManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AuthPortal_Factory implements Factory<AuthPortal> {
    private Provider<AccountsRepository> accountsRepositoryProvider;
    private Provider<AuthTabSupport> authTabSupportProvider;
    private Provider<AuthenticationAuthority> authenticationAuthorityProvider;
    private Provider<CrashReportManager> crashReportManagerProvider;
    private Provider<CoroutineDispatcher> ioDispatcherProvider;
    private Provider<PendingOAuthTransactionStore> pendingOAuthTransactionStoreProvider;
    private Provider<ISharedProductConfiguration> productConfigurationProvider;
    private Provider<UserKeyValueStore> userKeyValueStoreProvider;

    @Override
    public AuthPortal get() {
        // Arguments move from the alphabetical field order into constructor order, so any change
        // to the AuthPortal constructor's parameter order must be mirrored here. DoubleCheck.lazy
        // resolves its provider at most once and caches the result for that Lazy, but each get()
        // call still creates a new AuthPortal and a new Lazy.
        return newInstance(this.userKeyValueStoreProvider.get(), this.accountsRepositoryProvider.get(), this.authenticationAuthorityProvider.get(), this.authTabSupportProvider.get(), DoubleCheck.lazy(this.pendingOAuthTransactionStoreProvider), this.crashReportManagerProvider.get(), this.productConfigurationProvider.get(), this.ioDispatcherProvider.get());
    }

    public static AuthPortal newInstance(UserKeyValueStore userKeyValueStore, AccountsRepository accountsRepository, AuthenticationAuthority authenticationAuthority, AuthTabSupport authTabSupport, Lazy<PendingOAuthTransactionStore> pendingOAuthTransactionStore, CrashReportManager crashReportManager, ISharedProductConfiguration productConfiguration, CoroutineDispatcher ioDispatcher) {
        return new AuthPortal(userKeyValueStore, accountsRepository, authenticationAuthority, authTabSupport, pendingOAuthTransactionStore, crashReportManager, productConfiguration, ioDispatcher);
    }
}
