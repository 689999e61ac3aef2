/*
 * Single shared dispatcher that forwards each activity lifecycle callback, in registration order,
 * to every registered IOnLifecycleChangeListener. @Keep stops code shrinking from removing or
 * renaming these methods. The listener list is iterated directly, so listeners must not be added
 * or removed from inside a callback, since the ArrayList iterator would throw
 * ConcurrentModificationException.
 */
package com.solvolio.commonlogos;

import androidx.annotation.Keep;

import com.google.common.collect.Lists;

import java.util.List;

@Keep
public class JavaActivityLifecycleListener
{
	private static JavaActivityLifecycleListener s_instance = null;
	private List<IOnLifecycleChangeListener> m_onLifecycleChangedListeners = Lists.newArrayList();

	public static JavaActivityLifecycleListener getInstance()
	{
		// The instance is created lazily on first use and reused afterwards.
		if (s_instance == null)
		{
			s_instance = new JavaActivityLifecycleListener();
		}
		return s_instance;
	}

	/**
	 * Callers use getInstance, which always creates this base class.
	 */
	protected JavaActivityLifecycleListener()
	{

	}

	public void addOnLifecycleChangeListener(IOnLifecycleChangeListener listener)
	{
		m_onLifecycleChangedListeners.add(listener);
	}

	public void removeOnLifecycleChangeListener(IOnLifecycleChangeListener listener)
	{
		m_onLifecycleChangedListeners.remove(listener);
	}

	@Keep
    public void onCreate()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onCreate();
	}

	@Keep
	public void onStart()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onStart();
	}

	@Keep
	public void onNewIntent()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onNewIntent();
	}

	@Keep
	public void onResume()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onResume();
	}

	@Keep
	public void onPause()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onPause();
	}

	@Keep
	public void onStop()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onStop();
	}

	@Keep
	public void onRestart()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onRestart();
	}

	@Keep
	public void onDestroy()
	{
		for (IOnLifecycleChangeListener listener : m_onLifecycleChangedListeners)
			listener.onDestroy();
	}


}
