/*
 * Gives typed access to the views of a search toolbar layout whose ConstraintLayout root also
 * serves as its app bar. The static bind method takes an already inflated root and casts it first.
 * It then finds each required child by resource id in a fixed order and passes them all to the
 * private constructor, which only stores them. If any child is absent, bind stops there and throws
 * with that child's resource name, so an instance always holds every view.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.utility.view.text.ClearableAutoCompleteTextView;

public final class SearchToolbarBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; it is the same object as appBarLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so anything done to it affects
   * the whole toolbar root.
   */
  @NonNull
  public final ConstraintLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageButton buttonOverflow;

  @NonNull
  public final View clickableCollapseBackground;

  @NonNull
  public final ConstraintLayout containerCollapsingToolbar;

  @NonNull
  public final ConstraintLayout containerQuery;

  @NonNull
  public final ConstraintLayout containerSettings;

  @NonNull
  public final ImageView forward;

  @NonNull
  public final TextView referenceRange;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references in the layout, so
   * those views can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group referenceRangeGroup;

  @NonNull
  public final TextView referenceRangePrompt;

  @NonNull
  public final View referenceRangeSeparator;

  @NonNull
  public final TextView searchKind;

  /**
   * Another Group, with the same visibility rule as referenceRangeGroup.
   */
  @NonNull
  public final Group searchKindGroup;

  @NonNull
  public final TextView searchKindPrompt;

  @NonNull
  public final TextView searchMode;

  /**
   * Also a Group that sets visibility for its referenced views as a set.
   */
  @NonNull
  public final Group searchModeGroup;

  @NonNull
  public final TextView searchModePrompt;

  @NonNull
  public final View searchModeSeparator;

  @NonNull
  public final ImageView searchModeSparkle;

  @NonNull
  public final ClearableAutoCompleteTextView searchText;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and it passes only views it has already checked, so no field is ever
   * null.
   */
  private SearchToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appBarLayout, @NonNull ImageView back,
      @NonNull ImageButton buttonOverflow, @NonNull View clickableCollapseBackground,
      @NonNull ConstraintLayout containerCollapsingToolbar,
      @NonNull ConstraintLayout containerQuery, @NonNull ConstraintLayout containerSettings,
      @NonNull ImageView forward, @NonNull TextView referenceRange,
      @NonNull Group referenceRangeGroup, @NonNull TextView referenceRangePrompt,
      @NonNull View referenceRangeSeparator, @NonNull TextView searchKind,
      @NonNull Group searchKindGroup, @NonNull TextView searchKindPrompt,
      @NonNull TextView searchMode, @NonNull Group searchModeGroup,
      @NonNull TextView searchModePrompt, @NonNull View searchModeSeparator,
      @NonNull ImageView searchModeSparkle, @NonNull ClearableAutoCompleteTextView searchText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.buttonOverflow = buttonOverflow;
    this.clickableCollapseBackground = clickableCollapseBackground;
    this.containerCollapsingToolbar = containerCollapsingToolbar;
    this.containerQuery = containerQuery;
    this.containerSettings = containerSettings;
    this.forward = forward;
    this.referenceRange = referenceRange;
    this.referenceRangeGroup = referenceRangeGroup;
    this.referenceRangePrompt = referenceRangePrompt;
    this.referenceRangeSeparator = referenceRangeSeparator;
    this.searchKind = searchKind;
    this.searchKindGroup = searchKindGroup;
    this.searchKindPrompt = searchKindPrompt;
    this.searchMode = searchMode;
    this.searchModeGroup = searchModeGroup;
    this.searchModePrompt = searchModePrompt;
    this.searchModeSeparator = searchModeSeparator;
    this.searchModeSparkle = searchModeSparkle;
    this.searchText = searchText;
    this.title = title;
  }

  /**
   * Returns the root with its ConstraintLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The argument must already be inflated from the matching layout. Each lookup searches only the
   * views below the root. Assigning the result to a typed local casts it, so a view with the right
   * id but the wrong class fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // The root is cast before the labeled block, so a root of another type fails with
    // ClassCastException before any child is searched.
    ConstraintLayout appBarLayout = (ConstraintLayout) rootView;
    int id;
    // Every failed lookup leaves through this label. Each step stores its id before searching, so
    // after a break, id names exactly the view that was not found. For example, if back and
    // button_overflow exist but clickable_collapse_background does not, the third break leaves id
    // equal to R.id.clickable_collapse_background.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_overflow;
      ImageButton buttonOverflow = ViewBindings.findChildViewById(rootView, id);
      if (buttonOverflow == null) {
        break missingId;
      }

      id = R.id.clickable_collapse_background;
      View clickableCollapseBackground = ViewBindings.findChildViewById(rootView, id);
      if (clickableCollapseBackground == null) {
        break missingId;
      }

      id = R.id.container_collapsing_toolbar;
      ConstraintLayout containerCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container_query;
      ConstraintLayout containerQuery = ViewBindings.findChildViewById(rootView, id);
      if (containerQuery == null) {
        break missingId;
      }

      id = R.id.container_settings;
      ConstraintLayout containerSettings = ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.reference_range;
      TextView referenceRange = ViewBindings.findChildViewById(rootView, id);
      if (referenceRange == null) {
        break missingId;
      }

      id = R.id.reference_range_group;
      Group referenceRangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (referenceRangeGroup == null) {
        break missingId;
      }

      id = R.id.reference_range_prompt;
      TextView referenceRangePrompt = ViewBindings.findChildViewById(rootView, id);
      if (referenceRangePrompt == null) {
        break missingId;
      }

      id = R.id.reference_range_separator;
      View referenceRangeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (referenceRangeSeparator == null) {
        break missingId;
      }

      id = R.id.search_kind;
      TextView searchKind = ViewBindings.findChildViewById(rootView, id);
      if (searchKind == null) {
        break missingId;
      }

      id = R.id.search_kind_group;
      Group searchKindGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchKindGroup == null) {
        break missingId;
      }

      id = R.id.search_kind_prompt;
      TextView searchKindPrompt = ViewBindings.findChildViewById(rootView, id);
      if (searchKindPrompt == null) {
        break missingId;
      }

      id = R.id.search_mode;
      TextView searchMode = ViewBindings.findChildViewById(rootView, id);
      if (searchMode == null) {
        break missingId;
      }

      id = R.id.search_mode_group;
      Group searchModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchModeGroup == null) {
        break missingId;
      }

      id = R.id.search_mode_prompt;
      TextView searchModePrompt = ViewBindings.findChildViewById(rootView, id);
      if (searchModePrompt == null) {
        break missingId;
      }

      id = R.id.search_mode_separator;
      View searchModeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchModeSeparator == null) {
        break missingId;
      }

      id = R.id.search_mode_sparkle;
      ImageView searchModeSparkle = ViewBindings.findChildViewById(rootView, id);
      if (searchModeSparkle == null) {
        break missingId;
      }

      id = R.id.search_text;
      ClearableAutoCompleteTextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. appBarLayout is passed twice because it
      // fills both the private root and the public field.
      return new SearchToolbarBinding(appBarLayout, appBarLayout,
          back, buttonOverflow, clickableCollapseBackground, containerCollapsingToolbar,
          containerQuery, containerSettings, forward, referenceRange, referenceRangeGroup,
          referenceRangePrompt, referenceRangeSeparator, searchKind, searchKindGroup,
          searchKindPrompt, searchMode, searchModeGroup, searchModePrompt, searchModeSeparator,
          searchModeSparkle, searchText, title);
    }
    // Turns the failing id into its full resource name. Only the first missing view in lookup
    // order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
