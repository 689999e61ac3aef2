/*
 * Shows a one-time feature introduction dialog. newInstance packs the feature name, icon, optional
 * tint, title and body into the fragment's arguments Bundle, and onCreateView reads each key back
 * to fill the inflated layout, so the key strings in the two methods must match. The tint is
 * stored only when it is non-null, so whether the key is present tells the view whether to tint.
 * The confirm button records the feature as confirmed through FeatureOnboardingDialogUtility
 * before dismissing, and a tap outside the dialog does not close it.
 */
package com.solvolio.commonlogos.onboarding.feature;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;

import com.solvolio.commonlogos.R;

public final class FeatureOnboardingDialogFragment extends AppCompatDialogFragment
{
    /**
     * Values go into the arguments Bundle rather than into fields because fragment arguments are
     * kept when the framework recreates the fragment. STYLE_NO_TITLE with theme 0 removes the
     * title bar and keeps DialogFragment's default theme.
     */
    public static FeatureOnboardingDialogFragment newInstance( String featureName,
                                                               int iconResourceId,
                                                               Integer iconTintColor,
                                                               CharSequence title,
                                                               CharSequence body )
    {
        Bundle arguments = new Bundle();
        arguments.putString( "FeatureName", featureName );
        arguments.putInt( "IconResourceId", iconResourceId );
        // A Bundle cannot hold a null int, so a missing tint is shown by leaving the key out, and
        // onCreateView checks for that.
        if ( iconTintColor != null )
        {
            arguments.putInt( "IconTintColor", iconTintColor );
        }
        arguments.putCharSequence( "Title", title );
        arguments.putCharSequence( "Body", body );

        FeatureOnboardingDialogFragment dialog = new FeatureOnboardingDialogFragment();
        dialog.setStyle( DialogFragment.STYLE_NO_TITLE, 0 );
        dialog.setArguments( arguments );

        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.onboarding_dialog, container, false );

        // Icon
        int iconResourceId = getArguments().getInt( "IconResourceId" );
        ImageView iconView = view.findViewById( R.id.onboarding_icon );
        iconView.setImageResource( iconResourceId );

        // With no key the tint is null, and setImageTintList(null) leaves the icon in its own
        // colours. A tint such as 0xFF2196F3 becomes a single-colour list that applies in every
        // view state.
        Integer iconTintColor = getArguments().containsKey( "IconTintColor" )
            ? getArguments().getInt( "IconTintColor" )
            : null;
        ColorStateList tintColorStateList = iconTintColor != null ? ColorStateList.valueOf( iconTintColor ) : null;
        iconView.setImageTintList( tintColorStateList );

        // Title
        CharSequence title = getArguments().getCharSequence( "Title" );
        TextView titleView = view.findViewById( R.id.onboarding_title );
        titleView.setText( title );

        // Message
        CharSequence body = getArguments().getCharSequence( "Body" );
        TextView bodyView = view.findViewById( R.id.onboarding_body );
        bodyView.setText( body );

        // Confirm button
        Button confirmButton = view.findViewById( R.id.confirm );
        // The click goes through confirmAndDismiss so that the confirmation is saved before the
        // dialog closes.
        confirmButton.setOnClickListener( __ -> confirmAndDismiss() );

        return view;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        Dialog dialog = super.onCreateDialog( savedInstanceState );
        // This stops an outside tap from closing the dialog without a saved confirmation. A back
        // press can still cancel it, and then nothing is stored, so the dialog may appear again.
        dialog.setCanceledOnTouchOutside( false );
        return dialog;
    }

    /* Private methods */

    private void confirmAndDismiss()
    {
        // The feature name is the preference key, so canShowOnboardingForFeature returns false for
        // this feature until resetOnboarding clears the store.
        FeatureOnboardingDialogUtility.setConfirmedOnboardingForFeature( getArguments().getString( "FeatureName" ) );
        dismiss();
    }
}
