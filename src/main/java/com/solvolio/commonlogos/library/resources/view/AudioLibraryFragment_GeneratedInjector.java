/*
 * Declares the entry point through which an AudioLibraryFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.resources.view;

public interface AudioLibraryFragment_GeneratedInjector {
  void injectAudioLibraryFragment(AudioLibraryFragment audioLibraryFragment);
}
