/*
 * Binds a ConstraintLayout root with an ImageView and a TextView. It is built either by inflate on
 * the user_collection_item layout or by bind on an existing view. Both paths end in bind, which
 * resolves checkmark, then collection_title, and throws naming the first one missing. The private
 * constructor stores the three references in final fields.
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

public final class UserCollectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView collectionTitle;

  private UserCollectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmark, @NonNull TextView collectionTitle) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.collectionTitle = collectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so LayoutInflater returns the item root, which bind needs. It adds the root
   * to parent only when asked, and then parent must not be null.
   */
  @NonNull
  public static UserCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectionItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // If checkmark is missing, collection_title is never looked up, and the message names
    // checkmark.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.collection_title;
      TextView collectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a ConstraintLayout or this
      // cast throws.
      return new UserCollectionItemBinding((ConstraintLayout) rootView, checkmark, collectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
