/*
 * Gives typed access to the empty-worksheet layout, whose root ConstraintLayout holds two required
 * ImageViews, close and plus. inflate builds R.layout.empty_worksheet and passes it to bind. bind
 * finds close and then plus by id, and throws a NullPointerException naming whichever is missing
 * first.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class EmptyWorksheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView plus;

  private EmptyWorksheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView plus) {
    this.rootView = rootView;
    this.close = close;
    this.plus = plus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyWorksheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps attachment explicit. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_worksheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyWorksheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new EmptyWorksheetBinding((ConstraintLayout) rootView, close, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
