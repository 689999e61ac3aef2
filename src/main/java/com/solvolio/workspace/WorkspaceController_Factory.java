/*
 * Creates WorkspaceController objects, which need no dependencies. Each get() call constructs a
 * new instance through newInstance.
 */
package com.solvolio.workspace;

import dagger.internal.Factory;

public final class WorkspaceController_Factory implements Factory<WorkspaceController> {
  @Override
  public WorkspaceController get() {
    return newInstance();
  }

  public static WorkspaceController newInstance() {
    return new WorkspaceController();
  }
}
