/*
 * Holds typed references to the title and subtitle texts and four images of one prayer row, so
 * callers reach them without repeated view lookups. inflate builds the row from the
 * prayers2_prayer_list_item layout and passes the resulting view to bind. bind finds each child by
 * id and hands all of them to the private constructor. bind can also be called alone on a view
 * inflated elsewhere. All six children are required: the first one not found ends the search and
 * raises an exception naming it.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class Prayers2PrayerListItemBinding implements ViewBinding {
  /**
   * Top element of the layout, returned by getRoot; bind casts the passed view to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView kebabMenu;

  @NonNull
  public final ImageView markAsPrayedButtonImage;

  @NonNull
  public final ImageView prayerDuePrayerIndicator;

  @NonNull
  public final ImageView prayerScheduledIcon;

  @NonNull
  public final TextView prayerSubtitle;

  @NonNull
  public final TextView prayerTitle;

  private Prayers2PrayerListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView kebabMenu, @NonNull ImageView markAsPrayedButtonImage,
      @NonNull ImageView prayerDuePrayerIndicator, @NonNull ImageView prayerScheduledIcon,
      @NonNull TextView prayerSubtitle, @NonNull TextView prayerTitle) {
    this.rootView = rootView;
    this.kebabMenu = kebabMenu;
    this.markAsPrayedButtonImage = markAsPrayedButtonImage;
    this.prayerDuePrayerIndicator = prayerDuePrayerIndicator;
    this.prayerScheduledIcon = prayerScheduledIcon;
    this.prayerSubtitle = prayerSubtitle;
    this.prayerTitle = prayerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Prayers2PrayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies the root's layout
    // parameters; attaching, when asked for, is done by the explicit addView below, and the
    // binding is then built the same way in both cases.
    View root = inflater.inflate(R.layout.prayers2_prayer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Prayers2PrayerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the error path after it while id still
    // holds the id being searched; reaching the return means all six views were found.
    missingId: {
      id = R.id.kebab_menu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      id = R.id.mark_as_prayed_button_image;
      ImageView markAsPrayedButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (markAsPrayedButtonImage == null) {
        break missingId;
      }

      id = R.id.prayer_due_prayer_indicator;
      ImageView prayerDuePrayerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (prayerDuePrayerIndicator == null) {
        break missingId;
      }

      id = R.id.prayer_scheduled_icon;
      ImageView prayerScheduledIcon = ViewBindings.findChildViewById(rootView, id);
      if (prayerScheduledIcon == null) {
        break missingId;
      }

      id = R.id.prayer_subtitle;
      TextView prayerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerSubtitle == null) {
        break missingId;
      }

      id = R.id.prayer_title;
      TextView prayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new Prayers2PrayerListItemBinding((ConstraintLayout) rootView, kebabMenu,
          markAsPrayedButtonImage, prayerDuePrayerIndicator, prayerScheduledIcon, prayerSubtitle,
          prayerTitle);
    }
    // Lookups stop at the first miss, so a row that has the four images but lacks prayer_subtitle
    // reports prayer_subtitle, even if prayer_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
