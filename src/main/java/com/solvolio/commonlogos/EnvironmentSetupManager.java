package com.solvolio.commonlogos;

/**
 * Makes sure the app's environment is set up before an activity uses it. Activities call
 * ensureSetup from onCreate and onResume, so it must be cheap once setup has run.
 */
public interface EnvironmentSetupManager
{
	void ensureSetup();
}
