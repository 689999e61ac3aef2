/*
 * Builds MainViewModel from seven provider-supplied dependencies, including a CoroutineDispatcher
 * passed as ioDispatcher. get() reads each provider once per call and passes the values in
 * constructor order, so each call produces a separate view model. newInstance performs only the
 * constructor call.
 */
package com.solvolio.main;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.ToolInfoMapper;
import com.solvolio.utility.android.display.Display;
import com.solvolio.workspace.IWorkspaceManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private Provider<SettingsModel> settingsModelProvider;

  private Provider<IWorkspaceManager> workspaceManagerProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<ToolInfoMapper> toolInfoMapperProvider;

  private Provider<Display> displayProvider;

  private Provider<MainTabNavigator> tabNavigatorProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  @Override
  public MainViewModel get() {
    // Nothing here picks the dispatcher: ioDispatcherProvider returns whatever CoroutineDispatcher
    // it was bound to, and that value is passed last.
    return newInstance(settingsModelProvider.get(), workspaceManagerProvider.get(), libraryCatalogProvider.get(), toolInfoMapperProvider.get(), displayProvider.get(), tabNavigatorProvider.get(), ioDispatcherProvider.get());
  }

  public static MainViewModel newInstance(SettingsModel settingsModel,
      IWorkspaceManager workspaceManager, ILibraryCatalog libraryCatalog,
      ToolInfoMapper toolInfoMapper, Display display, MainTabNavigator tabNavigator,
      CoroutineDispatcher ioDispatcher) {
    return new MainViewModel(settingsModel, workspaceManager, libraryCatalog, toolInfoMapper, display, tabNavigator, ioDispatcher);
  }
}
