/*
 * Declares one method that fills a container fragment's dependencies.
 */
package com.solvolio.commonlogos.readingplan.container;

public interface ReadingPlanContainerFragment_GeneratedInjector {
  void injectReadingPlanContainerFragment(ReadingPlanContainerFragment readingPlanContainerFragment);
}
