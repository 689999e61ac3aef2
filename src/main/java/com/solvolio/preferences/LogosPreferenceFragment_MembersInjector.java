/*
 * Populates the dependency fields of an already constructed LogosPreferenceFragment. injectMembers
 * asks each of six providers for a value and stores it through a matching static helper, one field
 * per helper. This gives the fragment its notification repository, notification prompt launcher,
 * note DAO, license manager, key-value store and highlight notebook manager. Each static helper
 * can also be called on its own to set just one field.
 */
package com.solvolio.preferences;

import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.notes.model.HighlightNotebookManager;
import com.solvolio.notes.model.NoteDao;
import com.solvolio.utility.keyvalue.KeyValueStore;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogosPreferenceFragment_MembersInjector implements MembersInjector<LogosPreferenceFragment> {
  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<NotificationPromptLauncher> notificationPromptLauncherProvider;

  private Provider<NoteDao> noteDaoProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<KeyValueStore> keyValueStoreProvider;

  private Provider<HighlightNotebookManager> highlightNotebookManagerProvider;

  @Override
  public void injectMembers(LogosPreferenceFragment instance) {
    // Fields are set in a fixed order, with the notification dependencies first and the highlight
    // notebook manager last. Each provider is queried once per injectMembers call.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectNotificationPromptLauncher(instance, notificationPromptLauncherProvider.get());
    injectNoteDao(instance, noteDaoProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectHighlightNotebookManager(instance, highlightNotebookManagerProvider.get());
  }

  public static void injectNotificationRepository(LogosPreferenceFragment instance,
      NotificationRepository notificationRepository) {
    // Assigns directly to the fragment field and overwrites any earlier value; every helper below
    // follows the same pattern.
    instance.notificationRepository = notificationRepository;
  }

  public static void injectNotificationPromptLauncher(LogosPreferenceFragment instance,
      NotificationPromptLauncher notificationPromptLauncher) {
    instance.notificationPromptLauncher = notificationPromptLauncher;
  }

  public static void injectNoteDao(LogosPreferenceFragment instance, NoteDao noteDao) {
    instance.noteDao = noteDao;
  }

  public static void injectLicenseManager(LogosPreferenceFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectKeyValueStore(LogosPreferenceFragment instance,
      KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectHighlightNotebookManager(LogosPreferenceFragment instance,
      HighlightNotebookManager highlightNotebookManager) {
    instance.highlightNotebookManager = highlightNotebookManager;
  }
}
