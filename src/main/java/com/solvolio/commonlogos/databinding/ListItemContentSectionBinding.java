/*
 * Binds a content section list item, a ConstraintLayout with a heading TextView and a details
 * TextView. It follows the same steps as the other bindings: inflate without attaching, optionally
 * add the view to the parent, then resolve each child by ID and throw with its resource name on
 * the first miss.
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

import com.solvolio.commonlogos.R;

public final class ListItemContentSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sectionDetails;

  @NonNull
  public final TextView sectionHeading;

  private ListItemContentSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionDetails, @NonNull TextView sectionHeading) {
    this.rootView = rootView;
    this.sectionDetails = sectionDetails;
    this.sectionHeading = sectionHeading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContentSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_content_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemContentSectionBinding bind(@NonNull View rootView) {
    int id;
    // Details is checked before heading, so if both are missing the error names section_details,
    // and the heading is never searched for.
    missingId: {
      id = R.id.section_details;
      TextView sectionDetails = ViewBindings.findChildViewById(rootView, id);
      if (sectionDetails == null) {
        break missingId;
      }

      id = R.id.section_heading;
      TextView sectionHeading = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeading == null) {
        break missingId;
      }

      return new ListItemContentSectionBinding((ConstraintLayout) rootView, sectionDetails,
          sectionHeading);
    }
    // Reached only when a lookup above returned null. id still holds that lookup's ID, and
    // getResourceName turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
