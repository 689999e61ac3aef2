/*
 * Reports whether the device is interactive, fetching PowerManager from the application context on
 * each call and returning isInteractive.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.os.PowerManager;

import com.solvolio.core.utility.ApplicationUtility;

public final class PowerManagerUtility {
  public static boolean isScreenOn() {
    PowerManager powerManager =
        (PowerManager)ApplicationUtility.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    return powerManager.isInteractive();
  }
}
