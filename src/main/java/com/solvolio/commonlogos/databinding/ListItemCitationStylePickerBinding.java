/*
 * Binds one row of the citation style picker list: a ConstraintLayout root holding a checkmark
 * image, the style's display name and a Barrier. inflate creates the row under an optional parent
 * and passes it to bind. bind finds the three children in order and builds the binding through the
 * private constructor, throwing with the resource name if one is absent.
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

public final class ListItemCitationStylePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final AppCompatTextView citationStyleDisplayName;

  /**
   * A Barrier is a ConstraintLayout helper that places itself at the outermost edge of the views
   * it references. It is looked up like any other child so callers can reach it.
   */
  @NonNull
  public final Barrier citationStyleTextBarrier;

  private ListItemCitationStylePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull AppCompatTextView citationStyleDisplayName,
      @NonNull Barrier citationStyleTextBarrier) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.citationStyleDisplayName = citationStyleDisplayName;
    this.citationStyleTextBarrier = citationStyleTextBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCitationStylePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. The addView below attaches instead, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_citation_style_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCitationStylePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.citation_style_display_name;
      AppCompatTextView citationStyleDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (citationStyleDisplayName == null) {
        break missingId;
      }

      id = R.id.citation_style_text_barrier;
      Barrier citationStyleTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (citationStyleTextBarrier == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, to match the type of the
      // rootView field.
      return new ListItemCitationStylePickerBinding((ConstraintLayout) rootView, checkmark,
          citationStyleDisplayName, citationStyleTextBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
