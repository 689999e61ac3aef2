/*
 * One static helper that stores a given workspace manager directly into the fragment's
 * package-visible field.
 */
package com.solvolio.commonlogos;

import com.solvolio.workspace.IWorkspaceManager;

public final class FavoritesFragment_MembersInjector {
  public static void injectWorkspaceManager(FavoritesFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }
}
