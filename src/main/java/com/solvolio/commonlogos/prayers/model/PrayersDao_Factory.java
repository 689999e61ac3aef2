/*
 * Creates PrayersDao objects for Dagger from a PrayersApi client, an AccountsRepository and a
 * NewDocumentTracker. get resolves all three providers and forwards the values to the static
 * newInstance, which constructs the DAO.
 */
package com.solvolio.commonlogos.prayers.model;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.tracking.documents.NewDocumentTracker;
import com.solvolio.data.xamarin.prayersapi.client.PrayersApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrayersDao_Factory implements Factory<PrayersDao> {
  private Provider<PrayersApi> prayersApiProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<NewDocumentTracker> newDocumentTrackerProvider;

  /**
   * Every call returns a different PrayersDao, because newInstance always uses new; the arguments
   * are resolved in constructor order.
   */
  @Override
  public PrayersDao get() {
    return newInstance(prayersApiProvider.get(), accountsRepositoryProvider.get(), newDocumentTrackerProvider.get());
  }

  public static PrayersDao newInstance(PrayersApi prayersApi, AccountsRepository accountsRepository,
      NewDocumentTracker newDocumentTracker) {
    return new PrayersDao(prayersApi, accountsRepository, newDocumentTracker);
  }
}
