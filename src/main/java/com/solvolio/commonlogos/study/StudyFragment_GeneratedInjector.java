/*
 * Declares the single hook through which a StudyFragment receives its field injection.
 */
package com.solvolio.commonlogos.study;

public interface StudyFragment_GeneratedInjector {
  void injectStudyFragment(StudyFragment studyFragment);
}
