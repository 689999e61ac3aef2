/*
 * Holds typed references to a ProgressBar, a ToolbarView and a WebView under a ConstraintLayout
 * root. bind looks them up by ID in that order and either builds the instance or throws naming the
 * first missing ID, and getRoot returns the root given to bind. No inflate method is declared
 * here, so callers bind a layout that is already inflated.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class FragmentProductSeeInsideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final WebView webview;

  private FragmentProductSeeInsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ToolbarView toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductSeeInsideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If toolbar is absent, progress_bar has already been found, id holds R.id.toolbar, and the
    // webview lookup never runs.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentProductSeeInsideBinding((ConstraintLayout) rootView, progressBar, toolbar,
          webview);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
