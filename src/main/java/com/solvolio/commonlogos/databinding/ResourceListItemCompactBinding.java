/*
 * Binds the resource_list_item_compact layout, exposing its cover image and title text as typed
 * fields. inflate creates the layout and calls bind. bind looks up both children under the
 * ConstraintLayout root, and the private constructor is reached only when both are found.
 * Otherwise a NullPointerException names the id that was missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class ResourceListItemCompactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoverImageView imageResource;

  @NonNull
  public final TextView textResourceTitle;

  private ResourceListItemCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverImageView imageResource, @NonNull TextView textResourceTitle) {
    this.rootView = rootView;
    this.imageResource = imageResource;
    this.textResourceTitle = textResourceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceListItemCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own ConstraintLayout. parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.resource_list_item_compact, parent, false);
    // With attachToParent true, parent must be non-null, because it receives the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceListItemCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_resource;
      CoverImageView imageResource = ViewBindings.findChildViewById(rootView, id);
      if (imageResource == null) {
        break missingId;
      }

      id = R.id.text_resource_title;
      TextView textResourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (textResourceTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ResourceListItemCompactBinding((ConstraintLayout) rootView, imageResource,
          textResourceTitle);
    }
    // id still holds the lookup that failed. For example, if image_resource is absent, the block
    // exits before text_resource_title is checked, and the message names image_resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
