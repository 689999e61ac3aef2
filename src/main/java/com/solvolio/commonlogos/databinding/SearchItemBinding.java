/*
 * Binds the search_item row layout. inflate builds it and passes the root to bind. bind resolves
 * the details, icon, subtitle and title children and stores them with the root. The searchRow
 * field is the root itself cast to ConstraintLayout, so getRoot and searchRow return the same
 * object. If a child is missing, bind ends with a NullPointerException that names that child's
 * resource id.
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

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchDetails;

  @NonNull
  public final ImageView searchIcon;

  /**
   * This is the same object as rootView; bind never looks it up as a child.
   */
  @NonNull
  public final ConstraintLayout searchRow;

  @NonNull
  public final TextView searchSubtitle;

  @NonNull
  public final TextView searchTitle;

  private SearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView searchDetails,
      @NonNull ImageView searchIcon, @NonNull ConstraintLayout searchRow,
      @NonNull TextView searchSubtitle, @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.searchDetails = searchDetails;
    this.searchIcon = searchIcon;
    this.searchRow = searchRow;
    this.searchSubtitle = searchSubtitle;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it gets layout params derived from
    // parent. With a null parent and attachToParent true, the addView call below fails.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.search_details;
      TextView searchDetails = ViewBindings.findChildViewById(rootView, id);
      if (searchDetails == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The row is the root view, not a child, so it needs no null check. A root of any other
      // class fails this cast with ClassCastException.
      ConstraintLayout searchRow = (ConstraintLayout) rootView;

      id = R.id.search_subtitle;
      TextView searchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (searchSubtitle == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      return new SearchItemBinding((ConstraintLayout) rootView, searchDetails, searchIcon,
          searchRow, searchSubtitle, searchTitle);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if only the
    // title lookup failed, id still holds R.id.search_title and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
