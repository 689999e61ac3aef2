/*
 * Gives typed access to the four required child views of the language picker row, created either
 * by inflating its layout or by binding a view tree that already exists. inflate always ends by
 * calling bind, so both paths apply the same checks. bind looks up each child by resource ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. Every field is
 * final, so one instance stays tied to one view tree.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemLanguagePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final AppCompatTextView languageDisplayName;

  @NonNull
  public final Barrier languageTextBarrier;

  @NonNull
  public final AppCompatTextView systemIndicator;

  private ListItemLanguagePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull AppCompatTextView languageDisplayName,
      @NonNull Barrier languageTextBarrier, @NonNull AppCompatTextView systemIndicator) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.languageDisplayName = languageDisplayName;
    this.languageTextBarrier = languageTextBarrier;
    this.systemIndicator = systemIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_language_picker, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLanguagePickerBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the resource ID of the first missing view.
    int id;
    // id is set before each search, so a break leaves the failing ID in it. For example, if
    // checkmark is found but language_display_name is not, the exception names
    // language_display_name and the last two views are never searched.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.language_display_name;
      AppCompatTextView languageDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (languageDisplayName == null) {
        break missingId;
      }

      id = R.id.language_text_barrier;
      Barrier languageTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (languageTextBarrier == null) {
        break missingId;
      }

      id = R.id.system_indicator;
      AppCompatTextView systemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (systemIndicator == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ListItemLanguagePickerBinding((ConstraintLayout) rootView, checkmark,
          languageDisplayName, languageTextBarrier, systemIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
