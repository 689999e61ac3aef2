/*
 * Holds typed references to one prayer-list row: a menu image, an icon, two count texts, a title
 * and a subtitle. inflate builds the row from the prayers2_prayer_lists_item layout and passes its
 * root to bind. bind looks up each child by id in a fixed order and hands them to the private
 * constructor. bind can also be used alone on an already inflated view. Every child is required,
 * and the first missing one raises an exception naming its id.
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

public final class Prayers2PrayerListsItemBinding implements ViewBinding {
  /**
   * Top element of the row, returned by getRoot; bind's cast requires the layout root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView kebabMenu;

  @NonNull
  public final ImageView prayerListIcon;

  @NonNull
  public final TextView prayerListNewPrayersCount;

  @NonNull
  public final TextView prayerListPrayersCount;

  @NonNull
  public final TextView prayerListSubtitle;

  @NonNull
  public final TextView prayerListTitle;

  private Prayers2PrayerListsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView kebabMenu, @NonNull ImageView prayerListIcon,
      @NonNull TextView prayerListNewPrayersCount, @NonNull TextView prayerListPrayersCount,
      @NonNull TextView prayerListSubtitle, @NonNull TextView prayerListTitle) {
    this.rootView = rootView;
    this.kebabMenu = kebabMenu;
    this.prayerListIcon = prayerListIcon;
    this.prayerListNewPrayersCount = prayerListNewPrayersCount;
    this.prayerListPrayersCount = prayerListPrayersCount;
    this.prayerListSubtitle = prayerListSubtitle;
    this.prayerListTitle = prayerListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Prayers2PrayerListsItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent provide layout parameters without
    // attaching; the manual addView below then attaches only when the caller asked for it.
    View root = inflater.inflate(R.layout.prayers2_prayer_lists_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Prayers2PrayerListsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out to the error path with id left at the id that failed.
    missingId: {
      id = R.id.kebab_menu;
      ImageView kebabMenu = ViewBindings.findChildViewById(rootView, id);
      if (kebabMenu == null) {
        break missingId;
      }

      id = R.id.prayer_list_icon;
      ImageView prayerListIcon = ViewBindings.findChildViewById(rootView, id);
      if (prayerListIcon == null) {
        break missingId;
      }

      id = R.id.prayer_list_new_prayers_count;
      TextView prayerListNewPrayersCount = ViewBindings.findChildViewById(rootView, id);
      if (prayerListNewPrayersCount == null) {
        break missingId;
      }

      id = R.id.prayer_list_prayers_count;
      TextView prayerListPrayersCount = ViewBindings.findChildViewById(rootView, id);
      if (prayerListPrayersCount == null) {
        break missingId;
      }

      id = R.id.prayer_list_subtitle;
      TextView prayerListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerListSubtitle == null) {
        break missingId;
      }

      id = R.id.prayer_list_title;
      TextView prayerListTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerListTitle == null) {
        break missingId;
      }

      // All six children were found; the cast throws ClassCastException if the root is some other
      // layout type.
      return new Prayers2PrayerListsItemBinding((ConstraintLayout) rootView, kebabMenu,
          prayerListIcon, prayerListNewPrayersCount, prayerListPrayersCount, prayerListSubtitle,
          prayerListTitle);
    }
    // Only the first miss in lookup order is named; for example, a row missing both counts reports
    // prayer_list_new_prayers_count, which is checked before prayer_list_prayers_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
