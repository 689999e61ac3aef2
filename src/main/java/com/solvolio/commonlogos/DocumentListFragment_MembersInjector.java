/*
 * Static helpers that store a given workspace manager and accounts repository directly into the
 * matching fields of a DocumentListFragment instance.
 */
package com.solvolio.commonlogos;

import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.workspace.IWorkspaceManager;

public final class DocumentListFragment_MembersInjector {
  public static void injectWorkspaceManager(DocumentListFragment instance,
      IWorkspaceManager workspaceManager) {
    instance.workspaceManager = workspaceManager;
  }

  public static void injectAccountsRepository(DocumentListFragment instance,
      AccountsRepository accountsRepository) {
    instance.accountsRepository = accountsRepository;
  }
}
