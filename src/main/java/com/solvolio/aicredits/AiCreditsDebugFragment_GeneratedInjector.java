/*
 * Declares one method that accepts an AiCreditsDebugFragment for injection.
 */
package com.solvolio.aicredits;

public interface AiCreditsDebugFragment_GeneratedInjector {
  void injectAiCreditsDebugFragment(AiCreditsDebugFragment aiCreditsDebugFragment);
}
