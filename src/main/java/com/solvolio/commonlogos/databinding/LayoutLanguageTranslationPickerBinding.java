/*
 * Binds the language translation picker layout and gathers nine required children: a content
 * container, error and success Groups, an error message, a clearable filter field, a RecyclerView
 * of languages, a progress bar, a retry button and a ToolbarView. Only bind exists, so the caller
 * passes an inflated view whose root is a ConstraintLayout. bind looks the children up in a fixed
 * order and returns the binding once all are found, or throws naming the first ID not found.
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
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class LayoutLanguageTranslationPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final Group errorGroup;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final ClearableAutoCompleteTextView filter;

  @NonNull
  public final RecyclerView languages;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final AppCompatButton retry;

  @NonNull
  public final Group successGroup;

  @NonNull
  public final ToolbarView toolbar;

  private LayoutLanguageTranslationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull Group errorGroup,
      @NonNull AppCompatTextView errorMessage, @NonNull ClearableAutoCompleteTextView filter,
      @NonNull RecyclerView languages, @NonNull ProgressBar loadingIndicator,
      @NonNull AppCompatButton retry, @NonNull Group successGroup, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.errorGroup = errorGroup;
    this.errorMessage = errorMessage;
    this.filter = filter;
    this.languages = languages;
    this.loadingIndicator = loadingIndicator;
    this.retry = retry;
    this.successGroup = successGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageTranslationPickerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each step writes id before searching, so a break leaves the failing ID in it; for instance,
    // if content_container, error_group and error_message resolve but filter does not, the fourth
    // check breaks and the exception names filter.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.error_group;
      // Group is a ConstraintLayout helper that is itself a View, so it is found by ID like the
      // visible children.
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.filter;
      // The assignment casts to the declared types, such as ClearableAutoCompleteTextView here and
      // ToolbarView below, so a view of another class under the ID throws ClassCastException
      // rather than the missing-view error.
      ClearableAutoCompleteTextView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.languages;
      RecyclerView languages = ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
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

      // Reached only after all nine lookups succeed; a root that is not a ConstraintLayout fails
      // in this cast.
      return new LayoutLanguageTranslationPickerBinding((ConstraintLayout) rootView,
          contentContainer, errorGroup, errorMessage, filter, languages, loadingIndicator, retry,
          successGroup, toolbar);
    }
    // The numeric ID becomes its resource name only here, on failure, which gives a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
