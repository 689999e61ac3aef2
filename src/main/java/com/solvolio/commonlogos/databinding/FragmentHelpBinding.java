/*
 * Holds typed references to the views of a help screen rooted at a LinearLayout: text rows,
 * grouping layouts, an EditText with a status image, a set of buttons, most of them paired with a
 * separator view, and a nested toolbar binding. inflate builds the layout unattached, optionally
 * adds it to a parent, and hands the root to bind. bind looks up thirty-one views by id in a fixed
 * order and wraps the last one, the workspace toolbar, in its own WorkspaceToolbarBinding. It
 * either returns a fully populated object or throws with the first absent id.
 */
package com.solvolio.commonlogos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvolio.commonlogos.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are final and set once in the constructor, so binding a new tree needs a new binding
   * object.
   */
  @NonNull
  public final TextView accountEmailLabel;

  /**
   * accountGroup, updateChannelGroup and versionGroup are typed as LinearLayout, so the layout
   * must use that class or a subclass for those ids, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout accountGroup;

  /**
   * Separators are held as plain View, so any view class works for them in the layout and only
   * View methods are available on them.
   */
  @NonNull
  public final View accountLabelSeparator;

  @NonNull
  public final Button forumsButton;

  @NonNull
  public final View forumsButtonSeparator;

  @NonNull
  public final Button gestureButton;

  @NonNull
  public final View gestureButtonSeparator;

  @NonNull
  public final Button knowledgebaseButton;

  @NonNull
  public final View knowledgebaseButtonSeparator;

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

  /**
   * Unlike most buttons here, reviewButton has no separator field; supportVideosButton is the only
   * other one without a separator.
   */
  @NonNull
  public final Button reviewButton;

  /**
   * The field name mirrors the id R.id.scrollView1 exactly, and bind looks the view up by that id.
   */
  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Button suggestImprovementButton;

  @NonNull
  public final View suggestImprovementSeparator;

  @NonNull
  public final Button supportVideosButton;

  @NonNull
  public final Button termsAndConditionsButton;

  @NonNull
  public final View termsAndConditionsButtonSeparator;

  /**
   * The only EditText in this binding, and therefore the only field typed for text entry.
   */
  @NonNull
  public final EditText updateChannel;

  @NonNull
  public final LinearLayout updateChannelGroup;

  @NonNull
  public final ImageView updateStatus;

  @NonNull
  public final TextView version;

  @NonNull
  public final LinearLayout versionGroup;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final View versionLabelSeparator;

  /**
   * A nested binding rather than a View: its views are reached through the WorkspaceToolbarBinding
   * object that bind creates from the included toolbar root.
   */
  @NonNull
  public final WorkspaceToolbarBinding workspaceToolbar;

  /**
   * Private and unchecked; bind calls it only after all thirty-one lookups have succeeded and the
   * toolbar has been wrapped.
   */
  private FragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView accountEmailLabel,
      @NonNull LinearLayout accountGroup, @NonNull View accountLabelSeparator,
      @NonNull Button forumsButton, @NonNull View forumsButtonSeparator,
      @NonNull Button gestureButton, @NonNull View gestureButtonSeparator,
      @NonNull Button knowledgebaseButton, @NonNull View knowledgebaseButtonSeparator,
      @NonNull Button licensesButton, @NonNull View licensesButtonSeparator,
      @NonNull Button privacyPolicyButton, @NonNull View privacyPolicyButtonSeparator,
      @NonNull ImageView productLogo, @NonNull Button reportProblemButton,
      @NonNull View reportProblemSeparator, @NonNull Button reviewButton,
      @NonNull ScrollView scrollView1, @NonNull Button suggestImprovementButton,
      @NonNull View suggestImprovementSeparator, @NonNull Button supportVideosButton,
      @NonNull Button termsAndConditionsButton,
      @NonNull View termsAndConditionsButtonSeparator, @NonNull EditText updateChannel,
      @NonNull LinearLayout updateChannelGroup, @NonNull ImageView updateStatus,
      @NonNull TextView version, @NonNull LinearLayout versionGroup, @NonNull TextView versionLabel,
      @NonNull View versionLabelSeparator, @NonNull WorkspaceToolbarBinding workspaceToolbar) {
    this.rootView = rootView;
    this.accountEmailLabel = accountEmailLabel;
    this.accountGroup = accountGroup;
    this.accountLabelSeparator = accountLabelSeparator;
    this.forumsButton = forumsButton;
    this.forumsButtonSeparator = forumsButtonSeparator;
    this.gestureButton = gestureButton;
    this.gestureButtonSeparator = gestureButtonSeparator;
    this.knowledgebaseButton = knowledgebaseButton;
    this.knowledgebaseButtonSeparator = knowledgebaseButtonSeparator;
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
    this.supportVideosButton = supportVideosButton;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.termsAndConditionsButtonSeparator = termsAndConditionsButtonSeparator;
    this.updateChannel = updateChannel;
    this.updateChannelGroup = updateChannelGroup;
    this.updateStatus = updateStatus;
    this.version = version;
    this.versionGroup = versionGroup;
    this.versionLabel = versionLabel;
    this.versionLabelSeparator = versionLabelSeparator;
    this.workspaceToolbar = workspaceToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind, which is the inflated layout root
    // when inflate was used.
    return rootView;
  }

  /**
   * Inflates fragment_help and binds it; when attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind needs, while
    // a non-null parent still supplies layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as attaching it during inflation, and
      // keeps the layout root as the value passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the expected ids and whose own class is LinearLayout;
   * the root itself is never searched.
   */
  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this block to the error report below, so a missing view
    // stops binding at once and later ids are not checked.
    missingId: {
      id = R.id.account_email_label;
      // accountEmailLabel is the first id checked, so a tree that is missing every view reports
      // this id.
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

      id = R.id.forums_button;
      Button forumsButton = ViewBindings.findChildViewById(rootView, id);
      if (forumsButton == null) {
        break missingId;
      }

      id = R.id.forums_button_separator;
      View forumsButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (forumsButtonSeparator == null) {
        break missingId;
      }

      id = R.id.gesture_button;
      Button gestureButton = ViewBindings.findChildViewById(rootView, id);
      if (gestureButton == null) {
        break missingId;
      }

      id = R.id.gesture_button_separator;
      View gestureButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (gestureButtonSeparator == null) {
        break missingId;
      }

      id = R.id.knowledgebase_button;
      Button knowledgebaseButton = ViewBindings.findChildViewById(rootView, id);
      if (knowledgebaseButton == null) {
        break missingId;
      }

      id = R.id.knowledgebase_button_separator;
      View knowledgebaseButtonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (knowledgebaseButtonSeparator == null) {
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

      id = R.id.support_videos_button;
      Button supportVideosButton = ViewBindings.findChildViewById(rootView, id);
      if (supportVideosButton == null) {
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

      id = R.id.update_channel;
      // The result is cast to EditText on assignment, so a plain TextView under this id fails with
      // ClassCastException, because EditText is a subclass of TextView and not the other way
      // round.
      EditText updateChannel = ViewBindings.findChildViewById(rootView, id);
      if (updateChannel == null) {
        break missingId;
      }

      id = R.id.update_channel_group;
      LinearLayout updateChannelGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateChannelGroup == null) {
        break missingId;
      }

      id = R.id.update_status;
      ImageView updateStatus = ViewBindings.findChildViewById(rootView, id);
      if (updateStatus == null) {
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

      // The toolbar is first found as a plain View by its id, and only its presence is checked
      // before it is wrapped.
      id = R.id.workspace_toolbar;
      View workspaceToolbar = ViewBindings.findChildViewById(rootView, id);
      if (workspaceToolbar == null) {
        break missingId;
      }
      // WorkspaceToolbarBinding.bind receives the toolbar's root; anything it throws passes
      // straight out of this method, outside the missing-id report.
      WorkspaceToolbarBinding binding_workspaceToolbar = WorkspaceToolbarBinding.bind(workspaceToolbar);

      // The cast assumes that the root is a LinearLayout; the constructor receives the wrapped
      // toolbar binding, not the raw toolbar view.
      return new FragmentHelpBinding((LinearLayout) rootView, accountEmailLabel, accountGroup,
          accountLabelSeparator, forumsButton, forumsButtonSeparator, gestureButton,
          gestureButtonSeparator, knowledgebaseButton, knowledgebaseButtonSeparator, licensesButton,
          licensesButtonSeparator, privacyPolicyButton, privacyPolicyButtonSeparator, productLogo,
          reportProblemButton, reportProblemSeparator, reviewButton, scrollView1,
          suggestImprovementButton, suggestImprovementSeparator, supportVideosButton,
          termsAndConditionsButton, termsAndConditionsButtonSeparator, updateChannel,
          updateChannelGroup, updateStatus, version, versionGroup, versionLabel,
          versionLabelSeparator, binding_workspaceToolbar);
    }
    // id is still the one whose lookup failed, and getResourceName gives its package:type/name
    // form; for example, a tree lacking only the forums button is reported under the name of
    // R.id.forums_button rather than a later id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never holds a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
