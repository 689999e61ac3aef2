/*
 * Gives typed access to the views of the surface-text entry in the word info list. This includes a
 * nested list of original texts and an UpsellBanner from the store module. inflate builds
 * R.layout.list_item_word_info_surface_text. bind resolves seven child ids in a fixed order and
 * throws an exception naming the first one it cannot find. Nothing is configured here: list
 * adapters, text and visibility are all left to the caller.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.store.upsell.UpsellBanner;

public final class ListItemWordInfoSurfaceTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier used only for positioning; it draws nothing.
   */
  @NonNull
  public final Barrier barrierSurfaceText;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView freePreviewNotification;

  /**
   * Only located here; the caller must attach an adapter for it to show any rows.
   */
  @NonNull
  public final RecyclerView listOriginalTexts;

  @NonNull
  public final TextView surfaceText;

  @NonNull
  public final TextView untranslatedText;

  /**
   * A custom view type from another module. Its lookup result is cast to UpsellBanner, so an id on
   * some other view class fails with ClassCastException.
   */
  @NonNull
  public final UpsellBanner upsellBanner;

  private ListItemWordInfoSurfaceTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierSurfaceText, @NonNull TextView emptyMessage,
      @NonNull TextView freePreviewNotification, @NonNull RecyclerView listOriginalTexts,
      @NonNull TextView surfaceText, @NonNull TextView untranslatedText,
      @NonNull UpsellBanner upsellBanner) {
    this.rootView = rootView;
    this.barrierSurfaceText = barrierSurfaceText;
    this.emptyMessage = emptyMessage;
    this.freePreviewNotification = freePreviewNotification;
    this.listOriginalTexts = listOriginalTexts;
    this.surfaceText = surfaceText;
    this.untranslatedText = untranslatedText;
    this.upsellBanner = upsellBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false during inflation, and the row is attached here only when attachToParent
   * is true, which then requires a non-null parent.
   */
  @NonNull
  public static ListItemWordInfoSurfaceTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_word_info_surface_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only after all seven lookups succeed. The lookup order
   * decides which missing id is reported when several are absent.
   */
  @NonNull
  public static ListItemWordInfoSurfaceTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrier_surface_text;
      Barrier barrierSurfaceText = ViewBindings.findChildViewById(rootView, id);
      if (barrierSurfaceText == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.free_preview_notification;
      TextView freePreviewNotification = ViewBindings.findChildViewById(rootView, id);
      if (freePreviewNotification == null) {
        break missingId;
      }

      id = R.id.list_original_texts;
      RecyclerView listOriginalTexts = ViewBindings.findChildViewById(rootView, id);
      if (listOriginalTexts == null) {
        break missingId;
      }

      id = R.id.surface_text;
      TextView surfaceText = ViewBindings.findChildViewById(rootView, id);
      if (surfaceText == null) {
        break missingId;
      }

      id = R.id.untranslated_text;
      TextView untranslatedText = ViewBindings.findChildViewById(rootView, id);
      if (untranslatedText == null) {
        break missingId;
      }

      id = R.id.upsell_banner;
      // findChildViewById is generic, so the cast to UpsellBanner happens at this assignment; the
      // null check covers absence but not a wrong type.
      UpsellBanner upsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (upsellBanner == null) {
        break missingId;
      }

      return new ListItemWordInfoSurfaceTextBinding((ConstraintLayout) rootView,
          barrierSurfaceText, emptyMessage, freePreviewNotification, listOriginalTexts,
          surfaceText, untranslatedText, upsellBanner);
    }
    // Only reached through a break. The message names the failed id's resource entry rather than
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
