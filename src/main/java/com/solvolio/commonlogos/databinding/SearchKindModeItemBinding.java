/*
 * Gives typed access to the four child views of the search_kind_mode_item layout, whose root must
 * be a ConstraintLayout. inflate builds the layout, optionally attaches it, and passes it to bind,
 * which looks each child up by id and either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find.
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

import com.solvolio.commonlogos.R;

public final class SearchKindModeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiSparkle;

  @NonNull
  public final TextView offline;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView selection;

  private SearchKindModeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aiSparkle, @NonNull TextView offline, @NonNull TextView prompt,
      @NonNull TextView selection) {
    this.rootView = rootView;
    this.aiSparkle = aiSparkle;
    this.offline = offline;
    this.prompt = prompt;
    this.selection = selection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after inflation.
   */
  @NonNull
  public static SearchKindModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the call returns the layout's root, which bind needs, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.search_kind_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchKindModeItemBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked in the order ai_sparkle, offline, prompt, selection; with several missing, only
      // the first in that order is named.
      id = R.id.ai_sparkle;
      ImageView aiSparkle = ViewBindings.findChildViewById(rootView, id);
      if (aiSparkle == null) {
        break missingId;
      }

      id = R.id.offline;
      TextView offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.selection;
      TextView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new SearchKindModeItemBinding((ConstraintLayout) rootView, aiSparkle, offline, prompt,
          selection);
    }
    // Reached only via a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
