/*
 * Performs Dagger member injection for ReferenceScannerView. Six providers stored by the
 * constructor are each read once per injectMembers call, and every value goes to a static setter
 * that assigns one field of the view. Besides services such as the navigator, the scanner client
 * and the managers, the view receives two factories, one for app commands and one for presenters,
 * rather than ready-made instances. The setters are public and static, so a caller can set any
 * single field directly.
 */
package com.solvolio.referencescanner.view;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.referencescanner.ReferenceScannerAppCommand;
import com.solvolio.referencescanner.model.ReferenceScannerClient;
import com.solvolio.referencescanner.presenter.ReferenceScannerPresenter;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Turns off unchecked, raw-type and Kotlin-internal warnings for this class only.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ReferenceScannerView_MembersInjector implements MembersInjector<ReferenceScannerView> {
  private Provider<ScreenNavigator> screenNavigatorProvider;

  private Provider<ReferenceScannerClient> referenceScannerClientProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<IDataTypeManager> dataTypeManagerProvider;

  // Yields a ReferenceScannerAppCommand.Factory, so the view's appCommandFactory field holds a
  // factory rather than a command.
  private Provider<ReferenceScannerAppCommand.Factory> appCommandFactoryProvider;

  private Provider<ReferenceScannerPresenter.Factory> presenterFactoryProvider;

  @Override
  public void injectMembers(ReferenceScannerView instance) {
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectReferenceScannerClient(instance, referenceScannerClientProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
    injectDataTypeManager(instance, dataTypeManagerProvider.get());
    injectAppCommandFactory(instance, appCommandFactoryProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  public ReferenceScannerView_MembersInjector(Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<ReferenceScannerClient> referenceScannerClientProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider,
      Provider<IDataTypeManager> dataTypeManagerProvider,
      Provider<ReferenceScannerAppCommand.Factory> appCommandFactoryProvider,
      Provider<ReferenceScannerPresenter.Factory> presenterFactoryProvider) {
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.referenceScannerClientProvider = referenceScannerClientProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.dataTypeManagerProvider = dataTypeManagerProvider;
    this.appCommandFactoryProvider = appCommandFactoryProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  // Writes the view's field directly with no null check; the field must stay accessible from this
  // package for this assignment to compile.
  public static void injectScreenNavigator(ReferenceScannerView instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectReferenceScannerClient(ReferenceScannerView instance,
      ReferenceScannerClient referenceScannerClient) {
    instance.referenceScannerClient = referenceScannerClient;
  }

  public static void injectWorkspaceManager(ReferenceScannerView instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectDataTypeManager(ReferenceScannerView instance,
      IDataTypeManager dataTypeManager) {
    instance.dataTypeManager = dataTypeManager;
  }

  public static void injectAppCommandFactory(ReferenceScannerView instance,
      ReferenceScannerAppCommand.Factory appCommandFactory) {
    instance.appCommandFactory = appCommandFactory;
  }

  // Stores the presenter factory on the view; a second call replaces any factory set before.
  public static void injectPresenterFactory(ReferenceScannerView instance,
      ReferenceScannerPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
