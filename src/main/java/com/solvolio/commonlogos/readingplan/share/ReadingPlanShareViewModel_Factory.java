/*
 * Builds ReadingPlanShareViewModel instances for Dagger. On every call, get resolves the reading
 * plans repository, accounts repository, sync manager and IO dispatcher from their providers. It
 * passes them to newInstance, which calls the constructor in that same order. Unlike the
 * onboarding factory, this one resolves every dependency before construction and passes none as a
 * provider.
 */
package com.solvolio.commonlogos.readingplan.share;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.sync.client.SyncManagerBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReadingPlanShareViewModel_Factory implements Factory<ReadingPlanShareViewModel> {
  private final Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private final Provider<AccountsRepository> accountsRepositoryProvider;

  // Declared as SyncManagerBase, so the view model receives whatever binding exists for that base
  // type.
  private final Provider<SyncManagerBase> syncManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReadingPlanShareViewModel_Factory(
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<AccountsRepository> accountsRepositoryProvider,
      Provider<SyncManagerBase> syncManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.accountsRepositoryProvider = accountsRepositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ReadingPlanShareViewModel get() {
    return newInstance(readingPlansRepositoryProvider.get(), accountsRepositoryProvider.get(), syncManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static ReadingPlanShareViewModel newInstance(
      ReadingPlansRepository readingPlansRepository, AccountsRepository accountsRepository,
      SyncManagerBase syncManager, CoroutineDispatcher ioDispatcher) {
    return new ReadingPlanShareViewModel(readingPlansRepository, accountsRepository, syncManager, ioDispatcher);
  }
}
