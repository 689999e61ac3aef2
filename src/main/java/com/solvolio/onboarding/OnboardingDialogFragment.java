/*
 * Shows a one-button onboarding dialog whose icon, title and body travel in the fragment
 * arguments. newInstance writes them under string keys, and onCreateView reads them back under the
 * same keys, so a key renamed in one place must be renamed in the other. Tapping confirm records
 * the stored feature name as confirmed through OnboardingDialogUtility and then dismisses the
 * dialog, while taps outside it are ignored.
 */
package com.solvolio.onboarding;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.solvolio.commonlogos.R;

public final class OnboardingDialogFragment extends AppCompatDialogFragment
{
    @NonNull
    public static OnboardingDialogFragment newInstance(
            @NonNull String featureName,
            @DrawableRes int iconResourceId,
            CharSequence title,
            CharSequence body)
    {
        // The values go into the arguments Bundle rather than fields because the system restores
        // arguments when it recreates the fragment.
        Bundle arguments = new Bundle();
        {
            arguments.putString("FeatureName", featureName);
            arguments.putInt("IconResourceId", iconResourceId);
            arguments.putCharSequence("Title", title);
            arguments.putCharSequence("Body", body);
        }
        OnboardingDialogFragment fragment = new OnboardingDialogFragment();
        // Theme 0 keeps the default dialog theme, so only the title bar is removed.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layout = inflater.inflate(R.layout.onboarding_dialog, container, false);

        // Expects the arguments set by newInstance; the stored int is a drawable resource id.
        int iconResourceId = getArguments().getInt("IconResourceId");
        ImageView icon = layout.findViewById(R.id.onboarding_icon);
        icon.setImageResource(iconResourceId);

        CharSequence titleText = getArguments().getCharSequence("Title");
        TextView title = layout.findViewById(R.id.onboarding_title);
        title.setText(titleText);

        CharSequence bodyText = getArguments().getCharSequence("Body");
        TextView body = layout.findViewById(R.id.onboarding_body);
        body.setText(bodyText);

        Button confirm = layout.findViewById(R.id.confirm);
        confirm.setOnClickListener(view -> confirmAndDismiss());

        return layout;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Prevent the user from closing the dialog by tapping outside of it
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Only this path marks the feature confirmed, so a dialog closed any other way leaves the
     * feature unconfirmed and it can be offered again.
     */
    private void confirmAndDismiss()
    {
        // The feature name becomes the preference key that canShowOnboardingForFeature later
        // reads.
        OnboardingDialogUtility.setConfirmedOnboardingForFeature(
                getArguments().getString("FeatureName"));
        dismiss();
    }
}
