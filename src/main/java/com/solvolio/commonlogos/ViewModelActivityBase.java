/*
 * Activity base that owns one ContextViewModelManager per instance and forwards lifecycle events
 * to it. These are resume, pause, state saving and configuration changes, each passed on after the
 * superclass has handled them. On destroy it separates a configuration-change restart, where view
 * models only lose their views and context, from a final close.
 */
package com.solvolio.commonlogos;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import com.solvolio.core.android.ContextViewModelManager;

public abstract class ViewModelActivityBase extends ThemedActivityBase
{
	private ContextViewModelManager m_viewModelManager = new ContextViewModelManager();

	public ContextViewModelManager getViewModelManager()
	{
		return m_viewModelManager;
	}

	@Override
	protected void onResumeFragments()
	{
		super.onResumeFragments();
		m_viewModelManager.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		m_viewModelManager.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		m_viewModelManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_viewModelManager.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// True while the activity is being destroyed for a configuration change, so view models
		// are detached rather than closed.
		if (isRetainingNonConfigurationInstance())
		{
			m_viewModelManager.onDestroyView();
			m_viewModelManager.onContextDetach();
		}
		else
		{
			m_viewModelManager.onClose();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// When the superclass handles the item, this returns false and the manager is not asked;
		// otherwise the manager's answer is returned.
		if (super.onContextItemSelected(item))
		{
			return false;
		}

		return m_viewModelManager.onMenuItemSelected(item);
	}
}
