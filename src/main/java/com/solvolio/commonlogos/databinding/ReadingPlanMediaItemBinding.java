/*
 * Holds typed references to a card showing an image and two texts, with a CardView as the root.
 * The one-argument inflate delegates to the three-argument form with no parent. That form inflates
 * the reading_plan_media_item layout and passes the root to bind. bind looks up the three children
 * in order and stops with an exception naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanMediaItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView votdImage;

  @NonNull
  public final TextView votdRangeText;

  @NonNull
  public final TextView votdShareText;

  private ReadingPlanMediaItemBinding(@NonNull CardView rootView, @NonNull ImageView votdImage, @NonNull TextView votdRangeText, @NonNull TextView votdShareText) {
    this.rootView = rootView;
    this.votdImage = votdImage;
    this.votdRangeText = votdRangeText;
    this.votdShareText = votdShareText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout attributes are not resolved until the card is added somewhere; false keeps
    // addView from being called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingPlanMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so attaching happens only through the
    // addView below.
    View root = inflater.inflate(R.layout.reading_plan_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanMediaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any null lookup breaks out of this block with id still holding the id just searched for.
    missingId: {
      id = R.id.votd_image;
      ImageView votdImage = ViewBindings.findChildViewById(rootView, id);
      if (votdImage == null) {
        break missingId;
      }

      id = R.id.votd_range_text;
      TextView votdRangeText = ViewBindings.findChildViewById(rootView, id);
      if (votdRangeText == null) {
        break missingId;
      }

      id = R.id.votd_share_text;
      TextView votdShareText = ViewBindings.findChildViewById(rootView, id);
      if (votdShareText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; otherwise ClassCastException is thrown
      // after all three lookups succeed.
      return new ReadingPlanMediaItemBinding((CardView) rootView, votdImage, votdRangeText, votdShareText);
    }
    // A card lacking votd_range_text and votd_share_text reports votd_range_text, the earlier of
    // the two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
