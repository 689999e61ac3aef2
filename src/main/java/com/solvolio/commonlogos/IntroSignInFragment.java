/*
 * Builds the sign-in page of the intro flow: an email box, a password box that collapses when the
 * email matches an account returned by getAccounts, a link to pick one of those accounts, a
 * forgot-password link and a sign-in button. Edits to either box go through text watchers that
 * recompute which views show and whether the button is enabled. The email watcher also sets or
 * clears the selected account. The button and the keyboard's Done or Enter share one runnable:
 * with a selected account it switches the current account, otherwise it validates the input and
 * starts an asynchronous sign-in whose failure callback re-enables the button and shows an error
 * dialog. Protected hooks let subclasses change texts, validation, the enter action and the
 * failure messages.
 */
package com.solvolio.commonlogos;

import android.accounts.Account;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lansavio.account.AccountUtility;
import com.lansavio.account.OurAccountManager;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.firebase.FirebaseDynamicLinkManager;
import com.solvolio.touchpoints.TouchPointManager;
import com.solvolio.data.network.utilities.NetworkConnectivityUtility;
import com.solvolio.utility.android.WindowUtility;

import java.util.List;

/**
 * Fragment providing the user the ability to login to Logos
 */
public class IntroSignInFragment extends IntroFragmentBase
{
	private EditText m_emailView;
	private EditText m_passwordView;
	private Button m_signInButton;
	private TextView m_forgotView;
	private TextView m_selectAccountView;
	/**
	 * Height of the password box from its layout params at inflation, used as the target height
	 * when the box grows back from zero after being collapsed.
	 */
	private int m_originalPasswordHeight;

	/**
	 * Stores the three flags as fragment arguments rather than fields, so they come back when the
	 * system re-creates the fragment from saved state.
	 */
	public static IntroSignInFragment newInstance(boolean isProbablyFirstIntro, boolean showForward, boolean showBackward)
	{
		Bundle args = new Bundle();
		args.putBoolean("IsProbablyFirstIntro", isProbablyFirstIntro);
		args.putBoolean("ShowForward", showForward);
		args.putBoolean("ShowBackward", showBackward);

		IntroSignInFragment instance = new IntroSignInFragment();
		instance.setArguments(args);

		return instance;
	}

	@Override public void onStart()
	{
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// INVISIBLE rather than GONE hides the page indicator while keeping its space in the
		// layout.
		View indicatorsView = view.findViewById(R.id.indicator);
		indicatorsView.setVisibility(View.INVISIBLE);

		TextView headerView = view.findViewById(R.id.header);
		TextView subHeaderView = view.findViewById(R.id.subHeader);

		// Texts come from the overridable hooks, so subclasses can reuse this page with other
		// wording.
		headerView.setText(getHeaderTextId());
		subHeaderView.setText(getSubHeaderTextId());

		return view;
	}

    /**
     * Overridable hooks for subclasses:
     *
     * - getHeaderTextId() - the main title
     * - getSubHeaderTextId() - the subtitle below the title
     * - getErrorDialogTitleId() - the title for any error dialogs
     *
     * - setPasswordEnterAction() - controls what happens when pressing enter in the password box.
     * - validateSignInInput() - validates the email and password before signing in.
     * - showFailedNetworkError() - controls what message to show when network fails.
     * - showFailedError() - controls what message to show when sign in fails.
     * - getFailedAnalyticsAction() - controls what to use for the failed analytics action
     */

    protected int getHeaderTextId()
    {
        return R.string.intro_header_sign_in;
    }

    protected int getSubHeaderTextId()
    {
        return R.string.intro_subheader_sign_in;
    }

    protected int getErrorDialogTitleId()
    {
        return com.lansavio.account.R.string.ca_sign_in_failed_title;
    }

	@Override
	public View onCreateContentView(LayoutInflater inflater)
	{
		// Inflated with no parent, so no container layout params are applied and nothing is
		// attached here.
		View v = inflater.inflate(R.layout.intro_signin, null, false);
		m_emailView = v.findViewById(R.id.email);
		m_passwordView = v.findViewById(R.id.password);
		m_signInButton = v.findViewById(R.id.signin);

		// Watchers are added before the email text is set below, so prefilling it already runs the
		// visibility and button-state logic.
		m_emailView.addTextChangedListener(m_emailTextWatcher);
		m_passwordView.addTextChangedListener(m_passwordTextWatcher);
		m_passwordView.setTypeface(Typeface.DEFAULT);
		// Read before any collapse animation can set the height to 0, so it holds the layout's own
		// height.
		m_originalPasswordHeight = m_passwordView.getLayoutParams().height;

		m_forgotView = v.findViewById(R.id.forgot);
		m_selectAccountView = v.findViewById(R.id.showAccounts);

		// Prefills the email from the dynamic link manager; the explicit call after it sets the
		// starting visibility of the password box, forgot link and account link from that text.
		m_emailView.setText(FirebaseDynamicLinkManager.INSTANCE.getEmail());
		onEmailTextChanged(m_selectAccountView, m_emailView, m_passwordView, m_originalPasswordHeight, m_forgotView);
		m_selectAccountView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				// Names are listed in the order getAccounts returns them, and the tapped index is
				// mapped back through a fresh getAccounts call, so both calls must return the same
				// order.
				List<String> accountNames = Lists.newArrayListWithCapacity(getAccounts().size());
				for (Account a : getAccounts()) {
					accountNames.add(a.name);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, accountNames);
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Account selectedAccount = getAccounts().get(i);
						setSelectedAccount(selectedAccount);
						// Setting the text fires the email watcher, which matches the name against
						// the accounts again, keeps that account selected and collapses the
						// password box.
						m_emailView.setText(selectedAccount.name);
					}
				});
				builder.show();
			}
		});

		final Runnable onEnterRunnable = new Runnable() {
			@Override
			public void run()
			{
				//Disable the sign in button immediately while we attempt the signin
				m_signInButton.setEnabled(false);
				// A selected account needs no password: it becomes the current account directly,
				// with no input validation and without m_signInListener.
				if (getSelectedAccount() != null)
				{
					OurAccountManager.getInstance().setCurrentAccount(getSelectedAccount());
				}
				else
				{
					// Otherwise both typed values go through signIn, which validates them before
					// contacting the account manager.
					signIn(m_emailView.getText().toString(), m_passwordView.getText().toString());
				}
			}
		};

        // The same runnable backs the keyboard action and the sign-in button, so both paths
        // disable the button and branch the same way.
        setPasswordEnterAction(m_passwordView, onEnterRunnable);

		m_forgotView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Analytics is sent only when the arguments mark this as the first intro.
				if (getIsProbablyFirstIntro())
					TrackerUtility.sendEventOnce("First Intro", "Forgot Password");

				String url = CommonLogosServices.getAccountManagerSettings().getLostPasswordUrl();

				// The lost-password page opens in a full-screen web activity that receives it in
				// the url extra.
				Intent intent = new Intent(getActivity(), FullscreenWebActivity.class);
				intent.putExtra("url", url);

				getActivity().startActivity(intent);
			}
		});

		m_signInButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (getIsProbablyFirstIntro())
					TrackerUtility.sendEventOnce("First Intro", "Sign In");

                // Records the touchpoint before running the shared action; pressing Enter or Done
                // in the password box skips both this and the analytics event.
                TouchPointManager.getInstance().logSignIn();

                onEnterRunnable.run();
                }
        });

		return v;
	}

    /**
     * Hardware Enter arrives as IME_NULL with a key event for both key down and key up. Both are
     * reported as handled, so the box does nothing further with Enter, but the runnable runs only
     * on key up, once per press. Done from the soft keyboard runs it at once. A null or canceled
     * event never counts as Enter.
     */
    protected void setPasswordEnterAction(EditText passwordView, final Runnable runnable)
    {
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
            {
                boolean handled = false;

                boolean pressedDone = actionId == EditorInfo.IME_ACTION_DONE;
                boolean pressedEnter =
                    actionId == EditorInfo.IME_NULL &&
                    !(event == null || event.isCanceled()) &&
                    event.getKeyCode() == KeyEvent.KEYCODE_ENTER;

                if (pressedDone || pressedEnter)
                {
                    handled = true;

					//
					// If this was an enter, then only run the action on the up event
					// If this wasn't an enter, it was DONE and just run
					//
					if (!pressedEnter || event.getAction() == KeyEvent.ACTION_UP)
                    {
                        runnable.run();
                    }
                }

                return handled;
            }
        });
    }

    /**
     * Checks the email first and shows at most one dialog, so an invalid email hides any password
     * problem. Returns true only when both checks pass; for example a valid email with an invalid
     * password shows the password message and returns false.
     */
    protected boolean validateSignInInput(String emailAddress, String passwordText)
	{
		boolean validEmail = AccountUtility.isEmailValid(emailAddress);
		boolean validPassword = AccountUtility.isPasswordValid(passwordText);

        if (!validEmail)
        {
            showErrorDialog(com.lansavio.account.R.string.ca_sign_in_failed_message_email,
				com.lansavio.account.R.string.ca_sign_in_failed_retry,
				s_cancelDialogListener);
        }
        else if (!validPassword)
        {
            showErrorDialog(com.lansavio.account.R.string.ca_sign_in_failed_message_password,
                    com.lansavio.account.R.string.ca_sign_in_failed_retry,
					s_cancelDialogListener);
        }

        return validEmail && validPassword;
    }

    /**
     * Used when sign-in fails with no network connection: logs the failure action first, then
     * shows the network message with a retry button that only closes the dialog.
     */
    protected void showFailedNetworkError()
    {
        if (getIsProbablyFirstIntro())
			TrackerUtility.sendEventOnce("First Intro", getFailedAnalyticsAction());

        showErrorDialog(com.lansavio.account.R.string.ca_network_failed_message,
                com.lansavio.account.R.string.ca_sign_in_failed_retry,
				s_cancelDialogListener);
    }

    protected void showFailedError()
    {
        if (getIsProbablyFirstIntro())
			TrackerUtility.sendEventOnce("First Intro", getFailedAnalyticsAction());

        showErrorDialog(com.lansavio.account.R.string.ca_sign_in_failed_message,
                com.lansavio.account.R.string.ca_sign_in_failed_retry,
				s_cancelDialogListener);
    }

    protected String getFailedAnalyticsAction()
    {
        return "Sign In Fail";
    }

	/**
	 * Static and shared by every error dialog; the retry button just cancels the dialog, leaving
	 * the user on the form with their input. Being static, it holds no reference to the fragment.
	 */
	private static final DialogInterface.OnClickListener s_cancelDialogListener = new DialogInterface.OnClickListener()
	{
		@Override public void onClick(DialogInterface dialog, int id)
		{
			dialog.cancel();
		}
	};

	/**
	 * Runs after every email edit: it updates visibility and the selected account first, then the
	 * button state, which depends on that selection.
	 */
	private final TextWatcher m_emailTextWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable arg0)
        {
            onEmailTextChanged(m_selectAccountView, m_emailView, m_passwordView, m_originalPasswordHeight, m_forgotView);
			updateSignInIsEnabled();
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count)
        {
        }
    };

	/**
	 * Password edits change only whether the button is enabled.
	 */
	private final TextWatcher m_passwordTextWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable arg0)
        {
            updateSignInIsEnabled();
        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count)
        {
        }
    };

    /**
     * Decides the layout from the email text. A non-empty text hides the account link and
     * collapses the password box only on an exact, case-sensitive match with an account name,
     * which also becomes the selected account. An empty text shows the password box, plus the
     * account link when any accounts exist. Every call resets the selection, to null unless a
     * match is found. For example, typing a known account's name turns the password box from
     * VISIBLE to GONE, shrinking it from the original height to 0 and fading out the forgot link.
     */
    private void onEmailTextChanged(final View selectAccountView,
                                    final EditText emailView,
                                    final EditText passwordView,
                                    final int originalPasswordHeight,
                                    final TextView forgotView)
    {
        String emailText = emailView.getText().toString();

        int currentPasswordVisibility = passwordView.getVisibility();
        int desiredPasswordVisibility;
		int desiredSelectAccountVisibility;
		Account selectedAccount = null;
        if (!emailText.equals(""))
        {
			desiredSelectAccountVisibility = View.GONE;
            boolean matchedAccount = false;
            for(Account a : getAccounts()) {
                if (a.name.equals(emailText)) {
                    selectedAccount = a;
                    matchedAccount = true;
                    break;
                }
            }

            desiredPasswordVisibility = matchedAccount ? View.GONE : View.VISIBLE;
        }
        else
        {
			if (getAccounts().size() != 0) {
				desiredSelectAccountVisibility = View.VISIBLE;
				desiredPasswordVisibility = View.VISIBLE;
			} else {
				desiredPasswordVisibility = View.VISIBLE;
				desiredSelectAccountVisibility = View.GONE;
			}
        }
        setSelectedAccount(selectedAccount);

        // Animations run only on a change between GONE and VISIBLE, so edits that keep the same
        // state start none.
        if (currentPasswordVisibility == View.GONE && desiredPasswordVisibility == View.VISIBLE)
        {
            animateHeight(passwordView, 0, originalPasswordHeight);
            animateAlpha(forgotView, 0.0f, 1.0f);
        }
        else if (currentPasswordVisibility == View.VISIBLE && desiredPasswordVisibility == View.GONE)
        {
            animateHeight(passwordView, originalPasswordHeight, 0);
            animateAlpha(forgotView, 1.0f, 0.0f);
        }
        selectAccountView.setVisibility(desiredSelectAccountVisibility);
    }

    /**
     * Fades with a view animation that keeps its final alpha. Fading in from exactly 0 makes the
     * view visible and enabled at the start. Fading out to exactly 0 makes it INVISIBLE and
     * disabled at the end, so the hidden forgot link can't be tapped but keeps its space.
     */
    private void animateAlpha(final View view, final float start, final float end)
    {
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(500);
        animation.setFillAfter(true);

        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                if (start == 0.0f)
                {
                    view.setVisibility(View.VISIBLE);
                    view.setEnabled(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (end == 0.0f)
                {
                    view.setVisibility(View.INVISIBLE);
                    view.setEnabled(false);
                }
            }
        });

        view.startAnimation(animation);
    }

    /**
     * Animates the layout height over 500 ms, reassigning the params on each frame so the new
     * height is laid out. Growing from 0 first makes the view visible; shrinking to 0 sets it GONE
     * at the end, which onEmailTextChanged later reads as the current state.
     */
    private void animateHeight(final View v, int start, int end)
    {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation)
            {
                Integer value = (Integer)updatedAnimation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);
            }
        });

        animator.addListener(new android.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                if (start == 0)
                    v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (end == 0)
                    v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                // Nothing
            }
        });

        animator.start();
	}

    /**
     * Enabled when an account is selected, or when both boxes hold text. For example, a typed
     * email with an empty password gives false, while a matched account gives true even with the
     * password box empty.
     */
    private void updateSignInIsEnabled()
    {
		boolean enabled = getSelectedAccount() != null || (!"".equals(m_emailView.getText().toString()) && !"".equals(m_passwordView.getText().toString()));
        m_signInButton.setEnabled(enabled);
    }

	/**
	 * Stops before any network call if validation fails; otherwise hides the keyboard and starts
	 * the sign-in, whose result arrives in m_signInListener.
	 */
	private void signIn(String emailText, String passwordText)
	{
		if (!validateSignInInput(emailText, passwordText))
			return;

		WindowUtility.hideSoftKeyboard(getActivity(), getActivity().getWindow());
		OurAccountManager.getInstance().signIn(getActivity(), emailText, passwordText, m_signInListener);
	}

    /**
     * On success nothing happens here. On failure the button, disabled when the attempt started,
     * is re-enabled from the current input, and a connectivity check at that moment picks the
     * network or the general error message.
     */
    private final OurAccountManager.SignInListener m_signInListener = new OurAccountManager.SignInListener()
    {
        @Override
        public void onSignIn(boolean success)
        {
            if (success)
                return;  //If there was an error then we stay on this page to show the error

            if (getIsProbablyFirstIntro())
				TrackerUtility.sendEventOnce("First Intro", "Sign In Fail");

			updateSignInIsEnabled();

			if (!NetworkConnectivityUtility.isConnected(getActivity()))
            {
                showFailedNetworkError();
            }
            else
            {
                showFailedError();
            }
        }
    };

	/**
	 * Every error dialog shares the title from getErrorDialogTitleId and has a single neutral
	 * button.
	 */
	private void showErrorDialog(int displayId, int buttonTextId, DialogInterface.OnClickListener buttonPressHandler)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getErrorDialogTitleId())
				.setMessage(displayId)
				.setNeutralButton(buttonTextId, buttonPressHandler)
				.show();
	}
}
