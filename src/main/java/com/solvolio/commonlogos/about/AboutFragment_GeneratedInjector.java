/*
 * Declares the single hook through which an AboutFragment is handed over for injection.
 */
package com.solvolio.commonlogos.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment fragment);
}
