/*
 * Declares the hook through which an AskFragment receives its injected members.
 */
package com.solvolio.commonlogos.ask;

public interface AskFragment_GeneratedInjector {
  void injectAskFragment(AskFragment askFragment);
}
