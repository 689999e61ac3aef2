/*
 * Reads this app's package name, version code, version name and installer package once at
 * creation, then answers whether that installer belongs to a given set. tryCreate wraps create and
 * turns a NameNotFoundException into a logged, reported null; every other member only reads the
 * stored values.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.solvolio.utility.ArrayUtility;

/** Used for obtaining information about package installation */
public final class PackageManifest {
  /**
   * Installer package names that isInstalledFromMarket treats as the Google store.
   */
  public static final String[] ANDROID_MARKET_PACKAGES =
      new String[]{"com.android.vending", "com.google.android.feedback"};
  private final int m_versionCode;
  private final String m_packageName;
  private String m_installationSource;
  private final String m_versionName;

  /** Static constructor */
  @Nullable
  public static PackageManifest tryCreate(@NonNull Context context) {
    try {
      return create(context);
    } catch (PackageManager.NameNotFoundException ex) {
      Log.e("PackageManifest", "Unable to create PackageManifest.", ex);
      CrashUtility.reportCaughtException(ex);
      return null;
    }
  }

  /** Tells whether the package was installed from a specific set of installers */
  public boolean isInstalledFrom(@NonNull String... packageNames) {
    // A null varargs array throws NullPointerException; a null installation source is still passed
    // on to isContainedIn.
    Preconditions.checkNotNull(packageNames);
    return ArrayUtility.isContainedIn(getInstallationSource(), packageNames);
  }

  /** Tells whether the package was installed from the (Google) Android Market or Amazon */
  public boolean isInstalledFromMarket() {
    String packageName = getInstallationSource();
    // Objects.equal compares null safely, so an app with no recorded installer does not match the
    // Amazon name.
    return Objects.equal(packageName, "com.amazon.venezia")
        || ArrayUtility.isContainedIn(packageName, ANDROID_MARKET_PACKAGES);
  }

  @NonNull
  @Override
  public String toString() {
    return "PackageManifest[pn="
        + m_packageName
        + ", vn="
        + m_versionName
        + ", vc="
        + m_versionCode
        + ", is="
        + m_installationSource
        + "]";
  }

  private static PackageManifest create(@NonNull Context context)
      throws PackageManager.NameNotFoundException {
    String packageName = context.getPackageName();
    PackageManager pm = context.getPackageManager();
    // The meta-data and services flags are requested, but only versionCode and versionName are
    // read back.
    PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA |
        PackageManager.GET_SERVICES);
    // getInstallerPackageName can return null when no installer is recorded, hence the nullable
    // installation source.
    String installerPackageName = pm.getInstallerPackageName(packageName);

    return new PackageManifest(
        packageName, packageInfo.versionCode, packageInfo.versionName, installerPackageName);
  }

  private PackageManifest(
      @NonNull String packageName,
      int versionCode,
      @NonNull String versionName,
      @Nullable String installationSource) {
    m_versionCode = versionCode;
    m_packageName = packageName;
    m_installationSource = installationSource;
    m_versionName = versionName;
  }

  public String getInstallationSource() {
    return m_installationSource;
  }

  public String getPackageName() {
    return m_packageName;
  }

  public int getVersionCode() {
    return m_versionCode;
  }

  public String getVersionName() {
    return m_versionName;
  }
}
