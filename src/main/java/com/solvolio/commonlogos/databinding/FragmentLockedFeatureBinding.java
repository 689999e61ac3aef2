/*
 * Binds eight child views of a ConstraintLayout root: background and feature icon images, a close
 * image, a card container, a create-account button, sign-in, title and description texts. Only
 * bind is offered, so callers inflate the layout themselves and pass its root in. bind resolves
 * the eight ids in order and builds the instance only when none is missing.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentLockedFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView closeButton;

  /**
   * Looked up as a CardView; a view with this id of another type fails at the typed assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final CardView container;

  @NonNull
  public final Button createAccount;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconFeature;

  @NonNull
  public final TextView signIn;

  @NonNull
  public final TextView title;

  private FragmentLockedFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull ImageView closeButton, @NonNull CardView container,
      @NonNull Button createAccount, @NonNull TextView description,
      @NonNull ImageView iconFeature, @NonNull TextView signIn, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.container = container;
    this.createAccount = createAccount;
    this.description = description;
    this.iconFeature = iconFeature;
    this.signIn = signIn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockedFeatureBinding bind(@NonNull View rootView) {
    // id holds the id being searched, so the first absent view is the one reported, in the order
    // background, close_button, container, create_account, description, icon_feature, sign_in,
    // title.
    int id;
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      CardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.create_account;
      Button createAccount = ViewBindings.findChildViewById(rootView, id);
      if (createAccount == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_feature;
      ImageView iconFeature = ViewBindings.findChildViewById(rootView, id);
      if (iconFeature == null) {
        break missingId;
      }

      id = R.id.sign_in;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup has succeeded.
      return new FragmentLockedFeatureBinding((ConstraintLayout) rootView, background, closeButton,
          container, createAccount, description, iconFeature, signIn, title);
    }
    // The message appends the full resource name, for example one ending in id/close_button when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
