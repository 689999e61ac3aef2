/*
 * Binds a layout whose root is a ConstraintLayout to typed references for ten child views,
 * including a ConstraintLayout Barrier and a nested LayoutKeyArticlePreviewBinding. inflate builds
 * the tree from R.layout.layout_factbook_preview and then calls bind. bind looks up each child by
 * ID in a fixed order, throws a NullPointerException naming the first ID not found, and otherwise
 * passes everything to the private constructor. getRoot returns the root that bind received.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.store.upsell.UpsellBanner;

public final class LayoutFactbookPreviewBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierHeader;

  @NonNull
  public final Button buttonOpenFactbook;

  @NonNull
  public final Button buttonOpenSearch;

  @NonNull
  public final ImageView caret;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  /**
   * Holds the binding built from the view with ID key_article, not that view itself.
   */
  @NonNull
  public final LayoutKeyArticlePreviewBinding keyArticle;

  @NonNull
  public final TextView title;

  @NonNull
  public final View touchTarget;

  @NonNull
  public final UpsellBanner upsellBanner;

  /**
   * Only bind calls this, once all ten lookups and the nested bind have succeeded.
   */
  private LayoutFactbookPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull Button buttonOpenFactbook,
      @NonNull Button buttonOpenSearch, @NonNull ImageView caret, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull LayoutKeyArticlePreviewBinding keyArticle,
      @NonNull TextView title, @NonNull View touchTarget, @NonNull UpsellBanner upsellBanner) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.buttonOpenFactbook = buttonOpenFactbook;
    this.buttonOpenSearch = buttonOpenSearch;
    this.caret = caret;
    this.description = description;
    this.icon = icon;
    this.keyArticle = keyArticle;
    this.title = title;
    this.touchTarget = touchTarget;
    this.upsellBanner = upsellBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the root takes layout params from parent, then adds it only when
   * attachToParent is true. bind runs in both cases, so a missing child throws after the root may
   * already be in parent.
   */
  @NonNull
  public static LayoutFactbookPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_factbook_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search only rootView's children and their subtrees, and each typed assignment casts
   * the result, so a wrong class throws ClassCastException. For example, if R.id.touch_target is
   * absent, the first eight lookups succeed, id holds R.id.touch_target at the break, and the
   * message names it.
   */
  @NonNull
  public static LayoutFactbookPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break skips the return with id left on the failed ID, so the throw is reached only after a
    // null lookup.
    missingId: {
      id = R.id.barrier_header;
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.button_open_factbook;
      Button buttonOpenFactbook = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenFactbook == null) {
        break missingId;
      }

      id = R.id.button_open_search;
      Button buttonOpenSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenSearch == null) {
        break missingId;
      }

      id = R.id.caret;
      ImageView caret = ViewBindings.findChildViewById(rootView, id);
      if (caret == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.key_article;
      // Found as a plain View because LayoutKeyArticlePreviewBinding.bind does the typed work; an
      // exception thrown there propagates out of this method.
      View keyArticle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticle == null) {
        break missingId;
      }
      LayoutKeyArticlePreviewBinding binding_keyArticle = LayoutKeyArticlePreviewBinding.bind(keyArticle);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.touch_target;
      View touchTarget = ViewBindings.findChildViewById(rootView, id);
      if (touchTarget == null) {
        break missingId;
      }

      id = R.id.upsell_banner;
      UpsellBanner upsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (upsellBanner == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root of another class throws
      // ClassCastException here.
      return new LayoutFactbookPreviewBinding((ConstraintLayout) rootView, barrierHeader,
          buttonOpenFactbook, buttonOpenSearch, caret, description, icon, binding_keyArticle, title,
          touchTarget, upsellBanner);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
