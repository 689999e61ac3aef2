/*
 * Holds typed references to the views of a saved-layout list row rooted in a ConstraintLayout: a
 * barrier, an image view, a button and three text views including the title. Callers either call
 * inflate, which inflates the layout detached and optionally adds it to the parent, or call bind
 * on an existing root. bind looks up the six children in a fixed order and produces a binding only
 * when all of them are present; otherwise it throws, naming the id it stopped at.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemSavedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final ImageView buttonMore;

  /**
   * Typed as TextView although it is named as a button, so the layout may put any TextView
   * subclass under this id, but a non-text view fails the assignment.
   */
  @NonNull
  public final TextView buttonSave;

  @NonNull
  public final Button saveIndicator;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ListItemSavedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierEnd, @NonNull ImageView buttonMore, @NonNull TextView buttonSave,
      @NonNull Button saveIndicator, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.barrierEnd = barrierEnd;
    this.buttonMore = buttonMore;
    this.buttonSave = buttonSave;
    this.saveIndicator = saveIndicator;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSavedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below and never done by the inflater; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_saved_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSavedLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run alphabetically by id name. If both summary and title are missing, id holds
    // R.id.summary when the block breaks, so summary is the name that gets reported.
    missingId: {
      id = R.id.barrier_end;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.button_save;
      TextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.save_indicator;
      Button saveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (saveIndicator == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemSavedLayoutBinding((ConstraintLayout) rootView, barrierEnd, buttonMore,
          buttonSave, saveIndicator, summary, title);
    }
    // getResourceName turns the integer id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
