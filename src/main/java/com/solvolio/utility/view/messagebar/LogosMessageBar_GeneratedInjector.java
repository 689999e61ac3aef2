/*
 * Declares the one hook for injecting dependencies into a LogosMessageBar view.
 */
package com.solvolio.utility.view.messagebar;

public interface LogosMessageBar_GeneratedInjector {
  void injectLogosMessageBar(LogosMessageBar view);
}
