/*
 * Binds the homepage_card_lectionary_mobile card: a CardView root containing an ImageView named
 * color and two TextViews, lectionaryName and topic. inflate creates the view tree and passes it
 * to bind. bind requires all three children, checked in the order color, lectionary_name, topic,
 * before building the binding.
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

public final class HomepageCardLectionaryMobileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView color;

  @NonNull
  public final TextView lectionaryName;

  @NonNull
  public final TextView topic;

  private HomepageCardLectionaryMobileBinding(@NonNull CardView rootView, @NonNull ImageView color,
      @NonNull TextView lectionaryName, @NonNull TextView topic) {
    this.rootView = rootView;
    this.color = color;
    this.lectionaryName = lectionaryName;
    this.topic = topic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageCardLectionaryMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the card as the return value; the optional addView afterwards needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.homepage_card_lectionary_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardLectionaryMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // If color is found but lectionary_name is not, the break leaves id at R.id.lectionary_name
    // and topic is never searched.
    missingId: {
      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.lectionary_name;
      TextView lectionaryName = ViewBindings.findChildViewById(rootView, id);
      if (lectionaryName == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three lookups succeed.
      return new HomepageCardLectionaryMobileBinding((CardView) rootView, color, lectionaryName,
          topic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
