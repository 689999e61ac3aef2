/*
 * Binds the popup_link_sets layout, a ConstraintLayout root holding a CardView, two ImageViews and
 * six TextViews, into one object of final view references. inflate builds the view tree and passes
 * its root to bind. bind resolves all nine children by id and only then calls the private
 * constructor, so an instance never holds a null view. A caller can also call bind directly on a
 * tree it inflated some other way.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class PopupLinkSetsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionPopupArrowUp;

  @NonNull
  public final CardView cardTileMenu;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView followOnly;

  @NonNull
  public final TextView linkSetA;

  @NonNull
  public final TextView linkSetB;

  @NonNull
  public final TextView linkSetC;

  @NonNull
  public final TextView linkSetNone;

  @NonNull
  public final TextView setAllToMatch;

  private PopupLinkSetsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionPopupArrowUp, @NonNull CardView cardTileMenu,
      @NonNull ImageView checkmark, @NonNull TextView followOnly, @NonNull TextView linkSetA,
      @NonNull TextView linkSetB, @NonNull TextView linkSetC, @NonNull TextView linkSetNone,
      @NonNull TextView setAllToMatch) {
    this.rootView = rootView;
    this.actionPopupArrowUp = actionPopupArrowUp;
    this.cardTileMenu = cardTileMenu;
    this.checkmark = checkmark;
    this.followOnly = followOnly;
    this.linkSetA = linkSetA;
    this.linkSetB = linkSetB;
    this.linkSetC = linkSetC;
    this.linkSetNone = linkSetNone;
    this.setAllToMatch = setAllToMatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLinkSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that root is the layout's own root, which bind needs; when
    // attachToParent is set, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.popup_link_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLinkSetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_popup_arrow_up;
      ImageView actionPopupArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (actionPopupArrowUp == null) {
        break missingId;
      }

      id = R.id.card_tile_menu;
      CardView cardTileMenu = ViewBindings.findChildViewById(rootView, id);
      if (cardTileMenu == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.follow_only;
      TextView followOnly = ViewBindings.findChildViewById(rootView, id);
      if (followOnly == null) {
        break missingId;
      }

      id = R.id.link_set_a;
      TextView linkSetA = ViewBindings.findChildViewById(rootView, id);
      if (linkSetA == null) {
        break missingId;
      }

      id = R.id.link_set_b;
      TextView linkSetB = ViewBindings.findChildViewById(rootView, id);
      if (linkSetB == null) {
        break missingId;
      }

      id = R.id.link_set_c;
      TextView linkSetC = ViewBindings.findChildViewById(rootView, id);
      if (linkSetC == null) {
        break missingId;
      }

      id = R.id.link_set_none;
      TextView linkSetNone = ViewBindings.findChildViewById(rootView, id);
      if (linkSetNone == null) {
        break missingId;
      }

      id = R.id.set_all_to_match;
      TextView setAllToMatch = ViewBindings.findChildViewById(rootView, id);
      if (setAllToMatch == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException after every child was found.
      return new PopupLinkSetsBinding((ConstraintLayout) rootView, actionPopupArrowUp, cardTileMenu,
          checkmark, followOnly, linkSetA, linkSetB, linkSetC, linkSetNone, setAllToMatch);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // exception is a NullPointerException, which is unchecked, so callers do not have to declare
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
