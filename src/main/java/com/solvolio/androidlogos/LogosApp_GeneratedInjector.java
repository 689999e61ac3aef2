/*
 * Declares one method that takes the LogosApp to inject into.
 */
package com.solvolio.androidlogos;

public interface LogosApp_GeneratedInjector {
  void injectLogosApp(LogosApp logosApp);
}
