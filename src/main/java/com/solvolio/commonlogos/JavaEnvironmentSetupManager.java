package com.solvolio.commonlogos;

/**
 * The environment setup manager of the Java app. The Java app's services are created on demand
 * through the service locator, so there is nothing more to set up.
 */
public final class JavaEnvironmentSetupManager implements EnvironmentSetupManager
{
	private static final JavaEnvironmentSetupManager s_instance = new JavaEnvironmentSetupManager();

	public static JavaEnvironmentSetupManager getInstance()
	{
		return s_instance;
	}

	private JavaEnvironmentSetupManager()
	{
	}

	@Override
	public void ensureSetup()
	{
	}
}
