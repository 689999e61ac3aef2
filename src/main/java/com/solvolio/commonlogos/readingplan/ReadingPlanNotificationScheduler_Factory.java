/*
 * Creates ReadingPlanNotificationScheduler objects from five providers: a Context, network access,
 * the notification repository, the reading plans API client and the authentication authority.
 * get() resolves all five on each call and delegates to the static newInstance, which invokes the
 * constructor.
 */
package com.solvolio.commonlogos.readingplan;

import android.content.Context;

import com.solvolio.core.android.network.Network;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.xamarin.readingplansapi.client.ReadingPlansApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanNotificationScheduler_Factory implements Factory<ReadingPlanNotificationScheduler> {
  private Provider<Context> contextProvider;

  private Provider<Network> networkProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<ReadingPlansApi> readingPlansApiProvider;

  private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

  @Override
  public ReadingPlanNotificationScheduler get() {
    return newInstance(contextProvider.get(), networkProvider.get(), notificationRepositoryProvider.get(), readingPlansApiProvider.get(), authenticationAuthorityProvider.get());
  }

  /**
   * Separate static entry point, so callers already holding the dependencies can build a scheduler
   * without going through providers.
   */
  public static ReadingPlanNotificationScheduler newInstance(Context context, Network network,
      NotificationRepository notificationRepository, ReadingPlansApi readingPlansApi,
      AuthenticationAuthority authenticationAuthority) {
    return new ReadingPlanNotificationScheduler(context, network, notificationRepository, readingPlansApi, authenticationAuthority);
  }
}
