package com.solvolio.commonlogos.readingplan.sessioncomplete;

import com.solvolio.workspace.WorkspaceController;

import dagger.MembersInjector;

/**
 * Only controlService is injected. The field must stay non-private so it can be assigned directly.
 */
public final class SessionCompleteFragment_MembersInjector implements MembersInjector<SessionCompleteFragment> {
  public static void injectControlService(SessionCompleteFragment instance,
      WorkspaceController controlService) {
    instance.controlService = controlService;
  }
}
