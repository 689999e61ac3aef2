/*
 * Injects eight dependencies into the wizard dialog fragment's fields. injectMembers calls get on
 * each stored provider and passes the result to a matching static setter, and each setter only
 * assigns one field. The setters are public, so other code can set a single field on its own.
 * Every provider is resolved again on each injectMembers call, so injecting twice replaces all
 * eight fields with whatever the providers return at that time.
 */
package com.solvolio.commonlogos.readingplan.wizard;

import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.notifications.NotificationRepository;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingPlanWizardDialogFragment_MembersInjector implements MembersInjector<ReadingPlanWizardDialogFragment> {
  /**
   * Supplies the factory whose create method takes a web view and a listener, as implemented by
   * ReadingPlanWizardInterop_Factory_Impl in this package.
   */
  private final Provider<ReadingPlanWizardInterop.Factory> interopFactoryProvider;

  /**
   * Typed as the base sync manager class, so any subclass bound in the graph can be supplied.
   */
  private final Provider<SyncManagerBase> syncManagerProvider;

  private final Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<LogosStoreRepository> logosStoreRepositoryProvider;

  private final Provider<ISharedProductConfiguration> productConfigurationProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The parameter order here differs from the call order in injectMembers. Because all eight types
   * are distinct, a mismatched provider would fail to compile rather than be wired silently.
   */
  public ReadingPlanWizardDialogFragment_MembersInjector(
      Provider<ReadingPlanWizardInterop.Factory> interopFactoryProvider,
      Provider<SyncManagerBase> syncManagerProvider,
      Provider<ReadingPlansRepository> readingPlansRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<LogosStoreRepository> logosStoreRepositoryProvider,
      Provider<ISharedProductConfiguration> productConfigurationProvider,
      Provider<Moshi> moshiProvider) {
    this.interopFactoryProvider = interopFactoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.readingPlansRepositoryProvider = readingPlansRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.logosStoreRepositoryProvider = logosStoreRepositoryProvider;
    this.productConfigurationProvider = productConfigurationProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public void injectMembers(ReadingPlanWizardDialogFragment instance) {
    // The screen navigator is injected first and the other seven follow constructor order. A
    // provider that throws stops the sequence and leaves every later field unassigned.
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectInteropFactory(instance, interopFactoryProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectReadingPlansRepository(instance, readingPlansRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectLogosStoreRepository(instance, logosStoreRepositoryProvider.get());
    injectProductConfiguration(instance, productConfigurationProvider.get());
    // The Moshi instance is assigned last; only after this call returns are all eight fields set.
    injectMoshi(instance, moshiProvider.get());
  }

  /**
   * Each static setter writes the field directly, so the fragment's fields must be non-private and
   * reachable from this package.
   */
  public static void injectInteropFactory(ReadingPlanWizardDialogFragment instance,
      ReadingPlanWizardInterop.Factory interopFactory) {
    instance.interopFactory = interopFactory;
  }

  public static void injectSyncManager(ReadingPlanWizardDialogFragment instance,
      SyncManagerBase syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectReadingPlansRepository(ReadingPlanWizardDialogFragment instance,
      ReadingPlansRepository readingPlansRepository) {
    instance.readingPlansRepository = readingPlansRepository;
  }

  public static void injectNotificationRepository(ReadingPlanWizardDialogFragment instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectScreenNavigator(ReadingPlanWizardDialogFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectLogosStoreRepository(ReadingPlanWizardDialogFragment instance,
      LogosStoreRepository logosStoreRepository) {
    instance.logosStoreRepository = logosStoreRepository;
  }

  public static void injectProductConfiguration(ReadingPlanWizardDialogFragment instance,
      ISharedProductConfiguration productConfiguration) {
    instance.productConfiguration = productConfiguration;
  }

  public static void injectMoshi(ReadingPlanWizardDialogFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
