/*
 * Declares the entry point through which a CoursesFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.resources.view;

public interface CoursesFragment_GeneratedInjector {
  void injectCoursesFragment(CoursesFragment coursesFragment);
}
