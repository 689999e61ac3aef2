/*
 * Assigns the given workspace manager to the fragment's workspaceManager field.
 */
package com.solvolio.commonlogos.search;

import com.solvolio.workspace.IWorkspaceManager;

public final class SearchFragment_MembersInjector {
  public static void injectWorkspaceManager(
      SearchFragment instance, IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
