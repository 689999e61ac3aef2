/*
 * Declares the single hook through which a SelectorDialog receives its field injection.
 */
package com.solvolio.commonlogos.ui.compose.components;

public interface SelectorDialog_GeneratedInjector {
  void injectSelectorDialog(SelectorDialog selectorDialog);
}
