/*
 * Binds the search_mode_item row: aiSparkle and checkmark images plus details, subtitle and title
 * text views under a ConstraintLayout root. inflate builds the row and hands its root to bind.
 * bind checks the five ids in field order and builds the holder only when all exist. Otherwise it
 * throws a NullPointerException naming the first absent id.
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

public final class SearchModeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aiSparkle;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SearchModeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aiSparkle,
      @NonNull ImageView checkmark, @NonNull TextView details, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.aiSparkle = aiSparkle;
    this.checkmark = checkmark;
    this.details = details;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. It
    // is added only on request, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.search_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchModeItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    // The order is ai_sparkle, checkmark, details, subtitle, title. A row missing both details and
    // title reports details, since the block exits at the first failure.
    missingId: {
      id = R.id.ai_sparkle;
      ImageView aiSparkle = ViewBindings.findChildViewById(rootView, id);
      if (aiSparkle == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five children exist here, so the only failure left is the cast of a root that is not a
      // ConstraintLayout.
      return new SearchModeItemBinding((ConstraintLayout) rootView, aiSparkle, checkmark, details,
          subtitle, title);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
