/*
 * Fills ten dependency fields of a ToolsFragment from javax.inject providers. injectMembers walks
 * the providers in a fixed order and hands each value to a public static setter that writes the
 * fragment's field directly. Nine fields receive one object, fetched with get at injection time.
 * The sermon manager command field instead receives the Provider itself, so the fragment can ask
 * for a command later, and as often as it needs, rather than once during injection.
 */
package com.solvolio.commonlogos.tools;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.documents.DocumentCreator;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.store.StoreConfiguration;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.HelpCenterAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.utility.navigation.SermonManagerAppCommand;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolsFragment_MembersInjector implements MembersInjector<ToolsFragment> {
  private Provider<HelpCenterAppCommand.Factory> helpCenterAppCommandFactoryProvider;

  private Provider<AiAssistantAppCommand.Factory> aiAssistantAppCommandFactoryProvider;

  private Provider<SearchAppCommandFactory> searchAppCommandFactoryProvider;

  /**
   * get is never called on this provider in this class; the provider object itself is handed to
   * the fragment, which decides when to ask it for a command.
   */
  private Provider<SermonManagerAppCommand> sermonManagerAppCommandProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<AccountsRepository> accountsRepositoryProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<DocumentCreator> documentCreatorProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<StoreConfiguration> storeConfigurationProvider;

  /**
   * Resolves each of the nine eager providers once per call, so calling this again on the same
   * fragment overwrites those fields with newly obtained values. The sermon manager field gets the
   * same provider object again instead.
   */
  @Override
  public void injectMembers(ToolsFragment instance) {
    injectHelpCenterAppCommandFactory(instance, helpCenterAppCommandFactoryProvider.get());
    injectAiAssistantAppCommandFactory(instance, aiAssistantAppCommandFactoryProvider.get());
    injectSearchAppCommandFactory(instance, searchAppCommandFactoryProvider.get());
    // The sermon manager command is injected as a provider, not as an instance
    injectSermonManagerAppCommand(instance, sermonManagerAppCommandProvider);
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectAccountsRepository(instance, accountsRepositoryProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectDocumentCreator(instance, documentCreatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectStoreConfiguration(instance, storeConfigurationProvider.get());
  }

  /**
   * Stores a factory object rather than a command, like the AI assistant and search setters below;
   * like every setter here it assigns without checks, so null is stored as is.
   */
  public static void injectHelpCenterAppCommandFactory(ToolsFragment instance,
      HelpCenterAppCommand.Factory helpCenterAppCommandFactory) {
    instance.helpCenterAppCommandFactory = helpCenterAppCommandFactory;
  }

  public static void injectAiAssistantAppCommandFactory(ToolsFragment instance,
      AiAssistantAppCommand.Factory aiAssistantAppCommandFactory) {
    instance.aiAssistantAppCommandFactory = aiAssistantAppCommandFactory;
  }

  public static void injectSearchAppCommandFactory(ToolsFragment instance,
      SearchAppCommandFactory searchAppCommandFactory) {
    instance.searchAppCommandFactory = searchAppCommandFactory;
  }

  /**
   * Stores the provider, not a command, so each later get on the stored provider yields whatever
   * its binding gives, a new or a shared SermonManagerAppCommand; a null provider leaves the field
   * null.
   */
  public static void injectSermonManagerAppCommand(ToolsFragment instance,
      Provider<SermonManagerAppCommand> sermonManagerAppCommand) {
    instance.sermonManagerAppCommand = sermonManagerAppCommand;
  }

  public static void injectScreenNavigator(ToolsFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectAccountsRepository(ToolsFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }

  public static void injectLicenseManager(ToolsFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectDocumentCreator(ToolsFragment instance,
      DocumentCreator documentCreator) {
    instance.documentCreator = documentCreator;
  }

  public static void injectSettingsModel(ToolsFragment instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  /**
   * Runs last in injectMembers, so when it returns, all ten fields of the fragment have been
   * assigned.
   */
  public static void injectStoreConfiguration(ToolsFragment instance,
      StoreConfiguration storeConfiguration) {
    instance.storeConfiguration = storeConfiguration;
  }
}
