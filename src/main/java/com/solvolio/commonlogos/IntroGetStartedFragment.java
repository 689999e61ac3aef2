/*
 * First intro page. Its register and sign-in buttons forward to the IntroNavigator, and it can
 * also show a skip link. The link is evaluated once, and only after the content view exists and
 * the pager has reported the page at least partly in view; whichever of onCreateContentView and
 * setPartiallyInView comes last triggers it. The decision starts from whether the product supports
 * anonymous authentication. On a probable first intro, a fetched Firebase remote config value may
 * override it. Tapping skip starts a library update and sends a local "SkipSignIn" broadcast.
 */
package com.solvolio.commonlogos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.solvolio.commonlogos.firebase.FirebaseDynamicLinkManager;
import com.solvolio.utility.android.CrashUtility;

public class IntroGetStartedFragment extends IntroPageFragment
{
	private IntroNavigator m_navigator;
	private TextView m_skipView;
	private Button m_registerButton;
	private Button m_signInButton;
	private boolean m_hasBeenInView;
	private boolean m_createdView;
	private boolean m_hasEvaluatedShowSkipView;

	/**
	 * No ShowForward or ShowBackward keys are set, so the base frame hides both arrows; page must
	 * be at least 0 and count above 0 to pass IntroPageFragment.onCreate.
	 */
	public static IntroGetStartedFragment newInstance(boolean isProbablyFirstIntro, int page, int pageCount)
	{
		Bundle args = new Bundle();
		args.putBoolean("IsProbablyFirstIntro", isProbablyFirstIntro);
		args.putInt("Page", page);
		args.putInt("PageCount", pageCount);

		IntroGetStartedFragment result = new IntroGetStartedFragment();
		result.setArguments(args);

		return result;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		m_navigator = (IntroNavigator)context;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater)
	{
		@SuppressLint("InflateParams")
		View view = inflater.inflate(R.layout.intro_get_started, null);
		m_registerButton = (Button)view.findViewById(R.id.register);
		m_signInButton = (Button)view.findViewById(R.id.signin);
		m_skipView = (TextView)view.findViewById(R.id.skip);
		// INVISIBLE rather than GONE keeps the link's space reserved, so the layout does not shift
		// if it appears later.
		m_skipView.setVisibility(View.INVISIBLE);

		m_registerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_navigator.showRegisterFragment();
			}
		});
		m_signInButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				m_navigator.showSignInFragment();
			}
		});

		Log.d("IntroGetStartedFragment", "createdView");
		// Marks the view ready; evaluation still waits for m_hasBeenInView.
		m_createdView = true;
		updateShowSkipView();

		return view;
	}

	@Override
	public void onContentViewCreated(View view)
	{
		super.onContentViewCreated(view);
		TextView header = (TextView)view.findViewById(R.id.header);
		TextView subHeader = (TextView)view.findViewById(R.id.subHeader);

		header.setText(R.string.intro_header_get_started);
		subHeader.setText(R.string.intro_subheader_get_started);
		// A non-null email from the dynamic link manager jumps straight to sign-in as soon as the
		// frame is built.
		if (FirebaseDynamicLinkManager.INSTANCE.getEmail() != null)
			m_navigator.showSignInFragment();
	}

	@Override
	public void setIsActive(boolean isActive)
	{
		// Deactivation is ignored, and activation records the event only on a probable first
		// intro.
		if(isActive && getIsProbablyFirstIntro())
			TrackerUtility.sendEventOnce("First Intro", "Section Get Started");
	}

	@Override
	public void setPartiallyInView(boolean isPartiallyInView)
	{
		// Leaving view is ignored, so the flag stays true once the page has been seen.
		if (isPartiallyInView)
		{
			m_hasBeenInView = true;
			updateShowSkipView();
		}
	}

	private void updateShowSkipView()
	{
		// Example: if the pager reports visibility before the view exists, this returns early, and
		// the later onCreateContentView call performs the single evaluation.
		if (!m_hasBeenInView || !m_createdView || m_hasEvaluatedShowSkipView)
			return;

		Log.d("IntroGetStartedFragment", "updateShowSkipView()");

		// ShowSkip is only evaluated once per fragment.
		m_hasEvaluatedShowSkipView = true;

		boolean showSkip = CommonLogosServices.getProductConfiguration().supportsAnonymousAuthentication();

		// Get the remote setting for skip preference, if any
		if (showSkip && getIsProbablyFirstIntro())
		{
			// Only reached when showSkip is already true, so the remote value can keep or remove
			// the link but never adds it for products without anonymous authentication.
			FirebaseRemoteConfig fbRemoteConfig = FirebaseRemoteConfig.getInstance();
			Log.d("IntroGetStartedFragment", "Remote config last fetch was " + fbRemoteConfig.getInfo().getFetchTimeMillis() + " with status " + fbRemoteConfig.getInfo().getLastFetchStatus());

			// Retrieve and parse the value
			FirebaseRemoteConfigValue confValue = fbRemoteConfig.getValue("authentication_show_skip");
			Log.d("IntroGetStartedFragment", "Remote config source of authentication_show_skip is " + confValue.getSource());

			// A fetch time of -1 leaves the product default in place, and so does a value whose
			// source is not remote.
			if (fbRemoteConfig.getInfo().getFetchTimeMillis() == -1) {
				Log.d("IntroGetStartedFragment", "ShowSkip requested before remote config had ever fetched");
			} else if (confValue.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
				Log.d("IntroGetStartedFragment", "Retrieved remote config value for showSkip");
				try {
					// Text that asBoolean cannot read throws IllegalArgumentException; showSkip
					// then keeps the product default, and the error is reported.
					showSkip = confValue.asBoolean();
					Log.d("IntroGetStartedFragment", "Retrieved remote config source of showSkip remotely, value=" + showSkip);
				} catch (IllegalArgumentException ex) {
					Log.d("IntroGetStartedFragment", "Couldn't parse showSkip");
					CrashUtility.reportCaughtException(ex);
				}
				// Records the final decision whenever a remote value was present, including after
				// a parse failure.
				TrackerUtility.setUserProperty("show_skip_authentication", String.valueOf(showSkip));
			}
			else
			{
				Log.d("IntroGetStartedFragment", "No remote value for showSkip");
			}
		}

		if (showSkip)
		{
			m_skipView.setVisibility(View.VISIBLE);
			// The listener is attached only when the link is shown, so a hidden link has none.
			m_skipView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if(getIsProbablyFirstIntro())
						TrackerUtility.sendEventOnce("First Intro", "Skipped");
					CommonLogosServices.getLibraryCatalog().startUpdatingLibrary();

					// getActivity is read at click time; only receivers registered with
					// LocalBroadcastManager in this process get the broadcast.
					LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
					Intent intent = new Intent("SkipSignIn");
					broadcastManager.sendBroadcast(intent);
				}
			});
		}
	}
}
