/*
 * Entry point for injecting dependencies into an existing LogosMessageBar instance.
 */
package com.solvolio.architecture.messagebar;

public interface LogosMessageBar_GeneratedInjector {
  void injectLogosMessageBar(LogosMessageBar logosMessageBar);
}
