/*
 * Binds a screen whose FrameLayout root doubles as the fragment container and holds a ProgressBar.
 * inflate builds the view from the reading_plan_main layout and passes it to bind. bind takes the
 * container from the root and looks up only the progress bar by id. If that one lookup fails, an
 * exception names loading_progress.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  private ReadingPlanMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null; attachToParent true then requires a non-null parent, because addView is
   * called on it.
   */
  @NonNull
  public static ReadingPlanMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reading_plan_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanMainBinding bind(@NonNull View rootView) {
    // The root itself serves as fragmentContainer, and the cast runs before any lookup, so a root
    // that is not a FrameLayout throws ClassCastException before loading_progress is checked.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    int id;
    // The only required lookup is loading_progress; a null result jumps past the return to the
    // exception below.
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // rootView and fragmentContainer receive the same FrameLayout object.
      return new ReadingPlanMainBinding((FrameLayout) rootView, fragmentContainer, loadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
