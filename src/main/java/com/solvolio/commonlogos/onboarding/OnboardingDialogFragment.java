/*
 * Shows a one-time onboarding message for a named feature as a dialog with an icon, title, body
 * and confirm button. newInstance stores the four values in the fragment arguments, and
 * onCreateView reads them back to fill the inflated layout, so the content is restored when the
 * framework recreates the fragment. Pressing confirm records the feature as confirmed through
 * OnboardingDialogUtility, notifies the parent fragment for one feature only, then dismisses the
 * dialog.
 */
package com.solvolio.commonlogos.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.solvolio.commonlogos.R;

public final class OnboardingDialogFragment extends AppCompatDialogFragment {
    public static OnboardingDialogFragment newInstance(String featureName, int iconResourceId, CharSequence title, CharSequence body) {
        Bundle args = new Bundle();
        args.putString("FeatureName", featureName);
        args.putInt("IconResourceId", iconResourceId);
        args.putCharSequence("Title", title);
        args.putCharSequence("Body", body);
        OnboardingDialogFragment fragment = new OnboardingDialogFragment();
        // STYLE_NO_TITLE removes the dialog's own title bar, because the layout supplies its own
        // title view.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.onboarding_dialog, root, false);

        // getArguments is non-null here only because newInstance set them, so an instance built
        // directly with the constructor fails at this line.
        int iconResourceId = getArguments().getInt("IconResourceId");
        ImageView onboardingIcon = (ImageView)rootView.findViewById(R.id.onboarding_icon);
        onboardingIcon.setImageResource(iconResourceId);

        CharSequence title = getArguments().getCharSequence("Title");
        TextView onboardingTitle = (TextView)rootView.findViewById(R.id.onboarding_title);
        onboardingTitle.setText(title);

        CharSequence body = getArguments().getCharSequence("Body");
        TextView onboardingBody = (TextView)rootView.findViewById(R.id.onboarding_body);
        onboardingBody.setText(body);

        Button confirmButton = (Button)rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAndDismiss();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside taps are blocked; the back key can still cancel the dialog, and then
        // confirmAndDismiss never runs, so the feature stays unconfirmed and can be shown again.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void confirmAndDismiss() {
        // The flag is written before the parent callback runs, so the feature counts as confirmed
        // even if that callback fails.
        OnboardingDialogUtility.setConfirmedOnboardingForFeature(getArguments().getString("FeatureName"));
        // For "ReadV6" the dialog must be shown from a fragment that implements
        // IOnboardingDialogButtonPressed; otherwise getParentFragment is null or the cast throws.
        if (getArguments().getString("FeatureName").equals("ReadV6")) {
            ((IOnboardingDialogButtonPressed)getParentFragment()).onboardingButtonPressed();
        }
        dismiss();
    }
}
