/*
 * Binds a ConstraintLayout root to three required children: two AppCompatTextViews and an
 * ImageView. bind checks description, empty_state and link in that order and builds the binding
 * only when all three are found. TranslationFragmentBinding.bind calls it on its
 * translation_limit_reached view, so a failure here also aborts that outer bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class TranslationLimitReachedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * description and link share the type AppCompatTextView, so the type check alone cannot tell
   * them apart; each is found only by its own id.
   */
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView emptyState;

  @NonNull
  public final AppCompatTextView link;

  private TranslationLimitReachedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView description, @NonNull ImageView emptyState,
      @NonNull AppCompatTextView link) {
    this.rootView = rootView;
    this.description = description;
    this.emptyState = emptyState;
    this.link = link;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationLimitReachedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.empty_state;
      ImageView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.link;
      AppCompatTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // With empty_state missing, control leaves the block at the second check, link is never
      // looked up, and the message names empty_state.
      return new TranslationLimitReachedBinding((ConstraintLayout) rootView, description, emptyState,
          link);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
