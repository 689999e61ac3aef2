/*
 * Declares the single hook through which the fragment receives its injected members.
 */
package com.solvolio.account.authportal;

public interface AuthPortalFragment_GeneratedInjector {
  void injectAuthPortalFragment(AuthPortalFragment authPortalFragment);
}
