package com.solvolio.commonlogos;

/**
 * Receives the activity lifecycle events that JavaActivityLifecycleListener forwards.
 */
public interface IOnLifecycleChangeListener
{
	void onCreate();

	void onStart();

	void onNewIntent();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();
}
