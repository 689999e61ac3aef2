/*
 * Populates six fields of a BibleStudyBuilderFragment from matching providers. injectMembers calls
 * get() on each provider in field order and passes each result to a static setter for that field.
 * Whether the fragment receives shared or fresh objects depends on what each provider returns. The
 * static setters can also be called on their own to set a single field.
 */
package com.solvolio.biblestudybuilder;

import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BibleStudyBuilderFragment_MembersInjector implements MembersInjector<BibleStudyBuilderFragment> {
  // Provides the interop factory rather than an interop. BibleStudyBuilderInterop.Factory.create
  // still needs a WebView, listener and handler supplied by its caller.
  private Provider<BibleStudyBuilderInterop.Factory> interopFactoryProvider;

  private Provider<BibleStudyBuilderWebViewClient> webViewClientProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<DefaultSettingsModel> settingsModelProvider;

  // The view model comes from a plain provider, so its lifetime is whatever that provider's
  // binding gives it.
  private Provider<BibleStudyBuilderViewModel> viewModelProvider;

  // None of the six assignments depends on another; each setter only stores its argument.
  @Override
  public void injectMembers(BibleStudyBuilderFragment instance) {
    injectInteropFactory(instance, interopFactoryProvider.get());
    injectWebViewClient(instance, webViewClientProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectSettingsModel(instance, settingsModelProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectInteropFactory(BibleStudyBuilderFragment instance,
      BibleStudyBuilderInterop.Factory interopFactory) {
    instance.interopFactory = interopFactory;
  }

  public static void injectWebViewClient(BibleStudyBuilderFragment instance,
      BibleStudyBuilderWebViewClient webViewClient) {
    instance.webViewClient = webViewClient;
  }

  public static void injectWorkspaceManager(BibleStudyBuilderFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectScreenNavigator(BibleStudyBuilderFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectSettingsModel(BibleStudyBuilderFragment instance,
      DefaultSettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  // Overwrites any view model already in the field; no earlier value is checked or released.
  public static void injectViewModel(BibleStudyBuilderFragment instance,
      BibleStudyBuilderViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
