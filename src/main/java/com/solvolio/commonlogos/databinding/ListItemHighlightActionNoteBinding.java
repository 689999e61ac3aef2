/*
 * Binds the note highlight action item, a FrameLayout holding two ImageViews named highlight icon
 * background and foreground. inflate creates it under an optional parent and hands it to bind.
 * bind looks up both children by ID and builds the binding through the private constructor.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ListItemHighlightActionNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView highlightIconBackground;

  @NonNull
  public final ImageView highlightIconForeground;

  /**
   * Private, so an instance can only be obtained through inflate or bind, after both images have
   * been found.
   */
  private ListItemHighlightActionNoteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView highlightIconBackground, @NonNull ImageView highlightIconForeground) {
    this.rootView = rootView;
    this.highlightIconBackground = highlightIconBackground;
    this.highlightIconForeground = highlightIconForeground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHighlightActionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach. Attaching, when requested,
    // happens through addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_highlight_action_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHighlightActionNoteBinding bind(@NonNull View rootView) {
    int id;
    // Background is looked up first. If it is missing, the block exits at once and the foreground
    // is never searched for.
    missingId: {
      id = R.id.highlight_icon_background;
      ImageView highlightIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (highlightIconBackground == null) {
        break missingId;
      }

      id = R.id.highlight_icon_foreground;
      ImageView highlightIconForeground = ViewBindings.findChildViewById(rootView, id);
      if (highlightIconForeground == null) {
        break missingId;
      }

      return new ListItemHighlightActionNoteBinding((FrameLayout) rootView,
          highlightIconBackground, highlightIconForeground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
