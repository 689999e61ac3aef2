/*
 * Gives typed access to a reading-plan sharing layout rooted at a ConstraintLayout: a groups list
 * inside a scroll view with its title, a no-groups message, a website link, a read-by-myself
 * option with its tick, and a sharing description. The layout also includes a loading progress bar
 * and a workspace toolbar, which are exposed as their own binding classes. inflate builds the
 * layout and passes its root to bind. bind resolves twelve required ids in order and reuses the
 * root itself as readingPlanContainer. Any missing id stops binding with a NullPointerException
 * naming it.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class ReadingPlanNewReadingPlanSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View grayGap1;

  @NonNull
  public final RecyclerView groupsRecyclerView;

  @NonNull
  public final NestedScrollView groupsScrollView;

  @NonNull
  public final TextView groupsTitle;

  @NonNull
  public final View groupsTitleBackground;

  /**
   * Nested binding for an included layout. Its inner views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final LoadingProgressBarBinding loadingProgress;

  @NonNull
  public final TextView noGroupsDescription;

  @NonNull
  public final TextView openLansavioGroupsWebsite;

  @NonNull
  public final TextView readByMyself;

  @NonNull
  public final ImageView readByMyselfTick;

  /**
   * Same object as rootView and getRoot(). It is taken by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout readingPlanContainer;

  @NonNull
  public final WorkspaceToolbarBinding readingPlanToolbar;

  @NonNull
  public final TextView sharingDescription;

  /**
   * Assigns fields as given. Non-null values are ensured only by bind's checks before this call.
   */
  private ReadingPlanNewReadingPlanSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View grayGap1, @NonNull RecyclerView groupsRecyclerView,
      @NonNull NestedScrollView groupsScrollView, @NonNull TextView groupsTitle,
      @NonNull View groupsTitleBackground, @NonNull LoadingProgressBarBinding loadingProgress,
      @NonNull TextView noGroupsDescription, @NonNull TextView openLansavioGroupsWebsite,
      @NonNull TextView readByMyself, @NonNull ImageView readByMyselfTick,
      @NonNull ConstraintLayout readingPlanContainer,
      @NonNull WorkspaceToolbarBinding readingPlanToolbar,
      @NonNull TextView sharingDescription) {
    this.rootView = rootView;
    this.grayGap1 = grayGap1;
    this.groupsRecyclerView = groupsRecyclerView;
    this.groupsScrollView = groupsScrollView;
    this.groupsTitle = groupsTitle;
    this.groupsTitleBackground = groupsTitleBackground;
    this.loadingProgress = loadingProgress;
    this.noGroupsDescription = noGroupsDescription;
    this.openLansavioGroupsWebsite = openLansavioGroupsWebsite;
    this.readByMyself = readByMyself;
    this.readByMyselfTick = readByMyselfTick;
    this.readingPlanContainer = readingPlanContainer;
    this.readingPlanToolbar = readingPlanToolbar;
    this.sharingDescription = sharingDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingPlanNewReadingPlanSharingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind always receives the layout's own
    // ConstraintLayout root, whatever the caller asks for. Attaching is done afterwards with
    // addView.
    View root = inflater.inflate(R.layout.reading_plan_new_reading_plan_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingPlanNewReadingPlanSharingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's id. For example, if
    // read_by_myself_tick is absent, the block exits after nine successful lookups with id equal
    // to R.id.read_by_myself_tick.
    missingId: {
      id = R.id.gray_gap1;
      View grayGap1 = ViewBindings.findChildViewById(rootView, id);
      if (grayGap1 == null) {
        break missingId;
      }

      id = R.id.groups_recycler_view;
      RecyclerView groupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groups_scroll_view;
      NestedScrollView groupsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (groupsScrollView == null) {
        break missingId;
      }

      id = R.id.groups_title;
      TextView groupsTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupsTitle == null) {
        break missingId;
      }

      id = R.id.groups_title_background;
      View groupsTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (groupsTitleBackground == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      View loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested binding is always built from a view that
      // was found.
      LoadingProgressBarBinding binding_loadingProgress = LoadingProgressBarBinding.bind(loadingProgress);

      id = R.id.no_groups_description;
      TextView noGroupsDescription = ViewBindings.findChildViewById(rootView, id);
      if (noGroupsDescription == null) {
        break missingId;
      }

      id = R.id.open_lansavio_groups_website;
      TextView openLansavioGroupsWebsite = ViewBindings.findChildViewById(rootView, id);
      if (openLansavioGroupsWebsite == null) {
        break missingId;
      }

      id = R.id.read_by_myself;
      TextView readByMyself = ViewBindings.findChildViewById(rootView, id);
      if (readByMyself == null) {
        break missingId;
      }

      id = R.id.read_by_myself_tick;
      ImageView readByMyselfTick = ViewBindings.findChildViewById(rootView, id);
      if (readByMyselfTick == null) {
        break missingId;
      }

      // No lookup and no change to id here. If the root is not a ConstraintLayout, this cast
      // throws before the toolbar and description are checked.
      ConstraintLayout readingPlanContainer = (ConstraintLayout) rootView;

      id = R.id.reading_plan_toolbar;
      View readingPlanToolbar = ViewBindings.findChildViewById(rootView, id);
      if (readingPlanToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its views are reached through this nested binding.
      WorkspaceToolbarBinding binding_readingPlanToolbar = WorkspaceToolbarBinding.bind(readingPlanToolbar);

      id = R.id.sharing_description;
      TextView sharingDescription = ViewBindings.findChildViewById(rootView, id);
      if (sharingDescription == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as readingPlanContainer. Argument
      // order must match the constructor, since several parameters share the TextView and View
      // types.
      return new ReadingPlanNewReadingPlanSharingBinding((ConstraintLayout) rootView, grayGap1,
          groupsRecyclerView, groupsScrollView, groupsTitle, groupsTitleBackground,
          binding_loadingProgress, noGroupsDescription, openLansavioGroupsWebsite, readByMyself,
          readByMyselfTick, readingPlanContainer, binding_readingPlanToolbar, sharingDescription);
    }
    // Reached only through a break. The resource name of the first missing id becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
