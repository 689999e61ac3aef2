package com.solvolio.data.infrastructure;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Objects;

/**
 * Static holder for app-wide state. init must run once before getApplicationContext and anything
 * that depends on it.
 */
public final class ApplicationUtility {
    private static Application s_app;
    private static Integer s_displaySizePx;
    private static String s_packageName;
    private static String s_versionName;
    private static int s_versionCode;

    public static void init(Application application) {
        // A second call throws, so the stored application and package values are set exactly once.
        if (s_app != null) throw new IllegalStateException("The application utility is already initialized.");

        s_app = application;
        s_packageName = application.getPackageName();
        try {
            // If the lookup fails or returns null, the version name stays null and the version
            // code stays 0.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(s_packageName, 0);
            if (packageInfo != null) {
                s_versionName = packageInfo.versionName;
                s_versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException ignored) {}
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

    public static String getABI() {
        String abi = "Other";
        // The first 64-bit ABI is preferred, then the first 32-bit one. "Other" is returned only
        // when both lists are empty.
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            abi = Build.SUPPORTED_64_BIT_ABIS[0];
        } else if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            abi = Build.SUPPORTED_32_BIT_ABIS[0];
        }

        return abi;
    }

    public static Context getApplicationContext() {
        return Objects.requireNonNull(s_app, "ApplicationUtility has not been properly initialized.");
    }

    public static ServiceLocator getServiceLocator() {
        // The cast requires the Application passed to init to implement ServiceLocator. Otherwise
        // this throws ClassCastException.
        return (ServiceLocator) getApplicationContext();
    }

    public static int getDisplaySizePx() {
        // Computed on the first call and cached, so later display changes are not reflected. The
        // value is a pixel count, not a length: 1080 x 1920 gives 2073600.
        if (s_displaySizePx == null) {
            Resources resources = Objects.requireNonNull(getApplicationContext().getResources());
            DisplayMetrics displayMetrics = Objects.requireNonNull(resources.getDisplayMetrics());
            s_displaySizePx = displayMetrics.widthPixels * displayMetrics.heightPixels;
        }
        return s_displaySizePx;
    }

    public static boolean isSmallDisplay() {
        return (getDisplaySize() == DisplaySize.SMALL);
    }

    public static boolean isLargeDisplay() {
        // Counts both LARGE and XLARGE as large, since anything not SMALL qualifies.
        return (getDisplaySize() != DisplaySize.SMALL);
    }

    public static boolean isXLargeDisplay() {
        return (getDisplaySize() == DisplaySize.XLARGE);
    }

    public static DisplaySize getDisplaySize() {
        // Buckets by smallestScreenWidthDp: below 600 is SMALL, 600 to 719 is LARGE, 720 and up is
        // XLARGE. It is read on every call, so it follows the current configuration.
        int screenWidth = getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp;
        if (screenWidth < 600) {
            return DisplaySize.SMALL;
        } else if (screenWidth < 720) {
            return DisplaySize.LARGE;
        }

        return DisplaySize.XLARGE;
    }

    public static boolean isTallDisplay() {
        // Large displays are tall in either orientation. Small ones are tall only in portrait.
        return isLargeDisplay() ||
                getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isSmallLandscapeDisplay() {
        return isSmallDisplay() &&
                getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Finds the {@link ServiceInfo} for an {@link android.app.Service}.
     *
     * @param context   The context in which the {@link android.app.Service} is or would be
     *                  registered. This is generally the current context.
     * @param service   The {@link android.app.Service} for which to find the {@link ServiceInfo}.
     * @return Returns the {@link ServiceInfo} for the {@link android.app.Service} or
     * {@code null} if none could be found.
     * @throws PackageManager.NameNotFoundException
     *          If application package description
     *          cannot be found via the {@link android.content.pm.PackageManager}.
     */
    public static ServiceInfo findServiceInfo(Context context, Class<? extends Service> service)
            throws PackageManager.NameNotFoundException {
        return findServiceInfo(
                context.getPackageManager().getPackageInfo(
                        context.getPackageName(),
                        PackageManager.GET_SERVICES | PackageManager.GET_META_DATA),
                service);
    }

    /**
     * Finds the {@link ServiceInfo} for an {@link android.app.Service}.
     *
     * @param packageInfo   The {@link PackageInfo} that describes the package in which the
     *                      {@link android.app.Service} is registered.
     * @param service       The {@link android.app.Service} for which to find the
     *                      {@link ServiceInfo}.
     * @return Returns the ServiceInfo for the service or {@code null} if none could be found.
     */
    public static ServiceInfo findServiceInfo(PackageInfo packageInfo, Class<? extends Service> service) {
        final String serviceName = service.getName();

        // packageInfo.services must be non-null, as it is when the info was fetched with
        // GET_SERVICES.
        for (ServiceInfo serviceInfo : packageInfo.services) {
            if (serviceInfo.name.equals(serviceName)) {
                return serviceInfo;
            } else if (serviceInfo.name.length() > 0 && serviceInfo.name.charAt(0) == '.') {
                // Package prefix is optional. If the name starts with a '.' then we assume
                // that it follows the package name. Otherwise it's the fully qualified name.
                if ((packageInfo.packageName + serviceInfo.name).equals(serviceName)) return serviceInfo;
            }
        }

        return null;
    }

    /**
     * Null until init has run.
     */
    public static String getPackageName() {
        return s_packageName;
    }

    public static String getProductVersion() {
        return s_versionName;
    }

    public static int getProductVersionCode() {
        return s_versionCode;
    }
}
