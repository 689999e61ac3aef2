/*
 * Binds a ConstraintLayout root to its single required TextView, text_quota_progress. The class
 * offers only bind, so the caller must already have inflated the view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class TextQuotaDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textQuotaProgress;

  private TextQuotaDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textQuotaProgress) {
    this.rootView = rootView;
    this.textQuotaProgress = textQuotaProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextQuotaDetailsBinding bind(@NonNull View rootView) {
    // With one child there is no labelled block. A missing view's id is turned by getResourceName
    // into a package:type/entry name for the exception text, such as
    // package:id/text_quota_progress.
    int id = R.id.text_quota_progress;
    TextView textQuotaProgress = ViewBindings.findChildViewById(rootView, id);
    if (textQuotaProgress == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // If the root is not a ConstraintLayout, this cast throws ClassCastException.
    return new TextQuotaDetailsBinding((ConstraintLayout) rootView, textQuotaProgress);
  }
}
