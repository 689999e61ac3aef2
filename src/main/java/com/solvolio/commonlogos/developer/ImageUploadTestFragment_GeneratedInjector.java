/*
 * Declares a hook that injects dependencies into an ImageUploadTestFragment.
 */
package com.solvolio.commonlogos.developer;

public interface ImageUploadTestFragment_GeneratedInjector {
  void injectImageUploadTestFragment(ImageUploadTestFragment imageUploadTestFragment);
}
