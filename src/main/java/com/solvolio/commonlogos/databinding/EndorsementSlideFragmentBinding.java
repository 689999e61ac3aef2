/*
 * Gives typed access to one endorsement slide: a person's image, name and title, a quote text
 * framed by start and end quote images, a bottom barrier and a spacer. Only bind is provided, so
 * the view tree must already exist. bind finds the eight children by id in a fixed order and
 * builds the binding only if each one is present.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solvolio.commonlogos.R;

public final class EndorsementSlideFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Barrier is a ConstraintLayout helper, but bind still requires it by id like the visible
   * children.
   */
  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final ImageView endQuote;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView personImage;

  @NonNull
  public final TextView personTitle;

  @NonNull
  public final TextView quote;

  @NonNull
  public final ImageView startQuote;

  private EndorsementSlideFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierBottom, @NonNull View bottomSpacer, @NonNull ImageView endQuote,
      @NonNull TextView name, @NonNull ShapeableImageView personImage,
      @NonNull TextView personTitle, @NonNull TextView quote, @NonNull ImageView startQuote) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.bottomSpacer = bottomSpacer;
    this.endQuote = endQuote;
    this.name = name;
    this.personImage = personImage;
    this.personTitle = personTitle;
    this.quote = quote;
    this.startQuote = startQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndorsementSlideFragmentBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the child being searched for. When a break leaves the
    // block, getResourceName then reports that child.
    int id;
    missingId: {
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.bottom_spacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.end_quote;
      ImageView endQuote = ViewBindings.findChildViewById(rootView, id);
      if (endQuote == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.person_image;
      // The implicit cast to ShapeableImageView means a view of another class under this id fails
      // with ClassCastException instead of the missing-view error.
      ShapeableImageView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.person_title;
      TextView personTitle = ViewBindings.findChildViewById(rootView, id);
      if (personTitle == null) {
        break missingId;
      }

      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.start_quote;
      ImageView startQuote = ViewBindings.findChildViewById(rootView, id);
      if (startQuote == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the given view is not a ConstraintLayout.
      return new EndorsementSlideFragmentBinding((ConstraintLayout) rootView, barrierBottom,
          bottomSpacer, endQuote, name, personImage, personTitle, quote, startQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
