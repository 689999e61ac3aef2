/*
 * Holds typed references to the views of a factbook preview screen laid out under a
 * ConstraintLayout. Callers inflate the layout themselves and pass its root to bind. bind looks up
 * twelve children by id in a fixed order, stops at the first one that is absent, and throws with
 * that id; otherwise it builds the object through the private constructor. The fields are final
 * and set once, so a binding always reflects the tree it was bound to.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;

public final class FragmentFactbookPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a virtual helper placed from the views it references, not a
   * visible widget.
   */
  @NonNull
  public final Barrier barrierResource;

  @NonNull
  public final TextView buttonOpenFactbook;

  /**
   * The lookup result is cast to LogosRichTextView on assignment, so a view of another class under
   * this id throws ClassCastException in bind; keyArticle has the same rule.
   */
  @NonNull
  public final LogosRichTextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconResource;

  @NonNull
  public final LogosRichTextView keyArticle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleResource;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and unchecked: bind is the only path that creates an instance, and it does so only
   * after every lookup has succeeded.
   */
  private FragmentFactbookPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierResource, @NonNull TextView buttonOpenFactbook,
      @NonNull LogosRichTextView description, @NonNull View divider, @NonNull ImageView icon,
      @NonNull ImageView iconResource, @NonNull LogosRichTextView keyArticle,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull TextView titleResource, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barrierResource = barrierResource;
    this.buttonOpenFactbook = buttonOpenFactbook;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.iconResource = iconResource;
    this.keyArticle = keyArticle;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
    this.titleResource = titleResource;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFactbookPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and landing on
    // the error report below; the lookup order decides which id is named when several are absent.
    missingId: {
      id = R.id.barrier_resource;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing matches.
      Barrier barrierResource = ViewBindings.findChildViewById(rootView, id);
      if (barrierResource == null) {
        break missingId;
      }

      id = R.id.button_open_factbook;
      TextView buttonOpenFactbook = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenFactbook == null) {
        break missingId;
      }

      id = R.id.description;
      LogosRichTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_resource;
      ImageView iconResource = ViewBindings.findChildViewById(rootView, id);
      if (iconResource == null) {
        break missingId;
      }

      id = R.id.key_article;
      LogosRichTextView keyArticle = ViewBindings.findChildViewById(rootView, id);
      if (keyArticle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_resource;
      TextView titleResource = ViewBindings.findChildViewById(rootView, id);
      if (titleResource == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast assumes that the root passed
      // in is a ConstraintLayout.
      return new FragmentFactbookPreviewBinding((ConstraintLayout) rootView, barrierResource,
          buttonOpenFactbook, description, divider, icon, iconResource, keyArticle, progressBar,
          subtitle, title, titleResource, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
