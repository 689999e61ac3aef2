/*
 * Holds typed references to fourteen required child views of a dialog layout whose root is a
 * NestedScrollView, so callers can use them without repeated lookups. The static bind method
 * searches the given root for each id in a fixed order, stops at the first one it cannot find, and
 * throws with that view's resource name. Only when every lookup succeeds does it call the private
 * constructor, which just stores the views; getRoot then returns the root view that bind received.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class VerseOfTheDayOpenDialogBinding implements ViewBinding {
  /**
   * Set from the view passed to bind; it is private and reached only through getRoot, while the
   * child fields are public and final.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A ConstraintLayout Barrier is itself a View, so bind looks it up by id like any other child
   * and fails if it is absent.
   */
  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final ConstraintLayout openReference;

  @NonNull
  public final TextView openText;

  @NonNull
  public final TextView referenceText;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final ConstraintLayout saveImage;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final ConstraintLayout share;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView subtitle;

  /**
   * Private so that instances come only from bind, which has checked every argument for null
   * before calling it.
   */
  private VerseOfTheDayOpenDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier headerBarrier, @NonNull View headerDivider, @NonNull ImageView imagePreview,
      @NonNull ImageView openIcon, @NonNull ConstraintLayout openReference,
      @NonNull TextView openText, @NonNull TextView referenceText, @NonNull ImageView saveIcon,
      @NonNull ConstraintLayout saveImage, @NonNull TextView saveText,
      @NonNull ConstraintLayout share, @NonNull ImageView shareIcon, @NonNull TextView shareText,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.headerBarrier = headerBarrier;
    this.headerDivider = headerDivider;
    this.imagePreview = imagePreview;
    this.openIcon = openIcon;
    this.openReference = openReference;
    this.openText = openText;
    this.referenceText = referenceText;
    this.saveIcon = saveIcon;
    this.saveImage = saveImage;
    this.saveText = saveText;
    this.share = share;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The only factory here; it inflates nothing, so it needs a view already built from the matching
   * layout.
   */
  @NonNull
  public static VerseOfTheDayOpenDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // which the throw below converts to a name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so every missing
    // view ends at the single throw at the bottom.
    missingId: {
      // Lookups run in this order and the first absent one is the one reported: if image_preview
      // and subtitle were both missing, id stops at R.id.image_preview and only that name appears.
      id = R.id.header_barrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.open_icon;
      ImageView openIcon = ViewBindings.findChildViewById(rootView, id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.open_reference;
      ConstraintLayout openReference = ViewBindings.findChildViewById(rootView, id);
      if (openReference == null) {
        break missingId;
      }

      id = R.id.open_text;
      TextView openText = ViewBindings.findChildViewById(rootView, id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.reference_text;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = R.id.save_icon;
      ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.save_image;
      ConstraintLayout saveImage = ViewBindings.findChildViewById(rootView, id);
      if (saveImage == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type throws
      // ClassCastException here, even after all children were found.
      return new VerseOfTheDayOpenDialogBinding((NestedScrollView) rootView, headerBarrier,
          headerDivider, imagePreview, openIcon, openReference, openText, referenceText, saveIcon,
          saveImage, saveText, share, shareIcon, shareText, subtitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in something like id/header_divider rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
