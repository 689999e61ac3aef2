/*
 * Declares how a CoverImageView instance receives its injected dependencies.
 */
package com.solvolio.commonlogos;

public interface CoverImageView_GeneratedInjector {
  void injectCoverImageView(CoverImageView coverImageView);
}
