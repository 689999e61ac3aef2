package com.solvolio.androidlogos;

import androidx.annotation.StyleRes;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosServicesProviders;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.signals.ReaderSuitePresentationsManager;
import com.solvolio.digitallibrary.ResourceDisplaySettings;

import dagger.hilt.android.HiltAndroidApp;

/**
 * The Logos application. ReaderSuiteApp does the per-process start; this class adds the services
 * that only the product supplies and its theme.
 */
@HiltAndroidApp
public class LogosApp extends Hilt_LogosApp
{
    /**
     * The shared services, plus the product configuration (the one Hilt provides, so both lookups
     * see the same product) and the presentations manager that Signals needs.
     */
    @Override
    protected LogosServicesProviders.Builder createServiceProviderBuilder()
    {
        return CommonLogosServices.newLogosServicesBuilder()
                .putProvider(LogosServices.KEY_PRODUCT_CONFIGURATION, context -> getProductConfiguration().get())
                .putProvider(CommonLogosServices.KEY_PRESENTATIONS_MANAGER, ReaderSuitePresentationsManager::new);
    }

    /**
     * The resources hold one app theme, CommonNormal, so every color scheme uses it.
     */
    @StyleRes
    @Override
    public int getThemeId(ResourceDisplaySettings.ColorScheme scheme)
    {
        return R.style.CommonNormal;
    }
}
