/*
 * Binds the fragment_library layout. Plain child views become typed fields, while three included
 * layouts (message bar, select bottom bar, offline display) are wrapped in their own binding
 * objects through those classes' bind methods. The one-argument inflate delegates with no parent,
 * and the three-argument inflate inflates and optionally attaches; both end in bind, which checks
 * each id in order before building the instance. A missing view here or inside an included
 * layout's bind throws, so a returned binding has every field set.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.ToolbarView;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView facetFilter;

  @NonNull
  public final FlexboxLayout facetFiltersApplied;

  @NonNull
  public final TextView inYourLibrary;

  /**
   * Included layouts are held as nested binding objects rather than raw views, so their inner
   * views are reached through these objects' own fields.
   */
  @NonNull
  public final LogosMessageBarBinding includeMessageBar;

  @NonNull
  public final FragmentLibrarySelectBottomBarBinding includeSelectBottomBar;

  /**
   * Same object as the root: bind assigns it from rootView itself instead of searching by id.
   */
  @NonNull
  public final ConstraintLayout libraryContainer;

  @NonNull
  public final ConstraintLayout libraryFilterContainer;

  @NonNull
  public final ConstraintLayout libraryHeaderContainer;

  @NonNull
  public final ClearableAutoCompleteTextView libraryListFilter;

  @NonNull
  public final FrameLayout masterPane;

  @NonNull
  public final OfflineDisplayBinding offlineDisplay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resourceCount;

  @NonNull
  public final TextView resourcesCountTitle;

  @NonNull
  public final ImageView sortImage;

  @NonNull
  public final ToolbarView toolbar;

  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView facetFilter,
      @NonNull FlexboxLayout facetFiltersApplied, @NonNull TextView inYourLibrary,
      @NonNull LogosMessageBarBinding includeMessageBar,
      @NonNull FragmentLibrarySelectBottomBarBinding includeSelectBottomBar,
      @NonNull ConstraintLayout libraryContainer,
      @NonNull ConstraintLayout libraryFilterContainer,
      @NonNull ConstraintLayout libraryHeaderContainer,
      @NonNull ClearableAutoCompleteTextView libraryListFilter, @NonNull FrameLayout masterPane,
      @NonNull OfflineDisplayBinding offlineDisplay, @NonNull ProgressBar progressBar,
      @NonNull TextView resourceCount, @NonNull TextView resourcesCountTitle,
      @NonNull ImageView sortImage, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.facetFilter = facetFilter;
    this.facetFiltersApplied = facetFiltersApplied;
    this.inYourLibrary = inYourLibrary;
    this.includeMessageBar = includeMessageBar;
    this.includeSelectBottomBar = includeSelectBottomBar;
    this.libraryContainer = libraryContainer;
    this.libraryFilterContainer = libraryFilterContainer;
    this.libraryHeaderContainer = libraryHeaderContainer;
    this.libraryListFilter = libraryListFilter;
    this.masterPane = masterPane;
    this.offlineDisplay = offlineDisplay;
    this.progressBar = progressBar;
    this.resourceCount = resourceCount;
    this.resourcesCountTitle = resourcesCountTitle;
    this.sortImage = sortImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout_ attributes have no parent to turn them into
    // layout parameters, and nothing is attached, so the caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards keeps the inflater's return value the layout
    // root, which bind requires.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception below can name the first missing view in
    // declaration order.
    int id;
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.facet_filter;
      ImageView facetFilter = ViewBindings.findChildViewById(rootView, id);
      if (facetFilter == null) {
        break missingId;
      }

      id = R.id.facet_filters_applied;
      FlexboxLayout facetFiltersApplied = ViewBindings.findChildViewById(rootView, id);
      if (facetFiltersApplied == null) {
        break missingId;
      }

      id = R.id.in_your_library;
      TextView inYourLibrary = ViewBindings.findChildViewById(rootView, id);
      if (inYourLibrary == null) {
        break missingId;
      }

      id = R.id.include_message_bar;
      // The included layout is looked up as a plain View and wrapped by
      // LogosMessageBarBinding.bind. Any exception from that call propagates directly rather than
      // through the missingId path.
      View includeMessageBar = ViewBindings.findChildViewById(rootView, id);
      if (includeMessageBar == null) {
        break missingId;
      }
      LogosMessageBarBinding binding_includeMessageBar = LogosMessageBarBinding.bind(includeMessageBar);

      id = R.id.include_select_bottom_bar;
      View includeSelectBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (includeSelectBottomBar == null) {
        break missingId;
      }
      // Same pattern. The select bottom bar's bind requires its root to be a LinearLayout
      // containing kebab_menu and text.
      FragmentLibrarySelectBottomBarBinding binding_includeSelectBottomBar = FragmentLibrarySelectBottomBarBinding.bind(includeSelectBottomBar);

      // No lookup or null check here: the root itself fills this field. The cast needs the layout
      // root to be a ConstraintLayout and throws ClassCastException otherwise.
      ConstraintLayout libraryContainer = (ConstraintLayout) rootView;

      id = R.id.library_filter_container;
      ConstraintLayout libraryFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (libraryFilterContainer == null) {
        break missingId;
      }

      id = R.id.library_header_container;
      ConstraintLayout libraryHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (libraryHeaderContainer == null) {
        break missingId;
      }

      id = R.id.library_list_filter;
      ClearableAutoCompleteTextView libraryListFilter = ViewBindings.findChildViewById(rootView, id);
      if (libraryListFilter == null) {
        break missingId;
      }

      id = R.id.master_pane;
      FrameLayout masterPane = ViewBindings.findChildViewById(rootView, id);
      if (masterPane == null) {
        break missingId;
      }

      id = R.id.offline_display;
      View offlineDisplay = ViewBindings.findChildViewById(rootView, id);
      if (offlineDisplay == null) {
        break missingId;
      }
      // Third included layout, wrapped the same way before the remaining plain views are looked
      // up.
      OfflineDisplayBinding binding_offlineDisplay = OfflineDisplayBinding.bind(offlineDisplay);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resource_count;
      TextView resourceCount = ViewBindings.findChildViewById(rootView, id);
      if (resourceCount == null) {
        break missingId;
      }

      id = R.id.resources_count_title;
      TextView resourcesCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (resourcesCountTitle == null) {
        break missingId;
      }

      id = R.id.sort_image;
      ImageView sortImage = ViewBindings.findChildViewById(rootView, id);
      if (sortImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor receives the nested bindings, not the raw include views. rootView is
      // passed twice, once as the root and once as libraryContainer.
      return new FragmentLibraryBinding((ConstraintLayout) rootView, contentContainer, facetFilter,
          facetFiltersApplied, inYourLibrary, binding_includeMessageBar,
          binding_includeSelectBottomBar, libraryContainer, libraryFilterContainer,
          libraryHeaderContainer, libraryListFilter, masterPane, binding_offlineDisplay,
          progressBar, resourceCount, resourcesCountTitle, sortImage, toolbar);
    }
    // getResourceName yields the package:type/entry form used in the message. For example, a
    // layout without sort_image reports that name only once every earlier view has been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
