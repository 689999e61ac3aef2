/*
 * Binds the prayer-lists screen: a toolbar, three RecyclerViews with two title labels, a
 * NestedScrollView and a SwipeRefreshLayout, all found under a ConstraintLayout root. There is
 * only a bind factory, so the caller inflates the layout itself and passes its root in. bind looks
 * up the eight children in a fixed order, wraps the toolbar view in its own
 * WorkspaceToolbarBinding, and passes everything to the private constructor. A missing child ends
 * the search with an exception that names the first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class Prayers2PrayerListsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView groupPrayerLists;

  @NonNull
  public final TextView groupPrayerListsTitle;

  /**
   * A nested binding rather than a plain view, so the toolbar's own children are reached through
   * this object instead of through this screen's fields.
   */
  @NonNull
  public final WorkspaceToolbarBinding prayersToolbar;

  @NonNull
  public final RecyclerView privatePrayerLists;

  @NonNull
  public final TextView privatePrayerListsTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView todaysPrayerList;

  private Prayers2PrayerListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView groupPrayerLists, @NonNull TextView groupPrayerListsTitle,
      @NonNull WorkspaceToolbarBinding prayersToolbar, @NonNull RecyclerView privatePrayerLists,
      @NonNull TextView privatePrayerListsTitle, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView todaysPrayerList) {
    this.rootView = rootView;
    this.groupPrayerLists = groupPrayerLists;
    this.groupPrayerListsTitle = groupPrayerListsTitle;
    this.prayersToolbar = prayersToolbar;
    this.privatePrayerLists = privatePrayerLists;
    this.privatePrayerListsTitle = privatePrayerListsTitle;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.todaysPrayerList = todaysPrayerList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Prayers2PrayerListsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null check breaks out of this block to the error path below; the return inside it is
    // reached only when all eight children exist.
    missingId: {
      id = R.id.group_prayer_lists;
      RecyclerView groupPrayerLists = ViewBindings.findChildViewById(rootView, id);
      if (groupPrayerLists == null) {
        break missingId;
      }

      id = R.id.group_prayer_lists_title;
      TextView groupPrayerListsTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupPrayerListsTitle == null) {
        break missingId;
      }

      // Found as a plain View because only its presence is checked at this level; its typed
      // children are resolved by the nested bind on the next step.
      id = R.id.prayers_toolbar;
      View prayersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (prayersToolbar == null) {
        break missingId;
      }
      // Runs before the remaining five lookups, so any exception it raises surfaces ahead of a
      // missing id further down, such as todays_prayer_list.
      WorkspaceToolbarBinding binding_prayersToolbar = WorkspaceToolbarBinding.bind(prayersToolbar);

      id = R.id.private_prayer_lists;
      RecyclerView privatePrayerLists = ViewBindings.findChildViewById(rootView, id);
      if (privatePrayerLists == null) {
        break missingId;
      }

      id = R.id.private_prayer_lists_title;
      TextView privatePrayerListsTitle = ViewBindings.findChildViewById(rootView, id);
      if (privatePrayerListsTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.todays_prayer_list;
      RecyclerView todaysPrayerList = ViewBindings.findChildViewById(rootView, id);
      if (todaysPrayerList == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup, so a root of another
      // type fails with ClassCastException rather than the missing-view exception.
      return new Prayers2PrayerListsBinding((ConstraintLayout) rootView, groupPrayerLists,
          groupPrayerListsTitle, binding_prayersToolbar, privatePrayerLists,
          privatePrayerListsTitle, scrollView, swipeRefreshLayout, todaysPrayerList);
    }
    // For a layout lacking both scroll_view and swipe_refresh_layout, id still holds scroll_view's
    // id when the block is left, so that is the only name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
