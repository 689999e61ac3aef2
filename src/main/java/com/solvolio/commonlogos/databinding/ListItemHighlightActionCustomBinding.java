/*
 * Binds the custom highlight action item: a FrameLayout root that also serves as the container and
 * holds one MarkupPreviewView. bind casts the root for the container field, then finds the preview
 * by ID and throws with its resource name if it is absent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.MarkupPreviewView;

public final class ListItemHighlightActionCustomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customHighlightContainer;

  @NonNull
  public final MarkupPreviewView customHighlightPreview;

  private ListItemHighlightActionCustomBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customHighlightContainer,
      @NonNull MarkupPreviewView customHighlightPreview) {
    this.rootView = rootView;
    this.customHighlightContainer = customHighlightContainer;
    this.customHighlightPreview = customHighlightPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHighlightActionCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_highlight_action_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHighlightActionCustomBinding bind(@NonNull View rootView) {
    // The container is the root itself, so it is cast rather than searched for. A root that is not
    // a FrameLayout fails here with ClassCastException, before the preview lookup.
    FrameLayout customHighlightContainer = (FrameLayout) rootView;

    // With only one required child, the check is done inline instead of in a labeled block.
    int id = R.id.custom_highlight_preview;
    MarkupPreviewView customHighlightPreview = ViewBindings.findChildViewById(rootView, id);
    if (customHighlightPreview == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and customHighlightContainer refer to the same FrameLayout.
    return new ListItemHighlightActionCustomBinding((FrameLayout) rootView, customHighlightContainer, customHighlightPreview);
  }
}
