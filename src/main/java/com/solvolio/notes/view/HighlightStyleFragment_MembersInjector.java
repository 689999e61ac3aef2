/*
 * Fills the three dependency fields of a HighlightStyleFragment. The constructor keeps one Dagger
 * provider per field. injectMembers calls get() on each provider and hands the result to the
 * matching static inject method, which writes it straight into the fragment. The static methods
 * can also be called alone to set a single field, for example from a test.
 */
package com.solvolio.notes.view;

import com.solvolio.notes.model.HighlightNotebookManager;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class HighlightStyleFragment_MembersInjector implements MembersInjector<HighlightStyleFragment> {
  private final Provider<WorkspaceController> workspaceControllerProvider;

  private final Provider<HighlightNotebookManager> highlightNotebookManagerProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  public HighlightStyleFragment_MembersInjector(
      Provider<WorkspaceController> workspaceControllerProvider,
      Provider<HighlightNotebookManager> highlightNotebookManagerProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.workspaceControllerProvider = workspaceControllerProvider;
    this.highlightNotebookManagerProvider = highlightNotebookManagerProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  /**
   * Runs the providers in a fixed order: workspace controller, notebook manager, then screen
   * navigator. If one provider throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(HighlightStyleFragment instance) {
    injectWorkspaceController(instance, workspaceControllerProvider.get());
    injectHighlightNotebookManager(instance, highlightNotebookManagerProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field must be visible from this package. The value
   * is stored as given, with no null check.
   */
  public static void injectWorkspaceController(HighlightStyleFragment instance,
      WorkspaceController workspaceController) {
    instance.workspaceController = workspaceController;
  }

  public static void injectHighlightNotebookManager(HighlightStyleFragment instance,
      HighlightNotebookManager highlightNotebookManager) {
    instance.highlightNotebookManager = highlightNotebookManager;
  }

  public static void injectScreenNavigator(HighlightStyleFragment instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
