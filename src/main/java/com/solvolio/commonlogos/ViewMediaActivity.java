/*
 * Hosts a ViewMediaModel for one media item and keeps it alive across configuration changes.
 * onCreate either reattaches a model retained from the previous instance or builds a new one from
 * saved state or intent extras, and finishes if neither exists. Key, touch, start, pause, save and
 * permission callbacks are forwarded to the model. onDestroy detaches a retained model or closes
 * it otherwise. Back returns a result carrying the current resource position and caller id.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.utility.android.DeviceSpecificParameters;

public final class ViewMediaActivity extends ApplicationActivity
{
	private ViewMediaModel m_viewMediaModel;

	/**
	 * Passed to DeviceSpecificParameters.menuKeyDownDelayHandler; the null check covers a model
	 * that was never created or was cleared in onDestroy.
	 */
	private final Runnable m_customMenuKeyRunnable = new Runnable()
	{
		@Override public void run()
		{
			if (m_viewMediaModel != null)
			{
				m_viewMediaModel.toggleMetadataOverlay();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme must be set before super.onCreate and setContentView so the inflated layout
		// uses it.
		setTheme(R.style.CommonNormalDarkDecor);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_view);
		setFullScreen();
		hideSystemUI();
		DeviceSpecificParameters.setDecorationOffsets(findViewById(R.id.header), findViewById(R.id.footer),
				findViewById(R.id.media_view_footer));

		// Non-null only after a configuration change, when
		// onRetainCustomNonConfigurationInstanceCore returned the previous model; attachActivity
		// rebinds it to this instance.
		m_viewMediaModel = (ViewMediaModel) getLastCustomNonConfigurationInstance();
		if (m_viewMediaModel != null)
		{
			// Configuration change
			Log.i("ViewMediaActivity", "Retrieved NonConfigurationInstance");
			m_viewMediaModel.attachActivity(this);
		}
		else
		{
			// Saved state wins over intent extras, so a restored activity uses what the model
			// wrote in onSaveInstanceState.
			Bundle startupData = savedInstanceState;
			if (startupData == null && getIntent() != null)
			{
				startupData = getIntent().getExtras();
			}

			if (startupData == null)
			{
				// The model stays null here, which is why most callbacks check it before use.
				finish();
			}
			else
			{
				m_viewMediaModel = new ViewMediaModel(this, startupData);
			}
		}
	}

	@Override protected void onStart()
	{
		super.onStart();
		if (m_viewMediaModel != null)
		{
			m_viewMediaModel.onStart();
		}
	}

	@Override public void onBackPressed() {

		// A result is set only when both a position and a caller id exist; otherwise the activity
		// finishes with the default result.
		ResourcePosition resourcePosition = m_viewMediaModel.getResourcePosition();

		if (resourcePosition != null)
		{
			String callerId = m_viewMediaModel.getCallerId();
			if (callerId != null)
			{
				Uri uri = LogosUriUtility.createLogosResUri(resourcePosition);
				Intent returnData = new Intent();
				returnData.setData(uri);
				returnData.putExtra("CallerId", callerId);
				setResult(RESULT_OK, returnData);
			}
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// When the delay handler consumes the key it returns true and the event is swallowed;
		// otherwise normal key handling runs.
		if (m_viewMediaModel == null || !DeviceSpecificParameters.menuKeyDownDelayHandler(keyCode, event, m_customMenuKeyRunnable))
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (m_viewMediaModel != null)
		{
			// The model sees every touch first, but its handling does not stop normal dispatch to
			// the views.
			m_viewMediaModel.handleTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Only getIntent is updated; the model was built in onCreate and is not rebuilt from the
		// new extras.
		setIntent(intent);
	}

	@Override protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		m_viewMediaModel.onSaveInstanceState(outState);
	}

	@Override protected void onPause()
	{
		super.onPause();
		if (m_viewMediaModel != null)
		{
			m_viewMediaModel.onPause();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (m_viewMediaModel == null)
		{
			return;
		}
		// On a configuration change the model outlives this instance, so it only drops its
		// activity reference instead of closing.
		if (isRetainingNonConfigurationInstance())
		{
			m_viewMediaModel.releaseActivity();
		}
		else
		{
			m_viewMediaModel.close();
			m_viewMediaModel = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (m_viewMediaModel != null)
		{
			m_viewMediaModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override protected String getTrackPage()
	{
		return "/media_view";
	}

	@Override
	public Object onRetainCustomNonConfigurationInstanceCore()
	{
		return m_viewMediaModel;
	}

}
