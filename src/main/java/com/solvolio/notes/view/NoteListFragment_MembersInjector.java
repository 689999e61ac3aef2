/*
 * Fills a NoteListFragment's presenter factory, screen navigator, workspace controller and
 * workspace manager. The constructor stores four providers. injectMembers reads them in that order
 * and routes each value through a static setter that assigns the fragment field. The fragment
 * receives a NoteListPresenter.Factory, so no presenter instance is made by this class.
 */
package com.solvolio.notes.view;

import com.solvolio.notes.viewpresenter.NoteListPresenter;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NoteListFragment_MembersInjector implements MembersInjector<NoteListFragment> {
  private final Provider<NoteListPresenter.Factory> presenterFactoryProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<IWorkspaceManager> workspaceManagerProvider;

  public NoteListFragment_MembersInjector(
      Provider<NoteListPresenter.Factory> presenterFactoryProvider,
      Provider<ScreenNavigator> screenNavigatorProvider,
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<IWorkspaceManager> workspaceManagerProvider) {
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
  }

  /**
   * A provider failure stops the sequence, leaving the later fields unset. Calling it twice
   * replaces all four fields with the providers' next values.
   */
  @Override
  public void injectMembers(NoteListFragment instance) {
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectWorkspaceManager(instance, workspaceManagerProvider.get());
  }

  /**
   * Stores the factory object itself, not a presenter built from it.
   */
  public static void injectPresenterFactory(NoteListFragment instance,
      NoteListPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  public static void injectScreenNavigator(NoteListFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }

  public static void injectWorkspaceController(NoteListFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectWorkspaceManager(NoteListFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
