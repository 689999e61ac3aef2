/*
 * Binds a layout whose root is itself the ProgressBar, so rootView and loadingProgress hold the
 * same object and no child lookup takes place.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadingProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  private LoadingProgressBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProgressBarBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored silently. A
    // root that is not a ProgressBar fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ProgressBar loadingProgress = (ProgressBar) rootView;

    return new LoadingProgressBarBinding((ProgressBar) rootView, loadingProgress);
  }
}
