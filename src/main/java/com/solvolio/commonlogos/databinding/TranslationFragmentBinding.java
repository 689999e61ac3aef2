/*
 * Binds a ConstraintLayout root to eighteen named children, and two of them are exposed as nested
 * bindings instead of views. bind walks the ids in a fixed order and resolves plain children
 * directly. It hands the error_group and translation_limit_reached views to
 * LayoutTranslationErrorBinding.bind and TranslationLimitReachedBinding.bind, so those nested
 * bindings check their own children in the middle of this walk. Only when every lookup and both
 * nested binds succeed does it cast the root and call the private constructor, which stores all
 * references in final fields.
 */
package com.solvolio.commonlogos.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosRichTextView;
import com.solvolio.utility.view.ToolbarView;

public final class TranslationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView attribution;

  @NonNull
  public final ConstraintLayout disclosure;

  @NonNull
  public final FrameLayout errorFrame;

  /**
   * Holds the binding built from the error_group view rather than the view itself, so the children
   * of that included layout are reached through this object.
   */
  @NonNull
  public final LayoutTranslationErrorBinding errorGroup;

  @NonNull
  public final ImageView helpIcon;

  /**
   * Both Group fields are ConstraintLayout helpers; setting a Group's visibility applies it to
   * every view the Group references.
   */
  @NonNull
  public final Group languageGroup;

  @NonNull
  public final TextView languageSelected;

  @NonNull
  public final TextView languageTitle;

  @NonNull
  public final ProgressBar quota;

  @NonNull
  public final ImageView rightArrow;

  /**
   * The two shimmer layouts are looked up separately, and bind fails if either one is absent.
   */
  @NonNull
  public final ShimmerFrameLayout skeletonMultiWordTranslation;

  @NonNull
  public final ShimmerFrameLayout skeletonSingleWordTranslation;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final LogosRichTextView translatedText;

  /**
   * Like errorGroup, this holds a nested binding. Its description, emptyState and link children
   * were already verified when bind produced it.
   */
  @NonNull
  public final TranslationLimitReachedBinding translationLimitReached;

  @NonNull
  public final Group translationSuccessfulGroup;

  @NonNull
  public final TextView utilized;

  @NonNull
  public final ConstraintLayout utilizedQuota;

  private TranslationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView attribution, @NonNull ConstraintLayout disclosure,
      @NonNull FrameLayout errorFrame, @NonNull LayoutTranslationErrorBinding errorGroup,
      @NonNull ImageView helpIcon, @NonNull Group languageGroup,
      @NonNull TextView languageSelected, @NonNull TextView languageTitle,
      @NonNull ProgressBar quota, @NonNull ImageView rightArrow,
      @NonNull ShimmerFrameLayout skeletonMultiWordTranslation,
      @NonNull ShimmerFrameLayout skeletonSingleWordTranslation, @NonNull ToolbarView toolbar,
      @NonNull LogosRichTextView translatedText,
      @NonNull TranslationLimitReachedBinding translationLimitReached,
      @NonNull Group translationSuccessfulGroup, @NonNull TextView utilized,
      @NonNull ConstraintLayout utilizedQuota) {
    this.rootView = rootView;
    this.attribution = attribution;
    this.disclosure = disclosure;
    this.errorFrame = errorFrame;
    this.errorGroup = errorGroup;
    this.helpIcon = helpIcon;
    this.languageGroup = languageGroup;
    this.languageSelected = languageSelected;
    this.languageTitle = languageTitle;
    this.quota = quota;
    this.rightArrow = rightArrow;
    this.skeletonMultiWordTranslation = skeletonMultiWordTranslation;
    this.skeletonSingleWordTranslation = skeletonSingleWordTranslation;
    this.toolbar = toolbar;
    this.translatedText = translatedText;
    this.translationLimitReached = translationLimitReached;
    this.translationSuccessfulGroup = translationSuccessfulGroup;
    this.utilized = utilized;
    this.utilizedQuota = utilizedQuota;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslationFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.attribution;
      // findChildViewById is generic, so the assignment casts the result to the declared type. A
      // view with this id but another class throws ClassCastException here instead of producing
      // the missing-view message.
      AppCompatTextView attribution = ViewBindings.findChildViewById(rootView, id);
      if (attribution == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ConstraintLayout disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.error_frame;
      FrameLayout errorFrame = ViewBindings.findChildViewById(rootView, id);
      if (errorFrame == null) {
        break missingId;
      }

      // error_group is fetched as a plain View because the nested binding, not this class, decides
      // what its root must be.
      id = R.id.error_group;
      View errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }
      // This nested bind runs before help_icon is checked. A failure inside error_group is
      // therefore reported by that binding's own exception, ahead of any view missing later in
      // this list.
      LayoutTranslationErrorBinding binding_errorGroup = LayoutTranslationErrorBinding.bind(errorGroup);

      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.language_group;
      Group languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.language_selected;
      TextView languageSelected = ViewBindings.findChildViewById(rootView, id);
      if (languageSelected == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.quota;
      ProgressBar quota = ViewBindings.findChildViewById(rootView, id);
      if (quota == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.skeleton_multi_word_translation;
      ShimmerFrameLayout skeletonMultiWordTranslation = ViewBindings.findChildViewById(rootView, id);
      if (skeletonMultiWordTranslation == null) {
        break missingId;
      }

      id = R.id.skeleton_single_word_translation;
      ShimmerFrameLayout skeletonSingleWordTranslation = ViewBindings.findChildViewById(rootView, id);
      if (skeletonSingleWordTranslation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.translated_text;
      LogosRichTextView translatedText = ViewBindings.findChildViewById(rootView, id);
      if (translatedText == null) {
        break missingId;
      }

      // TranslationLimitReachedBinding.bind then requires description, empty_state and link inside
      // this view. For example, if link is absent it throws naming link, and
      // translation_successful_group, utilized and utilized_quota are never examined.
      id = R.id.translation_limit_reached;
      View translationLimitReached = ViewBindings.findChildViewById(rootView, id);
      if (translationLimitReached == null) {
        break missingId;
      }
      TranslationLimitReachedBinding binding_translationLimitReached = TranslationLimitReachedBinding.bind(translationLimitReached);

      id = R.id.translation_successful_group;
      Group translationSuccessfulGroup = ViewBindings.findChildViewById(rootView, id);
      if (translationSuccessfulGroup == null) {
        break missingId;
      }

      id = R.id.utilized;
      TextView utilized = ViewBindings.findChildViewById(rootView, id);
      if (utilized == null) {
        break missingId;
      }

      id = R.id.utilized_quota;
      ConstraintLayout utilizedQuota = ViewBindings.findChildViewById(rootView, id);
      if (utilizedQuota == null) {
        break missingId;
      }

      // Reached only with all eighteen lookups non-null. The two nested bindings are passed in
      // place of the views they were built from.
      return new TranslationFragmentBinding((ConstraintLayout) rootView, attribution, disclosure,
          errorFrame, binding_errorGroup, helpIcon, languageGroup, languageSelected, languageTitle,
          quota, rightArrow, skeletonMultiWordTranslation, skeletonSingleWordTranslation, toolbar,
          translatedText, binding_translationLimitReached, translationSuccessfulGroup, utilized,
          utilizedQuota);
    }
    // id holds whichever lookup failed last. Failures raised inside the two nested binds never
    // reach this line, because they throw from within those calls.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
