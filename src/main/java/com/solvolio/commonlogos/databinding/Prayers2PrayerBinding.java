/*
 * Binds a LinearLayout-rooted layout with twenty-one child views, among them three EditTexts, a
 * ProgressBar, a ScrollView, a SwipeRefreshLayout, a constraint Barrier and an included toolbar.
 * Only bind is offered, so callers pass in the root of a tree they inflated themselves. bind looks
 * up every id in order and stops at the first one missing, throwing with its name. The toolbar
 * view is wrapped by WorkspaceToolbarBinding.bind and stored as that binding rather than as a raw
 * view. Once built, every field is final and non-null.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class Prayers2PrayerBinding implements ViewBinding {
  /**
   * The root that getRoot returns is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final TextView creationDetails;

  @NonNull
  public final Barrier creationDetailsBarrier;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView frequency;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView ownerAvatar;

  /**
   * Declared as a plain View, so whatever widget backs it is reachable only through the View API,
   * for example setOnClickListener.
   */
  @NonNull
  public final View prayerListClickTarget;

  @NonNull
  public final ImageView prayerListImage;

  @NonNull
  public final TextView prayerListName;

  @NonNull
  public final TextView prayerListPrompt;

  @NonNull
  public final EditText prayerNotes;

  @NonNull
  public final EditText prayerTitle;

  /**
   * Holds the binding that WorkspaceToolbarBinding.bind returned for the prayers_toolbar view, not
   * the view itself.
   */
  @NonNull
  public final WorkspaceToolbarBinding prayersToolbar;

  @NonNull
  public final TextView schedule;

  @NonNull
  public final View scheduleClickTarget;

  @NonNull
  public final ImageView scheduleImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before it
   * gets here.
   */
  private Prayers2PrayerBinding(@NonNull LinearLayout rootView, @NonNull EditText answer,
      @NonNull TextView creationDetails, @NonNull Barrier creationDetailsBarrier,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull TextView frequency, @NonNull ProgressBar loadingProgress,
      @NonNull ImageView ownerAvatar, @NonNull View prayerListClickTarget,
      @NonNull ImageView prayerListImage, @NonNull TextView prayerListName,
      @NonNull TextView prayerListPrompt, @NonNull EditText prayerNotes,
      @NonNull EditText prayerTitle, @NonNull WorkspaceToolbarBinding prayersToolbar,
      @NonNull TextView schedule, @NonNull View scheduleClickTarget,
      @NonNull ImageView scheduleImage, @NonNull ScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.answer = answer;
    this.creationDetails = creationDetails;
    this.creationDetailsBarrier = creationDetailsBarrier;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.frequency = frequency;
    this.loadingProgress = loadingProgress;
    this.ownerAvatar = ownerAvatar;
    this.prayerListClickTarget = prayerListClickTarget;
    this.prayerListImage = prayerListImage;
    this.prayerListName = prayerListName;
    this.prayerListPrompt = prayerListPrompt;
    this.prayerNotes = prayerNotes;
    this.prayerTitle = prayerTitle;
    this.prayersToolbar = prayersToolbar;
    this.schedule = schedule;
    this.scheduleClickTarget = scheduleClickTarget;
    this.scheduleImage = scheduleImage;
    this.scrollView = scrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the LinearLayout holding all twenty-one ids. An absent id throws
   * NullPointerException naming it, and a root of another type throws ClassCastException when the
   * result is built.
   */
  @NonNull
  public static Prayers2PrayerBinding bind(@NonNull View rootView) {
    int id;
    // On any miss the block is left with id set to the id being searched, so the error names the
    // first absent view in this order: a layout missing both divider2 and schedule reports only
    // divider2.
    missingId: {
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.creation_details;
      TextView creationDetails = ViewBindings.findChildViewById(rootView, id);
      if (creationDetails == null) {
        break missingId;
      }

      id = R.id.creation_details_barrier;
      Barrier creationDetailsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (creationDetailsBarrier == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      // Prayers2PrayerListBinding also binds the loading_progress, scroll_view and
      // swipe_refresh_layout ids. Lookups are limited to this rootView, so each binding finds its
      // own layout's view.
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.owner_avatar;
      ImageView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.prayer_list_click_target;
      View prayerListClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (prayerListClickTarget == null) {
        break missingId;
      }

      id = R.id.prayer_list_image;
      ImageView prayerListImage = ViewBindings.findChildViewById(rootView, id);
      if (prayerListImage == null) {
        break missingId;
      }

      id = R.id.prayer_list_name;
      TextView prayerListName = ViewBindings.findChildViewById(rootView, id);
      if (prayerListName == null) {
        break missingId;
      }

      id = R.id.prayer_list_prompt;
      TextView prayerListPrompt = ViewBindings.findChildViewById(rootView, id);
      if (prayerListPrompt == null) {
        break missingId;
      }

      id = R.id.prayer_notes;
      EditText prayerNotes = ViewBindings.findChildViewById(rootView, id);
      if (prayerNotes == null) {
        break missingId;
      }

      id = R.id.prayer_title;
      EditText prayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayerTitle == null) {
        break missingId;
      }

      id = R.id.prayers_toolbar;
      // Found as a plain View first, so this null check covers the include itself before its
      // contents are bound.
      View prayersToolbar = ViewBindings.findChildViewById(rootView, id);
      if (prayersToolbar == null) {
        break missingId;
      }
      // Runs only after prayers_toolbar was found. Any failure inside WorkspaceToolbarBinding.bind
      // propagates out of this method uncaught, before the later ids are checked.
      WorkspaceToolbarBinding binding_prayersToolbar = WorkspaceToolbarBinding.bind(prayersToolbar);

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.schedule_click_target;
      View scheduleClickTarget = ViewBindings.findChildViewById(rootView, id);
      if (scheduleClickTarget == null) {
        break missingId;
      }

      id = R.id.schedule_image;
      ImageView scheduleImage = ViewBindings.findChildViewById(rootView, id);
      if (scheduleImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Passes the nested toolbar binding, not the raw toolbar view, into the constructor, and
      // casts the root to LinearLayout to match getRoot.
      return new Prayers2PrayerBinding((LinearLayout) rootView, answer, creationDetails,
          creationDetailsBarrier, divider1, divider2, divider3, frequency, loadingProgress,
          ownerAvatar, prayerListClickTarget, prayerListImage, prayerListName, prayerListPrompt,
          prayerNotes, prayerTitle, binding_prayersToolbar, schedule, scheduleClickTarget,
          scheduleImage, scrollView, swipeRefreshLayout);
    }
    // Converts the failing numeric id to its resource name for the message; NullPointerException
    // is unchecked, so callers need no throws clause.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
