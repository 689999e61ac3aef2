/*
 * Keeps direct references to the views of a completed reading-plan row: its cover, title and kebab
 * menu. inflate creates the row from its layout resource and hands it to bind. bind finds each
 * child by ID in order and fails on the first one missing. The fields are set once in the private
 * constructor and never change.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class ReadingPlanReadingPlansListItemCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final ImageView kebabMenu;

  /**
   * Holds the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout libraryInfoRow;

  @NonNull
  public final TextView readingPlanTitle;

  private ReadingPlanReadingPlansListItemCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverImageView coverImage, @NonNull ImageView kebabMenu,
      @NonNull ConstraintLayout libraryInfoRow, @NonNull TextView readingPlanTitle) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.kebabMenu = kebabMenu;
    this.libraryInfoRow = libraryInfoRow;
    this.readingPlanTitle = readingPlanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanReadingPlansListItemCompleteBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation rather than by the inflater. parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.reading_plan_reading_plans_list_item_complete, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanReadingPlansListItemCompleteBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for, so the error path can name whichever view was missing.
    int id;
    // A failed lookup breaks to the exception below. The return is reached only when cover_image,
    // kebab_menu and reading_plan_title are all present.
    missingId: {
      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.kebab_menu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      // Assigned from the root by cast rather than by lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout libraryInfoRow = (ConstraintLayout) rootView;

      id = R.id.reading_plan_title;
      TextView readingPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanTitle == null) {
        break missingId;
      }

      return new ReadingPlanReadingPlansListItemCompleteBinding((ConstraintLayout) rootView,
          coverImage, kebabMenu, libraryInfoRow, readingPlanTitle);
    }
    // Builds the error from the ID left in id. For example, a row without a title reports
    // reading_plan_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
