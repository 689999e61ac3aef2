/*
 * Builds the registration screen of the intro: a name, email and password form whose Register
 * button and keyboard "go" action both lead to register. register validates the input, hides the
 * keyboard and hands the details to OurAccountManager with a listener that reports failures. A
 * single text watcher shared by all three fields re-evaluates whether Register is enabled. Below
 * the form, a fine-print sentence is formatted from string resources, and two of its parts are
 * made clickable to open the terms and privacy pages in FullscreenWebActivity. Header, subheader,
 * error-title and failure-analytics values come from overriding hooks of IntroSignInFragment.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lansavio.account.OurAccountManager;
import com.google.common.collect.Lists;
import com.solvolio.touchpoints.TouchPointManager;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.utility.android.SpannableUtility;
import com.solvolio.utility.android.WindowUtility;

import java.util.List;

/**
 * Intro fragment that lets the user register a new account.
 */
public class IntroRegisterFragment extends IntroSignInFragment
{
	/**
	 * Enabled or disabled by updateRegisterIsEnabled after every text change in the email,
	 * password or name field.
	 */
	private Button m_registerButton;

	/**
	 * The three flags are stored as fragment arguments rather than fields, so they survive the
	 * system recreating the fragment.
	 */
	public static IntroRegisterFragment newInstance(boolean isProbablyFirstIntro, boolean showForwardButton, boolean showBackwardButton) {
		Bundle args = new Bundle();
		args.putBoolean("IsProbablyFirstIntro", isProbablyFirstIntro);
		args.putBoolean("ShowForward", showForwardButton);
		args.putBoolean("ShowBackward", showBackwardButton);
		IntroRegisterFragment fragment = new IntroRegisterFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater)
	{
		// Inflated with no parent and not attached; the returned view is placed by whoever calls
		// this method.
		View rootView = inflater.inflate(R.layout.intro_register, null, false);
        final Activity activity = getActivity();

		m_nameView = (EditText)rootView.findViewById(R.id.name);
        m_emailView = (EditText)rootView.findViewById(R.id.email);

        m_passwordView = (EditText)rootView.findViewById(R.id.password);
        // Password inputs otherwise render in a monospace face; resetting to the default typeface
        // makes the password text match the other fields.
        m_passwordView.setTypeface(Typeface.DEFAULT);

        // Update the state of the register button when any fields change
        m_nameView.addTextChangedListener(m_updateRegisterEnabledTextWatcher);
        m_emailView.addTextChangedListener(m_updateRegisterEnabledTextWatcher);
        m_passwordView.addTextChangedListener(m_updateRegisterEnabledTextWatcher);

		// User can press "go" button in keyboard to register from the password field
		final Runnable onEnterRunnable = new Runnable() {
			@Override
			public void run() {
				// Reads the fields each time it runs, not when the runnable is created, so the
				// latest typed text is sent.
				register(m_nameView.getText().toString(), m_emailView.getText().toString(), m_passwordView.getText().toString());
			}
		};
        setPasswordEnterAction(m_passwordView, onEnterRunnable);
		
		// The same code is executed when user taps Register button
        m_registerButton = (Button)rootView.findViewById(R.id.register);
        m_registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
                // Make sure the user hasn't already authenticated.
                if (OurAccountManager.getInstance().isAuthenticated())
                {
                    // Registering while already authenticated is refused with an OK-only dialog
                    // whose button takes no action; the form is left untouched.
                    new AlertDialog.Builder(getActivity()).setTitle(getErrorDialogTitleId())
                            .setMessage(R.string.sign_in_already_done)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Do nothing.
                                }
                            })
                            .show();
                }
                else {
                    // The first-intro event is sent only when this looks like the user's first
                    // intro, while logRegister runs on every accepted tap, before the register
                    // attempt itself.
                    if (getIsProbablyFirstIntro())
                        TrackerUtility.sendEventOnce("First Intro", "Create Account");
                    TouchPointManager.getInstance().logRegister();
                    onEnterRunnable.run();
                }
			}
		});

		// Tapping the terms text opens the configured terms URL inside the app rather than in an
		// external browser.
		ClickableSpan termsAndConditionsClickableSpan = new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
		        String termsAndConditionsUrl = CommonLogosServices.getAccountManagerSettings().getTermsAndConditionsUrl();
				activity.startActivity(new Intent(activity, FullscreenWebActivity.class).putExtra("url", termsAndConditionsUrl));
			}
			
			@Override
			public void updateDrawState(TextPaint ds) 
			{
				// super applies the default link color and underline first; the two lines after it
				// override both, so the link shows in primary_foreground_dark with no underline.
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(activity.getResources().getColor(R.color.primary_foreground_dark));
			}
		};

		ClickableSpan privacyPolicyClickableSpan = new ClickableSpan()
		{
			@Override
			public void onClick(View widget)
			{
                String privacyPolicyUrl = CommonLogosServices.getAccountManagerSettings().getPrivacyPolicyUrl();
				activity.startActivity(new Intent(activity, FullscreenWebActivity.class).putExtra("url", privacyPolicyUrl));
			}
			
			@Override
			public void updateDrawState(TextPaint ds) 
			{
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
				ds.setColor(activity.getResources().getColor(R.color.primary_foreground_dark));
			}
		};

		Resources resources = activity.getResources();
		String intro_fine_print = resources.getString(R.string.intro_fine_print);
		String part1 = resources.getString(R.string.intro_fine_print_1);
		String part2 = resources.getString(R.string.intro_fine_print_2);
		// The fine-print resource is a format string that takes the two link texts as its
		// arguments, so the clickable words are part of the displayed sentence.
		String introWithUrls = String.format(intro_fine_print, part1, part2);

		// Each pair ties a text segment of the formatted sentence to the span that handles taps on
		// it: part1 opens the terms, part2 the privacy policy.
		List<Pair<String, ? extends ClickableSpan>> segmentsWithClickableSpans = Lists.newArrayList(Pair.create(part1, termsAndConditionsClickableSpan), Pair.create(part2, privacyPolicyClickableSpan));

		TextView fineprintTextView = (TextView)rootView.findViewById(R.id.fine_print);
		fineprintTextView.setText(introWithUrls);
		
		// Called after setText because the utility is given the view rather than the string, so
		// the final text must already be in place.
		SpannableUtility.setClickableSpans(fineprintTextView, segmentsWithClickableSpans);

		return rootView;
	}

	@Override
	protected int getHeaderTextId()
	{
		return R.string.intro_header_register;
	}

	@Override
	protected int getSubHeaderTextId()
	{
		return R.string.intro_subheader_register;
	}

	@Override
	protected int getErrorDialogTitleId()
	{
		return com.lansavio.account.R.string.ca_sign_in_register;
	}

    @Override
    protected String getFailedAnalyticsAction()
    {
        return "Register Fail";
    }
	
	private void register(String displayName, String email, String password)
	{
        // On failed validation it returns without hiding the keyboard or contacting the account
        // manager.
        if (!validateSignInInput(email, password))
        	return;

		WindowUtility.hideSoftKeyboard(getActivity(), getActivity().getWindow());
		
		OurAccountManager.getInstance().register(getActivity(), displayName, email, password, m_signInListener);
	}

    /**
     * Only failures are handled here; a successful sign-in does nothing in this listener. The
     * message depends on connectivity: offline gives the network error, otherwise the generic one.
     */
    private final OurAccountManager.SignInListener m_signInListener = new OurAccountManager.SignInListener() {
        @Override
        public void onSignIn(boolean isSignedIn) {
            if (!isSignedIn) {
                if (!NetworkConnectivityUtility.isConnected(getActivity()))
                    showFailedNetworkError();
                else
                    showFailedError();
            }
        }
    };

	private final TextWatcher m_updateRegisterEnabledTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            updateRegisterIsEnabled();
        }
    };

    private void updateRegisterIsEnabled() {
        boolean enabled =
            !("".equals(m_passwordView.getText().toString())) &&
            !("".equals(m_emailView.getText().toString()));

        m_registerButton.setEnabled(enabled);
    }

    /**
     * Assigned in onCreateContentView and null until it runs.
     */
    private EditText m_nameView;
    private EditText m_emailView;
    private EditText m_passwordView;
}
