/*
 * Declares the hook that injects a MainVisualCopyModalFragment's dependencies.
 */
package com.solvolio.commonlogos.visualcopy.view;

public interface MainVisualCopyModalFragment_GeneratedInjector {
  void injectMainVisualCopyModalFragment(MainVisualCopyModalFragment mainVisualCopyModalFragment);
}
