/*
 * Binds the two children of the translation error sub-layout, the retry button and the error text,
 * to typed fields. There is no inflate method; the shown caller is the translation card's bind,
 * which passes in the view found under error_group. bind names the first missing child in a
 * NullPointerException.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutTranslationErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button errorRetry;

  @NonNull
  public final TextView errorText;

  private LayoutTranslationErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button errorRetry, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.errorRetry = errorRetry;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTranslationErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // error_retry is checked first, so when both children are absent the message names
    // error_retry.
    missingId: {
      id = R.id.error_retry;
      Button errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The included layout's root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new LayoutTranslationErrorBinding((ConstraintLayout) rootView, errorRetry, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
