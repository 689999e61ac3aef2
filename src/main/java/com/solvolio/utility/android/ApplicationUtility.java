package com.solvolio.utility.android;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Provides utility methods for basic holding and checks of core application information.
 */
public final class ApplicationUtility
{
    // Static fields
    private static Context s_app;
    private static String s_packageName;
    private static String s_versionName;
    private static int s_versionCode;
    private static Integer s_displaySize;
    private static Integer s_displaySizePx;

    /**
     * Initializes the core application information.
     *
     * @param app the application context to use.
     */
    public static void init(Context app)
    {
        // init may run only once. A second call throws, so the stored context is never replaced.
        if (s_app != null)
            throw new IllegalStateException();

        s_app = app;
        s_packageName = app.getPackageName();
        // If the package lookup fails, the version name stays null and the version code stays 0.
        try
        {
            PackageInfo pkgInfo = app.getPackageManager().getPackageInfo(s_packageName, 0);
            if (pkgInfo != null)
            {
                s_versionName = pkgInfo.versionName;
                s_versionCode = pkgInfo.versionCode;
            }
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            // Well, we didn't get these details, but the show will go on...
        }
    }

    /**
     * Gets the package name of the app.
     *
     * @return The package name of the app.
     */
    public static String getPackageName()
    {
        return s_packageName;
    }

    /**
     * Gets the product version name of the app.
     *
     * @return The product version name.
     */
    public static String getProductVersion()
    {
        return s_versionName;
    }

    /**
     * Gets the product version code of the app.
     *
     * @return The product version code.
     */
    public static int getProductVersionCode()
    {
        return s_versionCode;
    }

    /**
     * Gets the Android OS version of the system.
     *
     * @return The OS version.
     */
    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gets the device model of the system.
     *
     * @return The device model.
     */
    public static String getDeviceModel()
    {
        return Build.MODEL;
    }

    /**
     * Gets the device firmware build version of the system.
     *
     * @return The device firmware version.
     */
    public static String getDeviceFirmware()
    {
        return Build.DISPLAY;
    }
    
    /**
     * Gets the current running ABI of the system.
     *
     * @return The ABI version.
     */
    public static String getABI()
    {
        // A 64-bit ABI is preferred. "Other" is returned only when both ABI lists are empty.
        final String[] SUPPORTED_ABIS = Build.SUPPORTED_64_BIT_ABIS;
        if (SUPPORTED_ABIS.length > 0)
            return SUPPORTED_ABIS[0];

        final String[] SUPPORTED_ABIS_32 = Build.SUPPORTED_32_BIT_ABIS;
        if (SUPPORTED_ABIS_32.length > 0)
            return SUPPORTED_ABIS_32[0];

        return "Other";
    }

    /**
     * Gets the application context.
     *
     * @return The application context.
     */
    public static Context getApplicationContext()
    {
        // Before init, this throws NullPointerException with this message.
        return checkNotNull(s_app, "ApplicationUtility has not been properly initialized.");
    }

    /**
     * Gets the display size.
     *
     * @return The display size.
     */
    @SuppressWarnings("ResourceType")
    public static int getDisplaySize()
    {
        // Computed once and cached. Later configuration changes are not reflected.
        if (s_displaySize == null)
        {
            Configuration config = checkNotNull(checkNotNull(getApplicationContext().getResources()).getConfiguration());
            // The mask leaves just one of the SCREENLAYOUT_SIZE_* values.
            s_displaySize = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        }
        return s_displaySize;
    }

    /**
     * Gets the display size in pixels.
     *
     * @return The display size in pixels.
     */
    public static int getDisplaySizePx()
    {
        if (s_displaySizePx == null)
        {
            DisplayMetrics dm = checkNotNull(checkNotNull(getApplicationContext().getResources()).getDisplayMetrics());
            // This is the pixel count, not a dimension. For example, 1080 x 1920 gives 2073600,
            // and rotation does not change the product.
            s_displaySizePx = dm.widthPixels * dm.heightPixels;
        }
        return s_displaySizePx;
    }

    /**
     * Checks if the display is relatively small.
     *
     * @return true if the display is too small, false if the display is sufficiently large.
     */
    public static boolean isSmallDisplay()
    {
        final int SIZE = getDisplaySize();
        // Of the standard size values, only XLARGE is treated as not small.
        return SIZE == Configuration.SCREENLAYOUT_SIZE_SMALL ||
                SIZE == Configuration.SCREENLAYOUT_SIZE_NORMAL ||
                SIZE == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                SIZE == Configuration.SCREENLAYOUT_SIZE_UNDEFINED;
    }

    /**
     * Check if the display is large or currently in a tall (portrait) mode.
     *
     * @return True if the display is not small or is in the portrait mode, false otherwise.
     */
    public static boolean isTallDisplay()
    {
        // Orientation is read live on each call, unlike the cached size.
        return !isSmallDisplay() ||
                Configuration.ORIENTATION_PORTRAIT == getApplicationContext().getResources().getConfiguration().orientation;
    }

    /**
     * Find the Service in a fresh installation of the application package.
     * This method does not require the service to be started.
     *
     * @param context      the context (used for getting the package manager).
     * @param serviceClass the service class to find.
     * @return A ServiceInfo instance for the service, or null if not found
     * @throws PackageManager.NameNotFoundException if the package itself is not found.
     */
    public static ServiceInfo findServiceInfo(Context context, Class<? extends Service> serviceClass) throws PackageManager.NameNotFoundException
    {
        return findServiceInfo(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES | PackageManager.GET_META_DATA), serviceClass);
    }

    /**
     * Find the Service in an installed package of the application.
     *
     * @param packageInfo  an instance of the PackageInfo, requested with flags GET_SERVICES.
     * @param serviceClass the service class to find.
     * @return A ServiceInfo instance for the service, or null if not found
     */
    public static ServiceInfo findServiceInfo(PackageInfo packageInfo, Class<? extends Service> serviceClass)
    {
        String name = serviceClass.getName();
        // services is iterated directly, so packageInfo must have been fetched with GET_SERVICES
        // and contain a non-null services array.
        for (ServiceInfo info : packageInfo.services)
        {
            // Manifest names may be relative. For example, ".SyncService" in package "com.example"
            // matches "com.example.SyncService".
            if (info.name.equals(name) || (info.name.length() > 0 && info.name.charAt(0) == '.' && (packageInfo.packageName + info.name).equals(name)))
                return info;
        }

        return null;
    }
}
