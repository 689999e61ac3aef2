/*
 * Gives typed access to one catalog entry's views: a cover image, a print-library icon, add and
 * remove buttons, and text views for title, authors and publishers. inflate builds
 * R.layout.catalog_item and delegates to bind. bind resolves the seven children by id in a fixed
 * order and builds the binding only if all of them resolve. Each call to inflate or bind yields a
 * new, independent binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class CatalogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoverImageView coverImageView;

  @NonNull
  public final ImageView printLibraryIcon;

  @NonNull
  public final Button resourceActionAdd;

  @NonNull
  public final Button resourceActionRemove;

  @NonNull
  public final TextView resourceAuthors;

  @NonNull
  public final TextView resourcePublishers;

  @NonNull
  public final TextView resourceTitle;

  private CatalogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverImageView coverImageView, @NonNull ImageView printLibraryIcon,
      @NonNull Button resourceActionAdd, @NonNull Button resourceActionRemove,
      @NonNull TextView resourceAuthors, @NonNull TextView resourcePublishers,
      @NonNull TextView resourceTitle) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.printLibraryIcon = printLibraryIcon;
    this.resourceActionAdd = resourceActionAdd;
    this.resourceActionRemove = resourceActionRemove;
    this.resourceAuthors = resourceAuthors;
    this.resourcePublishers = resourcePublishers;
    this.resourceTitle = resourceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being attached. Attaching happens only
    // through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.catalog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after any break the exception message below names the
    // exact child that is missing.
    int id;
    missingId: {
      id = R.id.cover_image_view;
      // findChildViewById returns a generic type, so this assignment casts the found view. A view
      // with this id that is not a CoverImageView makes bind throw ClassCastException rather than
      // the missing-view NullPointerException.
      CoverImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.print_library_icon;
      ImageView printLibraryIcon = ViewBindings.findChildViewById(rootView, id);
      if (printLibraryIcon == null) {
        break missingId;
      }

      id = R.id.resource_action_add;
      Button resourceActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (resourceActionAdd == null) {
        break missingId;
      }

      id = R.id.resource_action_remove;
      Button resourceActionRemove = ViewBindings.findChildViewById(rootView, id);
      if (resourceActionRemove == null) {
        break missingId;
      }

      id = R.id.resource_authors;
      TextView resourceAuthors = ViewBindings.findChildViewById(rootView, id);
      if (resourceAuthors == null) {
        break missingId;
      }

      id = R.id.resource_publishers;
      TextView resourcePublishers = ViewBindings.findChildViewById(rootView, id);
      if (resourcePublishers == null) {
        break missingId;
      }

      id = R.id.resource_title;
      TextView resourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourceTitle == null) {
        break missingId;
      }

      return new CatalogItemBinding((ConstraintLayout) rootView, coverImageView, printLibraryIcon,
          resourceActionAdd, resourceActionRemove, resourceAuthors, resourcePublishers,
          resourceTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the id by
    // name and not only by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
