/*
 * Application class that registers a Crashlytics-based crash report manager as a service and
 * initializes it once the application is created.
 */
package com.solvolio.commonlogos;

import android.content.Context;

import com.solvolio.commonlogos.reporting.CrashReportManagerBase;
import com.solvolio.readersuite.reporting.CrashlyticsCrashReportManager;

/**
 * Java application hook that registers and initializes the crash report manager
 */
public abstract class ReaderSuiteAppJava extends Hilt_ReaderSuiteAppJava
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);

        // Registered in attachBaseContext, which runs before onCreate, so the lookup in onCreate
        // can find it; the creator ignores the context it is given.
        m_logosServiceProviderBuilder.putProvider("Logos.CrashReportManager", new LogosServices.ServiceCreator()
        {
            @Override
            public CrashReportManagerBase create(Context context)
            {
                return new CrashlyticsCrashReportManager();
            }
        });
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        CrashReportManagerBase crashReportManager = LogosServices.getCrashReportManager();
        // Initialization is skipped when the lookup returns no manager.
        if (crashReportManager != null)
            crashReportManager.initialize(this);
    }
}
