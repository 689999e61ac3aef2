/*
 * Declares one method that takes a TableOfContentsFragment for member injection.
 */
package com.solvolio.commonlogos.versepicker.view;

public interface TableOfContentsFragment_GeneratedInjector {
  void injectTableOfContentsFragment(TableOfContentsFragment fragment);
}
