/*
 * Declares one method that receives a MainFragment so its dependencies can be injected.
 */
package com.solvolio.main;

public interface MainFragment_GeneratedInjector {
  void injectMainFragment(MainFragment fragment);
}
