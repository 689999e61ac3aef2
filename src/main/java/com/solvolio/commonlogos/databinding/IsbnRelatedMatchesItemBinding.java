/*
 * Binds one related-match row made of a cover image, title, author and publisher text and an
 * action button. inflate builds the row and passes its root to bind, which finds five children by
 * id and throws naming the first one missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.CoverImageView;
import com.solvolio.commonlogos.R;

public final class IsbnRelatedMatchesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cover is the app's own CoverImageView, so the lookup returns that type directly and no
   * cast is needed by callers.
   */
  @NonNull
  public final CoverImageView coverImageView;

  @NonNull
  public final Button matchAction;

  @NonNull
  public final TextView matchAuthors;

  @NonNull
  public final TextView matchPublishers;

  @NonNull
  public final TextView matchTitle;

  private IsbnRelatedMatchesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoverImageView coverImageView, @NonNull Button matchAction,
      @NonNull TextView matchAuthors, @NonNull TextView matchPublishers,
      @NonNull TextView matchTitle) {
    this.rootView = rootView;
    this.coverImageView = coverImageView;
    this.matchAction = matchAction;
    this.matchAuthors = matchAuthors;
    this.matchPublishers = matchPublishers;
    this.matchTitle = matchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IsbnRelatedMatchesItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating unattached applies parent's layout params to the row without adding it. A list
    // adapter would pass false here and leave attaching to the list.
    View root = inflater.inflate(R.layout.isbn_related_matches_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IsbnRelatedMatchesItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run cover, action, authors, publishers, title. The first null breaks out and leaves
    // id set to that lookup.
    missingId: {
      id = R.id.cover_image_view;
      CoverImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.match_action;
      Button matchAction = ViewBindings.findChildViewById(rootView, id);
      if (matchAction == null) {
        break missingId;
      }

      id = R.id.match_authors;
      TextView matchAuthors = ViewBindings.findChildViewById(rootView, id);
      if (matchAuthors == null) {
        break missingId;
      }

      id = R.id.match_publishers;
      TextView matchPublishers = ViewBindings.findChildViewById(rootView, id);
      if (matchPublishers == null) {
        break missingId;
      }

      id = R.id.match_title;
      TextView matchTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchTitle == null) {
        break missingId;
      }

      // All five children are present here. The root must be a ConstraintLayout for the cast to
      // succeed.
      return new IsbnRelatedMatchesItemBinding((ConstraintLayout) rootView, coverImageView,
          matchAction, matchAuthors, matchPublishers, matchTitle);
    }
    // A row missing only match_publishers fails on the fourth lookup, so that resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
