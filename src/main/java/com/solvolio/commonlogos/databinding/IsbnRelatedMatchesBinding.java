/*
 * Binds the screen that lists related matches for an ISBN: a toolbar, a results list and a set of
 * heading text views. inflate builds the layout and passes its root to bind, which finds seven
 * children in field order. A missing child makes bind throw with the name of the first absent id.
 * Construction is private, so bind is the one entry point.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;

public final class IsbnRelatedMatchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adapterHeading;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView headingAuthor;

  @NonNull
  public final TextView headingIsbn;

  @NonNull
  public final TextView headingTitle;

  @NonNull
  public final RecyclerView relatedMatchesResults;

  /**
   * The toolbar is the utility library's ToolbarView placed directly as a child, so it is held as
   * a plain typed view and not as a nested binding.
   */
  @NonNull
  public final ToolbarView toolbar;

  private IsbnRelatedMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adapterHeading, @NonNull TextView heading, @NonNull TextView headingAuthor,
      @NonNull TextView headingIsbn, @NonNull TextView headingTitle,
      @NonNull RecyclerView relatedMatchesResults, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.adapterHeading = adapterHeading;
    this.heading = heading;
    this.headingAuthor = headingAuthor;
    this.headingIsbn = headingIsbn;
    this.headingTitle = headingTitle;
    this.relatedMatchesResults = relatedMatchesResults;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IsbnRelatedMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built unattached, so inflate returns the layout's root, and it is attached
    // afterward only when asked. parent is nullable unless attachToParent is true, in which case
    // addView needs it.
    View root = inflater.inflate(R.layout.isbn_related_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IsbnRelatedMatchesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup that fails breaks out of the block with id still set to it. The heading views
    // are checked before the results list and the toolbar.
    missingId: {
      id = R.id.adapter_heading;
      TextView adapterHeading = ViewBindings.findChildViewById(rootView, id);
      if (adapterHeading == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.heading_author;
      TextView headingAuthor = ViewBindings.findChildViewById(rootView, id);
      if (headingAuthor == null) {
        break missingId;
      }

      id = R.id.heading_isbn;
      TextView headingIsbn = ViewBindings.findChildViewById(rootView, id);
      if (headingIsbn == null) {
        break missingId;
      }

      id = R.id.heading_title;
      TextView headingTitle = ViewBindings.findChildViewById(rootView, id);
      if (headingTitle == null) {
        break missingId;
      }

      id = R.id.related_matches_results;
      // The results list is only resolved here. Filling it with items, for example rows bound by
      // IsbnRelatedMatchesItemBinding, is left to the caller.
      RecyclerView relatedMatchesResults = ViewBindings.findChildViewById(rootView, id);
      if (relatedMatchesResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, which throws if the layout's root has another
      // type.
      return new IsbnRelatedMatchesBinding((ConstraintLayout) rootView, adapterHeading, heading,
          headingAuthor, headingIsbn, headingTitle, relatedMatchesResults, toolbar);
    }
    // For a layout that lacks the toolbar and nothing else, six lookups succeed and the message
    // ends with the toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
