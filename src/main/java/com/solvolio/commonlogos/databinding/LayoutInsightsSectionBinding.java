/*
 * Binds a section layout whose ConstraintLayout root must contain a caret image, an icon image and
 * a title text view. inflate builds it from layout_insights_section, then bind resolves the three
 * children by ID in that order and either returns the binding or throws for the first one absent.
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

public final class LayoutInsightsSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private LayoutInsightsSectionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView caret,
      @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.caret = caret;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it after the
    // unattached inflate.
    View root = inflater.inflate(R.layout.layout_insights_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsSectionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // The three lookups share one exit: each sets id first, so if caret and icon resolve but title
    // does not, the throw reports the resource name of R.id.title.
    missingId: {
      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after all three
      // children were found.
      return new LayoutInsightsSectionBinding((ConstraintLayout) rootView, caret, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
