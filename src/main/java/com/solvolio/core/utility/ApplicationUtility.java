/*
 * Holds the Application and its package details in static fields that init sets once, then answers
 * queries about the app version, the device build, the CPU ABI, and screen size and orientation.
 * Every context-based getter goes through getApplicationContext, which throws until init has run.
 * The version getters return null or 0 before init, or when the package lookup fails. The pixel
 * area of the display is computed on first request and cached for the life of the process.
 */
package com.solvolio.core.utility;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Objects;

/**
 * ApplicationUtility concrete implementation.
 */
public final class ApplicationUtility {
    /**
     * Initialize. Throws if the utility has already been initialized.
     */
    public static void init(Application application) {
        // init may run only once; a second call throws, so the stored Application is never
        // replaced.
        if (s_app != null) {
            throw new IllegalStateException(
                "The application utility is already initialized.");
        }

        s_app = application;
        s_packageName = s_app.getPackageName();
        try {
            // If NameNotFoundException is thrown it is swallowed, and the version name stays null
            // and the version code stays 0.
            PackageInfo packageInfo = s_app.getPackageManager().getPackageInfo(s_packageName, 0);
            if (packageInfo != null) {
                s_versionName = packageInfo.versionName;
                s_versionCode = packageInfo.getLongVersionCode();
            }
        }
        catch (PackageManager.NameNotFoundException ignored) {
        }
    }



    public static String getPackageName() {
        return s_packageName;
    }

    public static String getProductVersion() {
        return s_versionName;
    }

    public static long getProductVersionCode() {
        return s_versionCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceFirmware() {
        return Build.DISPLAY;
    }

    /**
     * Prefers the first 64-bit ABI the device lists, then the first 32-bit one, and answers
     * "Other" when both lists are empty.
     */
    public static String getABI() {
        final String[] abi64BitList = Build.SUPPORTED_64_BIT_ABIS;
        if (abi64BitList.length > 0) {
            return abi64BitList[0];
        }

        final String[] abi32BitList = Build.SUPPORTED_32_BIT_ABIS;
        if (abi32BitList.length > 0) {
            return abi32BitList[0];
        }

        return "Other";
    }



    /**
     * Get the core application context.
     */
    public static Context getApplicationContext() {
        Context context = s_app;
        Objects.requireNonNull(
            context, "ApplicationUtility has not been properly initialized.");
        return context;
    }

    public static ServiceLocator getServiceLocator() {
        // The cast succeeds only if the Application given to init implements ServiceLocator;
        // otherwise it throws ClassCastException.
        return (ServiceLocator) getApplicationContext();
    }

    public static int getDisplaySizePx() {
        // Computed once and never refreshed, so later changes to the metrics are not seen; for
        // example, 1080 by 2400 gives 2,592,000.
        if (s_displaySizePx == null) {
            DisplayMetrics metrics =
                Objects.requireNonNull(
                    Objects.requireNonNull(
                        getApplicationContext().getResources())
                            .getDisplayMetrics());

            s_displaySizePx = metrics.widthPixels * metrics.heightPixels;
        }

        return s_displaySizePx;
    }

    public static boolean isSmallDisplay() {
        return getDisplaySize() == DisplaySize.SMALL;
    }

    public static boolean isLargeDisplay() {
        // True for both LARGE and XLARGE, so it is the exact opposite of isSmallDisplay.
        return getDisplaySize() != DisplaySize.SMALL;
    }

    public static boolean isXLargeDisplay() {
        return getDisplaySize() == DisplaySize.XLARGE;
    }

    public static DisplaySize getDisplaySize() {
        Configuration config = getApplicationContext().getResources().getConfiguration();

        // Categorize by the smallest screen width in dp.
        int sw = config.smallestScreenWidthDp;
        // For example, a smallest width of 411 is SMALL, 600 is LARGE and 800 is XLARGE, since
        // each bound is exclusive.
        if (sw < 600) {
            return DisplaySize.SMALL;
        } else if (sw < 720) {
            return DisplaySize.LARGE;
        }
        else {
            return DisplaySize.XLARGE;
        }
    }

    /**
     * Returns the display height in pixels.
     */
    public static int getDisplayHeight() {
        Resources resources = getApplicationContext().getResources();
        // Answers 0 rather than throwing when resources or metrics are missing, unlike
        // getDisplaySizePx, which requires both.
        if (resources == null) {
            return 0;
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }

        return displayMetrics.heightPixels;
    }

    /**
     * Returns the display width in pixels.
     */
    public static int getDisplayWidth() {
        Resources resources = getApplicationContext().getResources();
        if (resources == null) {
            return 0;
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (displayMetrics == null) {
            return 0;
        }

        return displayMetrics.widthPixels;
    }

    /**
     * Any non-small display counts as tall; a small one counts only in portrait.
     */
    public static boolean isTallDisplay() {
        return isLargeDisplay()
            || Configuration.ORIENTATION_PORTRAIT ==
                getApplicationContext().getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE ==
            getApplicationContext().getResources().getConfiguration().orientation;
    }



    private static Application s_app;
    private static String s_packageName;
    private static String s_versionName;
    private static long s_versionCode;
    /**
     * Stays null until getDisplaySizePx first runs, which marks the cache as not yet filled.
     */
    private static Integer s_displaySizePx;
}
