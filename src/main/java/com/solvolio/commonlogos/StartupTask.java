/*
 * Performs account work after launch. When a user is authenticated, it fills the
 * RegistrationManager with app name, device name, OS level and app version, registers the device,
 * and refreshes user info. onPostExecute then asks the AppModel for a sync and library update
 * whether or not anyone is signed in.
 */
package com.solvolio.commonlogos;

import android.os.Build;
import android.util.Log;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.PackageManifest;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import dagger.hilt.android.EntryPointAccessors;

public final class StartupTask extends OurAsyncTask<Void, Void, Void> {

  @Override
  protected Void doInBackground(Void... params) {
    Log.d("StartupTask", "Running StartupTask");
    if (AccountUtility.INSTANCE.isAuthenticated()) {
      RegistrationManager registrationManager = CommonLogosServices.getRegistrationManager();
      registrationManager.setAppName(CommonLogosServices.getProductConfiguration().getRegistrationApplicationName());
      // Brand and model are joined by one space; for example, brand "b" and model "m" give "b m".
      registrationManager.setDeviceName(Build.BRAND + " " + Build.MODEL);
      registrationManager.setOSVersion(Build.VERSION.SDK_INT);
      PackageManifest packageManifest = PackageManifest.tryCreate(ApplicationUtility.getApplicationContext());
      // Registration needs the version name, so without a package manifest the device is not
      // registered, but user info is still updated.
      if (packageManifest != null) {
        registrationManager.setAppVersion(packageManifest.getVersionName());
        registrationManager.register();
      } else {
        Log.e("StartupTask", "Failed to lookup package manifest for device/app registration");
      }

      EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
          com.solvolio.utility.injection.CommonLogosServices.class).userManager().updateUserInfo();
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    CommonLogosServices.getAppModel().requestSyncAndLibraryUpdate();
  }
}
