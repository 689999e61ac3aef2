/*
 * Opens the store as a web page inside an activity. The static starters build an intent only when
 * a context is given and in-app purchasing is allowed, and they report whether the store was
 * opened. onCreate either reuses a StoreModel kept across a configuration change or creates and
 * attaches a new one; it loads the launch intent only on a fresh start. The other lifecycle
 * callbacks pass pause, resume, save and restore on to the model and its WebView. On destroy, the
 * model is detached if it is being kept for the next instance, and closed otherwise.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.android.ProgressBarDisplayHelper;

public final class StoreActivity extends ApplicationActivity
{
	private StoreModel m_model;
	private ProgressBarDisplayHelper m_progressBarDisplayHelper;
	
	/**
	 * Returns false without starting anything when createStoreIntent gives null, which happens for
	 * a null context or when purchasing is disallowed.
	 */
	public static boolean startStoreActivityHome(Context context, String wordStudiesSelectionString)
	{
		Intent intent = createStoreIntent(context);
		if (intent != null)
		{
			Log.i("StoreActivity", "Opening Store Home page");
			context.startActivity(intent);
		}
		return intent != null;
	}
	/**
	 * The id travels as the "resourceId" extra, which StoreModel.getUriFromIntent turns into that
	 * resource's store page.
	 */
	public static boolean startStoreActivityForResource(Context context, String wordStudiesSelectionString, String resourceId)
	{
		Intent intent = createStoreIntent(context);
		if (intent != null)
		{
			Log.i("StoreActivity", "Opening Store for resource = " + resourceId);
			context.startActivity(intent.putExtra("resourceId", resourceId));
		}
		return intent != null;
	}
	
	/**
	 * The "audio" extra is used only when the intent has no data URI, no resourceId and no nonzero
	 * productSku.
	 */
	public static boolean startStoreActivityForAudio(Context context, String wordStudiesSelectionString)
	{
		Intent intent = createStoreIntent(context);
		if (intent != null)
		{
			Log.i("StoreActivity", "Opening Store for audio");
			context.startActivity(intent.putExtra("audio", true));
		}
		return intent != null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setTitle(R.string.store);
	
		setContentView(R.layout.store);
		Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
		m_toolbar = toolbar;
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		m_progressBarDisplayHelper = new ProgressBarDisplayHelper((ProgressBar)findViewById(R.id.progressBar));
		
		// A model kept across a configuration change is reused, and the early return skips
		// creating a new one and reloading the intent, so the page already shown stays.
		m_model = (StoreModel) getLastCustomNonConfigurationInstance();
		if (m_model != null)
		{
			Log.i("StoreActivity", "Loading StoreActivity from previous NonConfig instance");
			return;
		}
		
		m_model = new StoreModel(getReaderSuiteApp().getStoreProvider());
		m_model.attachActivity(this);
		
		// With saved state, onRestoreInstanceState restores the model's state instead, so only a
		// fresh launch loads the intent.
		if (savedInstanceState == null)
		{
			m_model.loadIntent(getIntent());
		}
	}
	
	@Override
	protected String getTrackPage()
	{
		return "/store";
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		WebView webView = m_model.getWebView();
		if (webView != null)
		{
			webView.onPause();
		}
	}
	
	@Override
	protected void onResumeFragments()
	{
		WebView webView = m_model.getWebView();
		if (webView != null)
		{
			webView.onResume();
		}
		
		super.onResumeFragments();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		m_model.verifyNotClosed();
		// While retaining for a configuration change, the model must outlive this instance to be
		// handed back through getLastCustomNonConfigurationInstance, so it is only detached;
		// otherwise close releases it.
		if (isRetainingNonConfigurationInstance())
		{
			m_model.detachActivity();
		}
		else
		{
			m_model.close();
		}
		m_progressBarDisplayHelper.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first steps back through the WebView's history, and the default handling runs only
		// when there is no earlier page.
		if (m_model == null || !m_model.navigateBack())
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		// A long press on back skips the page history and closes the store at once.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			this.finish();
			return true;
		}
		else
		{
			return super.onKeyLongPress(keyCode, event);
		}
	}
	
	public void setWebViewProgress(int progress)
	{
		m_progressBarDisplayHelper.setProgress(progress);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Thanks to REORDER_TO_FRONT, an already open store receives later requests here;
		// setIntent keeps getIntent current before the same model loads the new page.
		m_model.verifyNotClosed();
		setIntent(intent);
		m_model.loadIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState)
	{
		super.onRestoreInstanceState(savedState);
		m_model.restoreState(savedState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		m_model.saveState(outState);
	}

	private static Intent createStoreIntent(Context context)
    {
		// The event is sent even when no intent is made.
		TrackerUtility.sendEvent("Library", "Open Store");
		if (context == null)
        {
            return null;
        }
		if (LogosServices.getInAppPurchasingManager(ApplicationUtility.getApplicationContext()).allowInAppPurchasing())
        {
            // REORDER_TO_FRONT brings an existing StoreActivity forward instead of stacking a
            // second one, so the request arrives through onNewIntent.
            return new Intent(context, StoreActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        return null;
    }
}
