/*
 * Declares the method through which a HelpCenterFragment receives its injected members.
 */
package com.solvolio.helpcenter;

public interface HelpCenterFragment_GeneratedInjector {
  void injectHelpCenterFragment(HelpCenterFragment helpCenterFragment);
}
