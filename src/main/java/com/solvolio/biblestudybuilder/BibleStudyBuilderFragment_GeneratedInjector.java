/*
 * Declares one method that accepts the BibleStudyBuilderFragment to be injected.
 */
package com.solvolio.biblestudybuilder;

public interface BibleStudyBuilderFragment_GeneratedInjector {
  void injectBibleStudyBuilderFragment(BibleStudyBuilderFragment bibleStudyBuilderFragment);
}
