/*
 * Holds typed references to every view that the selection translation card layout needs, so
 * callers reach them without repeated id lookups. inflate expands the layout and passes the
 * resulting view to bind. bind finds each required child by id, wraps the two included sub-layouts
 * in their own binding objects, and hands everything to the private constructor. If any child is
 * missing, bind throws a NullPointerException naming the first missing id, so a returned instance
 * has every field set. getRoot returns the ConstraintLayout that bind was given.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.insights.ui.InsightsMaximizeButton;

/**
 * Every public field is final and set once by the constructor. The constructor is private and only
 * bind calls it, so an instance exists only after all twenty-two child lookups have succeeded.
 */
public final class LayoutSelectionTranslationCardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it stays private and is exposed through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attribution;

  @NonNull
  public final ImageView copyTranslation;

  @NonNull
  public final ConstraintLayout disclosure;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout errorFrame;

  /**
   * This is a binding object, not a view, built from the child with id error_group; its errorRetry
   * and errorText fields reach into that included layout.
   */
  @NonNull
  public final LayoutTranslationErrorBinding errorGroup;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView helpIcon;

  /**
   * Binding for the included loading layout, built from the child with id loading_indicator by
   * InsightsLoadingBinding.bind.
   */
  @NonNull
  public final InsightsLoadingBinding loadingIndicator;

  @NonNull
  public final InsightsMaximizeButton maximizeMinimize;

  @NonNull
  public final ImageView permissiveErrorIcon;

  @NonNull
  public final ImageButton pinInsights;

  @NonNull
  public final ConstraintLayout quotaLimitGroup;

  @NonNull
  public final TextView quotaLimitMessage;

  @NonNull
  public final ImageView quotaTranslateIcon;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final LogosRichTextView translatedText;

  /**
   * A ConstraintLayout helper that positions itself against the views it references; bind looks it
   * up like any other child, under translated_text_barrier.
   */
  @NonNull
  public final Barrier translatedTextBarrier;

  /**
   * bind requires both this view and translatedText, so the layout must contain both for binding
   * to succeed.
   */
  @NonNull
  public final LogosRichTextView translatedTextMaximized;

  @NonNull
  public final NestedScrollView translatedTextScrollView;

  /**
   * A ConstraintLayout helper that applies its visibility and elevation to all the views it
   * references at once.
   */
  @NonNull
  public final Group translationSuccessfulGroup;

  /**
   * Only stores its arguments; all checking is done in bind before this runs.
   */
  private LayoutSelectionTranslationCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attribution, @NonNull ImageView copyTranslation,
      @NonNull ConstraintLayout disclosure, @NonNull View divider,
      @NonNull FrameLayout errorFrame, @NonNull LayoutTranslationErrorBinding errorGroup,
      @NonNull TextView header, @NonNull ImageView helpIcon,
      @NonNull InsightsLoadingBinding loadingIndicator,
      @NonNull InsightsMaximizeButton maximizeMinimize, @NonNull ImageView permissiveErrorIcon,
      @NonNull ImageButton pinInsights, @NonNull ConstraintLayout quotaLimitGroup,
      @NonNull TextView quotaLimitMessage, @NonNull ImageView quotaTranslateIcon,
      @NonNull ConstraintLayout scrollContent, @NonNull ImageView settingsButton,
      @NonNull LogosRichTextView translatedText, @NonNull Barrier translatedTextBarrier,
      @NonNull LogosRichTextView translatedTextMaximized,
      @NonNull NestedScrollView translatedTextScrollView, @NonNull Group translationSuccessfulGroup) {
    this.rootView = rootView;
    this.attribution = attribution;
    this.copyTranslation = copyTranslation;
    this.disclosure = disclosure;
    this.divider = divider;
    this.errorFrame = errorFrame;
    this.errorGroup = errorGroup;
    this.header = header;
    this.helpIcon = helpIcon;
    this.loadingIndicator = loadingIndicator;
    this.maximizeMinimize = maximizeMinimize;
    this.permissiveErrorIcon = permissiveErrorIcon;
    this.pinInsights = pinInsights;
    this.quotaLimitGroup = quotaLimitGroup;
    this.quotaLimitMessage = quotaLimitMessage;
    this.quotaTranslateIcon = quotaTranslateIcon;
    this.scrollContent = scrollContent;
    this.settingsButton = settingsButton;
    this.translatedText = translatedText;
    this.translatedTextBarrier = translatedTextBarrier;
    this.translatedTextMaximized = translatedTextMaximized;
    this.translatedTextScrollView = translatedTextScrollView;
    this.translationSuccessfulGroup = translationSuccessfulGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectionTranslationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that suit it. attachToRoot is
    // false so the call returns the inflated view itself rather than the parent, and attaching
    // happens below instead.
    View root = inflater.inflate(R.layout.layout_selection_translation_card, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a required view is missing, the inflated view is already
    // attached to parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static LayoutSelectionTranslationCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a break leaves the block, id still holds the
    // id that was not found; lookups run in the order below and the first miss wins. Example: if
    // attribution is found but copy_translation is not, id equals R.id.copy_translation at the
    // break and the message names that view.
    missingId: {
      id = R.id.attribution;
      // findChildViewById searches below rootView and returns null when nothing has the id; a null
      // result is the only thing that breaks out.
      AppCompatTextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.copy_translation;
      ImageView copyTranslation = ViewBindings.findChildViewById(rootView, id);
      if (copyTranslation == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ConstraintLayout disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_frame;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      id = R.id.error_group;
      View errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }
      // The included layout is bound at once. If one of its own children is missing,
      // LayoutTranslationErrorBinding.bind throws with that inner id, and the lookups after this
      // one never run.
      LayoutTranslationErrorBinding binding_errorGroup = LayoutTranslationErrorBinding.bind(errorGroup);

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      View loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }
      // Same pattern as error_group: the included loading layout gets its own binding here, which
      // can fail on its own before maximize_minimize and the later ids are checked.
      InsightsLoadingBinding binding_loadingIndicator = InsightsLoadingBinding.bind(loadingIndicator);

      id = R.id.maximize_minimize;
      InsightsMaximizeButton maximizeMinimize = ViewBindings.findChildViewById(rootView, id);
      if (maximizeMinimize == null) {
        break missingId;
      }

      id = R.id.permissive_error_icon;
      ImageView permissiveErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissiveErrorIcon == null) {
        break missingId;
      }

      id = R.id.pin_insights;
      ImageButton pinInsights = ViewBindings.findChildViewById(rootView, id);
      if (pinInsights == null) {
        break missingId;
      }

      id = R.id.quota_limit_group;
      ConstraintLayout quotaLimitGroup = ViewBindings.findChildViewById(rootView, id);
      if (quotaLimitGroup == null) {
        break missingId;
      }

      id = R.id.quota_limit_message;
      TextView quotaLimitMessage = ViewBindings.findChildViewById(rootView, id);
      if (quotaLimitMessage == null) {
        break missingId;
      }

      id = R.id.quota_translate_icon;
      ImageView quotaTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (quotaTranslateIcon == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.translated_text;
      LogosRichTextView translatedText = ViewBindings.findChildViewById(rootView, id);
      if (translatedText == null) {
        break missingId;
      }

      id = R.id.translated_text_barrier;
      Barrier translatedTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (translatedTextBarrier == null) {
        break missingId;
      }

      id = R.id.translated_text_maximized;
      LogosRichTextView translatedTextMaximized = ViewBindings.findChildViewById(rootView, id);
      if (translatedTextMaximized == null) {
        break missingId;
      }

      id = R.id.translated_text_scroll_view;
      NestedScrollView translatedTextScrollView = ViewBindings.findChildViewById(rootView, id);
      if (translatedTextScrollView == null) {
        break missingId;
      }

      id = R.id.translation_successful_group;
      Group translationSuccessfulGroup = ViewBindings.findChildViewById(rootView, id);
      if (translationSuccessfulGroup == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new LayoutSelectionTranslationCardBinding((ConstraintLayout) rootView, attribution,
          copyTranslation, disclosure, divider, errorFrame, binding_errorGroup, header, helpIcon,
          binding_loadingIndicator, maximizeMinimize, permissiveErrorIcon, pinInsights,
          quotaLimitGroup, quotaLimitMessage, quotaTranslateIcon, scrollContent, settingsButton,
          translatedText, translatedTextBarrier, translatedTextMaximized, translatedTextScrollView,
          translationSuccessfulGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example one ending in id/copy_translation.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the view the layout lacks, which a bare null lookup would not show.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
