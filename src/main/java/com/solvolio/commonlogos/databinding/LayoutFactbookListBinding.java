/*
 * Wraps the factbook list layout: a ConstraintLayout root holding a single RecyclerView for the
 * factbook cards. inflate loads the layout and hands its root to bind. bind finds the RecyclerView
 * by id and returns the binding, or throws naming that id if it is absent.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class LayoutFactbookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listFactbookCards;

  private LayoutFactbookListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listFactbookCards) {
    this.rootView = rootView;
    this.listFactbookCards = listFactbookCards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFactbookListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_factbook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFactbookListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // With a single lookup, the only id that can reach the throw is list_factbook_cards.
    missingId: {
      id = R.id.list_factbook_cards;
      RecyclerView listFactbookCards = ViewBindings.findChildViewById(rootView, id);
      if (listFactbookCards == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException for a root of another type, and it
      // runs only after the RecyclerView lookup has succeeded.
      return new LayoutFactbookListBinding((ConstraintLayout) rootView, listFactbookCards);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
