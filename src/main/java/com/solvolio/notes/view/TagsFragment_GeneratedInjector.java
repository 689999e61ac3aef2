/*
 * Declares the single entry point that fills a TagsFragment's injected fields.
 */
package com.solvolio.notes.view;

public interface TagsFragment_GeneratedInjector {
  void injectTagsFragment(TagsFragment tagsFragment);
}
