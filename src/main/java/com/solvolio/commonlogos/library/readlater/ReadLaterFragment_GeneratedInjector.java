/*
 * Declares the entry point through which a ReadLaterFragment has its fields injected.
 */
package com.solvolio.commonlogos.library.readlater;

public interface ReadLaterFragment_GeneratedInjector {
  void injectReadLaterFragment(ReadLaterFragment readLaterFragment);
}
