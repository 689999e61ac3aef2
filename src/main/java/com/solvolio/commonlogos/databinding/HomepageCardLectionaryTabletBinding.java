/*
 * Binds the homepage_card_lectionary_tablet card. It has the color ImageView and the
 * lectionaryName and topic TextViews, plus a date TextView and a divider View. inflate expands the
 * layout and sends the root to bind. bind resolves the five children in the order color, date,
 * divider, lectionary_name, topic and constructs the binding only when each one is found.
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

public final class HomepageCardLectionaryTabletBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView color;

  /**
   * Present in this tablet binding only; the mobile lectionary binding has no date or divider
   * field.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView lectionaryName;

  @NonNull
  public final TextView topic;

  private HomepageCardLectionaryTabletBinding(@NonNull CardView rootView, @NonNull ImageView color,
      @NonNull TextView date, @NonNull View divider, @NonNull TextView lectionaryName,
      @NonNull TextView topic) {
    this.rootView = rootView;
    this.color = color;
    this.date = date;
    this.divider = divider;
    this.lectionaryName = lectionaryName;
    this.topic = topic;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageCardLectionaryTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the card. Attaching, when requested, is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.homepage_card_lectionary_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageCardLectionaryTabletBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A failed lookup breaks out with id already set. A missing divider, for example, puts
    // R.id.divider in the message, and the last two lookups are skipped.
    missingId: {
      id = R.id.color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      // All five children are non-null at this point, and the cast to CardView is the last check.
      return new HomepageCardLectionaryTabletBinding((CardView) rootView, color, date, divider,
          lectionaryName, topic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
