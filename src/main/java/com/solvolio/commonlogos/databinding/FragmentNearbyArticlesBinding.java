/*
 * Binds a ConstraintLayout root with an alert view, a divider, an article list and a title.
 * inflate builds fragment_nearby_articles and passes it to bind. bind looks up the four ids in
 * order and throws a NullPointerException naming the first one absent; otherwise it returns an
 * instance with every field set.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.AlertView;

public final class FragmentNearbyArticlesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlertView alertView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listArticles;

  @NonNull
  public final TextView title;

  private FragmentNearbyArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertView alertView, @NonNull View divider, @NonNull RecyclerView listArticles,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.divider = divider;
    this.listArticles = listArticles;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearbyArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps root pointing to the layout's own root,
    // which bind later casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_nearby_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearbyArticlesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_view;
      AlertView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list_articles;
      RecyclerView listArticles = ViewBindings.findChildViewById(rootView, id);
      if (listArticles == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all four lookups pass.
      return new FragmentNearbyArticlesBinding((ConstraintLayout) rootView, alertView, divider,
          listArticles, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
