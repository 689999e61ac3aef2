/*
 * Declares the one method that injects dependencies into an IntersectingBiblePicker.
 */
package com.solvolio.commonlogos.sermons.view;

public interface IntersectingBiblePicker_GeneratedInjector {
  void injectIntersectingBiblePicker(IntersectingBiblePicker intersectingBiblePicker);
}
