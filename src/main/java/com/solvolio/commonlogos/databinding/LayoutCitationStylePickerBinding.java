/*
 * Binds a layout whose root is a ConstraintLayout to typed references for eight child views, so
 * callers reach them through final fields instead of repeated ID lookups. The static bind method
 * is the only way to get an instance. It finds each child by ID in a fixed order, throws a
 * NullPointerException naming the first ID it cannot find, and otherwise passes every reference to
 * the private constructor. getRoot hands back the same root that was given to bind. No inflate
 * method is offered here, so a caller inflates the layout itself and passes the resulting root to
 * bind.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class LayoutCitationStylePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final AppCompatButton retry;

  @NonNull
  public final RecyclerView styles;

  @NonNull
  public final Group successGroup;

  @NonNull
  public final ToolbarView toolbar;

  private LayoutCitationStylePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull Group errorGroup,
      @NonNull AppCompatTextView errorMessage, @NonNull ProgressBar loadingIndicator,
      @NonNull AppCompatButton retry, @NonNull RecyclerView styles, @NonNull Group successGroup,
      @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.errorGroup = errorGroup;
    this.errorMessage = errorMessage;
    this.loadingIndicator = loadingIndicator;
    this.retry = retry;
    this.styles = styles;
    this.successGroup = successGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches the root's children and their subtrees, and assigning its generic
   * result to a typed local inserts a cast, so a view of the wrong class fails with
   * ClassCastException rather than null. For example, if R.id.retry is absent, id still holds
   * R.id.retry when the break runs, and the exception names that resource.
   */
  @NonNull
  public static LayoutCitationStylePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the code after this block, so the throw below is
    // reached only when a lookup came back null.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.retry;
      AppCompatButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.styles;
      RecyclerView styles = ViewBindings.findChildViewById(rootView, id);
      if (styles == null) {
        break missingId;
      }

      id = R.id.success_group;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed; a root of any other class fails
      // here with ClassCastException.
      return new LayoutCitationStylePickerBinding((ConstraintLayout) rootView, contentContainer,
          errorGroup, errorMessage, loadingIndicator, retry, styles, successGroup, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
