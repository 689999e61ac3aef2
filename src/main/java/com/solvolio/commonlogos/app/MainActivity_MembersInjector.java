/*
 * Fills the injectable fields of a MainActivity that already exists, for Dagger. injectMembers
 * resolves each of seventeen providers and passes the result to a matching public static setter,
 * which writes one field of the activity directly, so each field can also be set on its own.
 * Because the fields are assigned from this class, they cannot be private in MainActivity and must
 * be reachable from this package.
 */
package com.solvolio.commonlogos.app;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationNavigator;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.notifications.NotificationData;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.utility.keyvalue.KeyValueManager;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
   /**
    * Fields hold providers, not values, so nothing is resolved until injectMembers runs, and one
    * injector can fill several activities, each getting what the providers return at that moment.
    * This one is the concrete SearchAppCommandFactory, whereas Logos4UriParser_Factory asks for
    * the ISearchAppCommandFactory interface.
    */
   private Provider<SearchAppCommandFactory> m_searchAppCommandFactoryProvider;

   private Provider<AiAssistantAppCommand.Factory> m_aiAssistantAppCommandFactoryProvider;

   private Provider<KeyValueManager> keyValueManagerProvider;

   private Provider<AppStoreRepository> storeRepositoryProvider;

   private Provider<IWorkspaceManager> workspaceManagerProvider;

   private Provider<AccountsRepository> accountsRepositoryProvider;

   private Provider<AuthenticationAuthority> authenticationAuthorityProvider;

   private Provider<ScreenNavigator> screenNavigatorProvider;

   private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

   private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

   private Provider<ILicenseManager> licenseManagerProvider;

   /**
    * Any Provider of AppFeatureAvailabilityChecker fits here;
    * AppFeatureAvailabilityChecker_Factory is one, since Dagger's Factory extends Provider.
    */
   private Provider<AppFeatureAvailabilityChecker> featureAvailabilityCheckerProvider;

   private Provider<SettingsModel> settingsModelProvider;

   private Provider<NotificationData> notificationDataProvider;

   private Provider<Logos4UriParser> logos4UriParserProvider;

   private Provider<ReadingPlanNotificationNavigator> readingPlanNotificationNavigatorProvider;

   private Provider<AuthPortal> authPortalProvider;

   /**
    * Every provider's get() is called during this method, one after another in the order written,
    * and each result is written to the activity straight away. If a provider throws, the fields
    * before it stay set and the rest are left untouched. The activity must already be constructed,
    * since this only assigns fields.
    */
   @Override
   public void injectMembers(MainActivity instance) {
      injectM_searchAppCommandFactory(instance, m_searchAppCommandFactoryProvider.get());
      injectM_aiAssistantAppCommandFactory(instance, m_aiAssistantAppCommandFactoryProvider.get());
      injectKeyValueManager(instance, keyValueManagerProvider.get());
      injectStoreRepository(instance, storeRepositoryProvider.get());
      injectWorkspaceManager(instance, workspaceManagerProvider.get());
      injectAccountsRepository(instance, accountsRepositoryProvider.get());
      injectAuthenticationAuthority(instance, authenticationAuthorityProvider.get());
      injectScreenNavigator(instance, screenNavigatorProvider.get());
      injectStorefrontTelemetry(instance, storefrontTelemetryProvider.get());
      injectAiCreditsRepository(instance, aiCreditsRepositoryProvider.get());
      injectLicenseManager(instance, licenseManagerProvider.get());
      injectFeatureAvailabilityChecker(instance, featureAvailabilityCheckerProvider.get());
      injectSettingsModel(instance, settingsModelProvider.get());
      injectNotificationData(instance, notificationDataProvider.get());
      injectLogos4UriParser(instance, logos4UriParserProvider.get());
      injectReadingPlanNotificationNavigator(instance, readingPlanNotificationNavigatorProvider.get());
      injectAuthPortal(instance, authPortalProvider.get());
   }

   /**
    * Each setter assigns the value as given, null included, and a second call overwrites the
    * earlier value.
    */
   public static void injectM_searchAppCommandFactory(MainActivity instance, SearchAppCommandFactory m_searchAppCommandFactory) {
      instance.m_searchAppCommandFactory = m_searchAppCommandFactory;
   }

   /**
    * The same AiAssistantAppCommand.Factory type is also a dependency of Logos4UriParser.
    */
   public static void injectM_aiAssistantAppCommandFactory(MainActivity instance, AiAssistantAppCommand.Factory m_aiAssistantAppCommandFactory) {
      instance.m_aiAssistantAppCommandFactory = m_aiAssistantAppCommandFactory;
   }

   public static void injectKeyValueManager(MainActivity instance, KeyValueManager keyValueManager) {
      instance.keyValueManager = keyValueManager;
   }

   public static void injectStoreRepository(MainActivity instance, AppStoreRepository storeRepository) {
      instance.storeRepository = storeRepository;
   }

   public static void injectWorkspaceManager(MainActivity instance, IWorkspaceManager workspaceManager) {
      instance.workspaceManager = workspaceManager;
   }

   public static void injectAccountsRepository(MainActivity instance, AccountsRepository accountsRepository) {
      instance.accountsRepository = accountsRepository;
   }

   public static void injectAuthenticationAuthority(MainActivity instance, AuthenticationAuthority authenticationAuthority) {
      instance.authenticationAuthority = authenticationAuthority;
   }

   public static void injectScreenNavigator(MainActivity instance, ScreenNavigator screenNavigator) {
      instance.screenNavigator = screenNavigator;
   }

   public static void injectStorefrontTelemetry(MainActivity instance, StorefrontTelemetry storefrontTelemetry) {
      instance.storefrontTelemetry = storefrontTelemetry;
   }

   public static void injectAiCreditsRepository(MainActivity instance, IAiCreditsRepository aiCreditsRepository) {
      instance.aiCreditsRepository = aiCreditsRepository;
   }

   /**
    * Takes the ILicenseManager interface from the data.accounts.license package, while
    * AppFeatureAvailabilityChecker is built with the LicenseManager class from digitallibrary; the
    * two are separate types here.
    */
   public static void injectLicenseManager(MainActivity instance, ILicenseManager licenseManager) {
      instance.licenseManager = licenseManager;
   }

   public static void injectFeatureAvailabilityChecker(MainActivity instance, AppFeatureAvailabilityChecker featureAvailabilityChecker) {
      instance.featureAvailabilityChecker = featureAvailabilityChecker;
   }

   public static void injectSettingsModel(MainActivity instance, SettingsModel settingsModel) {
      instance.settingsModel = settingsModel;
   }

   public static void injectNotificationData(MainActivity instance, NotificationData notificationData) {
      instance.notificationData = notificationData;
   }

   /**
    * Logos4UriParser is constructed with a ScreenNavigator as well, a type this injector also
    * writes straight to the activity.
    */
   public static void injectLogos4UriParser(MainActivity instance, Logos4UriParser logos4UriParser) {
      instance.logos4UriParser = logos4UriParser;
   }

   public static void injectReadingPlanNotificationNavigator(MainActivity instance, ReadingPlanNotificationNavigator readingPlanNotificationNavigator) {
      instance.readingPlanNotificationNavigator = readingPlanNotificationNavigator;
   }

   /**
    * The last assignment in injectMembers; after it returns, every listed field holds the value
    * its provider gave.
    */
   public static void injectAuthPortal(MainActivity instance, AuthPortal authPortal) {
      instance.authPortal = authPortal;
   }
}
