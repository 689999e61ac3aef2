/*
 * Binds the views of the about screen to typed fields. inflate builds the layout, attaches it
 * itself when asked, and hands the new root to bind. bind looks up 22 required children in a fixed
 * order, returns the binding only when every one is found, and otherwise throws, naming the first
 * missing id. The toolbar child is wrapped in its own WorkspaceToolbarBinding, so its inner views
 * are reached through that object.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountEmailLabel;

  @NonNull
  public final LinearLayout accountGroup;

  @NonNull
  public final View accountLabelSeparator;

  @NonNull
  public final CardView learnCard;

  @NonNull
  public final Button licensesButton;

  @NonNull
  public final View licensesButtonSeparator;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final View privacyPolicyButtonSeparator;

  @NonNull
  public final ImageView productLogo;

  @NonNull
  public final Button reportProblemButton;

  @NonNull
  public final View reportProblemSeparator;

  @NonNull
  public final Button reviewButton;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button suggestImprovementButton;

  @NonNull
  public final View suggestImprovementSeparator;

  @NonNull
  public final Button termsAndConditionsButton;

  @NonNull
  public final View termsAndConditionsButtonSeparator;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout versionGroup;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final View versionLabelSeparator;

  /**
   * A nested binding rather than a view: the toolbar's child views are reached through it.
   */
  @NonNull
  public final WorkspaceToolbarBinding workspaceToolbar;

  private FragmentAboutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountEmailLabel, @NonNull LinearLayout accountGroup,
      @NonNull View accountLabelSeparator, @NonNull CardView learnCard,
      @NonNull Button licensesButton, @NonNull View licensesButtonSeparator,
      @NonNull Button privacyPolicyButton, @NonNull View privacyPolicyButtonSeparator,
      @NonNull ImageView productLogo, @NonNull Button reportProblemButton,
      @NonNull View reportProblemSeparator, @NonNull Button reviewButton,
      @NonNull ScrollView scrollView1, @NonNull Button suggestImprovementButton,
      @NonNull View suggestImprovementSeparator, @NonNull Button termsAndConditionsButton,
      @NonNull View termsAndConditionsButtonSeparator, @NonNull TextView version,
      @NonNull LinearLayout versionGroup, @NonNull TextView versionLabel,
      @NonNull View versionLabelSeparator, @NonNull WorkspaceToolbarBinding workspaceToolbar) {
    this.rootView = rootView;
    this.accountEmailLabel = accountEmailLabel;
    this.accountGroup = accountGroup;
    this.accountLabelSeparator = accountLabelSeparator;
    this.learnCard = learnCard;
    this.licensesButton = licensesButton;
    this.licensesButtonSeparator = licensesButtonSeparator;
    this.privacyPolicyButton = privacyPolicyButton;
    this.privacyPolicyButtonSeparator = privacyPolicyButtonSeparator;
    this.productLogo = productLogo;
    this.reportProblemButton = reportProblemButton;
    this.reportProblemSeparator = reportProblemSeparator;
    this.reviewButton = reviewButton;
    this.scrollView1 = scrollView1;
    this.suggestImprovementButton = suggestImprovementButton;
    this.suggestImprovementSeparator = suggestImprovementSeparator;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.termsAndConditionsButtonSeparator = termsAndConditionsButtonSeparator;
    this.version = version;
    this.versionGroup = versionGroup;
    this.versionLabel = versionLabel;
    this.versionLabelSeparator = versionLabelSeparator;
    this.workspaceToolbar = workspaceToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root and not the parent; attachment is
    // done separately so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so on a failed check it names the view that was missing.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and reaching the
    // throw below. Example: if report_problem_button is missing, the nine checks before it pass,
    // id is R.id.report_problem_button at the break, and the message names it.
    missingId: {
      id = R.id.account_email_label;
      // findChildViewById searches the views under rootView by id and returns null when none
      // matches; the check below turns that into the error path.
      TextView accountEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailLabel == null) {
        break missingId;
      }

      id = R.id.account_group;
      LinearLayout accountGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountGroup == null) {
        break missingId;
      }

      id = R.id.account_label_separator;
      View accountLabelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (accountLabelSeparator == null) {
        break missingId;
      }

      id = R.id.learn_card;
      CardView learnCard = ViewBindings.findChildViewById(rootView, id);
      if (learnCard == null) {
        break missingId;
      }

      id = R.id.licenses_button;
      Button licensesButton = ViewBindings.findChildViewById(rootView, id);
      if (licensesButton == null) {
        break missingId;
      }

      id = R.id.licenses_button_separator;
      View licensesButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (licensesButtonSeparator == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button_separator;
      View privacyPolicyButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButtonSeparator == null) {
        break missingId;
      }

      id = R.id.product_logo;
      ImageView productLogo = ViewBindings.findChildViewById(rootView, id);
      if (productLogo == null) {
        break missingId;
      }

      id = R.id.report_problem_button;
      Button reportProblemButton = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemButton == null) {
        break missingId;
      }

      id = R.id.report_problem_separator;
      View reportProblemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (reportProblemSeparator == null) {
        break missingId;
      }

      id = R.id.review_button;
      Button reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first in this order
      // is reported.
      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.suggest_improvement_button;
      Button suggestImprovementButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestImprovementButton == null) {
        break missingId;
      }

      id = R.id.suggest_improvement_separator;
      View suggestImprovementSeparator = ViewBindings.findChildViewById(rootView, id);
      if (suggestImprovementSeparator == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_button;
      Button termsAndConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButton == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_button_separator;
      View termsAndConditionsButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButtonSeparator == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_group;
      LinearLayout versionGroup = ViewBindings.findChildViewById(rootView, id);
      if (versionGroup == null) {
        break missingId;
      }

      id = R.id.version_label;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.version_label_separator;
      View versionLabelSeparator = ViewBindings.findChildViewById(rootView, id);
      if (versionLabelSeparator == null) {
        break missingId;
      }

      id = R.id.workspace_toolbar;
      // Looked up as a plain View so the same null check applies before it is wrapped.
      View workspaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (workspaceToolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after every other lookup has succeeded; anything this call
      // throws propagates out of bind directly and does not pass through the missing-id path
      // below.
      WorkspaceToolbarBinding binding_workspaceToolbar = WorkspaceToolbarBinding.bind(workspaceToolbar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAboutBinding((LinearLayout) rootView, accountEmailLabel, accountGroup,
          accountLabelSeparator, learnCard, licensesButton, licensesButtonSeparator,
          privacyPolicyButton, privacyPolicyButtonSeparator, productLogo, reportProblemButton,
          reportProblemSeparator, reviewButton, scrollView1, suggestImprovementButton,
          suggestImprovementSeparator, termsAndConditionsButton, termsAndConditionsButtonSeparator,
          version, versionGroup, versionLabel, versionLabelSeparator, binding_workspaceToolbar);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than a partly filled binding, so a returned binding always
    // has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
