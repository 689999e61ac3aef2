/*
 * Picks layout sizes and behaviour flags from the device's model string when the class is first
 * loaded, and exposes a manufacturer check. One static DeviceSpecificInfo is built in a static
 * initializer and is not rebuilt afterwards.
 */
package com.solvolio.core.android;

import android.os.Build;
import android.util.Log;

import java.util.EnumSet;

public final class DeviceSpecificParameters
{
    /**
     * Built during class initialization, so the model and SDK log lines appear once per process.
     */
    private static final DeviceSpecificInfo s_deviceInfo = new DeviceSpecificInfo();

    private static class DeviceSpecificInfo
    {
        /**
         * Fields that every branch sets are final; the three heights are plain ints.
         */
        final int fullScreenFooterFade;
        final int customMenuDelay;
        final EnumSet<DeviceSpecificAttributes> deviceAttributes;

        int headerHeight;
        int footerHeight;
        int fullScreenFooterHeight;

        DeviceSpecificInfo()
        {
            String model = android.os.Build.MODEL;
            Log.i("DeviceSpecificInfo", "Build info includes " + model);
            Log.i("DeviceSpecificInfo", "Build SDK_INT is "+android.os.Build.VERSION.SDK_INT);

            // Model names are compared exactly, including case, so a model string that differs in
            // any way falls through to the defaults.
            if (model.equals("Kindle Fire"))
            {
                headerHeight = 40;
                footerHeight = 60;
                fullScreenFooterHeight = 20;
                fullScreenFooterFade = 10;
                customMenuDelay = 10;

                deviceAttributes = EnumSet.of(
                        DeviceSpecificAttributes.CUSTOM_MENU_REQUIRES_DELAY);
            }
            else if (model.equals("LogicPD Zoom2") ||
                     model.equals("NookColor")     ||
                     model.equals("BNTV250"))  // nook color = tablet
            {
                headerHeight = 0;
                footerHeight = 40;
                fullScreenFooterHeight = 0;
                fullScreenFooterFade = 0;
                customMenuDelay = 0;

                deviceAttributes = EnumSet.noneOf(DeviceSpecificAttributes.class);
            }
            else
            {
                // Default settings...
                headerHeight = 30;
                // Any unrecognised model gets a 30-pixel header, no footer, and the full-screen
                // back-action flag.
                footerHeight = 0;
                fullScreenFooterHeight = 0;
                fullScreenFooterFade = 0;
                customMenuDelay = 0;

                deviceAttributes = EnumSet.of(
                        DeviceSpecificAttributes.FULL_SCREEN_SUPPORTS_BACK_ACTION);
            }
        }
    }

    public static enum DeviceSpecificAttributes
    {
        FULL_SCREEN_SUPPORTS_BACK_ACTION,
        CUSTOM_MENU_REQUIRES_DELAY
    }

    /**
     * True only when the manufacturer string matches the literal exactly, including case.
     */
    public static boolean isAmazonDevice()
    {
        return Build.MANUFACTURER.equals("Amazon");
    }
}
