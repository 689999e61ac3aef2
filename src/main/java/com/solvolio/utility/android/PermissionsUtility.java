/*
 * Reports whether the application context currently holds a permission, comparing ContextCompat's
 * check result with PERMISSION_GRANTED.
 */
package com.solvolio.utility.android;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.solvolio.core.utility.ApplicationUtility;

public class PermissionsUtility {
  public static boolean hasPermission(String permission) {
    return ContextCompat.checkSelfPermission(ApplicationUtility.getApplicationContext(),
        permission) == PackageManager.PERMISSION_GRANTED;
  }
}
