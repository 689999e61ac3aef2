/*
 * Produces ReadingPlanNotifier objects by fetching a Context, the library catalog, network access,
 * the notification repository and the settings model from providers, then passing them
 * positionally through newInstance to the constructor.
 */
package com.solvolio.commonlogos.readingplan;

import android.content.Context;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.core.android.network.Network;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadingPlanNotifier_Factory implements Factory<ReadingPlanNotifier> {
  private Provider<Context> contextProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<Network> networkProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<SettingsModel> settingsModelProvider;

  @Override
  public ReadingPlanNotifier get() {
    // Each provider is called on every get(), so the notifier is not cached here; any reuse comes
    // from how the providers are scoped.
    return newInstance(contextProvider.get(), libraryCatalogProvider.get(), networkProvider.get(), notificationRepositoryProvider.get(), settingsModelProvider.get());
  }

  public static ReadingPlanNotifier newInstance(Context context, ILibraryCatalog libraryCatalog,
      Network network, NotificationRepository notificationRepository,
      SettingsModel settingsModel) {
    return new ReadingPlanNotifier(context, libraryCatalog, network, notificationRepository, settingsModel);
  }
}
