/*
 * Declares one method that takes a ComposeShowcaseFragment for member injection.
 */
package com.solvolio.commonlogos.ui.compose.showcase;

public interface ComposeShowcaseFragment_GeneratedInjector {
  void injectComposeShowcaseFragment(ComposeShowcaseFragment fragment);
}
