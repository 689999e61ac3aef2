/*
 * Populates the eleven dependency fields of a sermon editor panel fragment, covering workspace,
 * navigation, licensing, AI credits, preferences, data types, URL interception, interop
 * construction, network, JSON and settings. injectMembers reads each provider once, in declaration
 * order, and passes the value to a matching static setter that assigns the fragment's field
 * directly. The static setters let other injection code set one field at a time without this
 * object. An exception from any provider stops the sequence, leaving that field and all later ones
 * unassigned.
 */
package com.solvolio.commonlogos.sermons.view;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.core.android.network.Network;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.webcomponent.logosinterop.LogosUrlSchemeInterceptor;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.squareup.moshi.Moshi;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SermonEditorPanelFragment_MembersInjector implements MembersInjector<SermonEditorPanelFragment> {
  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ILicenseManager> licenseManagerProvider;

  private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;

  private Provider<IPreferencesManager> preferencesManagerProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  private Provider<LogosUrlSchemeInterceptor> logosUrlSchemeInterceptorProvider;

  /**
   * Provides a factory rather than an interop object, so the fragment receives something it can
   * use to build interop instances itself.
   */
  private Provider<CommonInterop.Factory> commonInteropFactoryProvider;

  private Provider<Network> networkProvider;

  private Provider<Moshi> moshiProvider;

  /**
   * Typed as DefaultSettingsModel, a different type from the SettingsModel that the editor view
   * model factory passes on.
   */
  private Provider<DefaultSettingsModel> settingsModelProvider;

  @Override
  public void injectMembers(SermonEditorPanelFragment instance) {
    // The call order decides which fields are already set if a later provider throws; it does not
    // change the result when every provider succeeds.
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectLicenseManager(instance, licenseManagerProvider.get());
    injectAiCreditsRepository(instance, aiCreditsRepositoryProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectDataTypeManager(instance, dataTypeManagerProvider.get());
    injectLogosUrlSchemeInterceptor(instance, logosUrlSchemeInterceptorProvider.get());
    injectCommonInteropFactory(instance, commonInteropFactoryProvider.get());
    injectNetwork(instance, networkProvider.get());
    injectMoshi(instance, moshiProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
  }

  public static void injectWorkspaceManager(SermonEditorPanelFragment instance,
      IWorkspaceManager workspaceManager) {
    // Plain field write with no null check; a null from a provider is stored unchanged.
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(SermonEditorPanelFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectLicenseManager(SermonEditorPanelFragment instance,
      ILicenseManager licenseManager) {
    instance.licenseManager = licenseManager;
  }

  public static void injectAiCreditsRepository(SermonEditorPanelFragment instance,
      IAiCreditsRepository aiCreditsRepository) {
    instance.aiCreditsRepository = aiCreditsRepository;
  }

  public static void injectPreferencesManager(SermonEditorPanelFragment instance,
      IPreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  public static void injectDataTypeManager(SermonEditorPanelFragment instance,
      IDataTypeManager dataTypeManager) {
    instance.dataTypeManager = dataTypeManager;
  }

  public static void injectLogosUrlSchemeInterceptor(SermonEditorPanelFragment instance,
      LogosUrlSchemeInterceptor logosUrlSchemeInterceptor) {
    instance.logosUrlSchemeInterceptor = logosUrlSchemeInterceptor;
  }

  public static void injectCommonInteropFactory(SermonEditorPanelFragment instance,
      CommonInterop.Factory commonInteropFactory) {
    instance.commonInteropFactory = commonInteropFactory;
  }

  public static void injectNetwork(SermonEditorPanelFragment instance, Network network) {
    // Same direct assignment as the other setters, with no check or copy.
    instance.network = network;
  }

  public static void injectMoshi(SermonEditorPanelFragment instance, Moshi moshi) {
    instance.moshi = moshi;
  }

  public static void injectSettingsModel(SermonEditorPanelFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
