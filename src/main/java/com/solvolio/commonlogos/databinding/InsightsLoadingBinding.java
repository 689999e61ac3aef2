/*
 * Wraps a loading state made of a Lottie animation and an overlay view, both inside a FrameLayout
 * root. bind finds the two children by id, in that order, and throws naming whichever is missing
 * first. With no inflate method, the caller supplies an already built root.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solvolio.commonlogos.R;

public final class InsightsLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loadingIndicator;

  @NonNull
  public final View loadingOverlay;

  private InsightsLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView loadingIndicator, @NonNull View loadingOverlay) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsightsLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing indicator breaks out before the overlay is looked up, so at most one missing id is
    // reported.
    missingId: {
      id = R.id.loading_indicator;
      LottieAnimationView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type fails this cast even though both children
      // were found.
      return new InsightsLoadingBinding((FrameLayout) rootView, loadingIndicator, loadingOverlay);
    }
    // id holds the failed lookup, so the message names either loading_indicator or
    // loading_overlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
