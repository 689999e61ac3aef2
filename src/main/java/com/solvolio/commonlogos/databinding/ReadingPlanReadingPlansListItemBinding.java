/*
 * Keeps direct references to the views of one reading-plan list row, so callers can set the cover,
 * title, due date, progress and shared-group details without searching the tree again. Instances
 * come only from bind, which inflate calls once it has created the row from its layout resource.
 * bind looks up each required child by ID in a fixed order and stops at the first one it cannot
 * find. Every field is final and is set once in the private constructor, so a binding stays tied
 * to the view tree it was built from.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class ReadingPlanReadingPlansListItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final ImageView dueIcon;

  @NonNull
  public final TextView dueText;

  @NonNull
  public final ImageView kebabMenu;

  /**
   * Not found by a child lookup: bind stores the root view itself here, so this field and getRoot
   * refer to the same object.
   */
  @NonNull
  public final ConstraintLayout libraryInfoRow;

  @NonNull
  public final TextView readingPlanTitle;

  @NonNull
  public final ProgressBar readingProgressBar;

  @NonNull
  public final TextView readingProgressText;

  @NonNull
  public final NetworkImageView sharedGroupIcon;

  @NonNull
  public final TextView sharedGroupTitle;

  /**
   * Private, so bind is the only way to build an instance, and no instance exists until every
   * required view has been found.
   */
  private ReadingPlanReadingPlansListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverImageView coverImage, @NonNull ImageView dueIcon, @NonNull TextView dueText,
      @NonNull ImageView kebabMenu, @NonNull ConstraintLayout libraryInfoRow,
      @NonNull TextView readingPlanTitle, @NonNull ProgressBar readingProgressBar,
      @NonNull TextView readingProgressText, @NonNull NetworkImageView sharedGroupIcon,
      @NonNull TextView sharedGroupTitle) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.dueIcon = dueIcon;
    this.dueText = dueText;
    this.kebabMenu = kebabMenu;
    this.libraryInfoRow = libraryInfoRow;
    this.readingPlanTitle = readingPlanTitle;
    this.readingProgressBar = readingProgressBar;
    this.readingProgressText = readingProgressText;
    this.sharedGroupIcon = sharedGroupIcon;
    this.sharedGroupTitle = sharedGroupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanReadingPlansListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is deferred to the next step. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.reading_plan_reading_plans_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanReadingPlansListItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when control leaves the labelled block early it still holds the
    // ID of the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path below it. Reaching the return
    // means every required child was present.
    missingId: {
      id = R.id.cover_image;
      CoverImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      // Example: if cover_image is found but due_icon is not, control stops at the due_icon check
      // and the error names due_icon. Views after it, such as kebab_menu, are never searched.
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.due_icon;
      ImageView dueIcon = ViewBindings.findChildViewById(rootView, id);
      if (dueIcon == null) {
        break missingId;
      }

      id = R.id.due_text;
      TextView dueText = ViewBindings.findChildViewById(rootView, id);
      if (dueText == null) {
        break missingId;
      }

      id = R.id.kebab_menu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      // Reuses the root instead of searching for it, so no lookup and no null check is needed for
      // this field.
      ConstraintLayout libraryInfoRow = (ConstraintLayout) rootView;

      id = R.id.reading_plan_title;
      TextView readingPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanTitle == null) {
        break missingId;
      }

      id = R.id.reading_progress_bar;
      ProgressBar readingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (readingProgressBar == null) {
        break missingId;
      }

      id = R.id.reading_progress_text;
      TextView readingProgressText = ViewBindings.findChildViewById(rootView, id);
      if (readingProgressText == null) {
        break missingId;
      }

      id = R.id.shared_group_icon;
      NetworkImageView sharedGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupIcon == null) {
        break missingId;
      }

      id = R.id.shared_group_title;
      TextView sharedGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing child is reported before a
      // wrong root type is noticed.
      return new ReadingPlanReadingPlansListItemBinding((ConstraintLayout) rootView, coverImage,
          dueIcon, dueText, kebabMenu, libraryInfoRow, readingPlanTitle, readingProgressBar,
          readingProgressText, sharedGroupIcon, sharedGroupTitle);
    }
    // getResourceName turns the numeric ID left in id into its readable resource name, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
