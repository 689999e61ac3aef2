/*
 * Binds a ConstraintLayout-rooted layout holding two RecyclerViews, two TextViews, an EditText, a
 * ProgressBar, a NestedScrollView, a SwipeRefreshLayout and an included toolbar. Callers inflate
 * the layout themselves and pass its root to bind, which resolves the nine children by id in a
 * fixed order. The toolbar view goes through WorkspaceToolbarBinding.bind, and the resulting
 * binding, not the raw view, is stored. Any absent id ends the lookup and throws with that id's
 * resource name; otherwise the private constructor stores each reference in a final field.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class Prayers2PrayerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answered;

  @NonNull
  public final RecyclerView answeredPrayerList;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView prayFor;

  @NonNull
  public final RecyclerView prayerList;

  @NonNull
  public final EditText prayerListTitle;

  /**
   * A nested binding built from the prayers_toolbar view, the same type that Prayers2PrayerBinding
   * holds.
   */
  @NonNull
  public final WorkspaceToolbarBinding prayersToolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private Prayers2PrayerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answered,
      @NonNull RecyclerView answeredPrayerList, @NonNull ProgressBar loadingProgress,
      @NonNull TextView prayFor, @NonNull RecyclerView prayerList,
      @NonNull EditText prayerListTitle, @NonNull WorkspaceToolbarBinding prayersToolbar,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.answered = answered;
    this.answeredPrayerList = answeredPrayerList;
    this.loadingProgress = loadingProgress;
    this.prayFor = prayFor;
    this.prayerList = prayerList;
    this.prayerListTitle = prayerListTitle;
    this.prayersToolbar = prayersToolbar;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, or the cast at the return throws ClassCastException once
   * all lookups pass. The absent id reported is the first one in this order: answered,
   * answered_prayer_list, loading_progress, pray_for, prayer_list, prayer_list_title,
   * prayers_toolbar, scroll_view, swipe_refresh_layout.
   */
  @NonNull
  public static Prayers2PrayerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answered;
      TextView answered = ViewBindings.findChildViewById(rootView, id);
      if (answered == null) {
        break missingId;
      }

      id = R.id.answered_prayer_list;
      RecyclerView answeredPrayerList = ViewBindings.findChildViewById(rootView, id);
      if (answeredPrayerList == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.pray_for;
      TextView prayFor = ViewBindings.findChildViewById(rootView, id);
      if (prayFor == null) {
        break missingId;
      }

      id = R.id.prayer_list;
      RecyclerView prayerList = ViewBindings.findChildViewById(rootView, id);
      if (prayerList == null) {
        break missingId;
      }

      id = R.id.prayer_list_title;
      EditText prayerListTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerListTitle == null) {
        break missingId;
      }

      id = R.id.prayers_toolbar;
      View prayersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (prayersToolbar == null) {
        break missingId;
      }
      // Called only once the include has been found, so WorkspaceToolbarBinding.bind never
      // receives null here; exceptions it throws are not caught.
      WorkspaceToolbarBinding binding_prayersToolbar = WorkspaceToolbarBinding.bind(prayersToolbar);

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

      return new Prayers2PrayerListBinding((ConstraintLayout) rootView, answered, answeredPrayerList,
          loadingProgress, prayFor, prayerList, prayerListTitle, binding_prayersToolbar, scrollView,
          swipeRefreshLayout);
    }
    // id still holds the failed lookup's value because every lookup assigns it first;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
